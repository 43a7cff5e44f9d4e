// Stand-in for the maker's radiolib AndroidAutoService: the station source MyRadioService browses for Android Auto.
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

    public abstract List<UneRadio> getRadios();

    public abstract void setMediaItems(MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result);
}
