// Stand-in for the maker's ravenesslibrary GestionApp: the app manager started by the activity. The
// real one talks to the maker's management server and ad networks; this one is local: it shows the
// loading page, then the two consent pages on first use, then tells the app it may go on. It keeps
// the force-update block hidden, leaves the banner containers visible for the app's own banners,
// and counts user actions.
package com.obtalin.ravenesslibrary.gestionapp;

import android.app.Activity;
import android.view.View;

import com.obtalin.ravenesslibrary.divers.BddParam;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.gestionapp.grpd.GrpdPage;
import com.obtalin.ravenesslibrary.gestionapp.grpd.GrpdPage1;
import com.obtalin.ravenesslibrary.gestionapp.grpd.GrpdPage2;
import com.obtalin.ravenesslibrary.gestionapp.mediation.MyAdInCube;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

public abstract class GestionApp {

    public interface onEventGestionApp {
        /**
         * Loading is over and consent is given (now or on an earlier launch): the app can start.
         */
        void onEndLoading();
    }

    protected Activity activity;
    protected String dbUrlCgu;
    protected boolean debug;
    protected String dbUrlPopupGestionApp;
    protected BddParam bddParam;
    protected MyFonts mf;
    protected onEventGestionApp listener;
    protected boolean withBlocPubRandom;
    protected MyAdInCube.OnEventReward onEventReward;

    public ParamGestionApp paramGestionApp;

    protected MyLoadingAbstract myLoading;
    protected GrpdPage1 grpdPage1;
    protected GrpdPage2 grpdPage2;

    private int nbAction = 0;
    private boolean ended = false;

    /**
     * Sets everything up and starts the loading page; the listener is called later, on the main
     * looper, never from inside this constructor.
     */
    public GestionApp(Activity activity, String dbUrlCgu, boolean debug, String dbUrlPopupGestionApp, BddParam bddParam, MyFonts mf, onEventGestionApp onEventGestionApp, boolean withBlocPubRandom, MyAdInCube.OnEventReward onEventReward) {
        this.activity = activity;
        this.dbUrlCgu = dbUrlCgu;
        this.debug = debug;
        this.dbUrlPopupGestionApp = dbUrlPopupGestionApp;
        this.bddParam = bddParam;
        this.mf = mf;
        this.listener = onEventGestionApp;
        this.withBlocPubRandom = withBlocPubRandom;
        this.onEventReward = onEventReward;
        this.paramGestionApp = new ParamGestionApp();

        // No forced update without a management server.
        setVisibility(getLayoutBlockPageForceUpdateDownload(), View.GONE);
        setVisibility(getIdBannerTop(), View.VISIBLE);
        setVisibility(getIdBannerMiddle(), View.VISIBLE);
        setVisibility(getIdBannerBottom(), View.VISIBLE);

        // Built now so they are hidden from the start; shown only if consent is missing.
        grpdPage1 = getGrpdPage1();
        grpdPage2 = getGrpdPage2();
        grpdPage1.setOnEvent(new GrpdPage.OnEvent() {
            @Override
            public void onAccept() {
                grpdPage2.show();
            }
        });
        grpdPage2.setOnEvent(new GrpdPage.OnEvent() {
            @Override
            public void onAccept() {
                end();
            }
        });

        myLoading = getMyLoadingAbstract(paramGestionApp, true, new MyLoadingAbstract.OnEvent() {
            @Override
            public void onEndLoading() {
                afterLoading();
            }
        });
        myLoading.start();
    }

    public abstract MyLoadingAbstract getMyLoadingAbstract(ParamGestionApp paramGestionApp, boolean enableChrono, MyLoadingAbstract.OnEvent onEvent);

    /**
     * Ids of the banner containers in the activity layout.
     */
    public abstract int getIdBannerTop();

    public abstract int getIdBannerMiddle();

    public abstract int getIdBannerBottom();

    public abstract int getImageResourceLogo();

    public abstract GrpdPage1 getGrpdPage1();

    public abstract GrpdPage2 getGrpdPage2();

    /**
     * Id of the force-update block in the activity layout (a view id, not a layout).
     */
    public abstract int getLayoutBlockPageForceUpdateDownload();

    public abstract String getAppName();

    /**
     * Counts one user action (the app calls it on each play).
     */
    public void addAction() {
        nbAction++;
    }

    public int getNbAction() {
        return nbAction;
    }

    /**
     * True once loading and consent are over (the listener has been called).
     */
    public boolean isEnded() {
        return ended;
    }

    private void afterLoading() {
        if (bddParam.isGrpdAccepted()) {
            end();
        } else {
            grpdPage1.show();
        }
    }

    private void end() {
        if (ended) {
            return;
        }
        ended = true;
        if (listener != null) {
            listener.onEndLoading();
        }
    }

    private void setVisibility(int id, int visibility) {
        View v = activity.findViewById(id);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }
}
