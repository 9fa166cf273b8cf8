/*
 * Forwards an H5 request to crop an image to a native handler through the router. It gets the
 * Activity and router list from JarvisWebviewManager, packs the parameter and callback into
 * JarvisWebviewData, and dispatches an IntellijCall named "CutImageBridge". This class never
 * answers H5 directly, and a missing Activity or router list drops the request silently.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.image;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.CutImageItem;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultCutImageItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;

/**
 * H5 调用该 bridge 像 Native 提供参数并执行裁剪操作
 */
public class CutImageBridge extends JarvisWebviewJsBridge<CutImageItem, ResultCutImageItem> {
    /**
     * This name is returned by nameOfBridge and passed to IntellijCall.create; it must match the
     * factory key "CutImageBridge".
     */
    private final static String CUT_IMAGE_BRIDGE = "CutImageBridge";
    private final static String BRIDGE = "bridge";
    /**
     * These are the payload keys for the router list ("routerCallBackList") and the
     * parameter-plus-callback object ("tower").
     */
    private final static String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private final static String TOWER = "tower";

    @Override
    public String nameOfBridge() {
        return CUT_IMAGE_BRIDGE;
    }


    /**
     * The action argument is unused, and the early return leaves the H5 callback uncalled.
     */
    @Override
    public void onTriggered(String action, final CutImageItem parameter, final JsToNativeCallBack<ResultCutImageItem> callBack) {
        // These lookups happen outside the try, so exceptions thrown by the manager are not caught
        // here.
        Activity activity = JarvisWebviewManager.getInstance().getActivity();
        List<Integer> routerList = JarvisWebviewManager.getInstance().getRouterList();
        if (null == routerList || null == activity) {
            return;
        }

        try {
            // The callback is carried inside this object together with the crop parameters.
            JarvisWebviewData<CutImageItem, ResultCutImageItem> data = new JarvisWebviewData<>(parameter, callBack);
            IntellijCall cutImageCall = IntellijCall.create(CUT_IMAGE_BRIDGE, BRIDGE)
                    .put(ROUTER_CALLBACK_LIST, routerList)
                    .put(TOWER, data);
            IntellijCallUtil.safeIntellijCall(cutImageCall, activity);
        } catch (Exception e) {
            // The log tag reads "onCutImage", not onTriggered, so look for that tag when searching
            // logs for failures here.
            LogUtil.instance().e("CutImageBridge->onCutImage", e.getMessage());
        }
    }
}
