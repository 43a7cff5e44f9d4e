// Stand-in for the maker's ravenesslibrary MyAdInCube: the AdinCube mediation helper. There is no
// ad network here, so no rewarded ad is ever shown; only its reward callback type is kept (the
// app passes one, possibly null, to GestionApp).
package com.obtalin.ravenesslibrary.gestionapp.mediation;

public class MyAdInCube {

    public interface OnEventReward {
        void onReward();
    }
}
