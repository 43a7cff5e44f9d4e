// Stand-in for the maker's ravenesslibrary MyAdInCube (no ad network here): only its reward callback type.
package com.obtalin.ravenesslibrary.gestionapp.mediation;

public class MyAdInCube {

    public interface OnEventReward {
        void onReward();
    }
}
