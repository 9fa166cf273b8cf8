// Stand-in for the JockeyJS fork's com.jockey.Jockey (not served by any registry): the JS bridge between a WebView
// page and native code. Written from its callers (TowerWebView, TowerFragment, the Tower handlers, jarvis).
package com.jockey;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page -> native: the page navigates to {@code jockey://event/<id>?<JSON {"type":name,"payload":{..}}>} and gets
 * the handler's answer as {@code Jockey.triggerCallback("<id>", <json>)}.
 * Native -> page: {@code Jockey.trigger("<name>", <id>, <json>)}; the page answers with
 * {@code jockey://callback/<id>?<JSON payload>}.
 */
public interface Jockey {

    void on(String type, JockeyHandler handler);

    void off(String type);

    void send(String type, WebView toWebView);

    void send(String type, WebView toWebView, Object data);

    void send(String type, WebView toWebView, JockeyCallback complete);

    void send(String type, WebView toWebView, Object data, JockeyCallback complete);

    /** The client that gets every call that is not a Jockey message. */
    void setWebViewClient(WebViewClient client);

    void configure(WebView webView);

    /** Asked for an event that has no handler yet; it may register one with on() and return true. */
    void setOnInterceptEventListener(OnInterceptEventListener listener);

    interface OnInterceptEventListener {
        boolean onIntercept(String eventName);
    }
}
