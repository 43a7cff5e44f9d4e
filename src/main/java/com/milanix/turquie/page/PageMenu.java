/*
 * Drives a menu overlay whose entries open the timer or alarm page, share the app, show the
 * privacy policy, start the remove-ads flow, open a store page, open a podcasts link or start
 * rating. Each entry hides the menu as part of its click, and the timer, alarm and privacy entries
 * also close the search keyboard. The remove-ads and podcasts rows start hidden; the podcasts row
 * appears once setLienPodcasts gets a non-empty link. Opening the menu hides the soft keyboard.
 */
package com.milanix.turquie.page;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.obtalin.ravenesslibrary.divers.Divers;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.divers.MyPage;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class PageMenu extends MyPage  {

    MainActivity mainActivity;
    public LinearLayout ll_remove_ads;
    /**
     * Starts empty, which keeps the podcasts row hidden until setLienPodcasts supplies a link.
     */
    String lienPodcasts = "";
    TextView tv_timer, tv_alarm, tv_share, tv_privacy_policy, tv_remove_ads, tv_all_ours_apps;
    LinearLayout ll_podcasts;
    TextView tv_rate_this_app;
    ImageView iv_close;

    public PageMenu(MainActivity mainActivity, View view) {
        super(view);

        this.mainActivity = mainActivity;

        MyFonts.setFontForAll(view,  mainActivity.mf.getDefautBold());

        //empêcher le clic à travers la page
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The override touches mainActivity only when opening, so hiding here runs only the base
        // behaviour.
        setDisplayed(false);

        ll_remove_ads = view.findViewById(R.id.ll_remove_ads);
        ll_remove_ads.setVisibility(View.GONE);

        tv_timer = view.findViewById(R.id.tv_timer);
        tv_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.barSearch.closeKeyboard();
                // Switching page goes through PageSelector, which turns the enum into its ordinal
                // for the base selector.
                mainActivity.pageSelector.updateDisplayed(PageSelector.Page.TIMER);
                setDisplayed(false);
            }
        });

        tv_alarm = view.findViewById(R.id.tv_alarm);
        tv_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.barSearch.closeKeyboard();
                mainActivity.pageSelector.updateDisplayed(PageSelector.Page.ALARM);
                setDisplayed(false);
            }
        });

        tv_share = view.findViewById(R.id.tv_share);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The share text is the link that Divers.createShareLink builds from the
                // link_api_gestion_app resource; the chooser lets the user pick the target app.
                shareIntent.putExtra(Intent.EXTRA_TEXT, Divers.createShareLink(mainActivity.getString(R.string.link_api_gestion_app), mainActivity));
                mainActivity.startActivity(Intent.createChooser(shareIntent, mainActivity.getString(R.string.partager_l_application)));
                setDisplayed(false);
            }
        });

        tv_privacy_policy = view.findViewById(R.id.tv_privacy_policy);
        tv_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The policy page fetches its text each time it is shown, so every tap here starts
                // a new request.
                mainActivity.pagePrivacyPolicy.setDisplayed(true);
                mainActivity.barSearch.closeKeyboard();
                setDisplayed(false);
            }
        });

        tv_remove_ads = view.findViewById(R.id.tv_remove_ads);
        tv_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.myInApp.askRemoveAds();
                setDisplayed(false);
            }
        });

        tv_all_ours_apps = view.findViewById(R.id.tv_all_ours_apps);
        tv_all_ours_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDisplayed(false);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                mainActivity.startActivity(browserIntent);
            }
        });

        ll_podcasts = view.findViewById(R.id.ll_podcasts);
        ll_podcasts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The try block catches a malformed link or one no app can open, so the click only
                // logs the stack trace; the menu is hidden before the launch is tried.
                try {
                    setDisplayed(false);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lienPodcasts));
                    mainActivity.startActivity(browserIntent);
                }catch (Exception e){e.printStackTrace();}
            }
        });
        ll_podcasts.setVisibility(View.GONE);

        tv_rate_this_app = view.findViewById(R.id.tv_rate_this_app);
        tv_rate_this_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDisplayed(false);
                mainActivity.openRating();
            }
        });

        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDisplayed(false);
            }
        });
    }

    public void setLienPodcasts(String lienPodcasts){
        this.lienPodcasts = lienPodcasts;
        // An empty link hides the row and any other value shows it, so passing an empty string
        // hides the row again.
        ll_podcasts.setVisibility(this.lienPodcasts.isEmpty()?View.GONE:View.VISIBLE);
    }

    @Override
    public void setDisplayed(boolean isDisplayed) {
        if (isDisplayed) {//de l'ouvrir
            // The keyboard is hidden on opening so it does not stay up over the menu entries.
            UIUtil.hideKeyboard(mainActivity);
        }
        super.setDisplayed(isDisplayed);
    }

    public void open(){
        setDisplayed(true);
    }
}
