/*
 * Captures a region of the current JarvisWebview and saves it as an image for H5. Missing fields
 * of the parameter get defaults, the calling thread sleeps for the delay, and the coordinates are
 * scaled by display density into pixels. The region is then cut with CaptureUtils and written with
 * BitmapUtils. Every path that returns normally ends in exactly one callBack call, with a map
 * holding success 1 and filePath, or success 0 and message.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.image;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.WebImageCaptureItem;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.sdk.webv.capture.BitmapUtils;
import com.lanvitor.sdk.webv.capture.CaptureUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 截取 WebView 指定区域并保存为图片
 */
public class WebImageCaptureBridge extends JarvisWebviewJsBridge<WebImageCaptureItem, Map<String, Object>> {
    /**
     * This public compile-time constant is also the factory's switch key, so both sides stay
     * identical.
     */
    public final static String BRIDGE_SCCWebImageCapture = "SCCWebImageCapture";

    @Override
    public String nameOfBridge() {
        return BRIDGE_SCCWebImageCapture;
    }

    /**
     * The parameter must be non-null and is changed in place, so afterwards it holds pixel values
     * rather than the values H5 sent.
     */
    @Override
    public void onTriggered(String action, WebImageCaptureItem parameter, JsToNativeCallBack<Map<String, Object>> callBack) {
        // set default value
        if (parameter.x == null) {
            // A null coordinate or size becomes 0.0f before scaling, so an empty request asks
            // CaptureUtils for a zero-sized region at the origin.
            parameter.x = 0.0f;
        }
        if (parameter.y == null) {
            parameter.y = 0.0f;
        }
        if (parameter.width == null) {
            parameter.width = 0.0f;
        }
        if (parameter.height == null) {
            parameter.height = 0.0f;
        }
        if (parameter.delay == null) {
            // The default is 200 ms; a delay of zero or less skips the sleep.
            parameter.delay = 200;// 延迟时间 ms
        }

        // 延迟截图
        if (parameter.delay > 0) {
            try {
                // This blocks whichever thread called onTriggered for the whole delay.
                Thread.sleep(parameter.delay);
            } catch (Throwable e) {
                // A failed or interrupted sleep is only printed, and the capture still goes ahead.
                e.printStackTrace();
            }
        }
        Map<String, Object> WebImageCapture = new HashMap<>();
        JarvisWebview jarvisWebView = JarvisWebviewManager.getInstance().getJarvisWebView();
        // Without a WebView the callback still fires, with success 0.
        if (jarvisWebView == null) {
            WebImageCapture.put("success", 0);
            WebImageCapture.put("message", "WebView为空");
        } else {
            // 读取屏幕信息
            DisplayMetrics metrics = jarvisWebView.getContext().getResources().getDisplayMetrics();
            Log.i(BRIDGE_SCCWebImageCapture, "DensityDpi: " + metrics.density + ", X: " + parameter.x + ", Y: " + parameter.y + ", Width: " + parameter.width + ", Height: " + parameter.height);
            // 根据屏幕密度进行换算
            parameter.x = parameter.x * metrics.density;
            parameter.y = parameter.y * metrics.density;
            parameter.width = parameter.width * metrics.density;
            parameter.height = parameter.height * metrics.density;

            // 非整数屏幕密度时修正 y 和 height
            if (metrics.density % 1 != 0) {
                parameter.y += 1.0f;
                parameter.height -= 1.0f;
            }
            Log.i(BRIDGE_SCCWebImageCapture, metrics.toString());
            Log.i(BRIDGE_SCCWebImageCapture, "DensityDpi: " + metrics.density + ", X: " + parameter.x + ", Y: " + parameter.y + ", Width: " + parameter.width + ", Height: " + parameter.height);
            // This log shows the values after intValue truncation, which are the ones actually
            // passed; the example gives 27, 56, 275 and 136.
            Log.i(BRIDGE_SCCWebImageCapture, "DensityDpi: " + metrics.density + ", X: " + parameter.x.intValue() + ", Y: " + parameter.y.intValue() + ", Width: " + parameter.width.intValue() + ", Height: " + parameter.height.intValue());
            // 截取图片
            Bitmap bitmap = CaptureUtils.getWebViewCapture(jarvisWebView, parameter.x.intValue(), parameter.y.intValue(), parameter.width.intValue(), parameter.height.intValue());

            // A null bitmap is reported as success 0 and nothing is saved.
            if (bitmap == null) {
                WebImageCapture.put("success", 0);
                WebImageCapture.put("message", "截图失败");
            } else {
                String imageInfo = "Width: " + bitmap.getWidth() + ", Height: " + bitmap.getHeight() + ", Size: " + bitmap.getByteCount();

                // 保存图片
                String filePath = new BitmapUtils(jarvisWebView.getContext()).savePicture(bitmap);
                Log.i(BRIDGE_SCCWebImageCapture, "FilePath = " + filePath + ", " + imageInfo);

                // success is the integer 1 or 0, and filePath is a file: URI built from the path
                // that savePicture returns.
                WebImageCapture.put("success", 1);
                WebImageCapture.put("filePath", new File(filePath).toURI());
            }
        }
        // Every path without an exception reaches this single callback with the assembled map.
        callBack.callBack(WebImageCapture);
    }
}
