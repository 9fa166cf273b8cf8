// Stand-in for the heat-map server (HeatMapApi's hosts, not reachable here) on loopback, over
// in-memory points: POST /heatmap/collect takes an upload {"s","u","a":[points]}; POST
// /heatmap/points (form pageId, os, phone, userType, start, end as yyyy-MM-dd) answers
// {"success","code","msg","data":[points of the page recorded in that range]}. Point the SDK at
// it with the system property HeatMapApi.PROPERTY_HOST = baseUrl().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class HeatMapServer {
    private final HttpServer server;
    private final Gson gson = new Gson();
    /** Stored points: the point's fields plus "s" (session) and "u" (user) of its upload. */
    private final List<JsonObject> points = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> queries = new CopyOnWriteArrayList<>();

    public HeatMapServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/heatmap/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A point recorded earlier (as if uploaded by another device). */
    public void addPoint(String pageId, String elementId, String elementPId, float x, float y, long timestamp) {
        JsonObject point = new JsonObject();
        point.addProperty("pageId", pageId);
        point.addProperty("elementId", elementId);
        point.addProperty("elementPId", elementPId);
        point.addProperty("x", x);
        point.addProperty("y", y);
        point.addProperty("timestamp", timestamp);
        points.add(point);
    }

    public List<JsonObject> points() {
        return points;
    }

    /** The forms of the point queries received. */
    public List<Map<String, String>> queries() {
        return queries;
    }

    public boolean awaitPoints(int count, long timeoutMs) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (points.size() < count) {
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
        String body = read(exchange.getRequestBody());
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
        } else if (path.equals("/heatmap/collect")) {
            status = collect(body) ? 200 : 400;
            answer.put("success", status == 200);
        } else if (path.equals("/heatmap/points")) {
            Map<String, String> form = MobStatServer.parseQuery(body);
            queries.add(form);
            String pageId = form.get("pageId");
            answer.put("success", pageId != null && !pageId.isEmpty());
            answer.put("code", pageId != null && !pageId.isEmpty() ? 200 : 400);
            answer.put("msg", pageId != null && !pageId.isEmpty() ? "ok" : "pageId missing");
            answer.put("data", select(pageId, form.get("start"), form.get("end")));
        } else {
            status = 404;
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private boolean collect(String body) {
        try {
            JsonObject upload = JsonParser.parseString(body).getAsJsonObject();
            JsonArray array = upload.getAsJsonArray("a");
            if (!upload.has("s") || array == null || array.size() == 0) {
                return false;
            }
            for (JsonElement element : array) {
                JsonObject point = element.getAsJsonObject().deepCopy();
                point.add("s", upload.get("s"));
                point.add("u", upload.get("u"));
                points.add(point);
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private List<JsonObject> select(String pageId, String start, String end) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject point : points) {
            String date = day.format(new Date(point.get("timestamp").getAsLong()));
            if (point.get("pageId").getAsString().equals(pageId)
                    && (start == null || start.isEmpty() || date.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || date.compareTo(end) <= 0)) {
                selected.add(point);
            }
        }
        return selected;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
