// Stand-in for the maker's ravenesslibrary MyPage: a page or bar whose root view is shown or GONE.
package com.obtalin.ravenesslibrary.divers;

import android.view.View;

public class MyPage {

    protected View root;

    // Does not call setDisplayed: subclass overrides would see their fields unset.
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
