// Stand-in for the data-center settings host (DataCenterSetting's base URL, not reachable here) on
// loopback: keeps the settings documents in memory and serves GET /datacenter/<name>.json (404 for
// one not put). Point DataCenterSetting at it with the system property
// DataCenterSetting.PROPERTY_BASE_URL = baseUrl() before DataCenterSetting is first used.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataCenterSettingServer {
    private static DataCenterSettingServer sShared;

    private final HttpServer server;
    private final Map<String, String> documents = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public DataCenterSettingServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/datacenter/", this::handle);
        server.start();
    }

    /**
     * One server per class loader, like DataCenterSetting's cached client (which reads its base URL
     * once): every test that reaches DataCenterSetting uses this one.
     */
    public static synchronized DataCenterSettingServer shared() throws IOException {
        if (sShared == null) {
            sShared = new DataCenterSettingServer();
        }
        return sShared;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Serves json as /datacenter/&lt;name&gt;.json (names: settings, settings-test, heatmap, heatmap-test). */
    public void putDocument(String name, String json) {
        documents.put("/datacenter/" + name + ".json", json);
    }

    /** Paths requested, in order. */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        String json = "GET".equals(exchange.getRequestMethod()) ? documents.get(path) : null;
        byte[] out = (json == null ? "{\"message\":\"not found\"}" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(json == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
