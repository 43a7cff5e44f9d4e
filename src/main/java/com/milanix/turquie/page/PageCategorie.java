/*
 * Shows the category choices in a grid whose column count comes from a resource, and passes each
 * selection to the listener set through setOnEvent. The page starts hidden, the OK label hides it,
 * and showing it rebinds the adapter's current items.
 */
package com.milanix.turquie.page;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milanix.adapter.RvCategorieSelection;
import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.radios.radiolib.objet.Categorie;
import com.obtalin.ravenesslibrary.divers.MyPage;

public class PageCategorie extends MyPage {

    /**
     * Must be set through setOnEvent before a category is picked, since the adapter callback calls
     * it directly.
     */
    protected onEvent onEvent = null;
    MainActivity mMainActivity;
    RecyclerView rv_categorie;
    TextView tv_ok;
    public RvCategorieSelection rvCategorieSelection;
    GridLayoutManager layoutManager;

    public PageCategorie(View root, MainActivity mainActivity) {
        super(root);

        mMainActivity = mainActivity;
        rv_categorie = this.root.findViewById(R.id.rv_categorie);
        tv_ok = this.root.findViewById(R.id.tv_ok);
        rvCategorieSelection = new RvCategorieSelection(mainActivity, mainActivity.getString(R.string.code_pays), this.root.findViewById(R.id.pb_cat));
        rvCategorieSelection.setOnEventListener(new RvCategorieSelection.OnEventRecycleView() {
            @Override
            public void onCategorieSelected(Categorie categorie) {
                onEvent.onCategorieSelected(categorie);
            }
        });
        tv_ok.setTypeface(mainActivity.mf.getDefautBold());
        rv_categorie.setAdapter(rvCategorieSelection);
        // The column count is stored as a string resource and parsed to an int; a non-numeric
        // value would throw NumberFormatException here.
        layoutManager = new GridLayoutManager(mainActivity, Integer.parseInt(mainActivity.getString(R.string.gridview_nb_case_categorie_selection)));
        rv_categorie.setLayoutManager(layoutManager);

        setDisplayed(false);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDisplayed(false);
            }
        });
    }

    public void load() {
        rvCategorieSelection.load();
    }

    public interface onEvent {
        public void onCategorieSelected(Categorie categorie);
    }

    public void setOnEvent(onEvent onEvent) {
        this.onEvent = onEvent;
    }

    @Override
    public void setDisplayed(boolean isDisplayed) {
        if (isDisplayed) {
            // Rebinding on show makes the grid display whatever the adapter holds now, including
            // data loaded through load() while the page was hidden.
            rvCategorieSelection.notifyDataSetChanged();
        }
        super.setDisplayed(isDisplayed);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // The resource is read again because it can resolve to another value under the new
        // configuration, such as another orientation; the grid keeps its adapter and only its span
        // count changes.
        layoutManager.setSpanCount(Integer.parseInt(mMainActivity.getString(R.string.gridview_nb_case_categorie_selection)));
    }
}
