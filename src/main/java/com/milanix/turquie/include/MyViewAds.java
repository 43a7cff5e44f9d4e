/*
 * Supplies the app's own layout and view holder to the ad list logic of the inherited base class.
 * The base class asks getViewAds for an inflated banner cell and getViewHolderAds for a holder at
 * a given position. The holder gathers the cell's ad sub-views by id, hands them to the library's
 * holder together with an API client built from the stored identifier and the gestion API link,
 * then initialises itself for that position.
 */
package com.milanix.turquie.include;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.obtalin.ravenesslibrary.divers.WsApiBase;
import com.obtalin.ravenesslibrary.gestionapp.MyViewAdsAbstract;
import com.obtalin.ravenesslibrary.gestionapp.ViewHolderModelAds;
import com.obtalin.ravenesslibrary.gestionapp.ViewHolderModelAdsAic;
import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;

public class MyViewAds extends MyViewAdsAbstract {

    private MainActivity mainActivity;

    public MyViewAds(MainActivity mainActivity, ObjRecyclerView objRecyclerView) {
        super(objRecyclerView);
        this.mainActivity = mainActivity;
    }

    @Override
    protected View getViewAds() {
        // Inflates with a null parent, so the cell is not attached to any container here.
        return View.inflate(this.mainActivity, R.layout.cell_ads_bandeau  , null);
    }

    @Override
    public ViewHolderModelAds getViewHolderAds(View view, int position) {
        return new ViewHolderModel(view, position);
    }

    /**
     * This is an inner class because its constructor reads the enclosing instance's mainActivity.
     */
    public class ViewHolderModel extends ViewHolderModelAds {

        public ViewHolderModel(View view, int position) {
            // The Facebook media slot is passed as a resource id, while the other slots are passed
            // as the views found in the cell.
            super(mainActivity,
                    view,
                    new WsApiBase(mainActivity, mainActivity.myBddParam.getIdentifiant(mainActivity), mainActivity.getString(R.string.link_api_gestion_app)),
                    view.findViewById(R.id.native_icon_image),
                    view.findViewById(R.id.native_cover_image),
                    view.findViewById(R.id.tv_titre),
                    view.findViewById(R.id.tv_description),
                    view.findViewById(R.id.tv_sponsored),
                    view.findViewById(R.id.native_ad_call_to_action),
                    view.findViewById(R.id.rl_view),
                    view.findViewById(R.id.ll_ad_choices_container),
                    R.id.native_media_fb,
                    view.findViewById(R.id.ncva),
                    view.findViewById(R.id.native_media_admob),
                    view.findViewById(R.id.native_ad_container_fb),
                    view.findViewById(R.id.native_icon_image_fb),
                    view.findViewById(R.id.rl_image),
                    view.findViewById(R.id.ll_vide)
            );
            // A failure in init is shown to the user as a short toast with the exception message.
            // If showing the toast fails too, that second error is only printed, so constructing
            // the holder does not throw from this step.
            try {
                init(position, mainActivity.mf);
            } catch (Exception ex1) {
                try {
                    Toast.makeText(mainActivity, ex1.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        }

        @Override
        public ViewHolderModelAdsAic getViewAic(Context context) {
            // Returns null for the context-based view.
            return null;
        }

        @Override
        public int getIconAppImageRessource() {
            // The app's launcher icon is the image offered to the ad holder.
            return R.mipmap.ic_launcher;
        }
    }
}
