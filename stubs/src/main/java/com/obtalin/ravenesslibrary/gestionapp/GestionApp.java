// Stand-in for the maker's ravenesslibrary GestionApp (app manager), local: the loading page, then the
// consent pages on first use, then the listener; no forced update; counts user actions.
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
        void onEndLoading();
    }

    protected Activity activity;
    protected BddParam bddParam;
    protected MyFonts mf;
    protected onEventGestionApp listener;

    public ParamGestionApp paramGestionApp;

    protected GrpdPage1 grpdPage1;
    protected GrpdPage2 grpdPage2;

    private int nbAction = 0;
    private boolean ended = false;

    // The listener is called later on the main looper, never from inside this constructor.
    public GestionApp(Activity activity, String dbUrlCgu, boolean debug, String dbUrlPopupGestionApp, BddParam bddParam, MyFonts mf, onEventGestionApp onEventGestionApp, boolean withBlocPubRandom, MyAdInCube.OnEventReward onEventReward) {
        this.activity = activity;
        this.bddParam = bddParam;
        this.mf = mf;
        this.listener = onEventGestionApp;
        this.paramGestionApp = new ParamGestionApp();

        setVisibility(getLayoutBlockPageForceUpdateDownload(), View.GONE);
        setVisibility(getIdBannerTop(), View.VISIBLE);
        setVisibility(getIdBannerMiddle(), View.VISIBLE);
        setVisibility(getIdBannerBottom(), View.VISIBLE);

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

        getMyLoadingAbstract(paramGestionApp, true, new MyLoadingAbstract.OnEvent() {
            @Override
            public void onEndLoading() {
                afterLoading();
            }
        }).start();
    }

    public abstract MyLoadingAbstract getMyLoadingAbstract(ParamGestionApp paramGestionApp, boolean enableChrono, MyLoadingAbstract.OnEvent onEvent);

    public abstract int getIdBannerTop();

    public abstract int getIdBannerMiddle();

    public abstract int getIdBannerBottom();

    public abstract int getImageResourceLogo();

    public abstract GrpdPage1 getGrpdPage1();

    public abstract GrpdPage2 getGrpdPage2();

    // A view id, not a layout.
    public abstract int getLayoutBlockPageForceUpdateDownload();

    public abstract String getAppName();

    public void addAction() {
        nbAction++;
    }

    public int getNbAction() {
        return nbAction;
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
