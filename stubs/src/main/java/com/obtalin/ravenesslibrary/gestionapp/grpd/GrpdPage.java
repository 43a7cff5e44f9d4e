// Stand-in for the maker's ravenesslibrary consent page base: built in code in the empty root the
// layout gives (logo, app name, text, Accept).
package com.obtalin.ravenesslibrary.gestionapp.grpd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtalin.ravenesslibrary.divers.BddParam;

public abstract class GrpdPage {

    public interface OnEvent {
        // The page is already hidden.
        void onAccept();
    }

    protected View root;
    protected Typeface tfRegular;
    protected Typeface tfBold;
    protected Context context;
    protected int idImageApp;
    protected String appName;
    protected BddParam bddParam;
    protected OnEvent onEvent;

    public GrpdPage(View root, Typeface tfRegular, Typeface tfBold, Context context, int idImageApp, String appName, BddParam bddParam) {
        if (!(root instanceof ViewGroup)) {
            throw new IllegalArgumentException("The consent page root must be an (empty) ViewGroup");
        }
        this.root = root;
        this.tfRegular = tfRegular;
        this.tfBold = tfBold;
        this.context = context;
        this.idImageApp = idImageApp;
        this.appName = appName;
        this.bddParam = bddParam;
        build((ViewGroup) root);
        hide();
    }

    protected abstract String getText();

    public void setOnEvent(OnEvent onEvent) {
        this.onEvent = onEvent;
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }

    protected void onAccept() {
        hide();
        if (onEvent != null) {
            onEvent.onAccept();
        }
    }

    private void build(ViewGroup container) {
        container.removeAllViews();
        // Keeps the root's plain background colour (else white); text colours read on it.
        int background = Color.WHITE;
        if (container.getBackground() instanceof ColorDrawable) {
            background = ((ColorDrawable) container.getBackground()).getColor();
        } else {
            container.setBackgroundColor(background);
        }
        boolean dark = Color.red(background) * 299 + Color.green(background) * 587 + Color.blue(background) * 114 < 128000;
        int colorTitle = dark ? Color.WHITE : Color.BLACK;
        int colorText = dark ? Color.LTGRAY : Color.DKGRAY;
        // Taps must not reach the views below.
        container.setClickable(true);

        ScrollView scroll = new ScrollView(context);
        scroll.setFillViewport(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int pad = dp(24);
        content.setPadding(pad, pad, pad, pad);

        ImageView iv_logo = new ImageView(context);
        iv_logo.setImageResource(idImageApp);
        content.addView(iv_logo, new LinearLayout.LayoutParams(dp(96), dp(96)));

        TextView tv_app_name = new TextView(context);
        tv_app_name.setText(appName);
        tv_app_name.setTypeface(tfBold);
        tv_app_name.setTextColor(colorTitle);
        tv_app_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tv_app_name.setGravity(Gravity.CENTER);
        content.addView(tv_app_name, wrapWithTopMargin(dp(16)));

        TextView tv_text = new TextView(context);
        tv_text.setText(getText());
        tv_text.setTypeface(tfRegular);
        tv_text.setTextColor(colorText);
        tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_text.setGravity(Gravity.CENTER);
        content.addView(tv_text, wrapWithTopMargin(dp(16)));

        Button bt_accept = new Button(context);
        bt_accept.setText("Accept");
        bt_accept.setTypeface(tfBold);
        bt_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAccept();
            }
        });
        content.addView(bt_accept, wrapWithTopMargin(dp(24)));

        scroll.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private LinearLayout.LayoutParams wrapWithTopMargin(int top) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = top;
        return lp;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }
}
