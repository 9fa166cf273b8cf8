/*
 * Handles a share request from the page in two steps. First it asks the page, through
 * BridgeProcessor under the name "shareBridge", for its share data. The reply map and the page's
 * callback are then wrapped together in a JarvisWebviewData, which goes out with the manager's
 * router list in an IntellijCall to H5ShareBridge/shareParam, run against the current activity.
 * The wrapper's result listener shows the share layout through the manager's UIDelegate whenever a
 * non-null ShareAdapterItem arrives. Nothing is sent unless the activity, router list and UI
 * delegate are all present when the bridge fires.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.share;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareAdapterItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareParams;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.bridge.widget.UIDelegate;
import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;
import java.util.Map;

/**
 * 提供给h5调用的分享 自己实现分享ui
 *
 */
public class H5ShareBridge extends JarvisWebviewJsBridge<ShareParams, ShareAdapterItem> {

    /**
     * Serves both as the name this bridge registers under and as the target of the outgoing
     * IntellijCall.
     */
    private static final String H5_SHARE_BRIDGE = "H5ShareBridge";
    private static final String SHARE_PARAM = "shareParam";
    /**
     * Keys under which the router list and the data wrapper are put into the IntellijCall.
     */
    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private static final String TOWER = "tower";
    private static final String SHARE_BRIDGE = "shareBridge";

    @Override
    public void onTriggered(String params, final ShareParams param,
                            final JsToNativeCallBack<ShareAdapterItem> callBack) {
        final JarvisWebviewManager jarvisWebviewManager = JarvisWebviewManager.getInstance();
        final Activity activity = JarvisWebviewManager.getInstance().getActivity();
        final List routerCallbackList = JarvisWebviewManager.getInstance().getRouterList();

        // All three values are read once, before the round trip to the page; if any is missing,
        // the method returns without sending the bridge or answering the callback.
        if (activity == null || routerCallbackList == null || jarvisWebviewManager.getUIDelegate() == null) {
            return;
        }

        BridgeProcessor.getInstance().sendBridge(
                SHARE_BRIDGE,
                new NativeToJsCallback<Map<String, Object>>() {
                    @Override
                    public void onCallBack(String tag, Map<String, Object> response) {

                        // The wrapper holds both the page's reply and the original JS callback, so
                        // the two travel together inside the IntellijCall.
                        JarvisWebviewData<Map<String, Object>, ShareAdapterItem> tower = new JarvisWebviewData<Map<String, Object>, ShareAdapterItem>(response, callBack);

                        tower.setOnResultListener(new JarvisWebviewData.OnResultListener<ShareAdapterItem>() {
                            @Override
                            public void onResult(ShareAdapterItem result) {
                                if (result == null) {
                                    return;
                                }
                                // The delegate is fetched again when the result comes in, not
                                // reused from the check above, and is null-checked again because
                                // the result can arrive later.
                                UIDelegate uiDelegate = jarvisWebviewManager.getUIDelegate();
                                if (uiDelegate != null) {
                                    uiDelegate.onShowShareLayout(result);
                                }
                            }
                        });

                        // Failures in building or running the call are logged with their message
                        // only and are not passed back to the page.
                        try {
                            IntellijCall intellijCall = IntellijCall.create(H5_SHARE_BRIDGE, SHARE_PARAM)
                                    .put(ROUTER_CALLBACK_LIST, routerCallbackList)
                                    .put(TOWER, tower);

                            IntellijCallUtil.safeIntellijCall(intellijCall, activity);

                        } catch (Exception e) {
                            LogUtil.instance().e("H5ShareBridge->onTriggered", e.getMessage());
                        }
                    }
                }
        );
    }

    @Override
    public String nameOfBridge() {
        return H5_SHARE_BRIDGE;
    }
}
