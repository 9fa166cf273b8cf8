/*
 * Uploads a local file to an object storage bucket in two blocking HTTP steps. fetchCredentials
 * gets a temporary key pair and security token from the STS server. putObject then signs a PUT for
 * a new object key and sends the file through the config's OkHttpClient. httpDate, objectUrl and
 * sign supply the Date header, the target URL and the Authorization digest.
 */
package com.lanvitor.android.himekaidou;

import android.util.Base64;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OSS upload client: fetches temporary credentials from the STS server, then puts the file into
 * the bucket under a new object key with a request signed by those credentials.
 */
public class Himekaidou {
    /**
     * Instance shared process-wide through setDefault and getDefault; it stays null until
     * setDefault is called.
     */
    private static Himekaidou sDefault;

    private final HimekaidouConfig config;

    public Himekaidou(HimekaidouConfig config) {
        this.config = config;
    }

    public static void setDefault(Himekaidou himekaidou) {
        sDefault = himekaidou;
    }

    public static Himekaidou getDefault() {
        return sDefault;
    }

    public HimekaidouConfig getConfig() {
        return config;
    }

    /**
     * Uploads the file synchronously and returns its object key (e.g. "android/&lt;uuid&gt;.jpg").
     */
    public String putObject(File file, String contentType) throws IOException {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The key is "android/", then a 32-hex-digit UUID without dashes, then the name's last
        // extension with its dot. For "a.b.png", lastIndexOf gives 3, so the extension is ".png";
        // a name with no dot gets no extension.
        String key = "android/" + UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : name.substring(dot));

        JSONObject credentials = fetchCredentials();
        String date = httpDate();
        String token = credentials.optString("securityToken");
        // The signed text repeats the method, content type, date, token header and "/bucket/key"
        // resource. The same date, token and content type must also go into the headers and body,
        // or the signature the server recomputes will not match.
        String toSign = "PUT\n\n" + contentType + "\n" + date + "\n"
                + "x-oss-security-token:" + token + "\n"
                + "/" + config.getBucketName() + "/" + key;
        Request request = new Request.Builder()
                .url(objectUrl(key))
                .header("Date", date)
                .header("x-oss-security-token", token)
                .header("Authorization", "OSS " + credentials.optString("accessKeyId") + ":"
                        + sign(credentials.optString("accessKeySecret"), toSign))
                .put(RequestBody.create(file, MediaType.parse(contentType)))
                .build();
        // execute() blocks the calling thread. The try block closes the response, and any non-2xx
        // status becomes an IOException carrying the code.
        try (Response response = config.getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("oss put failed: " + response.code());
            }
        }
        return key;
    }

    private JSONObject fetchCredentials() throws IOException {
        Request request = new Request.Builder().url(config.getStsServer()).get().build();
        try (Response response = config.getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("sts failed: " + response.code());
            }
            JSONObject json = new JSONObject(response.body().string());
            // Accepts the credential fields either wrapped in a "data" object or at the top level;
            // optString later turns a missing field into an empty string.
            return json.has("data") ? json.getJSONObject("data") : json;
        } catch (org.json.JSONException e) {
            throw new IOException("sts answer unreadable", e);
        }
    }

    private String objectUrl(String key) {
        String base = config.getBaseUrl();
        return base.endsWith("/") ? base + key : base + "/" + key;
    }

    private static String httpDate() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps day and month names in English on any device.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static String sign(String secret, String text) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            // NO_WRAP keeps the Base64 digest on one line for the header. Any failure, such as a
            // missing algorithm, becomes an IOException.
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IOException("sign failed", e);
        }
    }
}
