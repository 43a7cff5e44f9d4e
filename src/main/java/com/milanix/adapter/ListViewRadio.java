/*
 * Recycler-view adapter that shows a paged list of radios mixed with the ad and loading cells
 * managed by the MyRecyclerView base. The constructor seeds the list from the JsonData cached in
 * MyBddParam, then builds a WrapperRadios whose callbacks replace the list when page one arrives
 * and append later pages. reload resets paging and requests page one, while onBindViewHolder and
 * getNextRadio request the following page as the user nears the end. The fields search,
 * idFiltreCat, order, ville_id, page and fin form the query state passed to every wr.execute call.
 * radioEnCours marks the playing radio for cell highlighting and drives next/previous navigation,
 * with oldRadioEnCours as the fallback when it has id -1.
 */
package com.milanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milanix.objet.JsonData;
import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.milanix.utils.MyBddParam;
import com.milanix.utils.MyPlayer;
import com.milanix.utils.WrapperRadios;
import com.radios.radiolib.objet.UneRadio;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.divers.MyWrapper;
import com.obtalin.ravenesslibrary.divers.WsApiBase;
import com.obtalin.ravenesslibrary.gestionapp.MyRecyclerView;
import com.obtalin.ravenesslibrary.gestionapp.ViewHolderModelAds;
import com.obtalin.ravenesslibrary.gestionapp.ViewHolderModelAdsAic;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListViewRadio extends MyRecyclerView{

    /**
     * Callbacks to the host screen: taps, like toggles and long presses on a radio cell, plus
     * OnGetData, which fires only when a first page arrives.
     */
    public interface OnEventRecycleView{
        void onClickRadio(UneRadio radio);
        void revertLike(UneRadio radio);
        void onLongClickRadio(UneRadio radio);
        void OnGetData(JsonData jsonData);
    }

    /**
     * getItemViewType maps every non-positive base type to this value, so only positive base types
     * avoid being bound as radio cells.
     */
    private static final int ITEM_RADIO = 0;

    MainActivity mainActivity;
    SwipeRefreshLayout swipe;
    MyBddParam mParam;
    private OnEventRecycleView onEvent = null;

    JsonData jsonData;
    public WrapperRadios wr;

    /**
     * Sent with every page request; setOrder clears it for any order other than "LOCAL".
     */
    public String  ville_id="";
    private String order;
    /**
     * Next page number to request; each request post-increments it, so right after reload it
     * already holds 2.
     */
    int page = 1;
    /**
     * Set when a later page comes back empty; it blocks further page requests until reload clears
     * it.
     */
    boolean fin = false;
    String  search =  "";
    int idFiltreCat = 0;

    /**
     * Last list entry matched by getRadioFromModelRadio with an id other than -1; next and
     * previous navigation fall back to it when radioEnCours has id -1.
     */
    private UneRadio oldRadioEnCours = new UneRadio();

    private boolean radioAlarmUpdated = true;

    private UneRadio radioEnCours = new UneRadio();

    public ListViewRadio(MainActivity mainActivity, MyBddParam myBddParam, ParamGestionApp paramGestionApp, String link_json_radios, String link_xml, SwipeRefreshLayout swipe, ProgressBar progressBar_first_load, ImageView iv_refresh, RecyclerView recyclerView, TextView tv_no_radios){

        super(paramGestionApp, myBddParam.getNbLaunchWithoutClick(), recyclerView);

        this.swipe = swipe;
        this.order = myBddParam.getOngletOrderSelected();
        this.mainActivity = mainActivity;
        this.mParam= myBddParam;

        this.search = myBddParam.getSearchText();
        jsonData = myBddParam.getJsonData();
        // Cleared here so the first addData calls try to point the alarm at a loaded radio; the
        // loop in addData sets it again once a match is found.
        radioAlarmUpdated = false;
        // Any exception while reading the cached radios, such as a null cache or null RADIOS
        // array, falls back to an empty list so the adapter still starts.
        try{
            addData(Arrays.asList(jsonData.RADIOS),true);
        }catch(Exception e){
            addData(new ArrayList<UneRadio>(),true);
            e.printStackTrace();
        }

        // The spinner shows only when there is nothing cached to display, and endLoading hides it
        // once the first request finishes.
        if(mList.size()==0){
            progressBar_first_load.setVisibility(View.VISIBLE);
        }

        // startLoading and endLoading drive the swipe indicator, and swipe.isRefreshing is also
        // what keeps a second page request from starting while one is in flight.
        wr = new WrapperRadios(mainActivity.api, link_json_radios, link_xml, new MyWrapper.MyOnEventLoading() {
            @Override
            public void startLoading() {
                swipe.setRefreshing(true);
            }

            @Override
            public void endLoading() {
                progressBar_first_load.setVisibility(View.GONE);
                swipe.setRefreshing(false);
            }
        }, new WrapperRadios.OnEventDataReceived() {
            @Override
            public void onGetData(JsonData jsonData, boolean firstPage) {
                try{
                    // On page one the cached JsonData is replaced, the list is cleared before the
                    // new radios are added, and the data is saved to MyBddParam so the next
                    // adapter starts from it.
                    if(firstPage){
                        ListViewRadio.this.jsonData = jsonData;
                        mList.clear();
                        mParam.setListeRadio(jsonData);
                    }

                    // first_load is false here, so an empty page, including an empty first page,
                    // sets fin and removes the loading cell.
                    addData(Arrays.asList(jsonData.RADIOS),false);

                    if(firstPage){
                        onEvent.OnGetData(jsonData);
                        // The empty-state text is shown only for the FAVORIS and RECENT orders;
                        // every other order hides it even when no radios came back.
                        if(jsonData.RADIOS.length>0){
                            tv_no_radios.setVisibility(View.GONE);
                        }else{
                            tv_no_radios.setVisibility(View.VISIBLE);
                            if(order.equals("FAVORIS"))
                                tv_no_radios.setText(R.string.no_radios_favoris);
                            else if(order.equals("RECENT"))
                                tv_no_radios.setText(R.string.no_radios_recentes);
                            else
                                tv_no_radios.setVisibility(View.GONE);
                        }

                    }
                    // Any successful response hides the retry button, and onError shows it again
                    // so the user can call reload.
                    iv_refresh.setVisibility(View.GONE);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String erreur) {
                iv_refresh.setVisibility(View.VISIBLE);
                Toast.makeText(mainActivity,erreur,Toast.LENGTH_SHORT).show();
            }
        });
        // Retry reuses the current search text and category filter.
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
                iv_refresh.setVisibility(View.GONE);
            }
        });
    }

    public String getOrder() {
        return order;
    }

    /**
     * Only stores the order; the list changes when the next reload sends it.
     */
    public void setOrder(String order) {
        this.order = order;
        if(!order.equals("LOCAL"))
            ville_id = "";
    }

    public void setOnEventListener(OnEventRecycleView onEventListener){
        onEvent = onEventListener;
    };

    /**
     * Scans for a non-ad radio with the same id and, if found with an id other than -1, keeps that
     * list instance in oldRadioEnCours. Whatever the scan finds, radioEnCours ends up as newRadio
     * itself, which is what is returned.
     */
    public UneRadio getRadioFromModelRadio(UneRadio newRadio){
        for(int i=0; i<mList.size(); i++){

            if(!(mList.get(i) instanceof UneRadio))
                continue;

            UneRadio oneRadio = (UneRadio) mList.get(i);
            if(!oneRadio.isAd())
                if ((mList.get(i) instanceof UneRadio) &&(oneRadio.getId() == newRadio.getId())) {
                    radioEnCours = (UneRadio) mList.get(i);

                    if(radioEnCours.getId()!=-1)
                        oldRadioEnCours = radioEnCours;

                    break;
                }
        }

        radioEnCours = newRadio;
        return radioEnCours;
    }

    /**
     * With an empty batch nothing is added; on a later page it also sets fin. A non-empty batch is
     * appended and then setAllAds and addLoading run, leaving a loading cell at the end whose
     * binding asks for the next page.
     */
    private void addData(List<UneRadio> addRadios, boolean first_load){
        // Point the alarm at the loaded instance of its radio, once
        if(!radioAlarmUpdated)
            if(mainActivity.objAlarm!=null)
                if(mainActivity.objAlarm.radio!=null)
                    if (mainActivity.objAlarm.radio.getId()!=-1) {
                        // Stops at the first radio with the alarm's id; with no match the flag
                        // stays false and later batches are checked too.
                        for (UneRadio ir : addRadios) {
                            if (mainActivity.objAlarm.radio.getId() == ir.getId()) {
                                mainActivity.objAlarm.radio = ir;
                                radioAlarmUpdated = true;
                                break;
                            }
                        }
                    }
        if(addRadios.isEmpty()){
            if(!first_load){
                fin = true;
                removeLoading();
            }
        }else{
            mList.addAll(addRadios);
            setAllAds();
            addLoading();
        }
    }

    /**
     * Each overload keeps the parameter it does not take from the last query.
     */
    @Override
    public void reload(){
       reload(search,idFiltreCat);
    }

    public void reload(String search){
        reload(search,idFiltreCat);
    }

    public void reload(int idFiltreCat){
        reload(search,idFiltreCat);
    }

    /**
     * Resets paging and requests page one, leaving page at 2. The list is not cleared here; that
     * happens when page one arrives. The search text is saved so a new adapter starts with it.
     */
    public void reload(String search_recherche, int idFiltreCat){
        search = search_recherche;
        this.idFiltreCat = idFiltreCat;
        mParam.setSearchText(search_recherche);
        page = 1;
        fin = false;
        addLoading();
        wr.execute(page++,search_recherche, idFiltreCat,order,ville_id);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Positive types come from the base class (ads, loading); everything else is a radio cell.
     */
    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if( type>0)
            return type;
        else
            return ITEM_RADIO;
    }

    @Override
    public View getViewAds(ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_ads, viewGroup, false);
    }

    /**
     * The base holder is built for every type; non-radio types return it, and radio cells get a
     * freshly inflated cell_radio holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ho = super.onCreateViewHolder(parent, viewType);
        RecyclerView.ViewHolder result = null;
        if(viewType!=ITEM_RADIO)
            return ho;
        switch (viewType) {
            case ITEM_RADIO:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_radio, parent, false);
                result = new ViewHolderCellRadio(v);
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds its own cell types first; exceptions from the steps below are only
        // logged.
        super.onBindViewHolder(holder, position);

        try{
            // Load the next page when the last cell is shown
            if(position==getCount()-1){
                if(!fin && !swipe.isRefreshing()){
                    // Reaching the last cell requests the next page, unless one is still loading.
                    // fin stops further requests once a later page comes back empty.
                    wr.execute(page++,search, idFiltreCat,order,ville_id);
                }
            }
            switch (holder.getItemViewType()) {
                case ITEM_RADIO:
                    ViewHolderCellRadio radioHo = (ViewHolderCellRadio) holder;
                    // Passes the playing radio so the cell can tell whether it is the one to
                    // highlight.
                    radioHo.update((UneRadio)mList.get(position),radioEnCours);
                    break;

            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public UneRadio getRadioEnCours() {
        return radioEnCours;
    }

    public void setRadioEnCours(UneRadio radioEnCours) {
        this.radioEnCours = radioEnCours;
    }


    /**
     * First returns the first non-ad radio whose name contains the whole text, case-sensitively.
     * Otherwise it tries each space-separated word in order: for "radio fm", "radio" is checked
     * against every entry before "fm". With no match it returns getNextRadio(); an empty text
     * matches the first non-ad radio.
     */
    public UneRadio findRadio(String referBy){
        for(int i=0; i<mList.size(); i++){
            if(!mList.get(i).isAd()){
                UneRadio oneRadio = (UneRadio) mList.get(i);
                if(oneRadio.getNom().contains(referBy)) {
                    return oneRadio;
                }
            }
        }

        String[] t = referBy.split(" ");
        for(int i=0; i<t.length; i++)
            for(int j=0; j<mList.size(); j++){
                 if(!mList.get(j).isAd()){
                    UneRadio oneRadio = (UneRadio) mList.get(j);
                    if(oneRadio.getNom().contains(t[i])) {
                        return oneRadio;
                    }
                }
            }

        return getNextRadio();
    }

    /**
     * Returns the index of the first non-ad entry with the same id, or 0 when none matches, which
     * looks the same as a match at index 0.
     */
    public int getPositionRadio(UneRadio radio){
        for(int i=0; i<mList.size(); i++){
            if(!mList.get(i).isAd()){
                if(((UneRadio)mList.get(i)).getId() == radio.getId()){
                    return i;
                }

            }
        }
        return 0;
    }

    /**
     * Returns the radio after radioEnCours, skipping up to two ad entries and wrapping to the
     * start after the last entry. With no current radio it returns the first radio among the first
     * three entries, or an empty UneRadio.
     */
    public UneRadio getNextRadio(){
        if(radioEnCours.getId() == -1)
            radioEnCours = oldRadioEnCours;
        // Prefetch the next page a few items before the end
        if(getPositionRadio(radioEnCours) == getCount()-1-5){
            if(!fin && !swipe.isRefreshing()){
                wr.execute(page++,search, idFiltreCat,order,ville_id);
            }
        }
        int taille = mList.size();
        if(taille>0) {
            if (radioEnCours.getId() == -1)
                if(!mList.get(0).isAd() && mList.get(0) instanceof UneRadio)
                    return (UneRadio) mList.get(0);
                else
                if(taille>1 && !mList.get(1).isAd() &&  mList.get(1) instanceof UneRadio)
                    return (UneRadio) mList.get(1);
                else
                if(taille>2 && !mList.get(2).isAd() &&  mList.get(2) instanceof UneRadio)
                    return (UneRadio) mList.get(2);
                else
                    return new UneRadio();

            else {
                // If none of the three positions after the current radio holds a radio, the scan
                // goes on and the start-of-list fallback below applies.
                for (int i = 0; i < taille; i++) {
                    if(!mList.get(i).isAd() && mList.get(i) instanceof UneRadio)
                    if( ((UneRadio)mList.get(i)).getId() == radioEnCours.getId()) {

                        if(i+1>=taille) {

                            if (!mList.get(0).isAd())
                                return (UneRadio) mList.get(0);
                            else
                            if (taille > 1 && !mList.get(1).isAd())
                                return (UneRadio) mList.get(1);
                            else
                                if (taille > 2 && !mList.get(2).isAd())
                                return (UneRadio) mList.get(2);

                        }else {
                            if (!mList.get(i + 1).isAd())
                                return (UneRadio) mList.get(i + 1);
                            else if (i + 2 < taille && !mList.get(i + 2).isAd())
                                return (UneRadio) mList.get(i + 2);
                            else  if(i+3<taille && !mList.get(i + 3).isAd())
                                return (UneRadio) mList.get(i + 3);
                        }
                    }
                }

                if(!mList.get(0).isAd())
                    return (UneRadio) mList.get(0);
                else
                if(taille > 1 && !mList.get(1).isAd())
                    return (UneRadio) mList.get(1);
                else
                    if(taille > 2 && !mList.get(2).isAd())
                    return (UneRadio) mList.get(2);
                else
                    return new UneRadio();
            }
        }
        return new UneRadio();
    }

    /**
     * Mirror of getNextRadio: looks one and then two positions back, wrapping to the end of the
     * list when the current radio is first. Unlike getNextRadio, it never asks for another page.
     */
    public UneRadio getPreviousRadio(){
        if(radioEnCours.getId() == -1)
            radioEnCours = oldRadioEnCours;
        int taille = mList.size();
        if(taille>0) {
            if (radioEnCours.getId() == -1)
                if(!mList.get(0).isAd())
                    return (UneRadio) mList.get(0);
                else
                if(taille > 1)
                    return (UneRadio) mList.get(1);
                else
                    return new UneRadio();
            else {
                for (int i = 0; i < taille; i++) {

                    if(!mList.get(i).isAd() && ((UneRadio)mList.get(i)).getId() == radioEnCours.getId() ) {


                        if(!(i-1<0) && !mList.get(i-1).isAd() )
                            return (UneRadio) mList.get(i-1);

                        else
                        if(i-1<0 && !mList.get(taille-1).isAd())
                            return (UneRadio) mList.get(taille-1);
                        else
                        if(!(i-2<0) && !mList.get(i-2).isAd() )
                            return (UneRadio) mList.get(i-2);
                        else
                        if(i-2<0 && !(taille-2<0) && !mList.get(taille-2+i).isAd())
                            return (UneRadio) mList.get(taille-2+i);


                    }
                }
                if(!mList.get(0).isAd())
                    return (UneRadio) mList.get(0);
                else
                if(taille > 1)
                    return (UneRadio) mList.get(1);
                return  new UneRadio();
            }
        }
        return new UneRadio();
    }

    /**
     * Counts ad and loading cells as well as radios, which is why the page checks above compare
     * positions against it.
     */
    public int getCount(){
        return mList.size();
    }


    /**
     * Holds the views of one cell_radio row, looked up once when the holder is created.
     */
    private class ViewHolderCellRadio extends RecyclerView.ViewHolder {

        View v;

        private ImageView iv_like;
        private ImageView logo_radio;
        private ImageView iv_play;
        private TextView tv_nom_radio;
        private TextView tv_categorie;
        private RelativeLayout rl_bandeau;

        public ViewHolderCellRadio(View v) {
            super(v);

            this.v = v;

            iv_like = v.findViewById(R.id.iv_like);
            logo_radio = v.findViewById(R.id.case_img_radio);
            iv_play = v.findViewById(R.id.iv_play);
            tv_nom_radio = v.findViewById(R.id.tv_nom_radio);
            tv_categorie = v.findViewById(R.id.tv_categorie);
            rl_bandeau = v.findViewById(R.id.rl_bandeau);
        }

        /**
         * Loads the logo through Picasso with a default placeholder, or shows the default directly
         * when the URL is empty. The category line is the bitrate text followed by the category.
         */
        public void update(final UneRadio radio, UneRadio radioEnCours){
            if(!radio.getUrlImage().equals(""))
                Picasso.get().load(radio.getUrlImage()).placeholder(R.mipmap.defaut).fit().centerCrop().into(logo_radio);
            else
                logo_radio.setImageResource(R.mipmap.defaut);

            tv_nom_radio.setTypeface(mainActivity.mf.getDefautBold());
            tv_categorie.setTypeface(mainActivity.mf.getDefautRegular());
            tv_nom_radio.setText(radio.getNom());
            tv_categorie.setText(radio.getBitrateForDisplay(radio.getCATEGORIE())+radio.getCATEGORIE());

            // Only the playing radio gets the highlight colour and a state icon: a play icon when
            // the player is stopped, in error or absent, and a pause icon in any other state.
            if( radioEnCours.getId() == radio.getId()){

                tv_nom_radio.setTextColor(mainActivity.getResources().getColor(R.color.fond_base));
                tv_categorie.setTextColor(mainActivity.getResources().getColor(R.color.fond_base));

                if(mainActivity.mGestionRadio!=null){
                    switch(mainActivity.mGestionRadio.getEtatCourant()){
                        case MyPlayer.STOPPED:
                        case MyPlayer.ERROR:
                            iv_play.setImageResource(R.mipmap.list_play_on);
                            break;
                        default:
                            iv_play.setImageResource(R.mipmap.list_pause);
                            break;
                    }
                }else
                    iv_play.setImageResource(R.mipmap.list_play_on);

                tv_nom_radio.setTextColor(ContextCompat.getColor(mainActivity, R.color.liste_radio_playing));
                tv_categorie.setTextColor(ContextCompat.getColor(mainActivity,R.color.liste_radio_playing));
            }
            else{
                tv_nom_radio.setTextColor(mainActivity.getResources().getColor(R.color.textLvNomRadioOff));
                tv_categorie.setTextColor(mainActivity.getResources().getColor(R.color.textLvNomRadioOff));

                iv_play.setImageResource(R.mipmap.list_play_off);
            }

            if(radio.FAV)
                iv_like.setImageResource(R.mipmap.like_play_ok);
            else
                iv_like.setImageResource(R.mipmap.like_play_off);

            // Listeners are set again on each bind so a recycled holder reports the radio it now
            // shows, not the one it showed before.
            iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEvent.revertLike(radio);
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEvent.onClickRadio(radio);
                }
            });

            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onEvent.onLongClickRadio(radio);
                    return true;
                }
            });
        }

    }


    /**
     * The next three overrides supply what the base class needs: the app fonts, the loading cell
     * layout and the ad holder type.
     */
    @Override
    public MyFonts getMyFonts(){
        return mainActivity.mf;
    }

    @Override
    public int getIdLayoutLoading() {
        return R.layout.cell_loading;
    }

    @Override
    public ViewHolderModelAds getViewHolderAds(View layout, int viewType) {
        return new ViewHolderModel(layout, viewType);
    }

    /**
     * Binds the native ad views of the ad cell layout to ViewHolderModelAds, with a WsApiBase
     * built from the user identifier and the management API link; an init failure is shown as a
     * toast and logged.
     */
    public class ViewHolderModel extends  ViewHolderModelAds{

        public ViewHolderModel(View itemView, int viewType) {
            super(mainActivity,itemView,new WsApiBase(mainActivity,mainActivity.myBddParam.getIdentifiant(mainActivity),mainActivity.getString(R.string.link_api_gestion_app)), itemView.findViewById(R.id.native_icon_image),
                    itemView.findViewById(R.id.native_cover_image),
                    itemView.findViewById(com.radios.radiolib.R.id.tv_titre),
                    itemView.findViewById(R.id.tv_description),
                    itemView.findViewById(R.id.tv_sponsored),
                    itemView.findViewById(R.id.native_ad_call_to_action),
                    itemView.findViewById(R.id.rl_view),
                    itemView.findViewById(R.id.ll_ad_choices_container),
                    R.id.native_media_fb,
                    itemView.findViewById(R.id.ncva),
                    itemView.findViewById(R.id.native_media_admob),
                    itemView.findViewById(R.id.native_ad_container_fb),
                    itemView.findViewById(R.id.native_icon_image_fb),
                    itemView.findViewById(R.id.rl_image),
                itemView.findViewById(com.radios.radiolib.R.id.ll_vide));
            try {
                init(viewType, mainActivity.mf);
            }catch(Exception e){
                Toast.makeText(mainActivity,e.getMessage(),Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }

        @Override
        public int getIconAppImageRessource() {
            return com.radios.radiolib.R.mipmap.ic_launcher;
        }

            /**
             * Inflates cell_ads_aic without a parent and wraps it in a ViewHolderModelAdsAic; if
             * init fails the error is only logged and the holder is still returned.
             */
            @Override
            public ViewHolderModelAdsAic getViewAic(Context context) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View internalNativeView = inflater.inflate(
                        R.layout.cell_ads_aic, null);
                ViewHolderModelAdsAic viewHolderModelAdsAic= new ViewHolderModelAdsAic(mainActivity, internalNativeView, new WsApiBase(
                        mainActivity,
                        mainActivity.myBddParam
                                .getIdentifiant(mainActivity),
                        mainActivity.getString(R.string.link_api_gestion_app)),
                      internalNativeView.findViewById(com.radios.radiolib.R.id.tv_titre),
                      internalNativeView.findViewById(R.id.tv_description),
                      internalNativeView.findViewById(R.id.tv_sponsored),
                        internalNativeView.findViewById(R.id.ad_choices_container_aic),
                        internalNativeView.findViewById(R.id.native_cover_media),
                      internalNativeView.findViewById(R.id.native_ad_call_to_action),
                        internalNativeView.findViewById(R.id.rl_view),
                      internalNativeView.findViewById(R.id.native_icon_image_aic));
                try {
                    viewHolderModelAdsAic.init(130, mainActivity.mf);
                }catch(Exception e){
                    e.printStackTrace();
                }
                return viewHolderModelAdsAic;
            }

    }

}
