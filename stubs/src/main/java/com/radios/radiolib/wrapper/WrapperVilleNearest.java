// Stand-in for the maker's radiolib WrapperVilleNearest: the "ville_nearest" call off the main thread.
package com.radios.radiolib.wrapper;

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
        api.getAsync(Ville.class, new WsApiBase.Answer<Ville>() {
            @Override
            public void onAnswer(Ville ville, String erreur) {
                if (onEvent == null)
                    return;
                if (erreur == null && ville.ID != null)
                    onEvent.OnGetData(ville);
                else
                    onEvent.OnError(erreur == null ? "Invalid answer" : erreur);
            }
        }, "ville_nearest", "pays", codePays, "latitude", latitude, "longitude", longitude);
    }
}
