package com.milanix.utils;

import android.os.Handler;
import android.os.Looper;

import com.milanix.objet.JsonData;
import com.obtalin.ravenesslibrary.divers.MyWrapper;

/**
 * Loads a page of radios on a background thread and answers on the main thread. A page-1 request
 * supersedes the ones sent before it: their answers are dropped (no callback, no endLoading), so
 * a slower, older list never replaces a newer one.
 */
public class WrapperRadios {

    public interface OnEventDataReceived {
        /** firstPage is true for page 1 or the whole list (page <= 1): the list is replaced. */
        void onGetData(JsonData jsonData, boolean firstPage);

        void onError(String message);
    }

    private final WsApi api;
    private final String typeRadio;
    private final String codePays;
    private final MyWrapper.MyOnEventLoading loading;
    private final OnEventDataReceived onEvent;
    private int generation = 0;

    public WrapperRadios(WsApi api, String typeRadio, String codePays, MyWrapper.MyOnEventLoading loading, OnEventDataReceived onEvent) {
        this.api = api;
        this.typeRadio = typeRadio;
        this.codePays = codePays;
        this.loading = loading;
        this.onEvent = onEvent;
    }

    /**
     * Must be called on the main thread. page is 1-based, -1 for the whole list.
     */
    public void execute(final int page, final String search, final int idCategorie, final String order, final String villeId) {
        if (page <= 1)
            generation++;
        final int maGeneration = generation;
        if (loading != null)
            loading.startLoading();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonData jsonData = null;
                String erreur = null;
                try {
                    jsonData = api.getRadios(typeRadio, codePays, page, search, idCategorie, order, villeId);
                } catch (Exception e) {
                    erreur = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final JsonData resultat = jsonData;
                final String message = erreur;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (maGeneration != generation)
                            return;
                        if (loading != null)
                            loading.endLoading();
                        if (message == null)
                            onEvent.onGetData(resultat, page <= 1);
                        else
                            onEvent.onError(message);
                    }
                });
            }
        }).start();
    }
}
