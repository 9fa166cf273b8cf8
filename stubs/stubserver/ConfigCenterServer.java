// Stand-in for the config centre that SCConfig asks (SCConfig.CONFIG_CENTER_HOST, not reachable
// here) on loopback: keeps apps (key + token), their environments and each environment's host
// table in memory and answers GET /config/envs?appKey&token and /config/hosts?appKey&token&envId
// with {"code", "message", "data"}. Point SCConfig at it with the system property
// SCConfig.PROPERTY_CONFIG_CENTER_HOST = baseUrl() before SCConfig.setup.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigCenterServer {
    private final HttpServer server;
    private final Gson gson = new Gson();
    /** appKey -> token */
    private final Map<String, String> apps = new ConcurrentHashMap<>();
    /** appKey -> envId -> env name (in insertion order) */
    private final Map<String, Map<String, String>> envs = new ConcurrentHashMap<>();
    /** envId -> host key -> address */
    private final Map<String, Map<String, String>> hosts = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public ConfigCenterServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void addApp(String appKey, String token) {
        apps.put(appKey, token);
    }

    public void addEnv(String appKey, String envId, String envName, Map<String, String> hostTable) {
        envs.computeIfAbsent(appKey, k -> new LinkedHashMap<>()).put(envId, envName);
        hosts.put(envId, new LinkedHashMap<>(hostTable));
    }

    /** Paths with query of the requests received, in order. */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestURI().getPath() + (raw == null ? "" : "?" + raw));
        Map<String, String> query = parseQuery(raw);
        String appKey = query.get("appKey");
        Map<String, Object> body = new HashMap<>();
        int status = 200;
        if (appKey == null || !apps.containsKey(appKey) || !apps.get(appKey).equals(query.get("token"))) {
            status = 401;
            body.put("code", 401);
            body.put("message", "unknown app or token");
        } else if (exchange.getRequestURI().getPath().equals("/config/envs")) {
            List<Map<String, String>> data = new ArrayList<>();
            for (Map.Entry<String, String> e : envs.getOrDefault(appKey, new HashMap<>()).entrySet()) {
                Map<String, String> env = new HashMap<>();
                env.put("id", e.getKey());
                env.put("name", e.getValue());
                data.add(env);
            }
            body.put("code", 0);
            body.put("message", "ok");
            body.put("data", data);
        } else if (exchange.getRequestURI().getPath().equals("/config/hosts")
                && envs.getOrDefault(appKey, new HashMap<>()).containsKey(query.get("envId"))) {
            List<Map<String, String>> data = new ArrayList<>();
            for (Map.Entry<String, String> e : hosts.get(query.get("envId")).entrySet()) {
                Map<String, String> host = new HashMap<>();
                host.put("key", e.getKey());
                host.put("value", e.getValue());
                data.add(host);
            }
            body.put("code", 0);
            body.put("message", "ok");
            body.put("data", data);
        } else {
            status = 404;
            body.put("code", 404);
            body.put("message", "not found");
        }
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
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
