// Stand-in for the maker's ravenesslibrary WsApiBase: the handle on the app management (ads) API
// that ad holders get. Ads are placeholders here, so it only keeps its three values and makes no
// network call.
package com.obtalin.ravenesslibrary.divers;

import android.content.Context;

public class WsApiBase {

    protected final Context context;
    protected final String identifiant;
    protected final String linkApiGestionApp;

    public WsApiBase(Context context, String identifiant, String linkApiGestionApp) {
        this.context = context;
        this.identifiant = identifiant;
        this.linkApiGestionApp = linkApiGestionApp;
    }

    public Context getContext() {
        return context;
    }

    public String getIdentifiant() {
        return identifiant;
    }

    public String getLinkApiGestionApp() {
        return linkApiGestionApp;
    }
}
