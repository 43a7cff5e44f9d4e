// Stand-in for the maker's radiolib WrapperCategorie: the "categories" call off the main thread.
package com.radios.radiolib.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.radios.radiolib.objet.Categories;
import com.radios.radiolib.utils.WsApiBase;

public class WrapperCategorie {

    public interface OnEventDataReceived {
        void OnGetData(Categories categories);

        void OnError(String error);
    }

    private final WsApiBase api;
    private final String codePays;
    private OnEventDataReceived onEvent;

    public WrapperCategorie(WsApiBase api, String codePays) {
        this.api = api;
        this.codePays = codePays;
    }

    public void setOnEvent(OnEventDataReceived onEvent) {
        this.onEvent = onEvent;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Categories categories = null;
                String erreur = null;
                try {
                    categories = new Gson().fromJson(api.get("categories", "pays", codePays), Categories.class);
                    if (categories == null || categories.CATEGORIES == null)
                        throw new Exception("Invalid answer");
                } catch (Exception e) {
                    erreur = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final Categories resultat = categories;
                final String message = erreur;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onEvent == null)
                            return;
                        if (message == null)
                            onEvent.OnGetData(resultat);
                        else
                            onEvent.OnError(message);
                    }
                });
            }
        }).start();
    }
}
