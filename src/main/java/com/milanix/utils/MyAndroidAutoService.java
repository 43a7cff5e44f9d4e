/*
 * Feeds Android Auto's media browser with stations. At construction it reads the stored station
 * list so getRadios has data at once. Each browse request then fetches stations from the web API
 * in the background, replaces that list with the result, and answers the detached request with one
 * playable item per station.
 */
package com.milanix.utils;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.milanix.objet.JsonData;
import com.milanix.turquie.R;
import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.AndroidAutoService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAndroidAutoService extends AndroidAutoService {

    public MyBddParam myBddParam;

    List<UneRadio> listRadio = new ArrayList<>();

    /**
     * If reading the stored list fails, listRadio stays the empty ArrayList. On success,
     * Arrays.asList gives a fixed-size list backed by the stored array.
     */
    public MyAndroidAutoService(Context context) {
        super(context);
        myBddParam = new MyBddParam(new MyBdd(context).getLink());
        try {
            listRadio = Arrays.asList(myBddParam.getJsonData().RADIOS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<UneRadio> getRadios() {
        return listRadio;
    }

    @Override
    public void setMediaItems(final MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {

        // detach lets the result be sent later from the callback: the list, or null on error.
        result.detach();

        // The station type and country code come from string resources, and the client id is the
        // stored identifier including its suffix.
        WrapperRadios wrapperRadios = new WrapperRadios(new WsApi(context, context.getString(R.string.type_radio), myBddParam.getIdentifiant(context)), context.getString(R.string.type_radio), context.getString(R.string.code_pays), null, new WrapperRadios.OnEventDataReceived() {
            @Override
            public void onGetData(JsonData jsonData, boolean firstPage) {
                // The list that getRadios returns is replaced before the items are built, so it
                // matches what is sent back.
                listRadio = Arrays.asList(jsonData.RADIOS);
                List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
                for (UneRadio uneRadio : jsonData.RADIOS) {
                    // The station's id string becomes the media id, its categories fill both
                    // artist and genre, and its image URL serves as both album art and display
                    // icon.
                    MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, uneRadio.getIdString()) // idMedia
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, uneRadio.getCATEGORIES())
                            .putString(MediaMetadataCompat.METADATA_KEY_GENRE, uneRadio.getCATEGORIES()) // Style
                            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, uneRadio.getUrlImage()) // Cover
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, uneRadio.getUrlImage()) // Cover
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, uneRadio.getNom()) // Titre
                            .build().getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                    mediaItems.add(item);
                }
                result.sendResult(mediaItems);
            }

            @Override
            public void onError(String s) {
                result.sendResult(null);
            }
        });
        wrapperRadios.execute(-1, "", 0, "POPULAR", "");


    }
}
