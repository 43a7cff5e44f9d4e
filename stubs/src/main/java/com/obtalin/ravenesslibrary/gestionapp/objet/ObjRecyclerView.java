// Stand-in for the maker's ravenesslibrary ObjRecyclerView: a row of MyRecyclerView's list.
// No instance fields, so Gson sees its subclasses (UneRadio) as if it were not there.
package com.obtalin.ravenesslibrary.gestionapp.objet;

public class ObjRecyclerView {

    // True for the ad rows and the loading row.
    public boolean isAd() {
        return false;
    }
}
