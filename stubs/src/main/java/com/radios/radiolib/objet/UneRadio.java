// Stand-in for the maker's radiolib UneRadio: one station of the "radios" call (Gson names = JSON names).
// A new UneRadio() is the "no radio" sentinel (id -1).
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

    public int getId() {
        return ID;
    }

    public String getIdString() {
        return String.valueOf(ID);
    }

    public String getNom() {
        return nonNull(NOM);
    }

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

    // "128 kbps - " before a text, "128 kbps" alone, "" when unknown.
    public String getBitrateForDisplay(String suite) {
        if (BITRATE <= 0)
            return "";
        String bitrate = BITRATE + " kbps";
        return (suite == null || suite.isEmpty()) ? bitrate : bitrate + " - ";
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
