// Stand-in for the app's API server: serves the four endpoints the app calls
// (get-home-data, get-horoscope-cats-sub-cats, get-previous-content-by-cat-id,
// get-content-by-id), computed from api-data.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class ApiServer {

    private static final int PAGE_SIZE = 10;

    private final HttpServer http;
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private ApiServer(HttpServer http) {
        this.http = http;
    }

    public static ApiServer start(String dataFile) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(Path.of(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        ApiServer server = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        for (JsonElement e : data.getAsJsonArray("categories")) server.categories.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("articles")) server.articles.add(e.getAsJsonObject());
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Each request's path and query, in the order they came, for tests to check what the app asked. */
    public List<String> requests() {
        return requests;
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestURI().toString());
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonArray answer;
            switch (ex.getRequestURI().getPath()) {
                case "/get-home-data" -> answer = children(number(q, "parent_id"));
                case "/get-horoscope-cats-sub-cats" -> answer = children(number(q, "id"));
                case "/get-previous-content-by-cat-id" -> {
                    long cat = number(q, "id");
                    long max = number(q, "max_content_id");
                    answer = pick(articles, a -> num(a, "category_id") == cat && num(a, "id") < max,
                            Comparator.comparingLong((JsonObject a) -> num(a, "id")).reversed(), PAGE_SIZE);
                }
                case "/get-content-by-id" -> {
                    long id = number(q, "id");
                    answer = pick(articles, a -> num(a, "id") == id,
                            Comparator.comparingLong(a -> num(a, "id")), 1);
                }
                default -> {
                    send(ex, 404, "{\"error\":\"not found\"}");
                    return;
                }
            }
            send(ex, 200, answer.toString());
        } catch (IllegalArgumentException bad) {
            send(ex, 400, "{\"error\":\"" + bad.getMessage() + "\"}");
        }
    }

    /** The categories under parent, by id. */
    private JsonArray children(long parent) {
        return pick(categories, c -> num(c, "parent_id") == parent,
                Comparator.comparingLong(c -> num(c, "id")), Integer.MAX_VALUE);
    }

    private static JsonArray pick(List<JsonObject> rows, Predicate<JsonObject> keep,
                                  Comparator<JsonObject> order, int limit) {
        JsonArray out = new JsonArray();
        rows.stream().filter(keep).sorted(order).limit(limit).forEach(out::add);
        return out;
    }

    private static long num(JsonObject o, String field) {
        return o.get(field).getAsLong();
    }

    /** A query parameter as a number; missing or non-numeric gives IllegalArgumentException (400). */
    private static long number(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null) throw new IllegalArgumentException("missing " + name);
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad " + name);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
