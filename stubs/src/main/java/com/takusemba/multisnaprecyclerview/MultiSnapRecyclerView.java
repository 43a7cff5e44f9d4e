// Stand-in for takusemba's MultiSnapRecyclerView (not in any registry): snaps with a LinearSnapHelper and
// reports the snapped position when a scroll settles.
package com.takusemba.multisnaprecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class MultiSnapRecyclerView extends RecyclerView {

    /**
     * Unlike the library, which reads msrv_gravity, msrv_snap_count and related attributes, this
     * stub ignores them and always snaps the item nearest the centre.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnSnapListener onSnapListener;

    public MultiSnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        snapHelper.attachToRecyclerView(this);
    }

    public void setOnSnapListener(OnSnapListener onSnapListener) {
        this.onSnapListener = onSnapListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || onSnapListener == null || getLayoutManager() == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(getLayoutManager());
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        if (position != NO_POSITION) {
            onSnapListener.snapped(position);
        }
    }
}
