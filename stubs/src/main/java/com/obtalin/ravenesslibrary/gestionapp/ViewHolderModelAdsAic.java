// Stand-in for the maker's ravenesslibrary ViewHolderModelAdsAic: an AdinCube ad cell's holder; shows
// ViewHolderModelAds' placeholder and hides the AdinCube views.
package com.obtalin.ravenesslibrary.gestionapp;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adincube.sdk.AdChoicesView;
import com.adincube.sdk.NativeAdIconView;
import com.adincube.sdk.NativeAdMediaView;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.divers.WsApiBase;

public class ViewHolderModelAdsAic extends RecyclerView.ViewHolder {

    protected Context context;
    protected TextView title;
    protected TextView description;
    protected TextView sponsored;
    protected AdChoicesView adChoices;
    protected NativeAdMediaView media;
    protected View callToAction;
    protected RelativeLayout rlView;
    protected NativeAdIconView icon;

    public ViewHolderModelAdsAic(Context context, View view, WsApiBase api, TextView title, TextView description,
                                 TextView sponsored, AdChoicesView adChoices, NativeAdMediaView media,
                                 View callToAction, RelativeLayout rlView, NativeAdIconView icon) {
        super(view);
        this.context = context;
        this.title = title;
        this.description = description;
        this.sponsored = sponsored;
        this.adChoices = adChoices;
        this.media = media;
        this.callToAction = callToAction;
        this.rlView = rlView;
        this.icon = icon;
    }

    public void init(int type, MyFonts mf) {
        hide(adChoices);
        hide(media);
        hide(callToAction);
        if (rlView != null) {
            rlView.setVisibility(View.VISIBLE);
        }
        if (icon != null) {
            icon.setImageResource(context.getApplicationInfo().icon);
            icon.setVisibility(View.VISIBLE);
        }
        setText(title, ViewHolderModelAds.TEXT_TITLE);
        setText(description, ViewHolderModelAds.TEXT_DESCRIPTION);
        setText(sponsored, ViewHolderModelAds.TEXT_SPONSORED);

        if (mf != null) {
            mf.setRegularToAll(itemView);
            if (title != null) {
                title.setTypeface(mf.getDefautBold());
            }
        }
        itemView.setVisibility(View.VISIBLE);
    }

    private static void setText(TextView tv, String text) {
        if (tv != null) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    private void hide(View v) {
        if (v == null || v == itemView) {
            return;
        }
        if (ViewHolderModelAds.isAncestor(v, title) || ViewHolderModelAds.isAncestor(v, description)
                || ViewHolderModelAds.isAncestor(v, sponsored) || ViewHolderModelAds.isAncestor(v, icon)) {
            return;
        }
        v.setVisibility(View.GONE);
    }
}
