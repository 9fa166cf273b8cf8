// Stand-in for the React Native bundle server behind Api.HOST_BUNDLE (not reachable here): a small
// HTTP server on loopback. POST <host>/bundle/check takes FetchUploadTask's package JSON
// {"env", "dependencies": {name: version | {version, branch}}} and answers
// {"success": true, "data": {"items": [{name, repository, miniRepository, branch, version, hosts}]}}
// for every published bundle newer than the app's (same branch); GET <host>/bundle/download/<name>/<version>
// serves a published bundle. Bundles are published in memory with publish(...).
package com.lanvitor.android.sdk.naughty.verdor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleServer {

    private static class Published {
        String branch, version, hosts;
        byte[] bundle;
    }

    private final HttpServer mServer;
    private final Map<String, Published> mPublished = new ConcurrentHashMap<>();
    private final List<String> mQueries = new CopyOnWriteArrayList<>();
    private final List<String> mDownloads = new CopyOnWriteArrayList<>();

    public BundleServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/bundle/check", this::check);
        mServer.createContext("/bundle/download/", this::download);
        mServer.start();
    }

    public String getHost() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** The address Api.HOST_BUNDLE is set to. */
    public String getCheckUrl() {
        return getHost() + "/bundle/check";
    }

    public void publish(String name, String branch, String version, String hosts, byte[] bundle) {
        Published published = new Published();
        published.branch = branch;
        published.version = version;
        published.hosts = hosts;
        published.bundle = bundle;
        mPublished.put(name, published);
    }

    /** The package JSON bodies received, oldest first. */
    public List<String> getQueries() {
        return new ArrayList<>(mQueries);
    }

    /** The download paths served, e.g. "RNCarBrandSelect/1.1.0". */
    public List<String> getDownloads() {
        return new ArrayList<>(mDownloads);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        mQueries.add(body);
        JSONObject answer = new JSONObject();
        try {
            JSONObject dependencies = new JSONObject(body).getJSONObject("dependencies");
            JSONArray items = new JSONArray();
            Iterator<String> names = dependencies.keys();
            while (names.hasNext()) {
                String name = names.next();
                Object local = dependencies.get(name);
                String localVersion = local instanceof JSONObject ? ((JSONObject) local).getString("version") : local.toString();
                String localBranch = local instanceof JSONObject ? ((JSONObject) local).getString("branch") : "master";
                Published published = mPublished.get(name);
                if (published == null || !published.branch.equals(localBranch)
                        || compareVersions(published.version, localVersion) <= 0) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("name", name);
                item.put("repository", getHost() + "/bundle/download/" + name + "/" + published.version);
                item.put("miniRepository", "");
                item.put("branch", published.branch);
                item.put("version", published.version);
                item.put("hosts", published.hosts);
                items.put(item);
            }
            answer.put("success", true);
            answer.put("data", new JSONObject().put("items", items));
        } catch (JSONException e) {
            try {
                answer.put("success", false);
                answer.put("debug", true);
                answer.put("data", "bad package: " + e.getMessage());
            } catch (JSONException ignored) {
                // the keys are plain strings
            }
        }
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/bundle/download/".length()).split("/");
        Published published = path.length == 2 ? mPublished.get(path[0]) : null;
        if (published == null || !published.version.equals(path[1])) {
            send(exchange, 404, new byte[0]);
            return;
        }
        mDownloads.add(path[0] + "/" + path[1]);
        send(exchange, 200, published.bundle);
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) out.write(buffer, 0, count);
        return out.toByteArray();
    }
}
