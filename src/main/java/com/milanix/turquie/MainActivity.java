/*
 * Main screen of the radio app. onCreate builds the settings store, the API client, the bars, the
 * pages, the station list and the ad banner, then wires their callbacks so that list taps, the
 * playback bar and media-session commands all go through the shared MyPlayer. The player reports
 * each state change back through onEtatChanged, which updates GestionRadio, the buffering
 * indicator, the list and the playback bar together. A sleep timer runs on a main-thread Handler:
 * it counts secondesTimer down once a second and stops the player at zero. Pages are registered in
 * PageSelector, which opens and closes them by enum key.
 */
package com.milanix.turquie;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.milanix.adapter.ListViewRadio;
import com.milanix.objet.JsonData;
import com.milanix.turquie.bar.BarCategorie;
import com.milanix.turquie.bar.BarLecture;
import com.milanix.turquie.bar.BarSearch;
import com.milanix.turquie.bar.BarVille;
import com.milanix.turquie.include.MyViewAds;
import com.milanix.turquie.onglet_order.OngletOrder;
import com.milanix.turquie.page.PageAlarm;
import com.milanix.turquie.page.PageCategorie;
import com.milanix.turquie.page.PageMenu;
import com.milanix.turquie.page.PagePrivacyPolicy;
import com.milanix.turquie.page.PageSelector;
import com.milanix.turquie.page.PageTimer;
import com.milanix.utils.GestionRadio;
import com.milanix.utils.MyBdd;
import com.milanix.utils.MyBddParam;
import com.milanix.utils.MyBuffering;
import com.milanix.utils.MyGestionApp;
import com.milanix.utils.MyPlayer;
import com.milanix.utils.WsApi;
import com.obtalin.ravenesslibrary.billing.MyInApp;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.gestionapp.GestionApp;
import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.radios.radiolib.objet.Categorie;
import com.radios.radiolib.objet.ObjAlarm;
import com.radios.radiolib.objet.UneRadio;

/**
 * Implements MyPlayer.OnEvent so the shared player can notify this screen and can ask it for the
 * next, previous or searched station from the list.
 */
public class MainActivity extends AppCompatActivity implements MyPlayer.OnEvent {

    public WsApi api;
    public MyFonts mf;
    public MyBddParam myBddParam;
    public ObjAlarm objAlarm;
    public GestionRadio mGestionRadio;
    public MyGestionApp gestionApp;
    public MyInApp myInApp;
    public PageSelector pageSelector;
    public PageMenu pageMenu;
    public PagePrivacyPolicy pagePrivacyPolicy;
    public PageCategorie pageCategorie;
    public PageAlarm pageAlarm;
    public PageTimer pageTimer;
    public BarSearch barSearch;
    public BarCategorie barCategorie;
    public BarVille barVille;
    public BarLecture barLecture;
    public ListViewRadio myListViewRadio;
    public OngletOrder ongletOrder;
    public MyBuffering myBuffering;
    public MyPlayer player;

