/*
 * Stand-in for the app's remote deals API (DealsService), for tests and local runs. Every answer
 * is computed from the data set stubs/api/data/deals-api.json, read once from the classpath
 * resource /deals-api.json (UTF-8), which has the shape
 *   {"categories": [deal categories], "brandCategories": [brand categories], "brands": [...],
 *    "stores": [each with its numeric brand_id], "deals": {"<storeId>": [that store's deals]}}.
 * Served, relative to the server root (the app's base URL is http://127.0.0.1:PORT/):
 *   GET /stores/categories          -> {"categories": [...]}   (deal categories)
 *   GET /flyers/categories          -> {"categories": [...]}   (brand categories)
 *   GET /brands                     -> {"brands": [...]}
 *   GET /stores/brand/{id}?count=N  -> {"stores": [the brand's stores, at most N]}
 *   GET /goods/store/{id}?count=N   -> {"deals": [the store's deals, at most N]}
 * N missing means all; an unknown brand or store id gives an empty list. Any other path answers
 * 404, a method other than GET 405, a non-numeric count 400, each as {"errors": ["..."]}.
 * Deal dates are unix seconds.
 */
package dealsapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class DealsApiServer {
    public static final String DATA_RESOURCE = "/deals-api.json";

    private static JsonObject data;

    private DealsApiServer() {
    }

    /** The data set, parsed on first use and shared afterwards; do not modify it. */
    public static synchronized JsonObject data() {
        if (data == null) {
            InputStream in = DealsApiServer.class.getResourceAsStream(DATA_RESOURCE);
            if (in == null) {
                throw new IllegalStateException("classpath resource " + DATA_RESOURCE + " not found");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + DATA_RESOURCE, e);
            }
        }
        return data;
    }

    /** A new server answering from the data set, started on 127.0.0.1 at a free port. */
    public static MockWebServer start() throws IOException {
        return start(0);
    }

    public static MockWebServer start(int port) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new DataDispatcher());
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return server;
    }

    /**
     * The base URL to give the app, with its trailing slash: http://127.0.0.1:PORT/. Built from the
     * port because server.url("/") may name the host "localhost" instead.
     */
    public static String baseUrl(MockWebServer server) {
        return new HttpUrl.Builder().scheme("http").host("127.0.0.1").port(server.getPort()).build().toString();
    }

    /** JSON response with the given status and body. */
    public static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    /** Error response in the API's shape {"errors": [message]}. */
    public static MockResponse error(int code, String message) {
        JsonArray errors = new JsonArray();
        errors.add(message);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return json(code, body);
    }

    /** Answers every request from the data set; tests may subclass or wrap it to inject failures. */
    public static class DataDispatcher extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            HttpUrl url = request.getRequestUrl();
            String path = url == null ? String.valueOf(request.getPath()) : url.encodedPath();
            if (!"GET".equals(request.getMethod())) {
                return error(405, "Method " + request.getMethod() + " not allowed for " + path);
            }
            if (url == null) {
                return error(404, "Not found: " + path);
            }
            List<String> seg = url.pathSegments();
            int limit = Integer.MAX_VALUE;
            String count = url.queryParameter("count");
            if (count != null) {
                try {
                    limit = Integer.parseInt(count);
                } catch (NumberFormatException e) {
                    return error(400, "Invalid count: " + count);
                }
            }
            JsonObject d = data();
            if (seg.size() == 2 && seg.get(1).equals("categories") && seg.get(0).equals("stores")) {
                return wrap("categories", d.getAsJsonArray("categories"), limit);
            }
            if (seg.size() == 2 && seg.get(1).equals("categories") && seg.get(0).equals("flyers")) {
                return wrap("categories", d.getAsJsonArray("brandCategories"), limit);
            }
            if (seg.size() == 1 && seg.get(0).equals("brands")) {
                return wrap("brands", d.getAsJsonArray("brands"), limit);
            }
            if (seg.size() == 3 && seg.get(0).equals("stores") && seg.get(1).equals("brand")) {
                JsonArray stores = new JsonArray();
                for (JsonElement store : d.getAsJsonArray("stores")) {
                    if (store.getAsJsonObject().get("brand_id").getAsString().equals(seg.get(2))) {
                        stores.add(store);
                    }
                }
                return wrap("stores", stores, limit);
            }
            if (seg.size() == 3 && seg.get(0).equals("goods") && seg.get(1).equals("store")) {
                JsonArray deals = d.getAsJsonObject("deals").getAsJsonArray(seg.get(2));
                return wrap("deals", deals == null ? new JsonArray() : deals, limit);
            }
            return error(404, "Not found: " + path);
        }

        private static MockResponse wrap(String key, JsonArray items, int limit) {
            JsonArray out = new JsonArray();
            for (int i = 0; i < items.size() && i < limit; i++) {
                out.add(items.get(i));
            }
            JsonObject body = new JsonObject();
            body.add(key, out);
            return json(200, body);
        }
    }

    /** Serves on 127.0.0.1 (port args[0], else a free one), prints the base URL, runs until killed. */
    public static void main(String[] args) throws Exception {
        MockWebServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(baseUrl(server));
        System.out.flush();
        Thread.currentThread().join();
    }
}
