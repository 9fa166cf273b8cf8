// Stand-in for the JockeyJS fork's com.jockey.JockeyImpl (not served by any registry): one bridge per WebView,
// speaking the message format described in Jockey. Written from its callers.
package com.jockey;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jockey.util.JockeyUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JockeyImpl implements Jockey {
    public static final String SCHEME = "jockey";
    private static final Gson GSON = new Gson();
    private static final Type MAP_TYPE = new TypeToken<Map<Object, Object>>() {
    }.getType();

    private final Map<String, JockeyHandler> mHandlers = new HashMap<>();
    private final Map<Integer, JockeyCallback> mCallbacks = new HashMap<>();
    private int mNextId;
    private WebViewClient mClient = new WebViewClient();
    private OnInterceptEventListener mInterceptListener;

    /** A new bridge: each WebView gets its own handlers. */
    public static Jockey getDefault() {
        return new JockeyImpl();
    }

    @Override
    public void on(String type, JockeyHandler handler) {
        mHandlers.put(type, handler);
    }

    @Override
    public void off(String type) {
        mHandlers.remove(type);
    }

    @Override
    public void send(String type, WebView toWebView) {
        send(type, toWebView, null, null);
    }

    @Override
    public void send(String type, WebView toWebView, Object data) {
        send(type, toWebView, data, null);
    }

    @Override
    public void send(String type, WebView toWebView, JockeyCallback complete) {
        send(type, toWebView, null, complete);
    }

    @Override
    public void send(String type, WebView toWebView, Object data, JockeyCallback complete) {
        int id = ++mNextId;
        if (complete != null) {
            mCallbacks.put(id, complete);
        }
        String js = "Jockey.trigger(" + GSON.toJson(type) + ", " + id + ", "
                + (data == null ? "{}" : GSON.toJson(data)) + ")";
        JockeyUtil.log("send " + js);
        toWebView.evaluateJavascript(js, null);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mClient = client == null ? new WebViewClient() : client;
    }

    @Override
    public void configure(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new JockeyWebViewClient());
    }

    @Override
    public void setOnInterceptEventListener(OnInterceptEventListener listener) {
        mInterceptListener = listener;
    }

    /** Handles a jockey:// URL the page navigated to. */
    private void processUri(final WebView webView, Uri uri) {
        String host = uri.getHost();
        String id = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
        String query = uri.getEncodedQuery();
        String json = query == null ? null : Uri.decode(query);
        Map<Object, Object> message = json == null ? null : GSON.<Map<Object, Object>>fromJson(json, MAP_TYPE);
        JockeyUtil.log(host + " " + id + " " + json);
        if ("event".equals(host)) {
            String type = message == null ? null : String.valueOf(message.get("type"));
            Object payload = message == null ? null : message.get("payload");
            triggerEvent(webView, type, id, payload instanceof Map ? (Map<Object, Object>) payload : new HashMap<>());
        } else if ("callback".equals(host)) {
            JockeyCallback callback = mCallbacks.remove(Integer.valueOf(id));
            if (callback != null) {
                callback.call(message == null ? new HashMap<>() : message);
            }
        }
    }

    private void triggerEvent(final WebView webView, String type, final String id, Map<Object, Object> payload) {
        JockeyHandler handler = mHandlers.get(type);
        if (handler == null && mInterceptListener != null && mInterceptListener.onIntercept(type)) {
            handler = mHandlers.get(type);
        }
        if (handler == null) {
            JockeyUtil.log("no handler for " + type);
            return;
        }
        handler.perform(payload, new JockeyHandler.OnCompletedListener() {
            @Override
            public void onCompleted(String json) {
                webView.evaluateJavascript("Jockey.triggerCallback(" + GSON.toJson(id) + ", "
                        + (json == null ? "null" : json) + ")", null);
            }
        });
    }

    private class JockeyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if (SCHEME.equals(uri.getScheme())) {
                processUri(view, uri);
                return true;
            }
            return mClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mClient.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            mClient.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return mClient.shouldInterceptRequest(view, url);
        }
    }
}
