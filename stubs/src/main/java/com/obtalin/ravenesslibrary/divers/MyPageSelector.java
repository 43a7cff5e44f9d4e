// Stand-in for the maker's ravenesslibrary MyPageSelector: pages of which at most one is shown.
package com.obtalin.ravenesslibrary.divers;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyPageSelector {

    private final Map<Object, MyPage> pages = new LinkedHashMap<>();

    public void addPage(Object key, MyPage page) {
        pages.put(key, page);
    }

    // A null or unknown key hides them all; Object so that PageSelector's null Integer comes here.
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
