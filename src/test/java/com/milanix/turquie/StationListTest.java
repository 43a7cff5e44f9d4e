/*
 * Robolectric tests of the station list: tab browsing with paging, text search, category and city
 * filters, and likes, checked against the list's on-screen names and the server's answers. Each
 * action goes through a helper that ends with loaded(), which waits until the swipe-refresh
 * spinner stops, so the next assertion sees the finished list. Several tests stop and restart the
 * server on its old port to check error handling, or destroy the activity and launch again to
 * check what is stored between starts. RecyclerViews are measured and laid out by hand so their
 * rows have views to click.
 */
package com.milanix.turquie;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.milanix.objet.JsonData;
import com.milanix.stubserver.RadioApiServer;
import com.radios.radiolib.objet.UneRadio;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StationListTest extends AppTestBase {

    // Tabs, paging to the end, empty-list messages, cached list at the next start, refresh after an error
    @Test
    public void browseByTab() throws Exception {
        MainActivity a = launch();
        // The first tab's first station on a fresh start.
        assertEquals("Anadolu Türkü Sesi", names(a).get(0));
        int before;
        // Scrolling to the last item asks for the next page; the loop stops once a load adds no
        // station, which must leave 30.
        do {
            before = radios(a);
            list(a).scrollToPosition(a.myListViewRadio.getItemCount() - 1);
            list(a);
            loaded(a);
        } while (radios(a) > before);
        assertEquals(30, radios(a));
        // The favourites tab is empty at first, so it shows its no-favourites message.
        tab(a, 3);
        assertEquals(a.getString(R.string.no_radios_favoris), shown(a, R.id.tv_no_radios));
        tab(a, 2);
        assertEquals(List.of("Köprü Rock", "Odunpazarı Caz"), names(a).subList(0, 2));
        // An empty message view reads as an empty string once trimmed.
        assertEquals("", shown(a, R.id.tv_no_radios));
        // A search with no match on tab 2 shows the recent-stations empty message; the search is
        // then cleared so it isn't restored later.
        search(a, "zzz");
        assertEquals(a.getString(R.string.no_radios_recentes), shown(a, R.id.tv_no_radios));
        search(a, "");
        tab(a, 1);
        // The port is kept so the server can be restarted at the same address.
        int port = server.getPort();
        server.stop();
        controller.pause().stop().destroy();
        MainActivity b = launch();
        // With the server down, the second start shows tab 1's list stored from the earlier start,
        // led by "Akdeniz Dalga".
        assertEquals("Akdeniz Dalga", names(b).get(0));
        // The failed request shows the refresh icon; after the server is back, refresh hides it
        // and loads a first page of 10 stations.
        waitFor(() -> b.findViewById(R.id.iv_refresh).isShown());
        server = RadioApiServer.start(port);
        b.findViewById(R.id.iv_refresh).performClick();
        loaded(b);
        assertEquals(false, b.findViewById(R.id.iv_refresh).isShown());
        assertEquals(10, radios(b));
    }

    // Search by text, saved and restored at the next start, clear button
    @Test
    public void searchByText() throws Exception {
        MainActivity a = launch();
        search(a, "rock");
        List<String> rock = List.of("Galata Rock Hattı", "Köprü Rock", "Fırtına Rock", "Porsuk Rock");
        assertEquals(rock, names(a));
        // The search text is stored, so a new launch shows it in the search box and lists the same
        // four stations.
        controller.pause().stop().destroy();
        MainActivity b = launch();
        loaded(b);
        assertEquals("rock", shown(b, R.id.et_search));
        assertEquals(rock, names(b));
        b.findViewById(R.id.iv_effacer).performClick();
        loaded(b);
        // Concatenating both values checks in one assertion that the stored and the shown search
        // text are empty.
        assertEquals("", b.myBddParam.getSearchText() + shown(b, R.id.et_search));
        assertEquals("Anadolu Türkü Sesi", names(b).get(0));
        assertEquals(true, b.findViewById(R.id.rv_onglet).isShown());
    }

    // The category bar opens the page of the server's categories; a choice filters the list
    @Test
    public void filterByCategory() throws Exception {
        MainActivity a = launch();
        // The list is filtered by the text "Jazz" before the category is chosen, so both filters
        // apply together.
        search(a, "Jazz");
        a.findViewById(R.id.include_bar_categorie).performClick();
        RecyclerView cats = a.findViewById(R.id.rv_categorie);
        // The category page is ready once the server's eight categories are in the adapter.
        waitFor(() -> cats.getAdapter().getItemCount() == 8);
        // Clicks the category row whose shown text is exactly "Jazz".
        for (int i = 0; i < lay(cats).getChildCount(); i++)
            if (shown(cats.getChildAt(i)).equals("Jazz")) cats.getChildAt(i).findViewById(R.id.ll_cat).performClick();
        loaded(a);
        assertEquals("Jazz", shown(a, R.id.tv_cat_selected));
        assertEquals(List.of("Kordon Jazz", "Mavi Liman Jazz"), names(a));
        // Clearing the text keeps the category filter, so the list grows from two stations to
        // four.
        search(a, "");
        assertEquals(List.of("Ege Rüzgarı", "Kordon Jazz", "Mavi Liman Jazz", "Odunpazarı Caz"), names(a));
        assertEquals(true, a.findViewById(R.id.include_bar_categorie).isShown());
    }

    // Local tab, city popup search with paging (a failed page is asked again), a chosen city filters, closing clears
    @Test
    public void filterByCity() throws Exception {
        MainActivity a = launch();
        // Tab 4 is the local tab, whose city bar asks for a city while none is chosen.
        tab(a, 4);
        assertEquals(a.getString(R.string.look_for_a_city), shown(a, R.id.include_bar_ville));
        a.findViewById(R.id.rl_gris).performClick();
        RecyclerView villes = a.findViewById(R.id.rv_histo);
        // The city popup's first page holds 10 cities.
        waitFor(() -> villes.getAdapter().getItemCount() == 10);
        int port = server.getPort();
        // With the server stopped, laying out the list asks for the next page, which fails;
        // waiting for the progress bar to hide means that request has ended.
        server.stop();
        lay(villes);
        waitFor(() -> !a.findViewById(R.id.progressBar).isShown());
        server = RadioApiServer.start(port);
        // After the restart, a refresh and a new layout ask for the failed page again, bringing
        // the count to 12.
        villes.getAdapter().notifyDataSetChanged();
        lay(villes);
        waitFor(() -> villes.getAdapter().getItemCount() == 12);
        ((EditText) a.findViewById(R.id.et_text)).setText("trab");
        // Typing "trab" narrows the popup to a single city.
        waitFor(() -> villes.getAdapter().getItemCount() == 1);
        lay(villes).getChildAt(0).performClick();
        loaded(a);
        assertEquals(false, a.findViewById(R.id.rl_popup_ville).isShown());
        assertEquals("Change Trabzon (Black Sea)", shown(a, R.id.include_bar_ville));
        assertEquals(List.of("Fırtına Rock", "Kale Spor Radyo", "Karadeniz Horon Radyo", "Yayla Türküleri"), names(a));
        // Reopening the popup and closing it clears the city, so the bar asks for a city again and
        // a full first page of 10 comes back.
        a.findViewById(R.id.rl_gris).performClick();
        a.findViewById(R.id.iv_close).performClick();
        loaded(a);
        assertEquals(a.getString(R.string.look_for_a_city), shown(a, R.id.include_bar_ville));
        assertEquals(10, radios(a));
    }

    // Like and unlike from a list cell reach the server and the stored list
    @Test
    public void likeFromList() throws Exception {
        MainActivity a = launch();
        // Liking the first row sets FAV on the stored radio with id 4, and the favourites tab then
        // lists it.
        like(a);
        assertEquals(true, fav(a, 4));
        tab(a, 3);
        assertEquals(List.of("Anadolu Türkü Sesi"), names(a));
        // The same click unlikes it, leaving the favourites tab empty.
        like(a);
        assertEquals(false, fav(a, 4));
        tab(a, 3);
        assertEquals(0, radios(a));
    }

    private static void like(MainActivity a) throws Exception {
        UneRadio radio = a.myListViewRadio.findRadio("");
        // The like icon of the row at adapter position 0 is clicked, and the stored radio is
        // compared below.
        list(a).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_like).performClick();
        waitFor(() -> {
            try {
                // Asks the server for the whole favourites list with the app's identifier and
                // waits until the radio's presence in it matches its FAV flag; a failed call just
                // counts as not yet.
                return List.of(new Gson().fromJson(a.api.get("radios", "order", "FAVORIS", "page", "-1", "identifiant", a.api.getIdentifiant()), JsonData.class).RADIOS).stream().anyMatch(r -> r.getId() == radio.getId()) == radio.FAV;
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static Boolean fav(MainActivity a, int id) {
        // Reads the stored list, not the screen; null means no radio has that id.
        for (UneRadio r : a.myBddParam.getJsonData().RADIOS) if (r.getId() == id) return r.FAV;
        return null;
    }

    /**
     * Scrolls the tab into view and lays the bar out so its view holder exists, then waits for the
     * list to load.
     */
    private static void tab(MainActivity a, int position) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rv_onglet);
        rv.scrollToPosition(position);
        lay(rv).findViewHolderForAdapterPosition(position).itemView.performClick();
        loaded(a);
    }

    private static void search(MainActivity a, String text) throws Exception {
        ((EditText) a.findViewById(R.id.et_search)).setText(text);
        loaded(a);
    }

    private static void loaded(MainActivity a) throws Exception {
        waitFor(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    private static RecyclerView lay(RecyclerView rv) {
        // OR-ing EXACTLY with the size builds the same spec as makeMeasureSpec, because the size
        // sits in the low bits.
        rv.measure(View.MeasureSpec.EXACTLY | 1080, View.MeasureSpec.EXACTLY | 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String shown(MainActivity a, int id) {
        return shown(a.findViewById(id));
    }

    private static String shown(View v) {
        // Collapses runs of whitespace to single spaces, so text from several views compares as
        // one line.
        return screen(v).trim().replaceAll("\\s+", " ");
    }

    private static int radios(MainActivity a) {
        int n = 0;
        // Counts only station rows (type 0), leaving out ad and other row types.
        for (int i = 0; i < a.myListViewRadio.getItemCount(); i++) if (a.myListViewRadio.getItemViewType(i) == 0) n++;
        return n;
    }

    private static List<String> names(MainActivity a) {
        RecyclerView rv = list(a);
        List<String> names = new ArrayList<>();
        // Reads only laid-out children, in screen order; rows without a name view, such as ads,
        // are skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View t = rv.getChildAt(i).findViewById(R.id.tv_nom_radio);
            if (t != null) names.add(shown(t));
        }
        return names;
    }
}
