// Stand-in for the maker's ravenesslibrary MyPageSelector: a set of pages of which at most one
// is shown at a time.
package com.obtalin.ravenesslibrary.divers;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyPageSelector {

    private final Map<Object, MyPage> pages = new LinkedHashMap<>();

    public void addPage(Object key, MyPage page) {
        pages.put(key, page);
    }

    /**
     * Shows the page whose key equals key and hides all the others. A null key (or an unknown
     * one) hides them all. The key is an Object so that PageSelector's null Integer comes here.
     */
    public void updateDisplayed(Object key) {
        MyPage selected = null;
        for (Map.Entry<Object, MyPage> e : pages.entrySet()) {
            if (key != null && key.equals(e.getKey())) {
                selected = e.getValue();
            } else {
                e.getValue().setDisplayed(false);
            }
        }
        if (selected != null) {
            selected.setDisplayed(true);
        }
    }
}
