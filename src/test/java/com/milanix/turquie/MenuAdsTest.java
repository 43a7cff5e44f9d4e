/*
 * Robolectric tests of the main screen's start-up, menu, sharing and ads, built on the helpers and
 * station data of AppTestBase. Most tests start with launch() and drive the UI by clicks. The menu
 * helper opens the menu from the privacy icon, clicks one entry, checks that the menu closed and
 * returns the activity Intent that was started. The first test builds the activity itself, so the
 * consent pages of a first launch can be seen before a second launch shows they stay hidden.
 */
package com.milanix.turquie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obtalin.ravenesslibrary.divers.Divers;
import com.obtalin.ravenesslibrary.gestionapp.MyRecyclerView;
import com.obtalin.ravenesslibrary.gestionapp.ViewHolderModelAds;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.util.Arrays;

public class MenuAdsTest extends AppTestBase {

    /** Loading page, consent on first launch only (two launches), then list, tabs, search bar, no player bar. */
    @Test
    public void startShowsLoadingConsentOnceThenList() throws Exception {
        // Picasso's provider is set up by hand because this test builds the activity without
        // launch().
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The activity is kept in controller so it can be destroyed before the second launch.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        View loading = root.findViewById(R.id.include_page_loading), p1 = root.findViewById(R.id.include_block_rgpd_page_1), p2 = root.findViewById(R.id.include_block_rgpd_page_2);
        assertTrue(loading.isShown() && !p1.isShown());
        // Consent page 1 is expected only after the loading page has gone, not while it shows.
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertTrue(p1.isShown() && !p2.isShown());
        find(p1, "Accept").performClick();
        assertTrue(!p1.isShown() && p2.isShown());
        find(p2, "Accept").performClick();
        assertFalse(p2.isShown());
        controller.pause().stop().destroy();
        // The second launch must skip both consent pages, since they were accepted once already.
        MainActivity a = launch();
        waitFor(() -> a.findViewById(R.id.include_page_loading).getVisibility() == View.GONE);
        assertFalse(shown(a, R.id.include_block_rgpd_page_1) || shown(a, R.id.include_block_rgpd_page_2));
        String rows = screen(list(a));
        // At least five of the known station names must appear somewhere in the list's text.
        assertTrue(Arrays.stream(stations).filter(r -> rows.contains(r.getNom())).count() >= 5);
        RecyclerView tabs = a.findViewById(R.id.rv_onglet);
        assertTrue(tabs.isShown() && shown(a, R.id.et_search));
        assertEquals(6, tabs.getAdapter().getItemCount());
        assertFalse(shown(a, R.id.include_bar_lecture));
    }

