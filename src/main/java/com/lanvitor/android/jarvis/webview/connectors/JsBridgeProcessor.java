/*
 * Keeps a process-wide registry of named bridges and wires them to a Jockey per webview so that
 * JavaScript events reach native handlers. register and unRegister maintain the global set.
 * enableBridgeIn copies either that set or the code's saved set into loadBridgeList, which the
 * intercept listener consults when an event name arrives: a matching bridge gets a handler that
 * converts params with Gson into its declared input type and passes it the current URL and a reply
 * callback. The Jockey is kept as a view tag, which every sendBridge and offBridge overload reads
 * back, so enableBridgeIn must run on a webview before those calls. The last enabled webview, its
 * code and its URL are shared state used by the overloads that take no webview.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.jockey.Jockey;
import com.jockey.JockeyCallback;
import com.jockey.JockeyHandler;
import com.jockey.JockeyImpl;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.LoadImageBridge;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnLoadUrlListener;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;
import com.lanvitor.android.jarvis.webview.util.MyBitmapUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 这是一个代理类，JarvisWebviewJs的调用，会放到这里统一去管理，然后调用真正的Jockey，其包含的信息，更加方便统计与分析
 */
class JsBridgeProcessor {

    /**
     * Created eagerly; all callers share this one instance and its maps.
     */
    private final static JsBridgeProcessor INSTANCE = new JsBridgeProcessor();
    /**
     * View tag key under which enableBridgeIn stores the Jockey and every send or off call looks
     * it up.
     */
    private static int tag = R.id.jockey_tag;

    /**
     * 缓存注册好的所有Jsbridge
     */
    private Map<String, JarvisWebviewJsBridge> bridgeList;

    /**
     * 加载bridge的缓存
     */
    private Map<String, JarvisWebviewJsBridge> loadBridgeList;

    /**
     * 各个页面的加载bridge的缓存
     */
    private Map<String, Map<String, JarvisWebviewJsBridge>> loadAllBridgeList;

    /**
     * Last URL reported by the webview's load listener; each triggered bridge receives it as its
     * first argument.
     */
    private String mLoadUrl;
    /**
     * Code of the most recently enabled webview; offBridge saves the trimmed bridge set under it.
     */
    private String mJarvisCode;
    /**
     * Most recently enabled webview, the target of the overloads that take no webview.
     */
    private JarvisWebview mWebView;

    private JsBridgeProcessor() {
        bridgeList = new HashMap<>();
        loadBridgeList = new HashMap<>();
        loadAllBridgeList = new HashMap<>();
    }

    public static JsBridgeProcessor getInstance() {
        return INSTANCE;
    }

    /**
     * @param jarvisCode 对应webview的标识码
     */
    void enableBridgeIn(String jarvisCode, JarvisWebview webView, WebViewClient webViewClient) {
        // Without a code there is no key for the per-page bridge set, so the webview is left
        // unconfigured.
        if (TextUtils.isEmpty(jarvisCode)) {
            return;
        }
        Jockey jockey = JockeyImpl.getDefault();
        jockey.setWebViewClient(webViewClient);
        jockey.configure(webView);
        // Keeps mLoadUrl current as the webview loads new pages, so a bridge fired later sees the
        // URL of the page that called it.
        webView.setOnLoadUrlListener(new OnLoadUrlListener() {
            @Override
            public void onChange(String loadUrl) {
                mLoadUrl = loadUrl;
            }
        });

        mJarvisCode = jarvisCode;
        mWebView = webView;
        // the overloads without a webview send only to an activated one
        webView.setActivated(true);
        // loadBridgeList holds only the set of the last enabled webview, so it is rebuilt for each
        // call.
        loadBridgeList.clear();
        // A code seen for the first time starts from every registered bridge and records that set
        // for itself; a code seen before restores its saved set, which offBridge may have trimmed.
        Map<String, JarvisWebviewJsBridge> loadBridges = loadAllBridgeList.get(jarvisCode);
        if (loadBridges == null) {
            loadBridgeList.putAll(bridgeList);
            loadAllBridgeList.put(jarvisCode, bridgeList);
        } else {
            loadBridgeList.putAll(loadBridges);
        }
        // Returning false leaves an event with no matching bridge to Jockey; true follows
        // attaching a handler for it.
        jockey.setOnInterceptEventListener(new Jockey.OnInterceptEventListener() {

            @Override
            public boolean onIntercept(String event) {
                final String bridgeName = event;
                final JarvisWebviewJsBridge jarvisBridge = loadBridgeList.get(bridgeName);

                // A bridge is accepted only if its own name equals the key it was found under; for
                // example, a bridge stored under "A" whose nameOfBridge() now returns "B" is
                // rejected.
                if (jarvisBridge == null || TextUtils.isEmpty(jarvisBridge.nameOfBridge()) || !jarvisBridge.nameOfBridge().equals(bridgeName)) {
                    return false;
                }

                jockey.on(bridgeName, new JockeyHandler() {
                    @Override
                    protected void doPerform(Map<Object, Object> params, OnCompletedListener onCompletedListener) {

                        // The manager returns null when the fragment is gone or hidden or its
                        // activity is finishing, and then no buried point is recorded.
                        Activity activity = JarvisWebviewManager.getInstance().getActivity();
                        if (activity != null) {
                            BuriedPointHelper.addBridgeBuriedPoint(activity, bridgeName, params);
                        }

                        final Type toType = jarvisBridge.getToType();
                        final Type fromType = jarvisBridge.getFromType();
                        final JsToNativeCallBack<Object> callBack = new JsToNativeCallBack<>(onCompletedListener, toType);
                        // Input typed as String gets the map's toString(); any other type goes
                        // through a Gson round trip from map to JSON to fromType, so params
                        // {name=a} with an object type that has a name field yield an instance
                        // whose name is "a".
                        if (fromType == String.class) {
                            jarvisBridge.onTriggered(mLoadUrl, params.toString(), callBack);
                        } else {
                            jarvisBridge.onTriggered(mLoadUrl, GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(params), fromType), callBack);
                        }
                    }
                });
                return true;
            }
        });

