/*
 * Keeps the app's playback state: the current station, its player state code, and the full station
 * list ordered with favourites first. The constructor restores the current station from the stored
 * id, and setBuffering both switches station and saves its id. Like toggles flip a station's FAV
 * flag, send the change to the remote API on a background task, mirror it into the full list and
 * save that list. majRadioCouranteFromApi swaps in a freshly loaded list and points the current
 * station at its matching object.
 */
package com.milanix.utils;

import android.os.AsyncTask;
import android.os.Bundle;

import com.milanix.objet.JsonData;
import com.milanix.turquie.MainActivity;
import com.radios.radiolib.objet.UneRadio;

import java.util.ArrayList;
import java.util.List;

public class GestionRadio {

    private static final String CMD_REMOVE_LIKE = "CMD_REMOVE_LIKE";
    private static final String CMD_ADD_LIKE = "CMD_ADD_LIKE";

    private OnGestionRadioListener onGestionRadioListener;
    private MainActivity mainActivity;
    Bundle savedInstanceState;
    /**
     * Id of the current station; reInitRadioCourante sets it to -1.
     */
    private int idInterneRadioCourante;
    private UneRadio radioCourante;
    /**
     * State codes are MyPlayer's. It starts stopped.
     */
    private int etatCourantRadio = MyPlayer.STOPPED;
    private JsonData mListRadioFull;

    /**
     * The stored id is looked up only when positive, so 0, the default when nothing was saved,
     * leaves a blank UneRadio. An id missing from the list also yields a blank UneRadio rather
     * than null.
     */
    public GestionRadio(OnGestionRadioListener onGestionRadioListener, MainActivity mainActivity, Bundle savedInstanceState, JsonData listRadio) {
        this.onGestionRadioListener = onGestionRadioListener;
        this.mainActivity = mainActivity;

        this.savedInstanceState = savedInstanceState;

        this.idInterneRadioCourante = mainActivity.myBddParam.getIdInterneRadioCourante();

        initRadioFull(listRadio);

        radioCourante = new UneRadio();
        if (idInterneRadioCourante > 0) {
            radioCourante = findByIdInterne(idInterneRadioCourante);
        }
    }


    /**
     * Reorders in place: the passed object becomes mListRadioFull and its RADIOS array is replaced
     * by a stable favourites-first copy, e.g. [A, B(fav), C, D(fav)] becomes [B, D, A, C]. Null
     * input or a null RADIOS array gives an empty list, so loops over RADIOS never see null from
     * here.
     */
    private void initRadioFull(JsonData listRadio) {
        if (listRadio == null) {
            listRadio = new JsonData();
        }
        mListRadioFull = listRadio;
        if (listRadio.RADIOS == null) {
            listRadio.RADIOS = new UneRadio[0];
        }
        List<UneRadio> listFav = new ArrayList<>();
        List<UneRadio> listNonFav = new ArrayList<>();
        for (int i = 0, size = listRadio.RADIOS.length; i < size; i++) {
            if (listRadio.RADIOS[i].FAV) {
                listFav.add(listRadio.RADIOS[i]);
            } else {
                listNonFav.add(listRadio.RADIOS[i]);
            }
        }
        listFav.addAll(listNonFav);
        mListRadioFull.RADIOS = listFav.toArray(new UneRadio[listFav.size()]);
    }

    /**
     * Linear scan that returns the first entry with a matching id.
     */
    private UneRadio findByIdInterne(int idInterneRadioCourante) {
        for (int i = 0; i < mListRadioFull.RADIOS.length; i++) {
            if (mListRadioFull.RADIOS[i].getId() == idInterneRadioCourante) {
                return mListRadioFull.RADIOS[i];
            }
        }
        return new UneRadio();
    }

    public UneRadio getRadioCourante() {
        return this.radioCourante;
    }

    public int getEtatCourant() {
        return etatCourantRadio;
    }


    public void setEtatCourant(int etatCourantRadio) {
        this.etatCourantRadio = etatCourantRadio;
    }

    public void setStop() {
        setEtatCourant(MyPlayer.STOPPED);
    }


    /**
     * A null station keeps the current one and only changes the state. Otherwise the id is saved
     * as the stored position, which the constructor reads on the next start.
     */
    public void setBuffering(UneRadio uneRadio) {
        if (uneRadio != null) {
            mainActivity.myBddParam.setPosition(uneRadio.getId());
            idInterneRadioCourante = uneRadio.getId();
            this.radioCourante = uneRadio;
        }
        setEtatCourant(MyPlayer.BUFFERING);
    }

    public void reInitRadioCourante() {
        idInterneRadioCourante = -1;
        radioCourante = new UneRadio();
    }

    public void setPlay() {
        setEtatCourant(MyPlayer.PLAYING);
    }

    public void setPlayForce() {
        setEtatCourant(MyPlayer.PLAYING);
    }

    public void setError() {
        setEtatCourant(MyPlayer.ERROR);
    }


    /**
     * Takes a command name and then a station id as text. An unknown command does nothing, and any
     * failure is printed and swallowed, so the local FAV change is not rolled back.
     */
    private class cmdToApi extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {

            try {

                if (strings[0].equals(CMD_ADD_LIKE)) {
                    mainActivity.api.AddLike(strings[1]);
                } else if (strings[0].equals(CMD_REMOVE_LIKE)) {
                    mainActivity.api.RemoveLike(strings[1]);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }
    }

    /**
     * The flag is flipped on the passed object before the API call is queued. It is then copied
     * onto the first list entry with the same id, since radio may be a different object from the
     * one held in the list, and the whole list is saved.
     */
    public void setLikeRevert(UneRadio radio) {
        if (radio.FAV) {
            radio.FAV = false;
            new cmdToApi().execute(CMD_REMOVE_LIKE, String.valueOf(radio.getId()));
        } else {
            radio.FAV = true;
            new cmdToApi().execute(CMD_ADD_LIKE, String.valueOf(radio.getId()));
        }

        updateLikeFullFromCurrent(radio);

        mainActivity.myBddParam.setListeRadio(mListRadioFull);
    }

    private void updateLikeFullFromCurrent(UneRadio radio) {
        for (int i = 0; i < mListRadioFull.RADIOS.length; i++) {
            if (mListRadioFull.RADIOS[i].getId() == radio.getId()) {
                mListRadioFull.RADIOS[i].FAV = radio.FAV;
                break;
            }
        }
    }


    /**
     * Forwards to gestionApp only when it exists.
     */
    public void addAction() {
        if (mainActivity.gestionApp != null) mainActivity.gestionApp.addAction();
    }

    /**
     * Replaces the current station only when it is null or has id -1, so any station already
     * chosen is kept.
     */
    public void setRadioCouranteIfNotSet(UneRadio uneRadio) {
        if (radioCourante == null ||
                radioCourante.getId() == -1) {
            radioCourante = uneRadio;
        }
    }

    /**
     * Swaps in the API's object with the same id; if several match, the last one wins.
     * jsonData.RADIOS must be non-null. The list just loaded (and stored) becomes the full list,
     * so setLikeRevert persists it rather than the list read at start.
     */
    public void majRadioCouranteFromApi(JsonData jsonData) {
        mListRadioFull = jsonData;
        if (radioCourante != null &&
                radioCourante.getId() != -1) {
            if (jsonData.RADIOS.length > 0) {
                for (UneRadio radio : jsonData.RADIOS) {
                    if (radio.getId() == radioCourante.getId()) {
                        radioCourante = radio;
                    }
                }
            }
        }
    }


    public interface OnGestionRadioListener {

    }


}
