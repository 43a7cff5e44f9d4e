/*
 * Wraps one MediaPlayer and one MediaSessionCompat so the app, the media controls and Android Auto
 * all drive the same playback. play releases any previous MediaPlayer, prepares the station URL
 * asynchronously and moves through BUFFERING to PLAYING, or to ERROR on failure; stop releases the
 * player and sets STOPPED. Every state change goes through setEtat, which publishes the state and
 * the station first to the session and then to the single registered OnEvent listener. The
 * listener answers session commands for next, previous and search, and media-id requests are
 * matched against the stations of the attached AndroidAutoService.
 */
package com.milanix.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.AndroidAutoService;

import java.nio.charset.StandardCharsets;

// The app's one player (MediaPlayer + MediaSessionCompat), shared by MainActivity, MyRadioService and
// MyAlarmReceiver.
public class MyPlayer {

    /**
     * States passed to onEtatChanged. isPlaying counts both PLAYING and BUFFERING.
     */
    public static final int PLAYING = 0;
    public static final int BUFFERING = 1;
    public static final int STOPPED = 2;
    public static final int ERROR = 3;

    /**
     * A single listener, set by whoever is showing the player. The three getters let session
     * commands pick a station without the player holding a list.
     */
    public interface OnEvent {
        void onEtatChanged(int etat, UneRadio radio);
        void onTitreChanged(String titre);
        UneRadio getNextRadio();
        UneRadio getPreviousRadio();
        UneRadio findRadio(String query);
    }

    /**
     * Process-wide instance handed out by get.
     */
    private static MyPlayer instance;

    private final Context context;
    public final MediaSessionCompat session;
    private MediaPlayer mediaPlayer;
    /**
     * Starts as an empty UneRadio, so getRadio and the session metadata never see null. play
     * replaces it only with a station whose id is not -1.
     */
    private UneRadio radio = new UneRadio();
    private int etat = STOPPED;
    private OnEvent onEvent;
    private AndroidAutoService androidAutoService;

    public static synchronized MyPlayer get(Context context) {
        // A new player is built only when none exists or the stored application context differs.
        // Keeping the application context means the player does not hold on to an activity.
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new MyPlayer(context.getApplicationContext());
        return instance;
    }

    private MyPlayer(Context context) {
        this.context = context;
        session = new MediaSessionCompat(context, "MyPlayer");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                // Play from the session restarts the last station. Pause and stop both release the
                // MediaPlayer.
                play(radio);
            }

            @Override
            public void onPause() {
                stop();
            }

            @Override
            public void onStop() {
                stop();
            }

            @Override
            public void onSkipToNext() {
                // Without a listener, skip and search commands do nothing, and play ignores a null
                // station returned by the listener.
                if (onEvent != null) play(onEvent.getNextRadio());
            }

            @Override
            public void onSkipToPrevious() {
                if (onEvent != null) play(onEvent.getPreviousRadio());
            }

            @Override
            public void onPlayFromSearch(String query, Bundle extras) {
                // A null query is searched as an empty string.
                if (onEvent != null) play(onEvent.findRadio(query == null ? "" : query));
            }

            @Override
            public void onPlayFromMediaId(String mediaId, Bundle extras) {
                if (androidAutoService == null) return;
                // Matches the media id against the station ids from AndroidAutoService; an unknown
                // id does nothing.
                for (UneRadio uneRadio : androidAutoService.getRadios()) {
                    if (uneRadio.getIdString().equals(mediaId)) {
                        play(uneRadio);
                        return;
                    }
                }
            }
        });
        // The session is made active at once and given a STOPPED state. No listener exists yet, so
        // only the session is updated.
        session.setActive(true);
        setEtat(STOPPED);
    }

    public void setOnEvent(OnEvent onEvent) {
        this.onEvent = onEvent;
    }

    public OnEvent getOnEvent() {
        return onEvent;
    }

    public void setAndroidAutoService(AndroidAutoService androidAutoService) {
        this.androidAutoService = androidAutoService;
    }

    public UneRadio getRadio() {
        return radio;
    }

    public int getEtat() {
        return etat;
    }

    public boolean isPlaying() {
        return etat == PLAYING || etat == BUFFERING;
    }

    public void play(UneRadio uneRadio) {
        // A null station or an id of -1 is ignored, and the current playback keeps running.
        if (uneRadio == null || uneRadio.getId() == -1) return;
        // The previous MediaPlayer is released before the new one is created, so two streams never
        // play together.
        release();
        radio = uneRadio;
        // Clears the shown title for the new station.
        setTitre("");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Called once asynchronous preparation finishes: playback starts and the state
                // moves from BUFFERING to PLAYING.
                mp.start();
                setEtat(PLAYING);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call a
                // completion listener.
                release();
                setEtat(ERROR);
                return true;
            }
        });
        // Stream titles as timed metadata (ICY/ID3).
        mediaPlayer.setOnTimedMetaDataAvailableListener(new MediaPlayer.OnTimedMetaDataAvailableListener() {
            @Override
            public void onTimedMetaDataAvailable(MediaPlayer mp, android.media.TimedMetaData data) {
                // The metadata bytes are read as UTF-8 and trimmed to give the title.
                setTitre(new String(data.getMetaData(), StandardCharsets.UTF_8).trim());
            }
        });
        try {
            mediaPlayer.setDataSource(radio.getUrl());
            // prepareAsync returns at once, and the state stays BUFFERING until onPrepared or
            // onError. An exception from a bad URL or a bad player state lands in the catch and
            // ends in ERROR.
            mediaPlayer.prepareAsync();
            setEtat(BUFFERING);
        } catch (Exception e) {
            e.printStackTrace();
            release();
            setEtat(ERROR);
        }
    }

    public void stop() {
        release();
        setEtat(STOPPED);
    }

    private void release() {
        // Does nothing when no MediaPlayer exists, so stop, play and onError can each call it in
        // any order.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setTitre(String titre) {
        if (onEvent != null) onEvent.onTitreChanged(titre);
    }

    private void setEtat(int etat) {
        this.etat = etat;
        // Maps the internal state onto the session's playback state. Every value other than
        // PLAYING, BUFFERING and ERROR is published as stopped.
        int state = etat == PLAYING ? PlaybackStateCompat.STATE_PLAYING
                : etat == BUFFERING ? PlaybackStateCompat.STATE_BUFFERING
                : etat == ERROR ? PlaybackStateCompat.STATE_ERROR : PlaybackStateCompat.STATE_STOPPED;
        // The same set of actions is advertised in every state. Position is unknown for a live
        // stream, and speed is 1.
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f).build());
        // Metadata describes the current station: its id string, its name as the title and its
        // categories as the artist.
        session.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, radio.getIdString())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, radio.getNom())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, radio.getCATEGORIES()).build());
        // The listener hears about the change only after the session has been updated.
        if (onEvent != null) onEvent.onEtatChanged(etat, radio);
    }
}
