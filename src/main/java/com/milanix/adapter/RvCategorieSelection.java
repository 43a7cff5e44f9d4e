/*
 * Shows a list of categories fetched through WrapperCategorie and highlights the one whose ID
 * matches selectedCategorieId. load starts the fetch. The wrapper's callback replaces the list
 * with a leading "all" entry followed by the fetched categories. A click stores the new ID,
 * redraws every row and reports the category to the listener. The loading flag is shared by load
 * and both callbacks, and it keeps a second fetch from starting while one is pending.
 */
package com.milanix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.radios.radiolib.objet.Categorie;
import com.radios.radiolib.objet.Categories;
import com.radios.radiolib.wrapper.WrapperCategorie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RvCategorieSelection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_CAT = 0;
    /**
     * ID of the highlighted row; it starts at 0, so before any click only a category whose ID is 0
     * is highlighted.
     */
    public int selectedCategorieId = 0;
    List<Categorie> mList = new ArrayList<>();
    /**
     * Set by load and cleared by both OnGetData and OnError, so after a failed fetch a later call
     * to load can try again.
     */
    boolean loading = false;
    WrapperCategorie wrapperCategorie;
    MainActivity mainActivity;

    ProgressBar progressBar_first_load;

    /**
     * Stays null until setOnEventListener is called; a row click calls it, so the listener has to
     * be set before rows can be clicked.
     */
    private OnEventRecycleView onEvent = null;

    public interface OnEventRecycleView {
        void onCategorieSelected(Categorie cat);

    }

    public RvCategorieSelection(MainActivity mainActivity, String search, final ProgressBar progressBar_first_load) {
        this.mainActivity = mainActivity;
        this.progressBar_first_load=progressBar_first_load;
        progressBar_first_load.setVisibility(View.GONE);
        wrapperCategorie = new WrapperCategorie(mainActivity.api, search);

        wrapperCategorie.setOnEvent(new WrapperCategorie.OnEventDataReceived() {
            @Override
            public void OnGetData(final Categories categories) {
                    addData(Arrays.asList(categories.CATEGORIES));
                progressBar_first_load.setVisibility(View.GONE);
                loading = false;
            }

            @Override
            public void OnError(String erreur) {
                progressBar_first_load.setVisibility(View.GONE);
                loading = false;
            }
        });
    }

    public void load() {
        // Does nothing while a fetch is pending or once the list holds data; after a successful
        // fetch the list holds at least the "all" entry, so later calls never fetch again.
        if (!loading && mList.isEmpty()) {
            loading = true;
            progressBar_first_load.setVisibility(View.VISIBLE);
            wrapperCategorie.execute();
        }
    }

    public void setOnEventListener(OnEventRecycleView onEvent) {
        this.onEvent = onEvent;
    }

    /**
     * Replaces the rows rather than appending: with three fetched categories the list ends up with
     * four rows, the "all" entry at position 0 followed by the three in the order received.
     */
    private void addData(List<Categorie> categories) {
        mList.clear();
        mList.add(Categorie.createDefautAll(mainActivity.getString(R.string.all)));
        mList.addAll(categories);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_categorie, parent, false);
        return new ViewHolderCategorie(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        try {
            final Categorie categorie = mList.get(position);


            // RecyclerView's default getItemViewType returns 0, which equals ITEM_CAT, so every
            // row takes this branch.
            switch (holder.getItemViewType()) {


                case ITEM_CAT:

                    ((ViewHolderCategorie) holder).update(categorie);

                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolderCategorie extends RecyclerView.ViewHolder {
        public View v;

        TextView tv_libelle;
        LinearLayout ll_cat;


        public ViewHolderCategorie(View v) {
            super(v);

            this.v = v;


            tv_libelle = v.findViewById(R.id.tv_libelle);
            ll_cat = v.findViewById(R.id.ll_cat);

            tv_libelle.setTypeface(mainActivity.mf.getDefautBold());

        }


        public void update(final Categorie categorie) {


            try {

                //surlignage
                if (categorie.ID == selectedCategorieId) {
                    // Both branches set the background and the text color, because a recycled view
                    // may still carry the other state.
                    ll_cat.setBackgroundResource(R.drawable.rounded_cat_selected);
                    tv_libelle.setTextColor(ContextCompat.getColor(mainActivity, R.color.fond_base));
                } else {
                    ll_cat.setBackgroundResource(R.drawable.rounded_cat_unselected);
                    tv_libelle.setTextColor(ContextCompat.getColor(mainActivity, R.color.blanc));
                }





                tv_libelle.setText(categorie.LIBELLE);

                ll_cat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full redraw clears the highlight of the previously selected row,
                        // which would otherwise stay drawn until that row is rebound.
                        selectedCategorieId = categorie.ID;
                        notifyDataSetChanged();
                        onEvent.onCategorieSelected(categorie);

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