        // Stored under the same id as tag so that later send and off calls can find this Jockey
        // from the view alone.
        webView.setTag(R.id.jockey_tag, jockey);
    }

    /**
     * The reply map is passed on unchanged when the callback's toType is String, and otherwise is
     * converted to toType through the same Gson round trip used for incoming params.
     */
    void sendBridge(WebView webView, final String event, Map<String, Object> data, final NativeToJsCallback callback) {
        // Requires enableBridgeIn to have stored a Jockey on this view.
        Jockey jockey = (Jockey) webView.getTag(tag);
        jockey.send(event, webView, data, new JockeyCallback() {
            public void call(Map<Object, Object> responseData) {
                final Type toType = callback.getToType();
                if (toType == String.class) {
                    callback.onCallBack(event, responseData);
                } else {
                    GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(responseData), toType);
                    callback.onCallBack(event, GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(responseData), toType));

                }
            }
        });
    }

    /**
     * Same as the overload above, but sends no payload.
     */
    void sendBridge(WebView webView, final String event, final NativeToJsCallback callback) {
        Jockey jockey = (Jockey) webView.getTag(tag);
        jockey.send(event, webView, new JockeyCallback() {
            public void call(Map<Object, Object> responseData) {
                final Type toType = callback.getToType();
                if (toType == String.class) {
                    callback.onCallBack(event, responseData);
                } else {
                    GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(responseData), toType);
                    callback.onCallBack(event, GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(responseData), toType));
                }
            }
        });
    }

    /**
     * No reply is read; the event is only sent.
     */
    void sendBridge(WebView webView, String event) {
        Jockey jockey = (Jockey) webView.getTag(tag);
        jockey.send(event, webView);
    }

    void sendBridge(WebView webView, String event, Map<String, Object> data) {
        Jockey jockey = (Jockey) webView.getTag(tag);
        jockey.send(event, webView, data);
    }

    /**
     * Goes to mWebView; nothing is sent when no webview has been enabled or it is no longer
     * activated.
     */
    void sendBridge(final String event, Map<String, Object> data, final NativeToJsCallback callback) {
        if (mWebView == null || !mWebView.isActivated()) {
            return;
        }
        Jockey jockey = (Jockey) mWebView.getTag(tag);
        jockey.send(event, mWebView, data, new JockeyCallback() {
            public void call(Map<Object, Object> responseData) {
                final Type toType = callback.getToType();
                if (toType == String.class) {
                    callback.onCallBack(event, responseData);
                } else {
                    GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(responseData), toType);
                    callback.onCallBack(event, GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(responseData), toType));
                }
            }
        });
    }

    void sendBridge(final String event, final NativeToJsCallback callback) {
        if (mWebView == null || !mWebView.isActivated()) {
            return;
        }
        Jockey jockey = (Jockey) mWebView.getTag(tag);
        jockey.send(event, mWebView, new JockeyCallback() {
            public void call(Map<Object, Object> responseData) {
                final Type toType = callback.getToType();
                if (toType == String.class) {
                    callback.onCallBack(event, responseData);
                } else {
                    GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(responseData), toType);
                    callback.onCallBack(event, GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(responseData), toType));
                }
            }
        });
    }

    /**
     * No reply is read; the event is only sent.
     */
    void sendBridge(final String event) {
        if (mWebView == null || !mWebView.isActivated()) {
            return;
        }
        Jockey jockey = (Jockey) mWebView.getTag(tag);
        jockey.send(event, mWebView);
    }

    void sendBridge(final String event, Map<String, Object> data) {
        if (mWebView == null || !mWebView.isActivated()) {
            return;
        }
        Jockey jockey = (Jockey) mWebView.getTag(tag);
        jockey.send(event, mWebView, data);
    }

    /**
     * Detaches the event's handler from the view's Jockey. If the event names a loaded bridge,
     * that bridge is also dropped from the current set and the rest is saved under mJarvisCode, so
     * a later enableBridgeIn with that code no longer offers it.
     */
    void offBridge(WebView webView, final String event) {
        if (webView == null || !webView.isActivated()) {
            return;
        }
        Jockey jockey = (Jockey) webView.getTag(tag);
        if (jockey == null) {
            return;
        }
        jockey.off(event);
        JarvisWebviewJsBridge bridge = loadBridgeList.get(event);
        // Uses the same name check as the intercept listener, so only bridges that could have been
        // attached are removed.
        if (bridge == null || TextUtils.isEmpty(bridge.nameOfBridge()) || !TextUtils.equals(event, bridge.nameOfBridge())) {
            return;
        }
        loadBridgeList.remove(bridge.nameOfBridge());
        // a copy, since loadBridgeList is cleared and refilled for the next page
        loadAllBridgeList.put(mJarvisCode, new HashMap<>(loadBridgeList));
    }

    /**
     * Same as the overload above, applied to mWebView.
     */
    void offBridge(final String event) {
        if (mWebView == null || !mWebView.isActivated()) {
            return;
        }
        Jockey jockey = (Jockey) mWebView.getTag(tag);
        if (jockey == null) {
            return;
        }
        jockey.off(event);
        JarvisWebviewJsBridge bridge = loadBridgeList.get(event);
        if (bridge == null || TextUtils.isEmpty(bridge.nameOfBridge()) || !TextUtils.equals(event, bridge.nameOfBridge())) {
            return;
        }
        loadBridgeList.remove(bridge.nameOfBridge());
        // a copy, since loadBridgeList is cleared and refilled for the next page
        loadAllBridgeList.put(mJarvisCode, new HashMap<>(loadBridgeList));
    }

    /**
     * A later bridge with the same name replaces the earlier one. Only enableBridgeIn copies this
     * set into loadBridgeList, so the currently loaded page does not see the bridge until the next
     * enable.
     */
    void register(JarvisWebviewJsBridge bridge) {
        if (bridge == null) {
            return;
        }
        // A null bridge is ignored, while a nameless one is rejected with an exception, because it
        // could never be looked up by event name.
        if (TextUtils.isEmpty(bridge.nameOfBridge())) {
            throw new RuntimeException("bridgeName is empty");
        }
        bridgeList.put(bridge.nameOfBridge(), bridge);
    }

    /**
     * Removes the bridge from the global set only; loadBridgeList keeps it until the next
     * enableBridgeIn.
     */
    void unRegister(JarvisWebviewJsBridge bridge) {
        if (bridge == null) {
            return;
        }
        if (TextUtils.isEmpty(bridge.nameOfBridge())) {
            return;
        }
        bridgeList.remove(bridge.nameOfBridge());
    }

    void loadImage(Context context, ImageView imageView, String url, String defaultResId) {
        // Uses a bridge loaded under the key "LoadImageBridge" when the current set has one;
        // otherwise MyBitmapUtil displays the URL, and defaultResId is not passed on.
        LoadImageBridge loadImageBridge = (LoadImageBridge) loadBridgeList.get("LoadImageBridge");
        if (loadImageBridge != null) {
            loadImageBridge.loadImage(context, imageView, url, defaultResId);
        } else {
            MyBitmapUtil.getInstance().disPlay(imageView, url);
        }
    }

    /**
     * Forgets the saved set for a code, so enabling that code again starts from all registered
     * bridges.
     */
    void unRegisterJarvis(String jarvisCode) {
        loadAllBridgeList.remove(jarvisCode);
    }

    Map<String, JarvisWebviewJsBridge> getBridgeMap() {
        // A copy, so changes made by callers do not reach the registry.
        return new HashMap<>(bridgeList);
    }
}
