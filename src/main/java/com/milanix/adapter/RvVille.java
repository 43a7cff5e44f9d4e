/*
 * Lists cities that WrapperVilleSearch returns page by page, for the country code from resources
 * and the current search text. The constructor loads page 1 of an empty search, search restarts
 * from page 1, and binding the last row asks for the next page. Each request post-increments page,
 * so page holds the next page to ask for. The loading callbacks keep enCours and the progress bar
 * in step, and an empty page sets fin, which stops further requests until the next search.
 */
package com.milanix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.radios.radiolib.objet.TabVille;
import com.radios.radiolib.objet.Ville;
import com.radios.radiolib.wrapper.WrapperVilleSearch;
import com.obtalin.ravenesslibrary.divers.MyWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RvVille extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_VILLE = 0;
    List<Ville> mList = new ArrayList<>();
    MainActivity mainActivity;
    WrapperVilleSearch wrapperVilleSearch;

    ProgressBar progressBar;
    String search="";
    /**
     * Set by an empty page and cleared only by search.
     */
    private boolean fin=false;
    private int page=1;
    private boolean enCours=false;
    OnEvent onEvent;

    public interface OnEvent {
        void onVilleSelected(Ville ville);

    }

    public RvVille(MainActivity mainActivity, final ProgressBar progressBar, OnEvent onEvent) {
        this.onEvent = onEvent;
        this.mainActivity = mainActivity;
        this.progressBar = progressBar;


        // startLoading and endLoading are the only places that change enCours, which the last-row
        // check in onBindViewHolder reads.
        wrapperVilleSearch = new WrapperVilleSearch(mainActivity.api, mainActivity.getString(R.string.code_pays), new MyWrapper.MyOnEventLoading() {
            @Override
            public void startLoading() {
                enCours=true;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void endLoading() {
                enCours=false;
                progressBar.setVisibility(View.GONE);
            }
        }, new WrapperVilleSearch.OnEvent() {
            @Override
            public void onGetData(TabVille ville, boolean newsearch) {
                // When newsearch is true, the received page replaces the rows instead of being
                // added after them.
                if (newsearch) {
                    mList.clear();
                }

                mList.addAll(Arrays.asList(ville.VILLES));
                notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

                // An empty page marks the end of the results; the rows already shown stay in
                // place.
                if (ville.VILLES.length == 0) {
                    fin = true;
                }

            }

            @Override
            public void onError(String e) {
                // The failed page is asked again the next time the last row is bound.
                page--;
            }
        });


        // Asks for page 1 of the empty search, leaving page at 2.
        wrapperVilleSearch.execute(search,page++);

    }


    public void search(String s) {
        search=s;
        fin=false;
        page=1;
        // The rows are cleared at once so that cities from the previous search are not shown while
        // page 1 of the new one loads.
        mList.clear();
        notifyDataSetChanged();
        wrapperVilleSearch.execute(search,page++);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_ville, parent, false);
        return new ViewHolderVille(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        try {

            // Binding the last row triggers the next page, unless a page is still loading.
            if(position==mList.size()-1 && !fin && !enCours){
                // For example, after a first page of 20 cities page is 2; binding position 19
                // requests page 2 and leaves page at 3.
                progressBar.setVisibility(View.VISIBLE);
                wrapperVilleSearch.execute(search,page++);
            }


            final Ville ville = mList.get(position);


            switch (holder.getItemViewType()) {


                case ITEM_VILLE:

                    ((ViewHolderVille) holder).update(ville);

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

    public class ViewHolderVille extends RecyclerView.ViewHolder {
        public View v;

        TextView tv_text;


        public ViewHolderVille(View v) {
            super(v);

            this.v = v;


            tv_text = v.findViewById(R.id.tv_text);


            tv_text.setTypeface(mainActivity.mf.getDefautRegular());

        }


        public void update(final Ville ville) {
            try {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEvent.onVilleSelected(ville);
                    }
                });


                    // The text depends on the api's radio type, which is read again at every bind
                    // rather than stored.
                    if(mainActivity.api.getTypeRadio().equals("REGION")){
                        tv_text.setText(ville.LIBELLE);
                    }else{
                        tv_text.setText(ville.getComplet());
                    }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
