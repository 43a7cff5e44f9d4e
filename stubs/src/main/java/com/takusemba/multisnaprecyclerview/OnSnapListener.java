// Stand-in for takusemba's multisnaprecyclerview OnSnapListener (library not served by any
// registry): told the adapter position of the item a MultiSnapRecyclerView snapped to.
package com.takusemba.multisnaprecyclerview;

public interface OnSnapListener {
    void snapped(int position);
}
