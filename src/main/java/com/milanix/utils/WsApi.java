/*
 * Calls the radio web API through WsApiBase: like and unlike send a blocking get with the radio id
 * and the base's identifier, while getRadios sends its filters through getAsync and passes the
 * parsed JsonData, or an error, to the given Answer.
 */
package com.milanix.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.milanix.objet.JsonData;
import com.radios.radiolib.utils.WsApiBase;

// The app's radio web API calls. Blocking; failures throw with the server's message.
public class WsApi extends WsApiBase {

    private final String typeRadio;

    public WsApi(Context context, String typeRadio, String identifiant) {
        super(context, identifiant);
        this.typeRadio = typeRadio;
    }

    public String getTypeRadio() {
        return typeRadio;
    }

    public void AddLike(String idRadio) throws Exception {
        get("like", "id", idRadio, "identifiant", getIdentifiant());
    }

    public void RemoveLike(String idRadio) throws Exception {
        get("unlike", "id", idRadio, "identifiant", getIdentifiant());
    }

    // page -1 = all.
    public void getRadios(String type, String codePays, int page, String search, int idCategorie, String order, String villeId, Answer<JsonData> answer) {
        // A null search or city id goes out as an empty string, so each request carries all eight
        // parameter names.
        getAsync(JsonData.class, answer, "radios", "type", type, "pays", codePays, "identifiant", getIdentifiant(),
                "page", String.valueOf(page), "search", search == null ? "" : search,
                "categorie", String.valueOf(idCategorie), "order", order, "ville", villeId == null ? "" : villeId);
    }

    /**
     * Serializes the whole JsonData with a default Gson.
     */
    public static String ListeRadioToJson(JsonData jsonData) {
        return new Gson().toJson(jsonData);
    }
}
