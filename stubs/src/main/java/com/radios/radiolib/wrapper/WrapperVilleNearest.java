// Stand-in for the maker's radiolib WrapperVilleNearest: the "ville_nearest" call off the main thread.
package com.radios.radiolib.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.radios.radiolib.objet.Ville;
import com.radios.radiolib.utils.WsApiBase;

public class WrapperVilleNearest {

    public interface OnEventDataReceived {
        void OnGetData(Ville ville);

        void OnError(String text);
    }

    private final WsApiBase api;
    private final String codePays;
    private OnEventDataReceived onEvent;

    public WrapperVilleNearest(WsApiBase api, String codePays) {
        this.api = api;
        this.codePays = codePays;
    }

    public void setOnEvent(OnEventDataReceived onEvent) {
        this.onEvent = onEvent;
    }

    public void execute(final String latitude, final String longitude) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Ville ville = null;
                String erreur = null;
                try {
                    ville = new Gson().fromJson(api.get("ville_nearest", "pays", codePays,
                            "latitude", latitude, "longitude", longitude), Ville.class);
                    if (ville == null || ville.ID == null)
                        throw new Exception("Invalid answer");
                } catch (Exception e) {
                    erreur = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final Ville resultat = ville;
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
