/*
 * Routes bridge registration by type and forwards all bridge traffic to the processor singletons.
 * A `JarvisWebviewLocalBridge` goes to `LocalBridgeProcessor` and a `JarvisWebviewJsBridge` goes
 * to `JsBridgeProcessor`; every send, off, image and map call goes to `JsBridgeProcessor`.
 * Registration is package-private and is reached through `JarvisWebviewConfig.subscribeBridge`, so
 * bridges are normally added while the app configures the framework. `enableBridgeIn` and
 * `closeJarvis` share the same page id, which ties a web view's bridge setup to its later
 * teardown.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lanvitor.android.jarvis.webview.bridge.Bridge;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewLocalBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;

import java.util.Map;

/**
 * 桥调用处理
 *
 */
public class BridgeProcessor {

    /**
     * Lazily created singleton shared by every caller in the process.
     */
    private static BridgeProcessor INSTANCE;

    /**
     * Creates the instance on first use and checks again inside the class lock, so two threads
     * that both see null do not each build one.
     */
    public static BridgeProcessor getInstance() {
        if (INSTANCE == null) {
            synchronized (BridgeProcessor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BridgeProcessor();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 注册bridge
     *
     * @param bridge
     */
    void registerBridge(Bridge bridge) {
        // A bridge that is neither a local nor a JS bridge falls through both branches and is
        // silently ignored.
        if (bridge instanceof JarvisWebviewLocalBridge) {
            LocalBridgeProcessor.getInstance().register((JarvisWebviewLocalBridge) bridge);
        } else if (bridge instanceof JarvisWebviewJsBridge) {
            JsBridgeProcessor.getInstance().register((JarvisWebviewJsBridge) bridge);
        }
    }

    /**
     * 解注册bridge
     *
     * @param bridge
     */
    void unRegisterBridge(Bridge bridge) {
        // Only JS bridges are removed here; a local bridge passed in is left as it is, because no
        // branch handles it.
        if (bridge instanceof JarvisWebviewJsBridge) {
            JsBridgeProcessor.getInstance().unRegister((JarvisWebviewJsBridge) bridge);
        }
    }

    /**
     * JS bridges are bound to the given id, web view and client first, then the local processor is
     * enabled with no arguments.
     */
    public void enableBridgeIn(String id, JarvisWebview webView, WebViewClient webViewClient) {
        JsBridgeProcessor.getInstance().enableBridgeIn(id, webView, webViewClient);
        LocalBridgeProcessor.getInstance().enableBridgeIn();
    }

    /**
     * Drops what `JsBridgeProcessor` holds for this id, the same id given to `enableBridgeIn`.
     */
    public void closeJarvis(String id) {
        JsBridgeProcessor.getInstance().unRegisterJarvis(id);
    }

    //------------------------------------------ 桥调用 ----------------------------------------------------

    public void sendBridge(WebView webView, String bridgeName, Map<String, Object> params, NativeToJsCallback callback) {
        // The overloads taking a `WebView` address that view; the `WebView`-less ones leave the
        // choice of target to `JsBridgeProcessor`.
        JsBridgeProcessor.getInstance().sendBridge(webView, bridgeName, params, callback);
    }

    public void sendBridge(WebView webView, String bridgeName) {
        JsBridgeProcessor.getInstance().sendBridge(webView, bridgeName);
    }

    public void sendBridge(WebView webView, String bridgeName, Map<String, Object> params) {
        JsBridgeProcessor.getInstance().sendBridge(webView, bridgeName, params);
    }

    public void sendBridge(WebView webView, String bridgeName, NativeToJsCallback callback) {
        JsBridgeProcessor.getInstance().sendBridge(webView, bridgeName, callback);
    }

    public void sendBridge(String bridgeName, Map<String, Object> params, NativeToJsCallback callback) {
        JsBridgeProcessor.getInstance().sendBridge(bridgeName, params, callback);
    }

    public void sendBridge(String bridgeName) {
        JsBridgeProcessor.getInstance().sendBridge(bridgeName);
    }

    public void sendBridge(String bridgeName, Map<String, Object> params) {
        JsBridgeProcessor.getInstance().sendBridge(bridgeName, params);
    }

    public void sendBridge(String bridgeName, NativeToJsCallback callback) {
        JsBridgeProcessor.getInstance().sendBridge(bridgeName, callback);
    }

    /**
     * Image loading is also handed to the JS processor, keyed by the page id.
     */
    public void loadImage(Context context, ImageView target, String url, String jarvisId) {
        JsBridgeProcessor.getInstance().loadImage(context, target, url, jarvisId);
    }

    //------------------------------------------ 反注册 ----------------------------------------------------

    public void offBridge(WebView webView, String bridgeName) {
        // Removes a named bridge from one web view; the single-argument overload below leaves the
        // scope to `JsBridgeProcessor`.
        JsBridgeProcessor.getInstance().offBridge(webView, bridgeName);
    }

    public void offBridge(String bridgeName) {
        JsBridgeProcessor.getInstance().offBridge(bridgeName);
    }


    /**
     * The map comes straight from `JsBridgeProcessor`, so it holds JS bridges only, never local
     * ones.
     */
    public Map<String, JarvisWebviewJsBridge> getBridgeMap() {
        return JsBridgeProcessor.getInstance().getBridgeMap();
    }
}
