// Stand-in for the maker's in-app purchase helper (billing): there is no store here, so the
// "remove ads" purchase is never made; askRemoveAds() always answers unpaid.
package com.obtalin.ravenesslibrary.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.VisibleForTesting;

public class MyInApp {

    public interface OnEvent {
        /**
         * Result of a remove-ads request: true only if the purchase was made.
         */
        void onRemoveAdsResult(boolean adsRemoved);
    }

    private static final String PREFS = "ravenesslibrary_billing";
    private static final String KEY_ADS_REMOVED = "ads_removed";

    private final Activity activity;
    private final OnEvent onEvent;

    public MyInApp(Activity activity, OnEvent onEvent) {
        this.activity = activity;
        this.onEvent = onEvent;
    }

    /**
     * No store to buy from: says so and answers unpaid.
     */
    public void askRemoveAds() {
        Toast.makeText(activity, "In-app purchases are not available in this version.", Toast.LENGTH_SHORT).show();
        if (onEvent != null) {
            onEvent.onRemoveAdsResult(false);
        }
    }

    /**
     * The stored purchase state; false unless a test set it.
     */
    public boolean isAdsRemoved() {
        return getPrefs().getBoolean(KEY_ADS_REMOVED, false);
    }

    @VisibleForTesting
    public void setAdsRemovedForTest(boolean adsRemoved) {
        getPrefs().edit().putBoolean(KEY_ADS_REMOVED, adsRemoved).apply();
    }

    private SharedPreferences getPrefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
