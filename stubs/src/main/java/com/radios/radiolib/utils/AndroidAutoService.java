// Stand-in for the maker's radiolib AndroidAutoService: the app's browse source for Android Auto.
// The player's MediaBrowserServiceCompat asks it for the station list and the browse items.
package com.radios.radiolib.utils;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.radios.radiolib.objet.UneRadio;

import java.util.List;

public abstract class AndroidAutoService {

    protected Context context;

    public AndroidAutoService(Context context) {
        this.context = context;
    }

    /**
     * The stations known so far (for play-from-media-id and search).
     */
    public abstract List<UneRadio> getRadios();

    /**
     * Answers a MediaBrowserServiceCompat.onLoadChildren request with the playable stations.
     */
    public abstract void setMediaItems(MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result);
}
