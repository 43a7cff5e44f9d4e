/*
 * Lets callers select pages of MyPageSelector by the Page enum, using each constant's ordinal as
 * the integer key.
 */
package com.milanix.turquie.page;

import com.obtalin.ravenesslibrary.divers.MyPage;
import com.obtalin.ravenesslibrary.divers.MyPageSelector;

public class PageSelector extends MyPageSelector{


    public void updateDisplayed(Page page) {
        // Null passes through as null, not as an ordinal.
        updateDisplayed(page==null?null:page.ordinal());
    }

    public void addPage(Page key, MyPage page){
        this.addPage(key.ordinal(), page);
    }

    public enum Page {
        CATEGORIE,
        ALARM,
        TIMER,
        PRIVACY,
    }
}
