// Stand-in for the maker's in-app billing helper: no store here, so the "remove ads" purchase is
// never made; askRemoveAds() always answers unpaid.
package com.obtalin.ravenesslibrary.billing;

import android.app.Activity;
import android.widget.Toast;

public class MyInApp {

    public interface OnEvent {
        void onRemoveAdsResult(boolean adsRemoved);
    }

    private final Activity activity;
    private final OnEvent onEvent;

    public MyInApp(Activity activity, OnEvent onEvent) {
        this.activity = activity;
        this.onEvent = onEvent;
    }

    public void askRemoveAds() {
        Toast.makeText(activity, "In-app purchases are not available in this version.", Toast.LENGTH_SHORT).show();
        if (onEvent != null) {
            onEvent.onRemoveAdsResult(false);
        }
    }

    public boolean isAdsRemoved() {
        return false;
    }
}