    /** Every menu entry opened from the search bar starts its page or intent. */
    @Test
    public void menuEntriesStartTheirPagesAndIntents() throws Exception {
        MainActivity a = launch();
        View menu = a.findViewById(R.id.include_page_menu);
        // Opening the alarm page after the timer page must also hide the timer page.
        menu(a, R.id.tv_timer);
        assertTrue(shown(a, R.id.include_page_timer));
        menu(a, R.id.tv_alarm);
        assertTrue(shown(a, R.id.include_page_alarm) && !shown(a, R.id.include_page_timer));
        Intent chooser = menu(a, R.id.tv_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text must equal the share link built from the
        // app-management link.
        assertEquals(shareText(a), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        menu(a, R.id.tv_privacy_policy);
        assertTrue(shown(a, R.id.include_page_privacy_policy));
        // The expected policy is read from the server's JSON file and passed through
        // Html.fromHtml, so it matches the rendered text and not the raw HTML.
        String policy = new Gson().fromJson(new FileReader("stubs/server/radios.json"), JsonObject.class).get("PRIVACY_POLICY").getAsString();
        TextView message = a.findViewById(R.id.tv_text_message);
        waitFor(() -> message.getText().toString().equals(Html.fromHtml(policy).toString()));
        assertEquals(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"), menu(a, R.id.tv_all_ours_apps).getData());
        // The rating flag is false before the rate entry and true after it, so one click both
        // opens the store and records the rating.
        assertFalse(a.myBddParam.isRatingDone());
        assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), menu(a, R.id.tv_rate_this_app).getData());
        assertTrue(a.myBddParam.isRatingDone());
        assertEquals(Uri.parse(a.getString(R.string.link_podcasts)), menu(a, R.id.ll_podcasts).getData());
        // The menu is opened again only to check that its close icon hides it.
        a.findViewById(R.id.iv_privacy).performClick();
        menu.findViewById(R.id.iv_close).performClick();
        assertFalse(menu.isShown());
    }

    /** The search bar's share sends the share link; the podcasts tab opens the podcasts link. */
    @Test
    public void searchBarShareAndPodcastsTab() throws Exception {
        MainActivity a = launch();
        a.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(shareText(a), share.getStringExtra(Intent.EXTRA_TEXT));
        RecyclerView tabs = a.findViewById(R.id.rv_onglet);
        // A 5000-pixel-wide layout lets every tab get a view, so the podcasts label can be found.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 5000, 100);
        ((View) find(tabs, a.getString(R.string.podcasts)).getParent()).performClick();
        assertEquals(Uri.parse(a.getString(R.string.link_podcasts)), shadowOf(a).getNextStartedActivity().getData());
    }

    /** Both remove-ads entries reach the purchase stand-in, which answers unpaid; entries and ads stay. */
    @Test
    public void removeAdsAnswersUnpaidAndAdsStay() throws Exception {
        MainActivity a = launch();
        View barEntry = a.findViewById(R.id.include_bar_search).findViewById(R.id.ll_remove_ads);
        View menu = a.findViewById(R.id.include_page_menu);
        barEntry.performClick();
        // Both entries are clicked with the menu open in between; each must raise one toast,
        // giving two.
        a.findViewById(R.id.iv_privacy).performClick();
        menu.findViewById(R.id.tv_remove_ads).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.myInApp.isAdsRemoved());
        a.findViewById(R.id.iv_privacy).performClick();
        assertTrue(barEntry.isShown() && menu.findViewById(R.id.ll_remove_ads).isShown());
        assertTrue(shown(a, R.id.main_ad_bottom));
        // Position 3 of the list is an ad row even though ads were not removed.
        assertEquals(MyRecyclerView.TYPE_ADS, list(a).getAdapter().getItemViewType(3));
    }

    /** Ad rows among the stations and the bottom banner show the placeholder; a play counts an action. */
    @Test
    public void adRowsAndBannerShowPlaceholder() throws Exception {
        MainActivity a = launch();
        RecyclerView rv = list(a);
        for (int i = 0; i < 5; i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // Among the first five rows only position 3 is an ad row, and only it shows the
            // placeholder text.
            assertEquals(i == 3, h.getItemViewType() == MyRecyclerView.TYPE_ADS);
            assertEquals(i == 3, screen(h.itemView).contains(ViewHolderModelAds.TEXT_DESCRIPTION));
        }
        assertTrue(screen(a.findViewById(R.id.main_ad_bottom)).contains(ViewHolderModelAds.TEXT_DESCRIPTION));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // One click on a station row counts exactly one action.
        assertEquals(1, a.gestionApp.getNbAction());
    }

    private static boolean shown(MainActivity a, int id) {
        return a.findViewById(id).isShown();
    }

    private static String shareText(MainActivity a) {
        return Divers.createShareLink(a.getString(R.string.link_api_gestion_app), a);
    }

    /**
     * Returns null when the entry started no activity, as for the timer and alarm pages, whose
     * result is not used.
     */
    private static Intent menu(MainActivity a, int entry) {
        View menu = a.findViewById(R.id.include_page_menu);
        a.findViewById(R.id.iv_privacy).performClick();
        assertTrue(menu.isShown() && menu.findViewById(entry).isShown());
        menu.findViewById(entry).performClick();
        assertFalse(menu.isShown());
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly; the first match in child
     * order wins, and null means none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
