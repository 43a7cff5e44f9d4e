/*
 * Keeps the city filter bar. Tapping its grey area opens a city popup, built once; picking a city
 * stores it, writes its ID into the radio list's ville_id (an empty string for none), reloads the
 * list and refreshes the labels. The first time the bar is shown it asks for location permission
 * or, if that is already granted, looks up the nearest city from the last known location and
 * applies the same update. checkCanDisplayed hides the bar and its popup while the category bar is
 * displayed.
 */
package com.milanix.turquie.bar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.milanix.turquie.include.PopupVille;
import com.radios.radiolib.objet.Ville;
import com.radios.radiolib.wrapper.WrapperVilleNearest;
import com.obtalin.ravenesslibrary.divers.MyPage;

public class BarVille extends MyPage
{
    MainActivity mainActivity;
    TextView tv_text;
    TextView tv_edit;
    RelativeLayout rl_gris;

    /**
     * Null means no city: the list filter is "" and the label shows the prompt.
     */
    Ville villeSelected = null;
    PopupVille popupVille = null;
    /**
     * Makes the location request happen at most once per instance of the bar.
     */
    boolean locationAsked = false;

    public BarVille(View v, final MainActivity mainActivity, final RelativeLayout container_popup_ville,
                    final RelativeLayout container_popup_ville_top)
    {
        super(v);

        this.mainActivity = mainActivity;

        tv_text = root.findViewById(R.id.tv_text);
        tv_edit = root.findViewById(R.id.tv_edit);
        rl_gris = root.findViewById(R.id.rl_gris);

        rl_gris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created on the first tap and reused afterwards.
                if( popupVille == null)
                {
                    popupVille = new PopupVille(mainActivity, container_popup_ville, container_popup_ville_top, new PopupVille.OnEvent() {
                        @Override
                        public void onVilleSelected(Ville ville) {
                            villeSelected = ville;
                            mainActivity.myListViewRadio.ville_id = (villeSelected == null) ? "" : villeSelected.ID;
                            mainActivity.myListViewRadio.reload();
                            refresh();
                        }
                    });
                }
                popupVille.setDisplay(true);
            }
        });

        setDisplayed(false);
    }

    public void checkCanDisplayed()
    {
        boolean displayed = true;
        // Only a displayed category bar blocks this bar; otherwise nothing changes, since this
        // method never shows it.
        if( (mainActivity.barCategorie != null && mainActivity.barCategorie.isDisplayed()) )
            displayed = false;

        if( ! displayed )
        {
            if( popupVille != null)
                popupVille.setDisplay(false);

            setDisplayed(false);
        }
    }

    public void closePopup()
    {
        if( popupVille != null)
            popupVille.setDisplay(false);
    }

    public void requestLocation()
    {
        if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without permission the system is only asked for it; here the location is read only
            // when permission is already granted.
            ActivityCompat.requestPermissions(mainActivity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        } else {
            getLastLocation();
            // Permission has already been granted
        }
    }

    public void refresh()
    {
        // The edit label appears only once a city is chosen; the text switches between the prompt
        // in regular type and the city's full name in bold.
        tv_edit.setVisibility((villeSelected == null) ? View.GONE : View.VISIBLE);
        tv_text.setText((villeSelected == null) ? mainActivity.getString(R.string.look_for_a_city) : villeSelected.getComplet());

        // Typeface
        tv_text.setTypeface((villeSelected == null) ? mainActivity.mf.getDefautRegular() : mainActivity.mf.getDefautBold());
    }

    @Override
    public void setDisplayed(boolean displayed) {
        super.setDisplayed(displayed);

        if( displayed )
        {
            // Each time the bar is shown the filter is applied again and the list is reloaded,
            // even when the city has not changed.
            mainActivity.myListViewRadio.ville_id = (villeSelected == null) ? "" : villeSelected.ID;
            mainActivity.myListViewRadio.reload();
            refresh();

            // The flag is set after the request, so later showings skip it whether or not
            // permission was granted.
            if( ! locationAsked )
            {
                requestLocation();
                locationAsked = true;
            }
        }
    }

    /**
     * The lint warning is suppressed because requestLocation reaches this method only after the
     * permission check.
     */
    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mainActivity);
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The last location can be null when no fix is cached; then no lookup is
                        // made.
                        if (location != null) {
                            WrapperVilleNearest wrapperVilleNearest = new WrapperVilleNearest(
                                    mainActivity.api, mainActivity.getString(R.string.code_pays));
                            wrapperVilleNearest.setOnEvent(new WrapperVilleNearest.OnEventDataReceived() {
                                @Override
                                public void OnGetData(Ville ville) {
                                    // The result replaces whatever city is selected when it
                                    // arrives, including one the user picked in the meantime.
                                    BarVille.this.villeSelected = ville;
                                    mainActivity.myListViewRadio.ville_id = (BarVille.this.villeSelected == null) ? "" : BarVille.this.villeSelected.ID;
                                    mainActivity.myListViewRadio.reload();
                                    BarVille.this.refresh();
                                }

                                @Override
                                public void OnError(String text) {
                                }
                            });
                            wrapperVilleNearest.execute(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed location read is only printed; the bar keeps its current state.
                        e.printStackTrace();
                    }
                });
    }
}
