// Stand-in for the maker's ravenesslibrary ObjRecyclerView: the element type of MyRecyclerView's
// list. Data rows (UneRadio) extend it; the ad and loading rows the list base inserts say isAd().
// It has no instance field, so Gson (de)serialises its subclasses as if it were not there.
package com.obtalin.ravenesslibrary.gestionapp.objet;

public class ObjRecyclerView {

    public ObjRecyclerView() {
    }

    /**
     * True for rows that are not data (ads and the loading row).
     */
    public boolean isAd() {
        return false;
    }
}
