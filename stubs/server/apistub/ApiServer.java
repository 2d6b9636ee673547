// Stands in for the app's API server (which is not available here).
// Serves banners, categories, photos and placeholder images from stubs/server/data.json
// and stubs/server/images/ beside it. The data path can be overridden with -Dapi.data=...
// Start it in-process with ApiServer.start(0), or run main(port) for a standalone server.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final JsonObject data;
    private final Path imagesDir;

    private ApiServer(JsonObject data, Path imagesDir) {
        this.data = data;
        this.imagesDir = imagesDir;
    }

    public static HttpServer start(int port) throws IOException {
        Path dataFile = Path.of(System.getProperty("api.data", "stubs/server/data.json"));
        JsonObject data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        Path imagesDir = dataFile.toAbsolutePath().getParent().resolve("images");
        ApiServer api = new ApiServer(data, imagesDir);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                api.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("http://localhost:" + server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        if (!"GET".equals(ex.getRequestMethod())) {
            sendJson(ex, 404, message("not found"));
        } else if (path.equals("/banners")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("image_url", absolute(ex, b.get("image_url")));
                o.add("deep_link", b.get("deep_link"));
                out.add(o);
            }
            sendList(ex, query, out);
        } else if (path.equals("/categories")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("name", c.get("name"));
                o.addProperty("thumb_url", absolute(ex, c.get("thumb_url")));
                out.add(o);
            }
            sendList(ex, query, out);
        } else if (path.equals("/photos")) {
            photos(ex, query);
        } else if (path.startsWith("/images/")) {
            image(ex, path.substring("/images/".length()));
        } else {
            sendJson(ex, 404, message("not found"));
        }
    }

    private void photos(HttpExchange ex, Map<String, String> query) throws IOException {
        String idParam = query.get("category_id");
        if (idParam == null) {
            sendJson(ex, 400, message("category_id is required"));
            return;
        }
        long categoryId;
        try {
            categoryId = Long.parseLong(idParam);
        } catch (NumberFormatException e) {
            sendJson(ex, 400, message("category_id must be a number"));
            return;
        }
        JsonObject category = null;
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsLong() == categoryId) {
                category = e.getAsJsonObject();
            }
        }
        if (category == null) {
            sendJson(ex, 404, message("category " + categoryId + " not found"));
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("photos")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("category_id").getAsLong() != categoryId) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("id", p.get("id"));
            o.add("category_name", category.get("name"));
            o.addProperty("image_url", absolute(ex, p.get("image_url")));
            o.addProperty("thumb_url", absolute(ex, p.get("thumb_url")));
            o.add("type", p.get("type"));
            out.add(o);
        }
        sendPage(ex, query, out);
    }

    private void image(HttpExchange ex, String name) throws IOException {
        Path file = imagesDir.resolve(name);
        if (!Files.isRegularFile(file)) {
            sendJson(ex, 404, message("image " + name + " not found"));
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(file));
    }

    /** nopaginate=1: the whole array; otherwise a page of it. */
    private static void sendList(HttpExchange ex, Map<String, String> query, JsonArray all) throws IOException {
        if ("1".equals(query.get("nopaginate"))) {
            sendJson(ex, 200, all);
        } else {
            sendPage(ex, query, all);
        }
    }

    /** {"data": [...], "last_page": N} cut by per_page (default 50) and page (from 1). */
    private static void sendPage(HttpExchange ex, Map<String, String> query, JsonArray all) throws IOException {
        int perPage;
        int page;
        try {
            perPage = Integer.parseInt(query.getOrDefault("per_page", "50"));
            page = Integer.parseInt(query.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            sendJson(ex, 400, message("per_page and page must be numbers"));
            return;
        }
        if (perPage < 1 || page < 1) {
            sendJson(ex, 400, message("per_page and page must be at least 1"));
            return;
        }
        int lastPage = Math.max(1, (all.size() + perPage - 1) / perPage);
        JsonArray slice = new JsonArray();
        long from = (long) (page - 1) * perPage;
        for (long i = from; i < all.size() && i < from + perPage; i++) {
            slice.add(all.get((int) i));
        }
        JsonObject o = new JsonObject();
        o.add("data", slice);
        o.addProperty("last_page", lastPage);
        sendJson(ex, 200, o);
    }

    /** "/images/x.png" -> "http://HOST/images/x.png", using the request's Host header. */
    private static String absolute(HttpExchange ex, JsonElement path) {
        if (path == null || path.isJsonNull()) {
            return null;
        }
        return "http://" + ex.getRequestHeaders().getFirst("Host") + path.getAsString();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
