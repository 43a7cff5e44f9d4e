// Stand-in for the maker's ravenesslibrary MyPage: a page or bar backed by one root view that is
// shown (VISIBLE) or hidden (GONE).
package com.obtalin.ravenesslibrary.divers;

import android.view.View;

public class MyPage {

    protected View root;

    /**
     * Only stores root: subclasses whose setDisplayed override needs their own fields call
     * setDisplayed themselves once those are set.
     */
    public MyPage(View root) {
        this.root = root;
    }

    public void setDisplayed(boolean displayed) {
        root.setVisibility(displayed ? View.VISIBLE : View.GONE);
    }

    public boolean isDisplayed() {
        return root.getVisibility() == View.VISIBLE;
    }
}
