/*
 * GrpdPage1 subclass with no additions. Its constructor forwards every argument unchanged, so all
 * behaviour is the parent's.
 */
package com.milanix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.obtalin.ravenesslibrary.divers.BddParam;
import com.obtalin.ravenesslibrary.gestionapp.grpd.GrpdPage1;

public class MyGrpdPage1 extends GrpdPage1 {
    public MyGrpdPage1(View root, Typeface tfRegular, Typeface tfBold, Context context, int idImageApp, String appName, BddParam bddParam) {
        super(root, tfRegular, tfBold, context, idImageApp, appName, bddParam);
    }


}
