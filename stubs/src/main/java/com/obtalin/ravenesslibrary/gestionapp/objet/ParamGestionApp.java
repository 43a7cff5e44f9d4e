// Stand-in for the maker's ravenesslibrary ParamGestionApp: the app management settings. The
// real ones come from the management server; here they are local values: whether ad rows are
// shown, where the first one goes and how many data rows separate two of them, and how long the
// loading page lasts.
package com.obtalin.ravenesslibrary.gestionapp.objet;

public class ParamGestionApp {

    private boolean adsEnabled = true;
    // Index, among the data rows, of the row the first ad goes before.
    private int firstAdPosition = 3;
    // Number of data rows between two ads (at least 1).
    private int adInterval = 8;
    private long loadingDurationMs = 1500;

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public int getFirstAdPosition() {
        return firstAdPosition;
    }

    public void setFirstAdPosition(int firstAdPosition) {
        this.firstAdPosition = Math.max(0, firstAdPosition);
    }

    public int getAdInterval() {
        return adInterval;
    }

    public void setAdInterval(int adInterval) {
        this.adInterval = Math.max(1, adInterval);
    }

    public long getLoadingDurationMs() {
        return loadingDurationMs;
    }

    public void setLoadingDurationMs(long loadingDurationMs) {
        this.loadingDurationMs = Math.max(0, loadingDurationMs);
    }
}
