// Stand-in for the maker's ravenesslibrary ViewHolderModelAds: a native ad cell's holder; no ad network
// here, so init() shows a placeholder ad (app icon, "Ad" label) and hides the network views.
package com.obtalin.ravenesslibrary.gestionapp;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.divers.WsApiBase;

public abstract class ViewHolderModelAds extends RecyclerView.ViewHolder {

    public static final String TEXT_TITLE = "Ad";
    public static final String TEXT_DESCRIPTION = "Advertisement";
    public static final String TEXT_SPONSORED = "Sponsored";

    protected ImageView nativeIcon;
    protected ImageView nativeCover;
    protected TextView title;
    protected TextView description;
    protected TextView sponsored;
    protected View callToAction;
    protected RelativeLayout rlView;
    protected LinearLayout adChoicesContainer;
    protected int idMediaFb;
    protected NativeContentAdView ncva;
    protected MediaView mediaAdmob;
    protected NativeAdLayout nativeAdContainerFb;
    protected AdIconView iconFb;
    protected RelativeLayout rlImage;
    protected LinearLayout llVide;

    public ViewHolderModelAds(Context context, View itemView, WsApiBase api, ImageView nativeIcon, ImageView nativeCover,
                              TextView title, TextView description, TextView sponsored, View callToAction,
                              RelativeLayout rlView, LinearLayout adChoicesContainer, int idMediaFb,
                              NativeContentAdView ncva, MediaView mediaAdmob, NativeAdLayout nativeAdContainerFb,
                              AdIconView iconFb, RelativeLayout rlImage, LinearLayout llVide) {
        super(itemView);
        this.nativeIcon = nativeIcon;
        this.nativeCover = nativeCover;
        this.title = title;
        this.description = description;
        this.sponsored = sponsored;
        this.callToAction = callToAction;
        this.rlView = rlView;
        this.adChoicesContainer = adChoicesContainer;
        this.idMediaFb = idMediaFb;
        this.ncva = ncva;
        this.mediaAdmob = mediaAdmob;
        this.nativeAdContainerFb = nativeAdContainerFb;
        this.iconFb = iconFb;
        this.rlImage = rlImage;
        this.llVide = llVide;
    }

    public abstract int getIconAppImageRessource();

    // No AdinCube ad is served here, so init() does not ask for it.
    public abstract ViewHolderModelAdsAic getViewAic(Context context);

    // Every type gets the same placeholder.
    public void init(int type, MyFonts mf) {
        hide(adChoicesContainer);
        hide(ncva);
        hide(mediaAdmob);
        hide(nativeAdContainerFb);
        hide(iconFb);
        hide(itemView.findViewById(idMediaFb));
        hide(llVide);
        hide(nativeCover);
        hide(callToAction);

        show(rlView);
        show(rlImage);
        if (nativeIcon != null) {
            nativeIcon.setImageResource(getIconAppImageRessource());
            show(nativeIcon);
        }
        setText(title, TEXT_TITLE);
        setText(description, TEXT_DESCRIPTION);
        setText(sponsored, TEXT_SPONSORED);

        if (mf != null) {
            mf.setRegularToAll(itemView);
            if (title != null) {
                title.setTypeface(mf.getDefautBold());
            }
        }
        itemView.setVisibility(View.VISIBLE);
    }

    private void setText(TextView tv, String text) {
        if (tv != null) {
            tv.setText(text);
            show(tv);
        }
    }

    private static void show(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    // Not if v wraps the placeholder's own views (some layouts wrap the cell in the network's container).
    private void hide(View v) {
        if (v == null || v == itemView) {
            return;
        }
        if (isAncestor(v, title) || isAncestor(v, description) || isAncestor(v, sponsored) || isAncestor(v, nativeIcon)) {
            return;
        }
        v.setVisibility(View.GONE);
    }

    static boolean isAncestor(View ancestor, View v) {
        if (v == null) {
            return false;
        }
        ViewParent p = v.getParent();
        while (p != null) {
            if (p == ancestor) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }
}
