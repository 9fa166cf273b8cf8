/*
 * Holds the static state the camera plugins share for recognition: a base URL, an OkHttp client
 * and a ready flag. initRecognizeBaseUrl and initCameraTools must both run before recognize, which
 * posts an image and turns the service's JSON answer into a map of fields.
 */
package com.lanvitor.android.sdk.camera.plugin;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Settings and tools shared by the camera plugins: the recognition service (OCR / code reading)
 * the shots are sent to.
 */
public class DefaultCameraSdk {
    private static String sRecognizeBaseUrl;
    private static OkHttpClient sOkHttpClient;
    private static boolean sToolsReady;

    public static void initRecognizeBaseUrl(String baseUrl, OkHttpClient okHttpClient) {
        sRecognizeBaseUrl = baseUrl;
        sOkHttpClient = okHttpClient;
    }

    /** Makes the recognition tools ready; plugins refuse to recognise before this. */
    public static void initCameraTools() {
        // A client already given to initRecognizeBaseUrl is kept, and a default one is made only
        // when none was set; a later initRecognizeBaseUrl call replaces it.
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient();
        }
        sToolsReady = true;
    }

    /**
     * Sends a shot to {base}/ocr/{type} (multipart "file") and returns the recognised fields
     * (the answer's "data" object). Blocking.
     */
    public static Map<String, Object> recognize(String type, File image) throws IOException {
        if (!sToolsReady || sRecognizeBaseUrl == null) {
            throw new IOException("camera tools not initialised");
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", image.getName(), RequestBody.create(image, MediaType.parse("image/jpeg")))
                .build();
        Request request = new Request.Builder().url(sRecognizeBaseUrl + "/ocr/" + type).post(body).build();
        // try-with-resources closes the response on every path, including the IOExceptions thrown
        // inside.
        try (Response response = sOkHttpClient.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("recognize failed: " + response.code());
            }
            JSONObject json = new JSONObject(response.body().string());
            // A missing code reads as -1, so only an explicit 0 counts as success.
            if (json.optInt("code", -1) != 0) {
                throw new IOException(json.optString("msg", "recognize failed"));
            }
            // A missing data object throws JSONException, which the catch below turns into an
            // IOException, so callers handle a single exception type.
            JSONObject data = json.getJSONObject("data");
            Map<String, Object> fields = new HashMap<>();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, data.getString(key));
            }
            return fields;
        } catch (org.json.JSONException e) {
            throw new IOException("recognize answer unreadable", e);
        }
    }
}
