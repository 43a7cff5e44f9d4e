/*
 * Custom view that shows one string from a list in the centre, with its neighbours faded on each
 * side, and lets the user step through the list. values and selectedItem are the shared state:
 * setValues and setSelectedItem clamp the index, onDraw paints from it, and touch handling changes
 * it through move. move is the only path that notifies the listener. Text size and colour come
 * from the layout's textSize and textColor attributes and default to 22sp white.
 */
package com.milanix.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

// One-line picker: a tap on the left/right third or a swipe moves the selection by one.
public class MyHorizontalPicker extends View {

    public interface OnItemSelected {
        void onItemSelected(int position);
    }

    private String[] values = new String[0];
    private int selectedItem = 0;
    private OnItemSelected onItemSelected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Minimum finger travel, in pixels, for a release to count as a swipe rather than a tap.
     */
    private final int touchSlop;
    /**
     * X position of the last ACTION_DOWN, compared with the x of ACTION_UP.
     */
    private float downX;

    public MyHorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = Color.WHITE;
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics());
        if (attrs != null) {
            // Index 0 is textSize and index 1 is textColor, following the order of this array.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
            size = a.getDimension(0, size);
            color = a.getColor(1, color);
            a.recycle();
        }
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
        // A new typeface can change the text height, so the view is measured again as well as
        // redrawn.
        requestLayout();
        invalidate();
    }

    public void setValues(String[] values) {
        this.values = values == null ? new String[0] : values;
        // Keeps the old selection while it is still in range and clamps it otherwise. An empty
        // list leaves it at 0.
        selectedItem = Math.max(0, Math.min(selectedItem, this.values.length - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    // Without telling the listener.
    public void setSelectedItem(int position) {
        if (values.length == 0)
            return;
        selectedItem = Math.max(0, Math.min(position, values.length - 1));
        invalidate();
    }

    private void move(int delta) {
        // Clamped to the list, so at either end the move does nothing and the listener is not
        // called.
        int position = Math.max(0, Math.min(selectedItem + delta, values.length - 1));
        if (position != selectedItem) {
            selectedItem = position;
            invalidate();
            if (onItemSelected != null)
                onItemSelected.onItemSelected(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height is twice the text line height plus the vertical padding, and the width asked for
        // is at least three heights. Example: an ascent of -20 and a descent of 5 give 25, so with
        // no padding the view is 50 high and at least 150 wide.
        int height = (int) Math.ceil(fm.descent - fm.ascent) * 2 + getPaddingTop() + getPaddingBottom();
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(width, height * 3), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.length == 0)
            return;
        int largeur = getWidth() - getPaddingLeft() - getPaddingRight();
        float tiers = largeur / 3f;
        float centreX = getPaddingLeft() + largeur / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline that centres the glyphs vertically inside the padded area: half the inner
        // height, minus the midpoint of ascent and descent.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - (fm.ascent + fm.descent) / 2f;
        int alpha = paint.getAlpha();
        // Draws the selected item plus up to one neighbour on each side, a third of the width
        // apart. Neighbours get a third of the alpha (255 gives 85), and the alpha is restored
        // afterwards.
        for (int d = -1; d <= 1; d++) {
            int i = selectedItem + d;
            if (i < 0 || i >= values.length)
                continue;
            paint.setAlpha(d == 0 ? alpha : alpha / 3);
            canvas.drawText(values[i], centreX + d * tiers, y, paint);
        }
        paint.setAlpha(alpha);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || values.length == 0)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // Travel beyond touchSlop counts as a swipe; anything shorter is a tap, judged by
                // where it landed.
                if (Math.abs(dx) > touchSlop) {
                    // Swiping left brings the right neighbour to the middle.
                    move(dx < 0 ? 1 : -1);
                } else {
                    // Tap zones use the full width, padding included: the left third steps back,
                    // the right third steps forward, and the middle only clicks.
                    if (event.getX() < getWidth() / 3f)
                        move(-1);
                    else if (event.getX() > getWidth() * 2 / 3f)
                        move(1);
                    // performClick is called for taps so that click listeners and accessibility
                    // services see them.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return true;
    }
}
