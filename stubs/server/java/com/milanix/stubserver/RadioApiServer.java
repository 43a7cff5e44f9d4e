/*
 * Stand-in for the radio web API (api.tuner-app.example), which can't be had: a small working
 * server on the JDK's com.sun.net.httpserver + Gson, over the stations, categories and cities of
 * stubs/server/radios.json (or the file named by the system property "radioapi.data").
 * It serves the calls of the app's protocol (radios, like, unlike, categories, villes,
 * ville_nearest, privacy_policy.html), also when asked in proxy form
 * ("GET http://api.tuner-app.example/api/radios?... HTTP/1.1"): the app's JVM points
 * http.proxyHost/http.proxyPort at it. Likes are kept in memory, per server and per identifiant.
 */
package com.milanix.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RadioApiServer {

    static class Radio {
        int ID; String NOM; String URL; String URL_IMAGE; String CATEGORIE; String CATEGORIES;
        int[] ID_CATEGORIES; int BITRATE; String ID_VILLE; int NB_LIKES; String DATE_AJOUT; boolean FAV;
    }
    static class Categorie { int ID; String LIBELLE; }
    static class Ville { String ID; String LIBELLE; String REGION; double LATITUDE; double LONGITUDE; }
    static class Data { String PRIVACY_POLICY; List<Categorie> CATEGORIES; List<Ville> VILLES; List<Radio> RADIOS; }

    /** A refused request: answered with its HTTP status and {"ERROR": message}. */
    static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    private static final int PAGE_SIZE = 10;
    private final Collator collator = Collator.getInstance(new Locale("tr", "TR"));
    private final Gson gson = new Gson();
    private final Data data;
    private final Map<Integer, Set<String>> likes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private RadioApiServer(Data data) { this.data = data; }

    public static RadioApiServer start(int port) throws IOException {
        String path = System.getProperty("radioapi.data", "stubs/server/radios.json");
        Data data;
        try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, Data.class);
        }
        RadioApiServer s = new RadioApiServer(data);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::handle);
        s.executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "radio-api"); t.setDaemon(true); return t; });
        s.server.setExecutor(s.executor);
        s.server.start();
        return s;
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        RadioApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            if (!"GET".equals(ex.getRequestMethod())) throw new ApiError(405, "method not allowed: " + ex.getRequestMethod());
            String path = ex.getRequestURI().getPath();
            if ("/privacy_policy.html".equals(path)) {
                type = "text/html; charset=utf-8";
                body = data.PRIVACY_POLICY;
            } else {
                body = gson.toJson(answer(path == null ? "" : path, parseQuery(ex.getRequestURI().getRawQuery())));
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject err = new JsonObject();
            err.addProperty("ERROR", e.getMessage());
            body = gson.toJson(err);
        } catch (RuntimeException e) {
            status = 500;
            body = "{\"ERROR\":\"internal error\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private synchronized Object answer(String path, Map<String, String> q) throws ApiError {
        switch (path) {
            case "/api/radios": return radios(q);
            case "/api/like": return like(q, true);
            case "/api/unlike": return like(q, false);
            case "/api/categories": return Collections.singletonMap("CATEGORIES", data.CATEGORIES);
            case "/api/villes": return villes(q);
            case "/api/ville_nearest": return nearest(q);
            default: throw new ApiError(404, "unknown path: " + path);
        }
    }

    private Object radios(Map<String, String> q) throws ApiError {
        String identifiant = q.getOrDefault("identifiant", "");
        String search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        int categorie = intParam(q, "categorie", 0);
        String order = q.getOrDefault("order", "POPULAR");
        String ville = q.getOrDefault("ville", "");
        int page = intParam(q, "page", 1);
        if (page < 1 && page != -1) throw new ApiError(400, "bad page: " + page);
        Comparator<Radio> byNom = Comparator.comparing(r -> r.NOM, collator);
        Comparator<Radio> cmp;
        switch (order) {
            case "TRENDING": cmp = Comparator.<Radio>comparingInt(r -> -r.NB_LIKES).thenComparing(byNom); break;
            case "RECENT": cmp = Comparator.<Radio, String>comparing(r -> r.DATE_AJOUT).reversed().thenComparing(byNom); break;
            case "POPULAR": case "FAVORIS": case "LOCAL": cmp = byNom; break;
            default: throw new ApiError(400, "unknown order: " + order);
        }
        List<Radio> list = new ArrayList<>();
        for (Radio r : data.RADIOS) {
            Radio o = view(r, identifiant);
            if (!search.isEmpty() && !o.NOM.toLowerCase(Locale.ROOT).contains(search)) continue;
            if (categorie != 0 && !hasCategorie(o, categorie)) continue;
            if (order.equals("FAVORIS") && !o.FAV) continue;
            if (order.equals("LOCAL") && !ville.isEmpty() && !ville.equals(o.ID_VILLE)) continue;
            list.add(o);
        }
        list.sort(cmp);
        return Collections.singletonMap("RADIOS", page == -1 ? list : page(list, page));
    }

    /** A copy of the station as the identifiant sees it: likes counted, FAV set. */
    private Radio view(Radio r, String identifiant) {
        Radio o = gson.fromJson(gson.toJson(r), Radio.class);
        Set<String> who = likes.getOrDefault(r.ID, Collections.emptySet());
        o.NB_LIKES = r.NB_LIKES + who.size();
        o.FAV = !identifiant.isEmpty() && who.contains(identifiant);
        return o;
    }

    private static boolean hasCategorie(Radio r, int id) {
        if (r.ID_CATEGORIES != null) for (int c : r.ID_CATEGORIES) if (c == id) return true;
        return false;
    }

    private Object like(Map<String, String> q, boolean like) throws ApiError {
        int id = intParam(q, "id", -1);
        String identifiant = q.getOrDefault("identifiant", "");
        if (identifiant.isEmpty()) throw new ApiError(400, "missing identifiant");
        if (data.RADIOS.stream().noneMatch(r -> r.ID == id)) throw new ApiError(404, "unknown radio: " + q.get("id"));
        Set<String> who = likes.computeIfAbsent(id, k -> new HashSet<>());
        if (like) who.add(identifiant); else who.remove(identifiant);
        return Collections.singletonMap("OK", true);
    }

    private Object villes(Map<String, String> q) throws ApiError {
        String search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        int page = intParam(q, "page", 1);
        if (page < 1) throw new ApiError(400, "bad page: " + page);
        List<Ville> list = new ArrayList<>();
        for (Ville v : data.VILLES) if (v.LIBELLE.toLowerCase(Locale.ROOT).contains(search)) list.add(v);
        list.sort(Comparator.comparing(v -> v.LIBELLE, collator));
        return Collections.singletonMap("VILLES", page(list, page));
    }

    private Object nearest(Map<String, String> q) throws ApiError {
        double lat = doubleParam(q, "latitude"), lng = doubleParam(q, "longitude");
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new ApiError(400, "coordinates out of range");
        Ville best = null;
        double bestD = Double.MAX_VALUE;
        for (Ville v : data.VILLES) {
            double d = haversine(lat, lng, v.LATITUDE, v.LONGITUDE);
            if (d < bestD) { bestD = d; best = v; }
        }
        if (best == null) throw new ApiError(404, "no city");
        return best;
    }

    private static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private static int intParam(Map<String, String> q, String name, int def) throws ApiError {
        String v = q.get(name);
        if (v == null || v.isEmpty()) return def;
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw new ApiError(400, "bad " + name + ": " + v); }
    }

    private static double doubleParam(Map<String, String> q, String name) throws ApiError {
        String v = q.get(name);
        if (v == null || v.isEmpty()) throw new ApiError(400, "missing " + name);
        try {
            double d = Double.parseDouble(v.trim().replace(',', '.'));
            if (Double.isNaN(d) || Double.isInfinite(d)) throw new NumberFormatException();
            return d;
        } catch (NumberFormatException e) { throw new ApiError(400, "bad " + name + ": " + v); }
    }

    private static Map<String, String> parseQuery(String raw) throws ApiError {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
                q.put(k, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                throw new ApiError(400, "bad query: " + part);
            }
        }
        return q;
    }
}
