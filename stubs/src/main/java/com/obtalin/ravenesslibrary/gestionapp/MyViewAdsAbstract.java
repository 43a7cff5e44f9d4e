// Stand-in for the maker's ravenesslibrary MyViewAdsAbstract: a single ad view outside a list (a
// banner). getView() builds the subclass's view and its holder, which fills it (a placeholder ad
// here, see ViewHolderModelAds).
package com.obtalin.ravenesslibrary.gestionapp;

import android.view.View;

import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;

public abstract class MyViewAdsAbstract {

    // Position handed to getViewHolderAds for a banner (it is the only ad of its view).
    public static final int POSITION_BANNER = 0;

    protected ObjRecyclerView objRecyclerView;
    protected ViewHolderModelAds viewHolderAds;

    public MyViewAdsAbstract(ObjRecyclerView objRecyclerView) {
        this.objRecyclerView = objRecyclerView;
    }

    protected abstract View getViewAds();

    public abstract ViewHolderModelAds getViewHolderAds(View view, int position);

    /**
     * A new ad view, filled by its holder; the caller adds it to a container.
     */
    public View getView() {
        View view = getViewAds();
        viewHolderAds = getViewHolderAds(view, POSITION_BANNER);
        return view;
    }
}
