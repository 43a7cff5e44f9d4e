// Stand-in for the maker's ravenesslibrary MyLoadingAbstract: the start page; counts to 100% over
// 1.5 s, then hides itself and tells its listener.
package com.obtalin.ravenesslibrary.gestionapp;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

public abstract class MyLoadingAbstract {

    public interface OnEvent {
        void onEndLoading();
    }

    private static final int NB_STEPS = 20;
    private static final long STEP_MS = 1500 / NB_STEPS;

    protected View root;
    protected TextView tv_loading_value;
    protected LinearLayout ll_button;

    protected boolean enableChrono;
    protected OnEvent onEvent;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int step = 0;
    private boolean started = false;
    private boolean ended = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step++;
            showValue(step * 100 / NB_STEPS);
            if (step >= NB_STEPS) {
                end();
            } else {
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    public MyLoadingAbstract(View root, Typeface tfRegular, Typeface tfBold, ParamGestionApp paramGestionApp, boolean enableChrono, OnEvent onEvent) {
        this.root = root;
        this.enableChrono = enableChrono;
        this.onEvent = onEvent;
        initViews();

        MyFonts.setFontForAll(root, tfRegular);
        if (tv_loading_value != null) {
            tv_loading_value.setTypeface(tfBold);
        }
        // Taps must not reach the views below.
        root.setClickable(true);
        if (ll_button != null) {
            ll_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    end();
                }
            });
        }
    }

    // Looks up tv_loading_value and ll_button under root (already set).
    public abstract void initViews();

    // Without the chrono the page ends on the next main-loop turn. Only the first call counts.
    public void start() {
        if (started) {
            return;
        }
        started = true;
        root.setVisibility(View.VISIBLE);
        if (enableChrono) {
            showValue(0);
            handler.postDelayed(tick, STEP_MS);
        } else {
            showValue(100);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    end();
                }
            });
        }
    }

    public void end() {
        if (ended) {
            return;
        }
        ended = true;
        handler.removeCallbacks(tick);
        root.setVisibility(View.GONE);
        if (onEvent != null) {
            onEvent.onEndLoading();
        }
    }

    private void showValue(int percent) {
        if (tv_loading_value != null) {
            tv_loading_value.setText(percent + "%");
        }
    }
}
