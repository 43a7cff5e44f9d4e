/*
 * Builds the horizontal tab strip of radio list orders and reacts to tab taps. The five tabs are
 * Top, All, Recent, Favourites and Local. A Podcasts tab is appended once a non-empty link is
 * supplied. Choosing an order tab stores it in the adapter, redraws the strip, shows the city bar
 * only for LOCAL, and reloads the activity's radio list with that order. Choosing Podcasts instead
 * opens the stored link through an ACTION_VIEW intent and leaves the current selection unchanged.
 */
package com.milanix.turquie.onglet_order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milanix.adapter.RvOnglet;
import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.takusemba.multisnaprecyclerview.OnSnapListener;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class OngletOrder {

    MainActivity mainActivity;
    MultiSnapRecyclerView msrv;
    RvOnglet rvOnglet;
    String lienPodcasts;

    public OngletOrder(MainActivity mainActivity, MultiSnapRecyclerView msrv) {
        this.mainActivity = mainActivity;
        this.msrv = msrv;
        this.rvOnglet = new RvOnglet(mainActivity, new RvOnglet.OnEvent() {
            @Override
            public void onOngletSelected(EltOngletOrder elt) {
                // PODCAST is not an ordering. It only launches a viewer for the link, and any
                // failure to start the activity is printed instead of being thrown.
                if (elt.getOrder().equals("PODCAST")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(OngletOrder.this.lienPodcasts));
                        mainActivity.startActivity(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // The selection is written before updateAff and reloadListview, because both
                    // of them read selectedOnglet.
                    OngletOrder.this.rvOnglet.selectedOnglet = elt.getOrder();
                    OngletOrder.this.updateAff();
                    OngletOrder.this.reloadListview();
                }

            }
        });
        this.rvOnglet.mList.add(new EltOngletOrder(mainActivity, "Top " + mainActivity.getString(R.string.top_radio), "TRENDING"));
        this.rvOnglet.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.all_radios), "POPULAR"));
        this.rvOnglet.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.recent), "RECENT"));
        this.rvOnglet.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.favoris), "FAVORIS"));
        this.rvOnglet.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.local), "LOCAL"));

        LinearLayoutManager llm = new LinearLayoutManager(mainActivity,RecyclerView.HORIZONTAL,false);
        this.msrv.setLayoutManager(llm);
        // The adapter receives the same layout manager instance that the recycler view uses.
        rvOnglet.setLayoutManager(llm);
        this.msrv.setAdapter(rvOnglet);
        this.msrv.setOnSnapListener(new OnSnapListener() {
            @Override
            public void snapped(int position) {
            }

        });

        // Reflects the adapter's initial selection. barVille may still be null at this point, and
        // updateAff checks for that.
        this.updateAff();
    }

    private void reloadListview() {
        // Every order except LOCAL is saved as the preferred tab, so LOCAL never replaces the
        // stored choice.
        if (!this.rvOnglet.selectedOnglet.equals("LOCAL")) {
            this.mainActivity.myBddParam.setOngletOrderSelected(this.rvOnglet.selectedOnglet);
        }
        this.mainActivity.myListViewRadio.setOrder(this.rvOnglet.selectedOnglet);
        this.mainActivity.myListViewRadio.reload();
        // Any open city popup is closed after the list is reloaded.
        this.mainActivity.barVille.closePopup();
    }

    public void setLienPodcasts(String lienPodcasts) {
        // An empty link adds nothing. Each non-empty call appends one PODCAST tab at the end and
        // refreshes the strip.
        if (!lienPodcasts.isEmpty()) {
            this.lienPodcasts = lienPodcasts;
            this.rvOnglet.mList.add(new EltOngletOrder(this.mainActivity, mainActivity.getString(R.string.podcasts), "PODCAST"));
            this.rvOnglet.notifyDataSetChanged();
        }
    }

    private void updateAff() {
        UIUtil.hideKeyboard(mainActivity);
        this.rvOnglet.notifyDataSetChanged();
        if (this.mainActivity.barVille != null) {
            // The city bar is shown only when LOCAL is selected. For example, picking RECENT hides
            // it.
            this.mainActivity.barVille.setDisplayed(this.rvOnglet.selectedOnglet.equals("LOCAL"));
        }
    }

    private void setDisplayed(boolean displayed) {
        this.msrv.setVisibility(displayed ? View.VISIBLE : View.GONE);
    }

    public void updateDisplayed() {
        // The strip is hidden while the category bar is displayed. When the category bar does not
        // exist, the strip is shown.
        setDisplayed(mainActivity.barCategorie == null ? true : !mainActivity.barCategorie.isDisplayed());
    }
}
