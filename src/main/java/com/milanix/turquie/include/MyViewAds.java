package com.milanix.turquie.include;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.obtalin.ravenesslibrary.divers.WsApiBase;
import com.obtalin.ravenesslibrary.gestionapp.MyViewAdsAbstract;
import com.obtalin.ravenesslibrary.gestionapp.ViewHolderModelAds;
import com.obtalin.ravenesslibrary.gestionapp.ViewHolderModelAdsAic;
import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;

/**
 * Ad cell for a RecyclerView: inflates the banner layout and builds the holder the library base
 * class fills.
 */
public class MyViewAds extends MyViewAdsAbstract {

    private MainActivity mainActivity;

    public MyViewAds(MainActivity mainActivity, ObjRecyclerView objRecyclerView) {
        super(objRecyclerView);
        this.mainActivity = mainActivity;
    }

    @Override
    protected View getViewAds() {
        // A null parent means layout params from the XML root are not applied at inflation time.
        return View.inflate(this.mainActivity, R.layout.cell_ads_bandeau  , null);
    }

    @Override
    public ViewHolderModelAds getViewHolderAds(View view, int position) {
        return new ViewHolderModel(view, position);
    }

    public class ViewHolderModel extends ViewHolderModelAds {

        /**
         * Every view id passed here must exist in cell_ads_bandeau; a missing one arrives as null,
         * and a wrong type fails the cast in this constructor.
         */
        public ViewHolderModel(View view, int position) {
            // A new WsApiBase is built for every holder, using the stored identifiant and the
            // gestion API link string.
            super(MyViewAds.this.mainActivity,
                    view,
                    new WsApiBase(MyViewAds.this.mainActivity, MyViewAds.this.mainActivity.myBddParam.getIdentifiant(MyViewAds.this.mainActivity), MyViewAds.this.mainActivity.getString(R.string.link_api_gestion_app)),
                    (ImageView) view.findViewById(R.id.native_icon_image),
                    (ImageView) view.findViewById(R.id.native_cover_image),
                    (TextView) view.findViewById(R.id.tv_titre),
                    (TextView) view.findViewById(R.id.tv_description),
                    (TextView) view.findViewById(R.id.tv_sponsored),
                    view.findViewById(R.id.native_ad_call_to_action),
                    (RelativeLayout) view.findViewById(R.id.rl_view),
                    (LinearLayout) view.findViewById(R.id.ll_ad_choices_container),
                    R.id.native_media_fb,
                    (NativeContentAdView) view.findViewById(R.id.ncva),
                    (MediaView) view.findViewById(R.id.native_media_admob),
                    (NativeAdLayout) view.findViewById(R.id.native_ad_container_fb),
                    (AdIconView) view.findViewById(R.id.native_icon_image_fb),
                    (RelativeLayout) view.findViewById(R.id.rl_image),
                    (LinearLayout) view.findViewById(R.id.ll_vide)
            );
            // A failing init is shown as a short toast instead of crashing list binding; a failure
            // of the toast itself is only logged.
            try {
                init(position, MyViewAds.this.mainActivity.mf);
            } catch (Exception ex1) {
                try {
                    Toast.makeText(MyViewAds.this.mainActivity, ex1.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        }

        @Override
        public ViewHolderModelAdsAic getViewAic(Context context) {
            // Returning null tells the base class this cell has no AIC sub-view.
            return null;
        }

        @Override
        public int getIconAppImageRessource() {
            return R.mipmap.ic_launcher;
        }
    }
}
