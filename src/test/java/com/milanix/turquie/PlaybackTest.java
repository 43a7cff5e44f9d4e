/*
 * Robolectric tests of playback: list rows and the player bar, stream errors, media-session next,
 * previous and search, Android Auto browsing through MyRadioService, the volume slider and the
 * Cast options. Media sessions are driven through the framework callback read by reflection in
 * controls(), because Robolectric's MediaController does not reach it. ShadowMediaPlayer is given
 * failures or timings per stream URL before the row is clicked, and the main looper is idled or
 * polled with waitFor until the player state changes. The helpers read rows by adapter position
 * after scrolling to them.
 */
package com.milanix.turquie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastOptions;
import com.milanix.utils.MyCastOptionsProvider;
import com.milanix.utils.MyPlayer;
import com.milanix.utils.MyRadioService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class PlaybackTest extends AppTestBase {

    /** A list row buffers then plays; the bar's like, play/pause and close work. */
    @Test
    public void playFromListThenPauseAndClose() throws Exception {
        MainActivity a = launch();
        // The click puts the radio into state 1 with the buffering view shown.
        row(a, 0).performClick();
        assertEquals(1, a.mGestionRadio.getEtatCourant());
        assertTrue(a.findViewById(R.id.rl_buffering).isShown());
        // Idling the main looper for 500 ms lets the media player finish preparing, which moves
        // the state to 0 and hides the buffering view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, a.mGestionRadio.getEtatCourant());
        assertFalse(a.findViewById(R.id.rl_buffering).isShown());
        assertTrue(screen(a.findViewById(R.id.include_bar_lecture)).contains(nom(a, 0)));
        // The playing row's icon must be the pause image, checked by the resource it was created
        // from.
        assertEquals(R.mipmap.list_pause, shadowOf(((ImageView) row(a, 0).findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId());
        // The like button flips the current radio's FAV, whatever its starting value.
        boolean fav = a.mGestionRadio.getRadioCourante().FAV;
        a.findViewById(R.id.ll_bt_like).performClick();
        assertEquals(!fav, a.mGestionRadio.getRadioCourante().FAV);
        a.findViewById(R.id.ll_bt_play_pause).performClick();
        // Play/pause while playing moves the state to 2.
        assertEquals(2, a.mGestionRadio.getEtatCourant());
        a.findViewById(R.id.ll_bt_close).performClick();
        assertFalse(a.findViewById(R.id.include_bar_lecture).isShown());
    }

    /** A stream that can't open, or fails while playing, shows the error state. */
    @Test
    public void streamErrorShowsErrorState() throws Exception {
        MainActivity a = launch();
        // Registering an IOException for the first station's URL makes opening that stream fail,
        // so the state is 3 and a toast shows the station name.
        ShadowMediaPlayer.addException(DataSource.toDataSource(a.myListViewRadio.findRadio(nom(a, 0)).getUrl()), new IOException());
        row(a, 0).performClick();
        assertEquals(3, a.mGestionRadio.getEtatCourant());
        assertEquals(nom(a, 0), ShadowToast.getTextOfLatestToast());
        // Duration -1 and a 500 ms preparation delay; the error fires 1000 ms into playback, so
        // the state must go to 0 first and then to 3.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(-1, 500);
        info.scheduleErrorAtOffset(1000, 1, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.myListViewRadio.findRadio(nom(a, 1)).getUrl()), info);
        row(a, 1).performClick();
        waitFor(() -> a.mGestionRadio.getEtatCourant() == 0);
        waitFor(() -> a.mGestionRadio.getEtatCourant() == 3);
    }

    /** Next, previous and search from the media session skip the ad row and wrap. */
    @Test
    public void nextPreviousSkipAdsAndWrap() throws Exception {
        MainActivity a = launch();
        // Scrolling to the end can load more rows, so the loop goes on until the last adapter item
        // is a station row (type 0).
        waitFor(() -> {
            list(a).scrollToPosition(a.myListViewRadio.getItemCount() - 1);
            return a.myListViewRadio.getItemViewType(a.myListViewRadio.getItemCount() - 1) == 0;
        });
        int last = a.myListViewRadio.getItemCount() - 1;
        // Position 3 is the ad row (type 1) that next and previous must skip.
        assertEquals(1, a.myListViewRadio.getItemViewType(3));
        MediaSession.Callback controls = controls(a);
        // Playing position 2 and skipping forward lands on position 4, past the ad row; going back
        // returns to 2.
        controls.onPlayFromSearch(nom(a, 2), null);
        controls.onSkipToNext();
        assertEquals(nom(a, 4), MyPlayer.get(a).getRadio().getNom());
        controls.onSkipToPrevious();
        assertEquals(nom(a, 2), MyPlayer.get(a).getRadio().getNom());
        // From position 0, previous wraps to the last row, and next from there wraps back to 0.
        controls.onPlayFromSearch(nom(a, 0), null);
        controls.onSkipToPrevious();
        assertEquals(nom(a, last), MyPlayer.get(a).getRadio().getNom());
        controls.onSkipToNext();
        assertEquals(nom(a, 0), MyPlayer.get(a).getRadio().getNom());
    }

    /** Android Auto lists the server's stations and plays one by id; a server error is answered. */
    @Test
    public void androidAutoBrowseAndPlay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName cn = new ComponentName(app, MyRadioService.class);
        // Registers the service's binder for its component, so the browser's bindService connects
        // to it inside Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(cn, Robolectric.setupService(MyRadioService.class).onBind(new Intent("android.media.browse.MediaBrowserService")));
        MediaBrowserCompat browser = new MediaBrowserCompat(app, cn, new MediaBrowserCompat.ConnectionCallback(), null);
        browser.connect();
        waitFor(browser::isConnected);
        List<List<MediaItem>> answers = new ArrayList<>();
        MediaBrowserCompat.SubscriptionCallback callback = new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaItem> children) {
                answers.add(children);
            }

            @Override
            public void onError(String parentId) {
                answers.add(null);
            }
        };
        browser.subscribe(browser.getRoot(), callback);
        waitFor(() -> answers.size() == 1);
        // The server's answer must hold one media item per station; the second item is used for
        // playback.
        MediaItem item = answers.get(0).get(1);
        assertEquals(stations.length, answers.get(0).size());
        // Playing by media id must reach the PLAYING state with the radio whose name is the item's
        // title.
        controls(app).onPlayFromMediaId(item.getMediaId(), null);
        waitFor(() -> MyPlayer.get(app).getEtat() == MyPlayer.PLAYING);
        assertEquals(item.getDescription().getTitle(), MyPlayer.get(app).getRadio().getNom());
        // With the server stopped, unsubscribing and subscribing again forces a new load, which
        // must end in onError and add null as the second answer.
        server.stop();
        browser.unsubscribe(browser.getRoot());
        browser.subscribe(browser.getRoot(), callback);
        waitFor(() -> answers.size() == 2 && answers.get(1) == null);
    }

    /** The bar's slider shows the music volume, and the user's move sets it. */
    @Test
    public void volumeSliderSetsMusicVolume() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The volume is set before launch, so the slider must start at 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        MainActivity a = launch();
        SeekBar slider = a.findViewById(R.id.seekBar_volume);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), slider.getMax());
        assertEquals(4, slider.getProgress());
        // A right D-pad key moves the slider as the user would, so the change must be written back
        // to the music stream.
        slider.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(slider.getProgress() > 4);
        assertEquals(slider.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** The Cast options name the receiver and open MainActivity from the notification. */
    @Test
    public void castOptions() {
        CastOptions options = new MyCastOptionsProvider().getCastOptions(RuntimeEnvironment.getApplication());
        assertEquals("CC1AD845", options.getReceiverApplicationId());
        assertEquals(MainActivity.class.getName(), options.getCastMediaOptions().getNotificationOptions().getTargetActivityClassName());
    }

    /** The session callback the system calls (Robolectric's MediaController does not reach it). */
    private static MediaSession.Callback controls(Context context) {
        // Reads the framework session's private mCallback, a wrapper object, and then that
        // wrapper's own mCallback, which is the MediaSession.Callback behind the session.
        Object handler = ReflectionHelpers.getField(MyPlayer.get(context).session.getMediaSession(), "mCallback");
        return ReflectionHelpers.getField(handler, "mCallback");
    }

    /**
     * Scrolls first so the row at that position has a view holder to read.
     */
    private static View row(MainActivity a, int position) {
        list(a).scrollToPosition(position);
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The name is taken from the row's name text view, as shown on screen.
     */
    private static String nom(MainActivity a, int position) {
        return ((TextView) row(a, position).findViewById(R.id.tv_nom_radio)).getText().toString();
    }
}
