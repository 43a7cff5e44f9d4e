/*
 * Exposes the shared MyPlayer's media session to media browser clients: onCreate links the player
 * to a new MyAndroidAutoService and publishes the player's session token, and every child-list
 * request is handed to that service.
 */
package com.milanix.utils;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

// The media browser service Android Auto binds to.
public class MyRadioService extends MediaBrowserServiceCompat {

    MyAndroidAutoService myAndroidAutoService;

    @Override
    public void onCreate() {
        super.onCreate();
        MyPlayer player = MyPlayer.get(this);
        myAndroidAutoService = new MyAndroidAutoService(this);
        player.setAndroidAutoService(myAndroidAutoService);
        setSessionToken(player.session.getSessionToken());
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // parentId is not read, so every node asked for gets the same list.
        myAndroidAutoService.setMediaItems(result);
    }
}
