// Stand-in for the maker's ravenesslibrary Divers: small helpers; here only the share text of the
// app (its label and its store link).
package com.obtalin.ravenesslibrary.divers;

import android.content.Context;

public class Divers {

    public static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    private Divers() {
    }

    /**
     * Text to share the app: its label, then its store page. linkApiGestionApp is the app
     * management API; this stand-in makes no call to it, the store link is built from the
     * package name.
     */
    public static String createShareLink(String linkApiGestionApp, Context ctx) {
        CharSequence label = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager());
        return label + "\n" + STORE_LINK + ctx.getPackageName();
    }
}
