// Stand-in for the maker's ravenesslibrary GrpdPage2: the second consent page; Accept stores the consent.
package com.obtalin.ravenesslibrary.gestionapp.grpd;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.obtalin.ravenesslibrary.divers.BddParam;

public class GrpdPage2 extends GrpdPage {

    public GrpdPage2(View root, Typeface tfRegular, Typeface tfBold, Context context, int idImageApp, String appName, BddParam bddParam) {
        super(root, tfRegular, tfBold, context, idImageApp, appName, bddParam);
    }

    @Override
    protected String getText() {
        return "By tapping Accept, you agree that " + appName + " shows ads and uses this identifier for them. "
                + "The privacy policy is in the app's menu.";
    }

    @Override
    protected void onAccept() {
        bddParam.setGrpdAccepted(true);
        super.onAccept();
    }
}
