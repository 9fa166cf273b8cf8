/*
 * Answers a page's screenshot request over a Tower bridge emulation, asynchronously. onCreate
 * keeps the web view and emulation in static fields and subscribes a callback. Each event posts a
 * delayed task on the web view. When the task runs, capture turns the dp region into pixels, draws
 * it through CaptureUtils, saves it with BitmapUtils and passes the result map to setResult.
 * onDestroy clears both fields, so events arriving afterwards, and tasks scheduled before it,
 * produce no answer.
 */
package com.lanvitor.sdk.webv.capture;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.lanvitor.sdk.webv.capture.tower.AbsTowerEmulation;
import com.lanvitor.sdk.webv.capture.tower.interfaces.SubscribeCallback;
import com.lanvitor.towerwebview.TowerWebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Screenshot bridge "SCCWebImageCapture" {x, y, width, height (dp), delay (ms)} for a Tower page: the page
 * gets {"success":1,"filePath":"file:..."} or {"success":0,"message":...}.
 */
public final class CaptureTowerPlugin {
    /**
     * The same name is used for subscribe and setResult, which is how the answer is matched to its
     * request.
     */
    public static final String BRIDGE = "SCCWebImageCapture";

    /**
     * Shared by the subscribed callback and capture. A later onCreate replaces the earlier pair.
     */
    private static TowerWebView sWebView;
    private static AbsTowerEmulation<?> sEmulation;

    private CaptureTowerPlugin() {
    }

    public static void onCreate(TowerWebView webView, final AbsTowerEmulation<?> emulation) {
        sWebView = webView;
        sEmulation = emulation;
        emulation.subscribe(BRIDGE, new SubscribeCallback() {
            @Override
            public void call(final Map<String, String> params) {
                // Defaults to 200 ms when the key is missing or unparsable. A negative value is
                // clamped to 0 when posting.
                final int delay = (int) number(params, "delay", 200);
                // After onDestroy the event is ignored and the page receives no answer.
                if (sWebView == null) {
                    return;
                }
                sWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Drops a task whose emulation is no longer current. After onDestroy,
                        // sEmulation is null, so the comparison is false.
                        if (sEmulation == emulation) {
                            emulation.setResult(BRIDGE, capture(params));
                        }
                    }
                }, Math.max(delay, 0));
            }
        });
    }

    public static void onDestroy() {
        sWebView = null;
        sEmulation = null;
    }

    private static Map<String, Object> capture(Map<String, String> params) {
        Map<String, Object> result = new HashMap<>();
        if (sWebView == null) {
            result.put("success", 0);
            result.put("message", "WebView为空");
            return result;
        }
        // Page values are in dp. Each is multiplied by density and truncated: x = 10 at density
        // 2.75 gives 27.5, which becomes 27 px. A width or height of 0 (the default) means up to
        // the view's edge.
        DisplayMetrics metrics = sWebView.getResources().getDisplayMetrics();
        Bitmap bitmap = CaptureUtils.getWebViewCapture(sWebView,
                (int) (number(params, "x", 0) * metrics.density), (int) (number(params, "y", 0) * metrics.density),
                (int) (number(params, "width", 0) * metrics.density),
                (int) (number(params, "height", 0) * metrics.density));
        // A null bitmap (region outside the view, or a view of size 0) and a failed save both end
        // in the same failure message.
        String path = bitmap == null ? null : new BitmapUtils(sWebView.getContext()).savePicture(bitmap);
        if (path == null) {
            result.put("success", 0);
            result.put("message", "截图失败");
        } else {
            result.put("success", 1);
            // File.toURI gives the file: URI form the page expects.
            result.put("filePath", new File(path).toURI().toString());
        }
        return result;
    }

    /** The page's JSON numbers arrive as numbers or strings. */
    private static float number(Map<String, ?> params, String key, float fallback) {
        Object value = params == null ? null : params.get(key);
        if (value == null) {
            return fallback;
        }
        try {
            // String.valueOf handles both numeric and string values: "12.5" gives 12.5f, while
            // "abc" falls back.
            return Float.parseFloat(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
