// Stand-in for takusemba's OnSnapListener (not in any registry): told the position snapped to.
package com.takusemba.multisnaprecyclerview;

public interface OnSnapListener {
    void snapped(int position);
}
