/*
 * Cast options for the app: the receiver id comes from the cast_receiver_id string, and the cast
 * notification reopens MainActivity.
 */
package com.milanix.utils;

import android.content.Context;

import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.obtalin.ravenesslibrarycast.core.CastOptionsProvider;

public class MyCastOptionsProvider extends CastOptionsProvider {

    @Override
    public String getApplicationId(Context context) {
        return context.getString(R.string.cast_receiver_id);
    }

    @Override
    public String getClassNameLaunchedByClickNotif() {
        return MainActivity.class.getName();
    }
}
