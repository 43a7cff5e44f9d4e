// Stand-in for the maker's ravenesslibrary MyViewAdsAbstract: a banner ad view, filled by its holder
// (a placeholder ad, see ViewHolderModelAds).
package com.obtalin.ravenesslibrary.gestionapp;

import android.view.View;

import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;

public abstract class MyViewAdsAbstract {

    public static final int POSITION_BANNER = 0;

    public MyViewAdsAbstract(ObjRecyclerView objRecyclerView) {
    }

    protected abstract View getViewAds();

    public abstract ViewHolderModelAds getViewHolderAds(View view, int position);

    // A new ad view; the caller adds it to a container.
    public View getView() {
        View view = getViewAds();
        getViewHolderAds(view, POSITION_BANNER);
        return view;
    }
}
