// Stand-in for the maker's ravenesslibrary GrpdPage1: the first consent page; Accept leads to GrpdPage2.
package com.obtalin.ravenesslibrary.gestionapp.grpd;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.obtalin.ravenesslibrary.divers.BddParam;

public class GrpdPage1 extends GrpdPage {

    public GrpdPage1(View root, Typeface tfRegular, Typeface tfBold, Context context, int idImageApp, String appName, BddParam bddParam) {
        super(root, tfRegular, tfBold, context, idImageApp, appName, bddParam);
    }

    @Override
    protected String getText() {
        return "We care about your privacy.\n\n" + appName + " is free thanks to the ads it shows. "
                + "To show them, it uses an identifier made on this device.";
    }
}
