// Stand-in for the maker's radiolib UneRadio: one station as the radio web API sends it
// (Gson field names = JSON names, see the "radios" call). A new UneRadio() is the "no radio"
// sentinel: id -1 and empty texts.
package com.radios.radiolib.objet;

import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;

public class UneRadio extends ObjRecyclerView {

    public int ID = -1;
    public String NOM = "";
    public String URL = "";
    public String URL_IMAGE = "";
    public String CATEGORIE = "";
    public String CATEGORIES = "";
    public int[] ID_CATEGORIES = new int[0];
    public int BITRATE = 0;
    public String ID_VILLE = "";
    public int NB_LIKES = 0;
    public String DATE_AJOUT = "";
    public boolean FAV = false;

    public UneRadio() {
    }

    public int getId() {
        return ID;
    }

    public String getIdString() {
        return String.valueOf(ID);
    }

    public String getNom() {
        return nonNull(NOM);
    }

    /**
     * The stream URL, for the player.
     */
    public String getUrl() {
        return nonNull(URL);
    }

    public String getUrlImage() {
        return nonNull(URL_IMAGE);
    }

    public String getCATEGORIE() {
        return nonNull(CATEGORIE);
    }

    public String getCATEGORIES() {
        return nonNull(CATEGORIES);
    }

    /**
     * The bitrate as a prefix for the text that follows it: "128 kbps - " when a text follows,
     * "128 kbps" when it is empty, "" when the bitrate is unknown (0).
     */
    public String getBitrateForDisplay(String suite) {
        if (BITRATE <= 0)
            return "";
        String bitrate = BITRATE + " kbps";
        return (suite == null || suite.isEmpty()) ? bitrate : bitrate + " - ";
    }

    // Gson leaves a field null when the JSON says null.
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
