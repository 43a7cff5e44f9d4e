// Stand-in for the maker's radiolib WrapperGetPolicy: fetches the privacy policy HTML off the main thread.
package com.radios.radiolib.wrapper;

import android.text.TextUtils;

import com.radios.radiolib.utils.WsApiBase;

public class WrapperGetPolicy {

    public interface OnEvent {
        // On failure, the escaped error message.
        void OnGetHtml(String html);
    }

    private final WsApiBase api;
    private OnEvent onEvent;

    public WrapperGetPolicy(WsApiBase api) {
        this.api = api;
    }

    public void setOnEvent(OnEvent onEvent) {
        this.onEvent = onEvent;
    }

    public void execute(final String url) {
        api.getAsync(String.class, new WsApiBase.Answer<String>() {
            @Override
            public void onAnswer(String html, String erreur) {
                if (onEvent != null)
                    onEvent.OnGetHtml(erreur == null ? html : TextUtils.htmlEncode(erreur));
            }
        }, url);
    }
}
