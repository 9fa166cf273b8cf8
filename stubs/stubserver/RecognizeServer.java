// Stand-in for the OCR / code recognition service of the camera plugins, on loopback.
// POST /ocr/<type> with a multipart JPEG: the "printed text" it reads is the picture's JPEG comment
// (COM segment); each "name=value" line becomes a recognised field. No text: code 1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecognizeServer {
    private final HttpServer server;
    private final List<String> types = new CopyOnWriteArrayList<>();

    public RecognizeServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ocr/", this::handle);
        server.start();
    }

    /** The recognize base URL (plugins post to baseUrl + "/ocr/" + type). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Types asked for, in order. */
    public List<String> types() {
        return types;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        types.add(exchange.getRequestURI().getPath().substring("/ocr/".length()));
        String text = jpegComment(OssStsServer.readAll(exchange.getRequestBody()));
        StringBuilder json = new StringBuilder();
        if (text != null) {
            for (String line : text.split("\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    json.append(json.length() == 0 ? "" : ",").append('"').append(line.substring(0, eq).trim())
                            .append("\":\"").append(line.substring(eq + 1).trim()).append('"');
                }
            }
        }
        String body = json.length() == 0 ? "{\"code\":1,\"msg\":\"nothing recognised\"}"
                : "{\"code\":0,\"msg\":\"ok\",\"data\":{" + json + "}}";
        OssStsServer.reply(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Walks the JPEG segments from SOI to SOS and returns the first COM segment's text. */
    private static String jpegComment(byte[] data) {
        for (int i = 0; i + 1 < data.length; i++) {
            if ((data[i] & 0xFF) != 0xFF || (data[i + 1] & 0xFF) != 0xD8) {
                continue;
            }
            int p = i + 2;
            while (p + 3 < data.length && (data[p] & 0xFF) == 0xFF) {
                int marker = data[p + 1] & 0xFF;
                int length = ((data[p + 2] & 0xFF) << 8) | (data[p + 3] & 0xFF);
                if (marker == 0xDA) {
                    break;
                }
                if (marker == 0xFE) {
                    return new String(data, p + 4, length - 2, StandardCharsets.UTF_8);
                }
                p += 2 + length;
            }
            return null;
        }
        return null;
    }
}
