/*
 * Names integer slots in the BddParam store and gives typed access to them. Numbers are kept as
 * text and parsed with Integer.valueOf, flags as "1" or "0", and the alarm, favourites and station
 * list as JSON through Gson. Readers of JSON slots fall back to a fresh default object when
 * nothing usable is stored, and counters default to 0.
 */
package com.milanix.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.milanix.objet.Favoris;
import com.milanix.objet.JsonData;
import com.radios.radiolib.objet.ObjAlarm;
import com.radios.radiolib.objet.UneRadio;
import com.obtalin.ravenesslibrary.divers.BddParam;

import java.util.Calendar;

public class MyBddParam extends BddParam {
    /**
     * Slot keys, each distinct. The launches-without-click counter uses slot 10007 directly.
     */
    public static final int POSITION_COURANTE = 0;
    public static final int SEARCH_TEXT = 1;
    public static final int DATE_MAJ_RADIO = 4;
    public static final int RADIO_JSON_OLD = 5;
    public static final int NB_LAUNCH = 6;
    public static final int HAS_RATING = 8;
    public static final int FAVORIS = 10;
    public static final int COOKIE_MESSAGE = 11;
    public static final int RADIO_JSON = 20;
    public static final int OBJ_ALARM = 21;
    public static final int ONGLET_ORDER_SELECTED = 22;

    public static final int DATE_PUB = 7;

    public MyBddParam(SQLiteDatabase bdd) {
        super(bdd);
    }

    public ObjAlarm getAlarm() {
        ObjAlarm objAlarm = new Gson().fromJson(getParam(OBJ_ALARM), ObjAlarm.class);

        return objAlarm == null ? new ObjAlarm() : objAlarm;
    }

    public void setAlarm(ObjAlarm objAlarm) {
        setParam(OBJ_ALARM, new Gson().toJson(objAlarm));
    }


    public void setPosition(int idInterneRadioCourante) {
        setParam(POSITION_COURANTE, idInterneRadioCourante);
    }

    public int getIdInterneRadioCourante() {

        // 0 means no station has been saved; a non-numeric stored value would make Integer.valueOf
        // throw.
        return Integer.valueOf(getParam(POSITION_COURANTE, "0"));
    }

    @Override
    public void resetNbLaunchWithoutClick() {
        setParam(10007, 0);
    }

    @Override
    public void addNbLaunchWithoutClick() {
        // This counter lives in slot 10007, separate from the NB_LAUNCH count.
        setParam(10007, getNbLaunchWithoutClick() + 1);
    }

    @Override
    public int getNbLaunchWithoutClick() {
        return Integer.valueOf(getParam(10007, "0"));
    }

    public void AddNbLaunch() {
        setParam(NB_LAUNCH, getNbLaunch() + 1);
    }

    @Override
    public int getNbLaunch() {
        return Integer.valueOf(getParam(NB_LAUNCH, "0"));
    }

    @Override
    public boolean isRatingDone() {
        // Only the exact text "1" counts as done.
        return getParam(HAS_RATING).equals("1");
    }

    public void setRatingDone(boolean done) {
        if (done) {
            setParam(HAS_RATING, "1");
        } else {
            setParam(HAS_RATING, "0");
        }
    }


    public String getSearchText() {
        return getParam(SEARCH_TEXT, "");
    }

    public void setSearchText(String text) {
        setParam(SEARCH_TEXT, text);
    }


    public void setListeRadio(JsonData listRadio) {
        setParam(RADIO_JSON, WsApi.ListeRadioToJson(listRadio));
    }

    /**
     * An empty stored string keeps the fresh JsonData, and a null RADIOS array becomes an empty
     * one. Any exception is printed and whatever was built so far is returned, with a null parse
     * result replaced by a fresh JsonData.
     */
    public JsonData getJsonData() {
        JsonData jsonData = new JsonData();
        try {
            String strJson = getParam(RADIO_JSON);
            if (!strJson.equals("")) {
                jsonData = new Gson().fromJson(strJson, JsonData.class);
            }
            if (jsonData.RADIOS == null) jsonData.RADIOS = new UneRadio[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonData==null?new JsonData():jsonData;
    }


    public void setDateMajRadio() {
        setParam(DATE_MAJ_RADIO, generateDateMajRadio());
    }

    /**
     * Joins Calendar's zero-based month with the day of month, with no separator: 5 March gives
     * "2" + "5" = "25".
     */
    public String generateDateMajRadio() {
        Calendar cal = Calendar.getInstance();
        return String.valueOf(cal.get(Calendar.MONTH)) + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
    }

    public String getOngletOrderSelected() {
        return getParam(ONGLET_ORDER_SELECTED, "TRENDING");
    }

    public void setOngletOrderSelected(String onglet) {
        setParam(ONGLET_ORDER_SELECTED, onglet);
    }


    public String getDateMajRadio() {
        return getParam(DATE_MAJ_RADIO);
    }

    public void setDatePub() {
        setParam(DATE_PUB, generateDateMajRadio());
    }

    public String getDatePub() {
        return getParam(DATE_PUB);
    }

    public Favoris getFavoris() {
        Favoris favoris = new Gson().fromJson(getParam(FAVORIS), Favoris.class);
        return favoris == null ? new Favoris() : favoris;
    }

    public void setFavoris(Favoris favoris) {
        setParam(FAVORIS, new Gson().toJson(favoris));
    }

    public void setCookieMessage() {
        setParam(COOKIE_MESSAGE, "1");
    }

    public boolean isCookieMessageDone() {
        return getParam(COOKIE_MESSAGE).equals("1");
    }

    /**
     * Appends "_v5" to the library's identifier, so this id differs from the base one.
     */
    @Override
    public String getIdentifiant(Context context) {
        return super.getIdentifiant(context) + "_v5";
    }


}
