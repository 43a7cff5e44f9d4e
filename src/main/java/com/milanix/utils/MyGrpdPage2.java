/*
 * Passes its view, fonts, context, logo, app name and parameter store unchanged to GrpdPage2 and
 * adds no behaviour of its own.
 */
package com.milanix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.obtalin.ravenesslibrary.divers.BddParam;
import com.obtalin.ravenesslibrary.gestionapp.grpd.GrpdPage2;

public class MyGrpdPage2 extends GrpdPage2 {
    public MyGrpdPage2(View root, Typeface tfRegular, Typeface tfBold, Context context, int idImageApp, String appName, BddParam bddParam) {
        super(root, tfRegular, tfBold, context, idImageApp, appName, bddParam);
    }


}
