// Stand-in for the mobstat stat servers (mobstat Api's debug and release hosts, not reachable here)
// on loopback: GET /v1/session?<session fields>, /v1/track?data=<JSON array of pages> and
// /v1/event?data=<JSON array of events>; keeps what it received in memory. Point mobstat at it
// with the system property Api.PROPERTY_SERVER = baseUrl().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class MobStatServer {
    private final HttpServer server;
    private final List<Map<String, String>> sessions = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> pages = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    private final List<String> paths = new CopyOnWriteArrayList<>();

    public MobStatServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Each session's query parameters. */
    public List<Map<String, String>> sessions() {
        return sessions;
    }

    public List<Map<String, Object>> pages() {
        return pages;
    }

    public List<Map<String, Object>> events() {
        return events;
    }

    /** Request paths in the order received. */
    public List<String> paths() {
        return paths;
    }

    /** Waits until count requests have come in; false on timeout. */
    public boolean awaitRequests(int count, long timeoutMs) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (paths.size() < count) {
            if (System.nanoTime() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        try {
            if (path.equals("/v1/session") && query.containsKey("SessionID")) {
                sessions.add(query);
            } else if (path.equals("/v1/track") && query.containsKey("data")) {
                pages.addAll(parseArray(query.get("data")));
            } else if (path.equals("/v1/event") && query.containsKey("data")) {
                events.addAll(parseArray(query.get("data")));
            } else {
                status = 400;
            }
        } catch (RuntimeException e) {
            status = 400;
        }
        paths.add(path);
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private static List<Map<String, Object>> parseArray(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
