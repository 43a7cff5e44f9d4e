/*
 * Adapts the library's GestionApp to this app's layout. The base class runs app management, and
 * these overrides tell it which views hold the loading page, the ad banners, the two consent pages
 * and the forced-update block, plus which logo and app name to show. Each page is built over a
 * view found in the activity and uses the shared regular and bold fonts.
 */
package com.milanix.utils;

import android.app.Activity;

import com.milanix.turquie.R;
import com.obtalin.ravenesslibrary.divers.BddParam;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.gestionapp.GestionApp;
import com.obtalin.ravenesslibrary.gestionapp.MyLoadingAbstract;
import com.obtalin.ravenesslibrary.gestionapp.grpd.GrpdPage1;
import com.obtalin.ravenesslibrary.gestionapp.grpd.GrpdPage2;
import com.obtalin.ravenesslibrary.gestionapp.mediation.MyAdInCube;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

public class MyGestionApp extends GestionApp {


    public MyGestionApp(Activity activity, String dbUrlCgu, boolean debug, String dbUrlPopupGestionApp, BddParam bddParam, MyFonts mf, onEventGestionApp onEventGestionApp, boolean withBlocPubRandom, MyAdInCube.OnEventReward onEventReward) {
        super(activity, dbUrlCgu, debug, dbUrlPopupGestionApp, bddParam, mf, onEventGestionApp, withBlocPubRandom, onEventReward);

    }

    /**
     * Returns a new MyLoading on each call, built over the included loading layout.
     */
    @Override
    public MyLoadingAbstract getMyLoadingAbstract(ParamGestionApp paramGestionApp, boolean enableChrono,final MyLoadingAbstract.OnEvent onEvent) {
        return new MyLoading(activity.findViewById(R.id.include_page_loading),mf.getDefautRegular(),mf.getDefautBold(),paramGestionApp, enableChrono,onEvent);
    }

    @Override
    public int getIdBannerTop() {
        return R.id.main_ad_top;
    }

    @Override
    public int getIdBannerMiddle() {
        return R.id.main_ad_middle;
    }

    @Override
    public int getIdBannerBottom() {
        return R.id.main_ad_bottom;
    }

    @Override
    public int getImageResourceLogo() {
        // The logo comes from the radio library's resources, not from this app's R class.
        return com.radios.radiolib.R.mipmap.ic_launcher;
    }

    /**
     * Both consent pages get the same logo, app name and parameter store.
     */
    @Override
    public GrpdPage1 getGrpdPage1() {
        return new MyGrpdPage1(activity.findViewById(R.id.include_block_rgpd_page_1), mf.getDefautRegular(), mf.getDefautBold(), activity, getImageResourceLogo(), getAppName(), bddParam);
    }

    @Override
    public GrpdPage2 getGrpdPage2() {
        return new MyGrpdPage2(activity.findViewById(R.id.include_block_rgpd_page_2), mf.getDefautRegular(), mf.getDefautBold(), activity, getImageResourceLogo(), getAppName(), bddParam);
    }

    @Override
    public int getLayoutBlockPageForceUpdateDownload() {
        return R.id.include_block_page_update_app;
    }

    @Override
    public String getAppName() {
        // The name string is read through another package's R class rather than this app's.
        return activity.getString(io.presage.R.string.app_name);
    }

}
