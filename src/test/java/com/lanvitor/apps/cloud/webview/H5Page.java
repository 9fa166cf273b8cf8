package com.lanvitor.apps.cloud.webview;

import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/** Plays the page's side of the Jockey bridge in a test: sends events as a page does and reads native's answers. */
final class H5Page {
    private static final Gson GSON = new Gson();
    /**
     * Matches the whole script Jockey.triggerCallback("<id>", <json>). DOTALL lets a payload that
     * spans lines still match.
     */
    private static final Pattern ANSWER = Pattern.compile("Jockey\\.triggerCallback\\(\"(\\d+)\", (.*)\\)", Pattern.DOTALL);
    /**
     * Matches Jockey.trigger("<name>", <id>, <json>); the groups become the {name, id, payload}
     * returned by lastTrigger.
     */
    private static final Pattern TRIGGER = Pattern.compile("Jockey\\.trigger\\(\"([^\"]*)\", (\\d+), (.*)\\)", Pattern.DOTALL);

    private final WebView webView;
    /**
     * Pre-increment makes the first id 101. Ids only need to be unique within one page.
     */
    private int nextId = 100;

    H5Page(WebView webView) {
        this.webView = webView;
    }

    /** Sends an event as the page does (navigating to a jockey:// url) and returns its id. */
    String send(String event, Map<String, ?> payload) {
        String id = String.valueOf(++nextId);
        Map<String, Object> message = new HashMap<>();
        message.put("type", event);
        // A null payload is sent as an empty object, not as JSON null.
        message.put("payload", payload == null ? new HashMap<>() : payload);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jockey://event/" + id + "?" + Uri.encode(GSON.toJson(message)));
        return id;
    }

    /** Native's answer to the page's last answered event, as JSON text ("null" for none), or null when none came. */
    String lastAnswer(String id) {
        // Only the last evaluated script is read, so any later script hides an earlier answer.
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        if (js == null) {
            return null;
        }
        Matcher m = ANSWER.matcher(js);
        // matches() needs the whole script to fit, and an answer to a different id gives null.
        return m.matches() && m.group(1).equals(id) ? m.group(2) : null;
    }

    Map<String, Object> lastAnswerMap(String id) {
        String json = lastAnswer(id);
        return json == null ? null : GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /** The last event native sent to the page: {name, id, payload json}, or null. */
    String[] lastTrigger() {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        if (js == null) {
            return null;
        }
        Matcher m = TRIGGER.matcher(js);
        return m.matches() ? new String[]{m.group(1), m.group(2), m.group(3)} : null;
    }

    /** The page answers an event native sent it. */
    void reply(String id, Map<String, ?> payload) {
        // The id is the one native put in its trigger, which is element 1 of lastTrigger.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jockey://callback/" + id + "?" + Uri.encode(GSON.toJson(payload)));
    }
}
