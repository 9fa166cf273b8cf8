// Stand-in for the OSS/STS upload servers (the gateway's /base-api/oss/policy and the OSS bucket
// host) on loopback: issues temporary credentials, checks the signature of each PUT against them,
// keeps the objects in memory and serves them back by GET.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Issues STS-style credentials on GET of the policy path, accepts a PUT only when its signature
 * matches one of them, and answers errors as plain text where OSS sends an XML error document.
 */
public class OssStsServer {
    public static final String STS_PATH = "/base-api/oss/policy";

    private final String bucket;
    private final HttpServer server;
    /** accessKeyId -> {secret, securityToken} */
    private final Map<String, String[]> credentials = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    private volatile int gets;

    public OssStsServer(String bucket) throws IOException {
        this.bucket = bucket;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** http://127.0.0.1:port/ (objects live under it). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String stsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + STS_PATH;
    }

    /** Stored objects by key. */
    public Map<String, byte[]> objects() {
        return objects;
    }

    /** Puts an object directly (a file already in the bucket). */
    public void putObject(String key, byte[] data, String contentType) {
        objects.put(key, data);
        types.put(key, contentType);
    }

    /** New temporary credentials (what the STS policy endpoint answers); PUTs signed with them are accepted. */
    public Map<String, String> issueCredentials() {
        String id = "STS." + UUID.randomUUID().toString().replace("-", "");
        String secret = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString();
        credentials.put(id, new String[]{secret, token});
        Map<String, String> answer = new java.util.LinkedHashMap<>();
        answer.put("accessKeyId", id);
        answer.put("accessKeySecret", secret);
        answer.put("securityToken", token);
        // The expiration is only reported: signed() never compares it with the clock, whereas OSS
        // rejects requests made with an expired STS token.
        answer.put("expiration", java.time.Instant.now().plusSeconds(900).toString());
        return answer;
    }

    /** Number of object GETs served. */
    public int gets() {
        return gets;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (STS_PATH.equals(path) && "GET".equals(method)) {
            reply(exchange, 200, "application/json", ("{\"code\":0,\"msg\":\"ok\",\"data\":"
                    + new com.google.gson.Gson().toJson(issueCredentials()) + "}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = path.substring(1);
        if ("PUT".equals(method)) {
            byte[] body = readAll(exchange.getRequestBody());
            if (!signed(exchange, key)) {
                reply(exchange, 403, "text/plain", "SignatureDoesNotMatch".getBytes(StandardCharsets.UTF_8));
                return;
            }
            putObject(key, body, exchange.getRequestHeaders().getFirst("Content-Type"));
            reply(exchange, 200, "text/plain", new byte[0]);
        } else if ("GET".equals(method) && objects.containsKey(key)) {
            gets++;
            reply(exchange, 200, types.get(key) == null ? "application/octet-stream" : types.get(key), objects.get(key));
        } else {
            reply(exchange, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Checks "Authorization: OSS id:signature" over the request as OSS signs a PUT. */
    private boolean signed(HttpExchange exchange, String key) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return false;
        }
        String id = auth.substring(4, auth.indexOf(':'));
        String[] credential = credentials.get(id);
        String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
        if (credential == null || !credential[1].equals(token)) {
            return false;
        }
        String md5 = exchange.getRequestHeaders().getFirst("Content-MD5");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // Only x-oss-security-token is signed among the x-oss- headers, whereas OSS signs all of
        // them sorted, so other x-oss- headers make a PUT fail here; Content-MD5 is never checked
        // against the body, nor Date for skew, both of which OSS does.
        String toSign = "PUT\n" + (md5 == null ? "" : md5) + "\n" + (type == null ? "" : type) + "\n"
                + exchange.getRequestHeaders().getFirst("Date") + "\n"
                + "x-oss-security-token:" + token + "\n/" + bucket + "/" + key;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(credential[0].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(auth.substring(auth.indexOf(':') + 1));
        } catch (Exception e) {
            return false;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
