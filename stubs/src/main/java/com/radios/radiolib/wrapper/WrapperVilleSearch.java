// Stand-in for the maker's radiolib WrapperVilleSearch: a page of the "villes" call off the main thread.
package com.radios.radiolib.wrapper;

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
        api.getAsync(TabVille.class, new WsApiBase.Answer<TabVille>() {
            @Override
            public void onAnswer(TabVille tabVille, String erreur) {
                if (maGeneration != generation)
                    return;
                if (loading != null)
                    loading.endLoading();
                if (erreur == null && tabVille.VILLES != null)
                    onEvent.onGetData(tabVille, page <= 1);
                else
                    onEvent.onError(erreur == null ? "Invalid answer" : erreur);
            }
        }, "villes", "pays", codePays, "search", search == null ? "" : search, "page", String.valueOf(page));
    }
}
