/*
 * Supplies the loading screen for this app's layout: the constructor hands everything to
 * MyLoadingAbstract, and initViews points the inherited view fields at this layout's ids.
 */
package com.milanix.utils;

import android.graphics.Typeface;
import android.view.View;

import com.milanix.turquie.R;
import com.obtalin.ravenesslibrary.gestionapp.MyLoadingAbstract;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

public class MyLoading extends MyLoadingAbstract {


    public MyLoading(View v, Typeface tfRegular, Typeface tfBold, ParamGestionApp paramGestionApp, boolean enableChrono,final MyLoadingAbstract.OnEvent onEvent) {
        super(v, tfRegular, tfBold, paramGestionApp, enableChrono,onEvent);
    }

    @Override
    public void initViews() {
        tv_loading_value = root.findViewById(R.id.tv_loading_value);
        ll_button = root.findViewById(R.id.ll_button);
    }
}