    /**
     * Seconds left on the sleep timer, where 0 means no timer. Only the PageTimer callbacks and
     * tickTimer change it, and all of them run on the main thread.
     */
    int secondesTimer = 0;
    /**
     * Bound to the main looper, so tickTimer runs on the UI thread and can touch the player and
     * the views directly.
     */
    final Handler handlerTimer = new Handler(Looper.getMainLooper());
    /**
     * Each run removes one second and reposts itself for another second, until the count reaches 0
     * and playback stops. Example: validating 3 seconds gives runs that leave 2, then 1, then 0,
     * which stops the player about 3 seconds later. showTimer runs on every tick, including the
     * last one, so the display reaches 0.
     */
    final Runnable tickTimer = new Runnable() {
        @Override
        public void run() {
            secondesTimer--;
            if (secondesTimer <= 0) {
                secondesTimer = 0;
                player.stop();
            } else {
                handlerTimer.postDelayed(this, 1000);
            }
            showTimer();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mf = new MyFonts(this);
        // Settings store backed by the app's SQLite database. It also holds the launch count, the
        // alarm and the cached station data read further down.
        myBddParam = new MyBddParam(new MyBdd(this).getLink());
        myBddParam.AddNbLaunch();
        // Built after myBddParam because the API client needs the stored identifiant.
        api = new WsApi(this, getString(R.string.type_radio), myBddParam.getIdentifiant(this));
        objAlarm = myBddParam.getAlarm();

        // Both the app-management load and the in-app billing result end in updateRemoveAds, so
        // each one re-evaluates whether ads are shown.
        gestionApp = new MyGestionApp(this, getString(R.string.link_api_gestion_app), false, getString(R.string.link_api_gestion_app), myBddParam, mf, new GestionApp.onEventGestionApp() {
            @Override
            public void onEndLoading() {
                updateRemoveAds();
            }
        }, true, null);
        myInApp = new MyInApp(this, new MyInApp.OnEvent() {
            @Override
            public void onRemoveAdsResult(boolean adsRemoved) {
                updateRemoveAds();
            }
        });

        barCategorie = new BarCategorie(findViewById(R.id.include_bar_categorie), this, new BarCategorie.onEvent() {
            @Override
            public void askDisplayPageCategorie() {
                // Loads the categories before the page is shown.
                pageCategorie.load();
                pageSelector.updateDisplayed(PageSelector.Page.CATEGORIE);
            }

            @Override
            public void isDisplayed(boolean displayed) {
                // Called once from the constructor, before the other bars exist.
                if (ongletOrder != null) ongletOrder.updateDisplayed();
                if (barVille != null) barVille.checkCanDisplayed();
            }
        });
        // barCategorie must exist first because BarSearch takes it in its constructor.
        barSearch = new BarSearch(findViewById(R.id.include_bar_search), this, mf.getDefautRegular(), (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE), barCategorie);
        barSearch.setOnEvent(new BarSearch.onEvent() {
            @Override
            public void search(String text) {
                // The flag is set before checkDisplay so the category bar's visibility matches the
                // current search text.
                barCategorie.hasTextInSearch = !text.isEmpty();
                barCategorie.checkDisplay(false, false);
                myListViewRadio.reload(text);
            }

            @Override
            public void close() {
                barCategorie.hasTextInSearch = false;
                // Closing the search resets the category to the default "all" entry and reloads
                // the list with empty text.
                barCategorie.setCatSelected(Categorie.createDefautAll(getString(R.string.all)));
                barCategorie.checkDisplay(false, false);
                myListViewRadio.reload("", 0);
            }
        });

        // GestionRadio starts from the saved instance state and from the station data cached in
        // myBddParam. Its listener overrides no callbacks.
        mGestionRadio = new GestionRadio(new GestionRadio.OnGestionRadioListener() {
        }, this, savedInstanceState, myBddParam.getJsonData());
        myListViewRadio = new ListViewRadio(this, myBddParam, gestionApp.paramGestionApp, getString(R.string.type_radio), getString(R.string.code_pays),
                findViewById(R.id.swipe_refresh), findViewById(R.id.progressBar_first_load), findViewById(R.id.iv_refresh), findViewById(R.id.rv_radios), findViewById(R.id.tv_no_radios));
        myListViewRadio.setOnEventListener(new ListViewRadio.OnEventRecycleView() {
            @Override
            public void onClickRadio(UneRadio radio) {
                // isPlaying also counts buffering, so tapping the station that is still loading
                // stops it as well. Tapping any other station replaces the current one.
                if (player.isPlaying() && player.getRadio().getId() == radio.getId()) player.stop();
                else play(radio);
            }

            @Override
            public void revertLike(UneRadio radio) {
                // Flips the favourite flag, then redraws the list and the playback bar so both
                // show the new like icon.
                mGestionRadio.setLikeRevert(radio);
                myListViewRadio.notifyDataSetChanged();
                updateBarLecture();
            }

            @Override
            public void onLongClickRadio(UneRadio radio) {
                // A long press opens the alarm page for that station.
                pageAlarm.setRadio(radio);
                pageSelector.updateDisplayed(PageSelector.Page.ALARM);
            }

            @Override
            public void OnGetData(JsonData jsonData) {
                // Station data arriving from the API refreshes GestionRadio's current station.
                mGestionRadio.majRadioCouranteFromApi(jsonData);
            }
        });
        ((SwipeRefreshLayout) findViewById(R.id.swipe_refresh)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myListViewRadio.reload();
            }
        });
        // Marks the remembered current station in the list before the first reload at the end of
        // onCreate.
        myListViewRadio.setRadioEnCours(mGestionRadio.getRadioCourante());

