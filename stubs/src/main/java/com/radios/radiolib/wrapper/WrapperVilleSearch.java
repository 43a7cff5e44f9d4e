// Stand-in for the maker's radiolib WrapperVilleSearch: a page of the "villes" call off the main thread.
package com.radios.radiolib.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.obtalin.ravenesslibrary.divers.MyWrapper;
import com.radios.radiolib.objet.TabVille;
import com.radios.radiolib.utils.WsApiBase;

public class WrapperVilleSearch {

    public interface OnEvent {
        // newSearch (page 1): the caller replaces its list.
        void onGetData(TabVille tabVille, boolean newSearch);

        void onError(String e);
    }

    private final WsApiBase api;
    private final String codePays;
    private final MyWrapper.MyOnEventLoading loading;
    private final OnEvent onEvent;
    // Bumped by each page-1 request; answers of older requests are dropped.
    private int generation = 0;

    public WrapperVilleSearch(WsApiBase api, String codePays, MyWrapper.MyOnEventLoading loading, OnEvent onEvent) {
        this.api = api;
        this.codePays = codePays;
        this.loading = loading;
        this.onEvent = onEvent;
    }

    // On the main thread. page is 1-based.
    public void execute(final String search, final int page) {
        if (page <= 1)
            generation++;
        final int maGeneration = generation;
        if (loading != null)
            loading.startLoading();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                TabVille tabVille = null;
                String erreur = null;
                try {
                    tabVille = new Gson().fromJson(api.get("villes", "pays", codePays,
                            "search", search == null ? "" : search, "page", String.valueOf(page)), TabVille.class);
                    if (tabVille == null || tabVille.VILLES == null)
                        throw new Exception("Invalid answer");
                } catch (Exception e) {
                    erreur = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final TabVille resultat = tabVille;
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
