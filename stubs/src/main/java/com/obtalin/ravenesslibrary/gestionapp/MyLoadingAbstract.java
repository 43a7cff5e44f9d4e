// Stand-in for the maker's ravenesslibrary MyLoadingAbstract: the loading page shown at start.
// The real one waits for the app management server; here it shows a percentage counting up to
// 100 over a short time (ParamGestionApp.getLoadingDurationMs), then hides itself and tells its
// listener.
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
        /**
         * The loading page is over and hidden.
         */
        void onEndLoading();
    }

    private static final int NB_STEPS = 20;

    protected View root;
    protected TextView tv_loading_value;
    protected LinearLayout ll_button;

    protected Typeface tfRegular;
    protected Typeface tfBold;
    protected ParamGestionApp paramGestionApp;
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
                handler.postDelayed(this, getStepDelay());
            }
        }
    };

    public MyLoadingAbstract(View root, Typeface tfRegular, Typeface tfBold, ParamGestionApp paramGestionApp, boolean enableChrono, OnEvent onEvent) {
        this.root = root;
        this.tfRegular = tfRegular;
        this.tfBold = tfBold;
        this.paramGestionApp = paramGestionApp;
        this.enableChrono = enableChrono;
        this.onEvent = onEvent;
        initViews();

        MyFonts.setFontForAll(root, tfRegular);
        if (tv_loading_value != null) {
            tv_loading_value.setTypeface(tfBold);
        }
        // The page covers the screen: taps must not reach the views below it.
        root.setClickable(true);
        if (ll_button != null) {
            // Skips the rest of the wait.
            ll_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    end();
                }
            });
        }
    }

    /**
     * Looks up tv_loading_value and ll_button under root (root is set when this runs).
     */
    public abstract void initViews();

    /**
     * Shows the page and starts counting. Without the chrono the page ends at once (on the next
     * main-loop turn). Only the first call does anything.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        root.setVisibility(View.VISIBLE);
        if (enableChrono) {
            showValue(0);
            handler.postDelayed(tick, getStepDelay());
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

    /**
     * Hides the page and tells the listener, once.
     */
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

    public boolean isEnded() {
        return ended;
    }

    private long getStepDelay() {
        long total = paramGestionApp == null ? 1500 : paramGestionApp.getLoadingDurationMs();
        return total / NB_STEPS;
    }

    private void showValue(int percent) {
        if (tv_loading_value != null) {
            tv_loading_value.setText(percent + "%");
        }
    }
}
