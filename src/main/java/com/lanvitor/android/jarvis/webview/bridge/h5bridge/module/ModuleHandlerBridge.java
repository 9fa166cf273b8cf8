/*
 * Dispatches page calls that arrive on the "moduleHandler" bridge to native code, and onTriggered
 * chooses one of three paths. A named module goes to the router with its selector, or with "open"
 * when no selector is given. Otherwise interceptEvent tries four built-in actions, each served by
 * a handler that is created on first use and kept in a field. Anything else is sent to the router
 * as a URL with the params appended, and router results come back through the page's
 * JsToNativeCallBack.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ProtocolItem;
import com.lanvitor.android.jarvis.webview.bridge.util.QueryString;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.List;
import java.util.Map;

public class ModuleHandlerBridge extends JarvisWebviewJsBridge<ProtocolItem, Map<String, Object>> {
    private static final String MODULE_HANDLER = "moduleHandler";
    private static final String ACTION_DEVICES = "open/wirelessDeviceData";
    private static final String ACTION_COPY = "open/wirelessCopy";
    private static final String ACTION_OPEN_SYSTEM_BROWSER = "open/systemUrl";
    private static final String ACTION_PLAY_VIDEO = "open/wirelessCheckPlayVideo";

    /**
     * Created lazily by interceptEvent and then reused, so any state a handler keeps, such as the
     * video consent, lasts as long as this bridge.
     */
    private JarvisWebviewSystemsHandler mNetWorkHandler;
    private JarvisWebviewSystemsHandler mCopyHandler;
    private JarvisWebviewSystemsHandler mSystemUrlHandler;
    private JarvisWebviewSystemsHandler mInterceptPlayVideoHandler;

    private boolean interceptEvent(String protocolString, JarvisWebviewData<Map, Map> webviewData) {
        if (TextUtils.isEmpty(protocolString)) return false;
        String[] split = protocolString.split("://");
        
        // A string without "://" splits into one element and is left for the router.
        if (split.length <= 1) return false;
        String action = split[1];

        switch (action) {
            case ACTION_DEVICES:
                if (mNetWorkHandler == null) {
                    mNetWorkHandler = new NetworkStateHandler();
                }
                mNetWorkHandler.dealEvent(webviewData);
                break;
            case ACTION_COPY:
                if (mCopyHandler == null) {
                    mCopyHandler = new CopyHandler();
                }
                mCopyHandler.dealEvent(webviewData);
                break;
            case ACTION_OPEN_SYSTEM_BROWSER:
                if (mSystemUrlHandler == null) {
                    mSystemUrlHandler = new SystemUrlHandler();
                }
                mSystemUrlHandler.dealEvent(webviewData);
                break;
            case ACTION_PLAY_VIDEO:
                if (mInterceptPlayVideoHandler == null) {
                    mInterceptPlayVideoHandler = new InterceptPlayVideoHandler();
                }
                mInterceptPlayVideoHandler.dealEvent(webviewData);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onTriggered(String nameSpace, final ProtocolItem protocolItem, final JsToNativeCallBack<Map<String, Object>> callBack) {
        List<Integer> routerList = JarvisWebviewManager.getInstance().getRouterList();
        Activity activity = JarvisWebviewManager.getInstance().getActivity();

        // routerList is read only for this check. If it or the activity is missing, the callback
        // is never invoked.
        if (routerList == null || activity == null) return;
        String protocolString = protocolItem.getProtocol();
        Map<String, Object> params = protocolItem.getData();
        // Wraps the params and the callback; the built-in handlers report their answer by calling
        // setResult on this wrapper.
        final JarvisWebviewData webviewData = new JarvisWebviewData<>(params, callBack);

        // A module name takes priority over the protocol string.
        if (!TextUtils.isEmpty(protocolItem.getModuleName())) {
            if (!TextUtils.isEmpty(protocolItem.getModuleSelector())) {
                Router.parse(RouteIntent.createWithParams(protocolItem.getModuleName(), protocolItem.getModuleSelector(), params))
                        .call(activity, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> params) {
                                callBack.callBack(params);
                            }
                        });
            } else {
                Router.parse(RouteIntent.createWithParams(protocolItem.getModuleName(), "open", params))
                        .call(activity, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> params) {
                                callBack.callBack(params);
                            }
                        });
            }
        } else if (!interceptEvent(protocolString, webviewData)) {
            // Reached when the protocol is empty or is not a built-in action. An empty protocol
            // ends the call with no reply.
            if (TextUtils.isEmpty(protocolString)) {
                return;
            } else {
                try {
                    if (params != null && params.size() > 0) {
                        String paramsString = QueryString.toFormString(params, null);
                        protocolString = protocolString.contains("?") ?
                                protocolString + "&" + paramsString : protocolString + "?" + paramsString;
                        Router.parse(protocolString).call(activity, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> params) {
                                callBack.callBack(params);
                            }
                        });
                    } else {
                        Router.parse(protocolString).call(activity, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> params) {
                                callBack.callBack(params);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Parse or call failures are only logged, and the page receives no callback.
                    LogUtil.instance().e("ModuleHandlerBridge", e.getMessage());
                }
            }
        }
    }

    @Override
    public String nameOfBridge() {
        return MODULE_HANDLER;
    }
}
