// Stand-in for the maker's ravenesslibrary MyRecyclerView: an adapter mixing placeholder ad rows (per
// ParamGestionApp) and a trailing loading row into the data rows; it attaches itself to the RecyclerView.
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

// Subclasses edit mList (every row shown) directly, then call setAllAds / addLoading / removeLoading.
public abstract class MyRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_DATA = 0;
    public static final int TYPE_ADS = 1;
    public static final int TYPE_LOADING = 2;

    protected List<ObjRecyclerView> mList = new ArrayList<>();
    protected ParamGestionApp paramGestionApp;

    private final ObjRecyclerView loadingRow = new LoadingRow();

    public MyRecyclerView(ParamGestionApp paramGestionApp, int nbLaunchWithoutClick, RecyclerView recyclerView) {
        this.paramGestionApp = paramGestionApp;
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

    // The loading row is there only once, however often this runs.
    public void addLoading() {
        removeRow(loadingRow);
        mList.add(loadingRow);
        notifyDataSetChanged();
    }

    public void removeLoading() {
        removeRow(loadingRow);
        notifyDataSetChanged();
    }

    // Ads go before data row firstAdPosition, then every adInterval data rows, never last.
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

    @Override
    public int getItemViewType(int position) {
        ObjRecyclerView o = mList.get(position);
        if (o == loadingRow) {
            return TYPE_LOADING;
        }
        return o.isAd() ? TYPE_ADS : TYPE_DATA;
    }

    // Data rows are the subclass's, so null here.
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

    // Ad holders are filled when built; data rows are bound by the subclass.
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
