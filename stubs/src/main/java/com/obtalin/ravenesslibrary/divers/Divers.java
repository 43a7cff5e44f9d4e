// Stand-in for the maker's ravenesslibrary Divers: the app's share text (its label and store link).
package com.obtalin.ravenesslibrary.divers;

import android.content.Context;

public class Divers {

    public static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    // No call to the management API: the store link is built from the package name.
    public static String createShareLink(String linkApiGestionApp, Context ctx) {
        CharSequence label = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager());
        return label + "\n" + STORE_LINK + ctx.getPackageName();
    }
}
