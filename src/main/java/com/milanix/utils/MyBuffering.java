/*
 * Shows a buffering indicator whose percentage climbs on a timer while buffering is on. start
 * marks buffering and launches a single self-reposting runnable on handlerBuffering. stop clears
 * the flag and the count, puts back the replacement text and hides the view. The root view is
 * visible only while buffering is on and display is allowed.
 */
package com.milanix.utils;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

public class MyBuffering {
    public TextView tvBarBufferingValue;
    private View root;
    /**
     * Its runnables run on the looper of the thread that created this object.
     */
    private Handler handlerBuffering = new Handler();
    private int incrementBuff = 0;
    private boolean isBuffering = false;
    private boolean allowDisplay = false;
    private boolean handlerRunning = false;
    String valueInsteadBuffering = "";

    public MyBuffering(View root, int resIdtvBarBufferingValue) {
        this.root = root;
        tvBarBufferingValue = root.findViewById(resIdtvBarBufferingValue);
    }

    /**
     * While buffering, the percentage keeps the text, and the new value shows at the next stop.
     */
    public void setValueInsteadBuffering(String string) {
        valueInsteadBuffering = string;
        if (!isBuffering) {
            tvBarBufferingValue.setText(valueInsteadBuffering);
        }
    }

    public void setAllowDisplay(boolean allowDisplay) {
        this.allowDisplay = allowDisplay;
        refreshDisplay();
    }

    public boolean isBuffering() {
        return isBuffering;
    }

    public void stop() {
        incrementBuff = 0;
        isBuffering = false;
        tvBarBufferingValue.setText(valueInsteadBuffering);
        refreshDisplay();
    }

    private void refreshDisplay() {
        root.setVisibility(isBuffering && allowDisplay ? View.VISIBLE : View.GONE);
    }

    public void start() {
        isBuffering = true;
        refreshDisplay();
        // handlerRunning stops repeated start calls from launching parallel loops. The loop clears
        // the flag and ends without reposting once it sees buffering off.
        if (!handlerRunning) {
            handlerRunning = true;
            handlerBuffering.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handlerRunning = isBuffering;
                    if (isBuffering) {
                        // Adds one point per tick, every 120 ms after a first tick at 50 ms,
                        // capped at 100: 100% shows about 50 + 99 × 120 = 11,930 ms after start.
                        if (incrementBuff < 100) {
                            incrementBuff++;
                        }
                        tvBarBufferingValue.setText(incrementBuff + "%");
                        handlerBuffering.postDelayed(this, 120);
                    }
                }
            }, 50);
        }
    }

}
