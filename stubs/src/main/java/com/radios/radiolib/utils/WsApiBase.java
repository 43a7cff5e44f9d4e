// Stand-in for the maker's radiolib WsApiBase: the radio web API's HTTP client (errors as {"ERROR":"..."}).
package com.radios.radiolib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WsApiBase {

    public static final String BASE = "http://api.tuner-app.example/api/";

    private static final int TIMEOUT_MS = 15000;

    private final String identifiant;

    public WsApiBase(Context context, String identifiant) {
        this.identifiant = identifiant == null ? "" : identifiant;
    }

    public String getIdentifiant() {
        return identifiant;
    }

    // The answer of getAsync: the result, or null and the error message.
    public interface Answer<T> {
        void onAnswer(T resultat, String erreur);
    }

    // Runs get (or getUrl for a full URL) on a background thread, reads the body as classe (String: as is)
    // and answers once on the main thread.
    public <T> void getAsync(final Class<T> classe, final Answer<T> answer, final String action, final String... nomsValeurs) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T resultat = null;
                String erreur = null;
                try {
                    String body = action.startsWith("http") ? getUrl(action) : get(action, nomsValeurs);
                    resultat = classe == String.class ? classe.cast(body) : new Gson().fromJson(body, classe);
                    if (resultat == null)
                        throw new Exception("Invalid answer");
                } catch (Exception e) {
                    erreur = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final T r = resultat;
                final String m = erreur;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(r, m);
                    }
                });
            }
        }).start();
    }

    // Blocking. The body of a 200 answer; throws otherwise.
    public String get(String action, String... nomsValeurs) throws Exception {
        StringBuilder url = new StringBuilder(BASE).append(action);
        for (int i = 0; i + 1 < nomsValeurs.length; i += 2) {
            url.append(i == 0 ? '?' : '&')
                    .append(URLEncoder.encode(nomsValeurs[i], "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(nomsValeurs[i + 1] == null ? "" : nomsValeurs[i + 1], "UTF-8"));
        }
        return getUrl(url.toString());
    }

    // Blocking; throws with the server's ERROR message (or the HTTP status).
    public String getUrl(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK)
                return lire(connection.getInputStream());
            InputStream erreur = connection.getErrorStream();
            String message = erreur == null ? "" : messageErreur(lire(erreur));
            throw new Exception(message.isEmpty() ? "HTTP " + code : message);
        } finally {
            connection.disconnect();
        }
    }

    private static String messageErreur(String body) {
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                JsonObject objet = json.getAsJsonObject();
                if (objet.has("ERROR") && !objet.get("ERROR").isJsonNull())
                    return objet.get("ERROR").getAsString();
            }
        } catch (Exception e) {
            // not JSON: fall back to the status
        }
        return "";
    }

    private static String lire(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
