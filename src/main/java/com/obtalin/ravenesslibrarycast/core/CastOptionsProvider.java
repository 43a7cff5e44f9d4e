/*
 * Builds the Cast framework configuration for an app, leaving the receiver application ID and the
 * target activity of the media notification to subclasses. getCastOptions chains three builders:
 * notification options go into media options, which go into the final CastOptions.
 */
package com.obtalin.ravenesslibrarycast.core;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

public abstract class CastOptionsProvider implements OptionsProvider {

    public abstract String getApplicationId(Context context);
    /**
     * Class name of the activity the media notification opens when tapped.
     */
    public abstract String getClassNameLaunchedByClickNotif();

    @Override
    public CastOptions getCastOptions(Context context) {

        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(getClassNameLaunchedByClickNotif())
                .build();

        CastMediaOptions castMediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .build();

        // The receiver ID is read from the subclass on each call, using the caller's context.
        return new CastOptions.Builder()
                .setReceiverApplicationId(getApplicationId(context))
                .setCastMediaOptions(castMediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No session providers are added beyond the framework's own.
        return null;
    }

}
