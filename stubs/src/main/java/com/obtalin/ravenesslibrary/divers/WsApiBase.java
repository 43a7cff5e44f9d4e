// Stand-in for the maker's ravenesslibrary WsApiBase: the ads API handle given to ad holders; ads are
// placeholders here, so it keeps nothing and makes no call.
package com.obtalin.ravenesslibrary.divers;

import android.content.Context;

public class WsApiBase {

    public WsApiBase(Context context, String identifiant, String linkApiGestionApp) {
    }
}
