// Stand-in for the maker's ravenesslibrary MyRecyclerView: a RecyclerView adapter over a list of
// data rows into which it mixes placeholder ad rows (per ParamGestionApp) and a loading row at the
// end while more pages may come. It attaches itself to the RecyclerView it is given.
package com.obtalin.ravenesslibrary.gestionapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import java.util.ArrayList;
import java.util.List;

/**
 * mList holds every row shown: data rows (isAd() false), ad rows and the loading row (both
 * isAd() true). Subclasses edit mList directly (clear, addAll) and then call setAllAds /
 * addLoading / removeLoading, which notify the adapter of the whole change.
 */
public abstract class MyRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_DATA = 0;
    public static final int TYPE_ADS = 1;
    public static final int TYPE_LOADING = 2;

    protected List<ObjRecyclerView> mList = new ArrayList<>();
    protected ParamGestionApp paramGestionApp;
    protected int nbLaunchWithoutClick;
    protected RecyclerView recyclerView;

    private final ObjRecyclerView loadingRow = new LoadingRow();

    public MyRecyclerView(ParamGestionApp paramGestionApp, int nbLaunchWithoutClick, RecyclerView recyclerView) {
        this.paramGestionApp = paramGestionApp;
        this.nbLaunchWithoutClick = nbLaunchWithoutClick;
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(this);
    }

    public abstract void reload();

    public abstract View getViewAds(ViewGroup parent);

    public abstract MyFonts getMyFonts();

    public abstract int getIdLayoutLoading();

    public abstract ViewHolderModelAds getViewHolderAds(View layout, int viewType);

    public int getCount() {
        return mList.size();
    }

    /**
     * Puts the loading row at the end of the list; it is there only once, however often this runs.
     */
    public void addLoading() {
        removeRow(loadingRow);
        mList.add(loadingRow);
        notifyDataSetChanged();
    }

    public void removeLoading() {
        removeRow(loadingRow);
        notifyDataSetChanged();
    }

    /**
     * Removes the ad rows and inserts them again among the data rows: before data row
     * firstAdPosition, then every adInterval data rows, and never after the last data row (so
     * two ads are never side by side and the list never ends on an ad). With ads off, only
     * data rows stay. The loading row, if any, stays last.
     */
    public void setAllAds() {
        List<ObjRecyclerView> data = new ArrayList<>();
        boolean hasLoading = false;
        for (ObjRecyclerView o : mList) {
            if (o == loadingRow) {
                hasLoading = true;
            } else if (!(o instanceof AdRow)) {
                data.add(o);
            }
        }

        mList.clear();
        boolean ads = paramGestionApp != null && paramGestionApp.isAdsEnabled();
        for (int i = 0; i < data.size(); i++) {
            if (ads && isAdSlot(i)) {
                mList.add(new AdRow());
            }
            mList.add(data.get(i));
        }
        if (hasLoading) {
            mList.add(loadingRow);
        }
        notifyDataSetChanged();
    }

    private boolean isAdSlot(int dataIndex) {
        int first = paramGestionApp.getFirstAdPosition();
        int interval = Math.max(1, paramGestionApp.getAdInterval());
        return dataIndex >= first && (dataIndex - first) % interval == 0;
    }

    private void removeRow(ObjRecyclerView row) {
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i) == row) {
                mList.remove(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 0 for data rows, TYPE_ADS for ad rows, TYPE_LOADING for the loading row.
     */
    @Override
    public int getItemViewType(int position) {
        ObjRecyclerView o = mList.get(position);
        if (o == loadingRow) {
            return TYPE_LOADING;
        }
        return o.isAd() ? TYPE_ADS : TYPE_DATA;
    }

    /**
     * Builds the ad and loading holders; data rows (type 0) are the subclass's, so null here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ADS:
                return getViewHolderAds(getViewAds(parent), viewType);
            case TYPE_LOADING:
                View v = LayoutInflater.from(parent.getContext()).inflate(getIdLayoutLoading(), parent, false);
                MyFonts mf = getMyFonts();
                if (mf != null) {
                    mf.setRegularToAll(v);
                }
                return new LoadingViewHolder(v);
            default:
                return null;
        }
    }

    /**
     * Ad holders are filled when built and the loading row shows the same thing every time, so
     * nothing changes here; data rows are bound by the subclass.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    private static class AdRow extends ObjRecyclerView {
        @Override
        public boolean isAd() {
            return true;
        }
    }

    private static class LoadingRow extends ObjRecyclerView {
        @Override
        public boolean isAd() {
            return true;
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
