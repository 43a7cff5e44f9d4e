// Stand-in for the maker's ravenesslibrary ParamGestionApp: the app management settings, local here
// (ad rows on, the first before data row 3, then one every 8 data rows).
package com.obtalin.ravenesslibrary.gestionapp.objet;

public class ParamGestionApp {

    private boolean adsEnabled = true;
    private int firstAdPosition = 3;
    private int adInterval = 8;

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public int getFirstAdPosition() {
        return firstAdPosition;
    }

    public int getAdInterval() {
        return adInterval;
    }
}
