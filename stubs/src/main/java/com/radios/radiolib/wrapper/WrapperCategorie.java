// Stand-in for the maker's radiolib WrapperCategorie: the "categories" call off the main thread.
package com.radios.radiolib.wrapper;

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
        api.getAsync(Categories.class, new WsApiBase.Answer<Categories>() {
            @Override
            public void onAnswer(Categories categories, String erreur) {
                if (onEvent == null)
                    return;
                if (erreur == null && categories.CATEGORIES != null)
                    onEvent.OnGetData(categories);
                else
                    onEvent.OnError(erreur == null ? "Invalid answer" : erreur);
            }
        }, "categories", "pays", codePays);
    }
}