        barVille = new BarVille(findViewById(R.id.include_bar_ville), this, findViewById(R.id.rl_popup_ville), findViewById(R.id.rl_popup_ville_top));
        ongletOrder = new OngletOrder(this, findViewById(R.id.rv_onglet));
        ongletOrder.setLienPodcasts(getString(R.string.link_podcasts));
        // Syncs the category bar with any text the search field already holds, then refreshes
        // ongletOrder now that it and barVille exist. The earlier isDisplayed callback skipped
        // both of them.
        barCategorie.hasTextInSearch = !barSearch.getText().isEmpty();
        barCategorie.checkDisplay(false, false);
        ongletOrder.updateDisplayed();

        myBuffering = new MyBuffering(findViewById(R.id.rl_buffering), R.id.tv_buffering);
        barLecture = new BarLecture(findViewById(R.id.include_bar_lecture), this);
        barLecture.setOnEvent(new BarLecture.onEvent() {
            @Override
            public void displayChange() {
                // The buffering indicator may show only while the playback bar is displayed.
                myBuffering.setAllowDisplay(barLecture.isDisplayed());
            }

            @Override
            public void playPause() {
                // Works as a toggle: it stops while playing or buffering, otherwise it replays the
                // current station.
                if (player.isPlaying()) player.stop();
                else play(mGestionRadio.getRadioCourante());
            }

            @Override
            public void stopAndclose() {
                // Unlike a plain stop, this also hides the bar, because onEtatChanged on its own
                // keeps the bar shown.
                player.stop();
                barLecture.setDisplayed(false);
            }
        });
        barLecture.ll_bt_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGestionRadio.setLikeRevert(mGestionRadio.getRadioCourante());
                myListViewRadio.notifyDataSetChanged();
                updateBarLecture();
            }
        });
        // The timer icon and the remaining-time text both open the timer page.
        View.OnClickListener openTimer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageSelector.updateDisplayed(PageSelector.Page.TIMER);
            }
        };
        barLecture.ll_bt_timer.setOnClickListener(openTimer);
        barLecture.ll_txt_timer.setOnClickListener(openTimer);
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The seek bar maps one-to-one onto the music stream's volume steps and starts at the
        // current volume.
        barLecture.sbBlockDetailLectureVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        barLecture.sbBlockDetailLectureVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        barLecture.sbBlockDetailLectureVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the volume, so setting the progress from code never
                // writes back to the audio stream.
                if (fromUser) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        pageSelector = new PageSelector();
        pageCategorie = new PageCategorie(findViewById(R.id.include_page_categorie), this);
        pageCategorie.setOnEvent(new PageCategorie.onEvent() {
            @Override
            public void onCategorieSelected(Categorie categorie) {
                barCategorie.setCatSelected(categorie);
                barCategorie.checkDisplay(false, false);
                // The search field's cross is redrawn only for a real category, that is one with
                // an ID above 0.
                if (categorie.ID > 0) barSearch.redrawCroix();
                myListViewRadio.reload(categorie.ID);
                // Passing null closes the category page.
                pageSelector.updateDisplayed(null);
            }
        });
        pageAlarm = new PageAlarm(findViewById(R.id.include_page_alarm), this);
        pageTimer = new PageTimer(findViewById(R.id.include_page_timer), this);
        pageTimer.setOnEventListener(new PageTimer.OnEvent() {
            @Override
            public void onValidate(int nbSecondes) {
                // Removing any pending tick first keeps a single countdown chain when a new
                // duration is validated while one is running. Validating 0 seconds just clears the
                // timer.
                handlerTimer.removeCallbacks(tickTimer);
                secondesTimer = nbSecondes;
                if (secondesTimer > 0) handlerTimer.postDelayed(tickTimer, 1000);
                showTimer();
            }

            @Override
            public void onCancel() {
                handlerTimer.removeCallbacks(tickTimer);
                secondesTimer = 0;
                showTimer();
            }
        });
        pageMenu = new PageMenu(this, findViewById(R.id.include_page_menu));
        pageMenu.setLienPodcasts(getString(R.string.link_podcasts));
        pagePrivacyPolicy = new PagePrivacyPolicy(findViewById(R.id.include_page_privacy_policy), this, api);
        pageSelector.addPage(PageSelector.Page.CATEGORIE, pageCategorie);
        pageSelector.addPage(PageSelector.Page.ALARM, pageAlarm);
        pageSelector.addPage(PageSelector.Page.TIMER, pageTimer);
        pageSelector.addPage(PageSelector.Page.PRIVACY, pagePrivacyPolicy);

        ((ViewGroup) findViewById(gestionApp.getIdBannerBottom())).addView(new MyViewAds(this, new ObjRecyclerView()).getView());
        updateRemoveAds();

        // The player is a process-wide instance that may already be playing, for example after the
        // alarm started it. The activity therefore registers itself and at once replays the
        // current state to bring its views in line.
        player = MyPlayer.get(this);
        player.setOnEvent(this);
        onEtatChanged(player.getEtat(), player.getRadio());
        // initCast runs only after barLecture exists, because it uses the cast button views on
        // that bar.
        initCast();

        // First list load, done after every view and listener is in place.
        myListViewRadio.reload();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no tick touches this activity after it is gone.
        handlerTimer.removeCallbacks(tickTimer);
        // The player outlives the activity, so it is unhooked only if it still points here. A
        // listener set by another instance is left alone.
        if (player.getOnEvent() == this) player.setOnEvent(null);
        super.onDestroy();
    }

    void play(UneRadio radio) {
        // Calls mGestionRadio.addAction before each start requested from this screen.
        mGestionRadio.addAction();
        player.play(radio);
    }

    void showTimer() {
        // Pushes the same remaining count to the timer page and to the playback bar.
        pageTimer.setSecondesRestantes(secondesTimer);
        barLecture.updateTxtBtAlarm(secondesTimer);
    }

    void updateRemoveAds() {
        // Ads show unless billing reports them removed, and they count as shown while myInApp is
        // still null. The null checks let this run from callbacks that may fire before the bars
        // and pages are built.
        int visibility = myInApp != null && myInApp.isAdsRemoved() ? View.GONE : View.VISIBLE;
        if (barSearch != null) barSearch.ll_remove_ads.setVisibility(visibility);
        if (pageMenu != null) pageMenu.ll_remove_ads.setVisibility(visibility);
        findViewById(gestionApp.getIdBannerBottom()).setVisibility(visibility);
    }

    void updateBarLecture() {
        UneRadio radio = mGestionRadio.getRadioCourante();
        // Shows the current station's name, a pause icon while playing or buffering, and the like
        // icon taken from its FAV flag.
        barLecture.tv_nom_radio.setText(radio.getNom());
        barLecture.iv_bt_play_pause.setImageResource(player.isPlaying() ? R.mipmap.list_pause : R.mipmap.list_play_on);
        barLecture.iv_bt_like.setImageResource(radio.FAV ? R.mipmap.like_play_ok : R.mipmap.like_play_off);
    }

    @Override
    public void onEtatChanged(int etat, UneRadio radio) {
        // Maps each player state onto GestionRadio and the buffering indicator. The default
        // branch, reached by STOPPED, marks the station stopped.
        switch (etat) {
            case MyPlayer.BUFFERING:
                mGestionRadio.setBuffering(radio);
                myBuffering.start();
                break;
            case MyPlayer.PLAYING:
                mGestionRadio.setPlay();
                myBuffering.stop();
                break;
            case MyPlayer.ERROR:
                mGestionRadio.setError();
                myBuffering.stop();
                // On error, the station's name is shown in a short toast.
                Toast.makeText(this, radio.getNom(), Toast.LENGTH_SHORT).show();
                break;
            default:
                mGestionRadio.setStop();
                myBuffering.stop();
        }
        // An id of -1, which MyPlayer.play refuses, means there is no station; in that case only
        // the list and the bar are refreshed.
        if (radio.getId() != -1) {
            mGestionRadio.setRadioCouranteIfNotSet(radio);
            myListViewRadio.getRadioFromModelRadio(radio);
            // Any state other than STOPPED shows the bar, while a stop leaves it as it was.
            barLecture.setDisplayed(etat != MyPlayer.STOPPED || barLecture.isDisplayed());
        }
        myListViewRadio.notifyDataSetChanged();
        updateBarLecture();
    }

    @Override
    public void onTitreChanged(String titre) {
        barLecture.setTitre(titre);
    }

    @Override
    public UneRadio getNextRadio() {
        // Next, previous and search requests from the media session are answered from the list's
        // current contents.
        return myListViewRadio.getNextRadio();
    }

    @Override
    public UneRadio getPreviousRadio() {
        return myListViewRadio.getPreviousRadio();
    }

    @Override
    public UneRadio findRadio(String query) {
        return myListViewRadio.findRadio(query);
    }

    // Without Play services the cast button is hidden.
    void initCast() {
        try {
            // An exception from either Cast call lands in the catch, so a failure here never
            // interrupts onCreate.
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), barLecture.media_route_button);
            CastContext.getSharedInstance(this).getSessionManager().addSessionManagerListener(new SessionManagerListener<CastSession>() {
                @Override
                public void onSessionStarted(CastSession session, String sessionId) {
                    // Both a new session and a resumed one hand the current station to the
                    // receiver. The other session events are ignored.
                    castRadio(session);
                }

                @Override
                public void onSessionResumed(CastSession session, boolean wasSuspended) {
                    castRadio(session);
                }

                @Override
                public void onSessionStarting(CastSession session) {
                }

                @Override
                public void onSessionStartFailed(CastSession session, int error) {
                }

                @Override
                public void onSessionEnding(CastSession session) {
                }

                @Override
                public void onSessionEnded(CastSession session, int error) {
                }

                @Override
                public void onSessionResuming(CastSession session, String sessionId) {
                }

                @Override
                public void onSessionResumeFailed(CastSession session, int error) {
                }

                @Override
                public void onSessionSuspended(CastSession session, int reason) {
                }
            }, CastSession.class);
        } catch (Exception e) {
            e.printStackTrace();
            barLecture.ll_bt_cast.setVisibility(View.GONE);
        }
    }

    void castRadio(CastSession session) {
        UneRadio radio = mGestionRadio.getRadioCourante();
        // Nothing is sent without a real station and a remote media client.
        if (radio.getId() == -1 || session.getRemoteMediaClient() == null) return;
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
        metadata.putString(MediaMetadata.KEY_TITLE, radio.getNom());
        // The station URL is loaded as a live audio/mpeg stream, titled with the station name.
        session.getRemoteMediaClient().load(new MediaInfo.Builder(radio.getUrl())
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("audio/mpeg")
                .setMetadata(metadata).build());
        // Local playback stops once the receiver has been told to load, so the sound does not play
        // twice.
        player.stop();
    }

    public void askRemoveAds() {
        myInApp.askRemoveAds();
    }

    public void checkDisplayBordelTop(boolean searchActive) {
        // Only opening the search closes the city popup; closing the search does nothing here.
        if (searchActive) barVille.closePopup();
    }

    public void openRating() {
        // Rating is recorded as done before the store opens.
        myBddParam.setRatingDone(true);
        try {
            // Tries the store app's market link first. If no activity handles it, the store's web
            // page opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with its first permission granted triggers a location request.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            barVille.requestLocation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes to the category page.
        pageCategorie.onConfigurationChanged(newConfig);
    }
}
