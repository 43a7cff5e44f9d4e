package com.milanix.utils;

import com.milanix.objet.JsonData;
import com.obtalin.ravenesslibrary.divers.MyWrapper;
import com.radios.radiolib.utils.WsApiBase;

// A page of radios off the main thread. A page-1 request drops the answers of earlier ones
// (no callback, no endLoading).
public class WrapperRadios {

    public interface OnEventDataReceived {
        // firstPage (page <= 1): the list is replaced.
        void onGetData(JsonData jsonData, boolean firstPage);

        void onError(String message);
    }

    private final WsApi api;
    private final String typeRadio;
    private final String codePays;
    private final MyWrapper.MyOnEventLoading loading;
    private final OnEventDataReceived onEvent;
    /**
     * Counts page-1 requests. An answer is kept only if no page-1 request was made after its own.
     */
    private int generation = 0;

    public WrapperRadios(WsApi api, String typeRadio, String codePays, MyWrapper.MyOnEventLoading loading, OnEventDataReceived onEvent) {
        this.api = api;
        this.typeRadio = typeRadio;
        this.codePays = codePays;
        this.loading = loading;
        this.onEvent = onEvent;
    }

    // On the main thread. page is 1-based, -1 for the whole list.
    public void execute(final int page, final String search, final int idCategorie, final String order, final String villeId) {
        // Later pages keep the current generation, so their answers still count. A new first page
        // makes every pending answer stale.
        if (page <= 1)
            generation++;
        final int maGeneration = generation;
        if (loading != null)
            loading.startLoading();
        api.getRadios(typeRadio, codePays, page, search, idCategorie, order, villeId, new WsApiBase.Answer<JsonData>() {
            @Override
            public void onAnswer(JsonData jsonData, String erreur) {
                // A stale answer also skips endLoading, so the newest request's answer is the one
                // that ends the loading.
                if (maGeneration != generation)
                    return;
                if (loading != null)
                    loading.endLoading();
                // An answer with no error but a null RADIOS still goes to onError.
                if (erreur == null && jsonData.RADIOS != null)
                    onEvent.onGetData(jsonData, page <= 1);
                else
                    onEvent.onError(erreur == null ? "Invalid answer" : erreur);
            }
        });
    }
}
