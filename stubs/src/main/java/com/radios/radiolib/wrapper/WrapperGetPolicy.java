// Stand-in for the maker's radiolib WrapperGetPolicy: fetches the privacy policy HTML off the main thread.
package com.radios.radiolib.wrapper;

import android.os.Handler;
import android.os.Looper;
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
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String html;
                try {
                    html = api.getUrl(url);
                } catch (Exception e) {
                    html = TextUtils.htmlEncode(e.getMessage() != null ? e.getMessage() : e.toString());
                }
                final String resultat = html;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onEvent != null)
                            onEvent.OnGetHtml(resultat);
                    }
                });
            }
        }).start();
    }
}
