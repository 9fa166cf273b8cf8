package com.lanvitor.android.jarvis.webview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.router.core.Invokable;
import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.router.core.RouteModules;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The test's side of a page: sends bridge events as a page does (jockey://event/..), reads what
 * native answers or sends to the page, and plays the host app's route modules.
 */
final class JarvisPage {
    /**
     * Matches Jockey.trigger("name", id, json): group 1 is the event name, group 2 the numeric id
     * the page must answer with, and group 3 the JSON; DOTALL lets the JSON span lines.
     */
    private static final Pattern TRIGGER = Pattern.compile("^Jockey\\.trigger\\(\"([^\"]*)\", (\\d+), (.*)\\)$", Pattern.DOTALL);
    /**
     * Matches Jockey.triggerCallback with any first argument and captures the JSON answer.
     */
    private static final Pattern CALLBACK = Pattern.compile("^Jockey\\.triggerCallback\\(\"[^\"]*\", (.*)\\)$", Pattern.DOTALL);
    /**
     * A counter shared by every send in the JVM, so each event id is new, even across tests.
     */
    private static int sEventId;

    private JarvisPage() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a host route module method "module/method" taking the given String-keyed params. */
    static void module(String module, String method, String[] params, Invokable invokable) {
        // Removing the module first lets a test register a module name that another test has
        // already registered.
        RouteModules.remove(module);
        ParamInfo[] infos = new ParamInfo[params.length];
        for (int i = 0; i < params.length; i++) {
            // Every param is typed Object, so the invokable casts whatever it reads.
            infos[i] = new ParamInfo(params[i], Object.class, true);
        }
        RouteModules.newEmptyModule(module).addMethod(false, void.class, method, infos, invokable);
    }

    /** Starts the page the last startActivity asked for. */
    static ActivityController<JarvisWebviewActivity> startNext() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        ActivityController<JarvisWebviewActivity> controller = Robolectric.buildActivity(JarvisWebviewActivity.class, intent).setup();
        idle();
        return controller;
    }

    static ActivityController<JarvisWebviewActivity> open(Intent intent) {
        ActivityController<JarvisWebviewActivity> controller = Robolectric.buildActivity(JarvisWebviewActivity.class, intent).setup();
        idle();
        return controller;
    }

    static Intent intent(String url) {
        return new Intent(app(), JarvisWebviewActivity.class).putExtra("url", url);
    }

    static WebView webView(Activity activity) {
        return activity.findViewById(com.lanvitor.android.jarvis.webview.R.id.webview_jarvis);
    }

    /** The page sends a bridge event with a JSON payload. */
    static void send(WebView webView, String event, String payload) {
        String json = "{\"type\":\"" + event + "\",\"payload\":" + payload + "}";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "jockey://event/" + (++sEventId) + "?" + Uri.encode(json));
        idle();
    }

    /** Native's answer to the page's last event. */
    static String reply(WebView webView) {
        // String.valueOf turns a missing evaluated script into "null", which does not match, so
        // the result is null.
        Matcher m = CALLBACK.matcher(String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()));
        return m.matches() ? m.group(1) : null;
    }

    /** The event native sent to the page last: {name, id, json}. */
    static String[] sent(WebView webView) {
        Matcher m = TRIGGER.matcher(String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()));
        return m.matches() ? new String[]{m.group(1), m.group(2), m.group(3)} : null;
    }

    /** The page answers native's event number id. */
    static void answer(WebView webView, String id, String json) {
        // id is the one sent() read from native's trigger; it routes the JSON to the callback
        // native is waiting on.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "jockey://callback/" + id + "?" + Uri.encode(json));
        idle();
    }

    static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    static TextView text(View root, String text) {
        // Returns the first match in pre-order, root first; contentEquals compares styled text by
        // its characters.
        for (TextView tv : texts(root)) {
            if (text.contentEquals(tv.getText())) {
                return tv;
            }
        }
        return null;
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static Context context() {
        return app();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }
}
