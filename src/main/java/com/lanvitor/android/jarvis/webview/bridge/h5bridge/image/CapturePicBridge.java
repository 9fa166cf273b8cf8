/*
 * Forwards an H5 request to pick images to a native handler through the router. It takes the
 * current Activity and the router list from JarvisWebviewManager, wraps the parameter and callback
 * in a JarvisWebviewData, and sends an IntellijCall named "CapturePicBridge". The callback is
 * never called here, and a missing Activity or router list ends the call silently.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.image;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.PickImageItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultPickImageItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;

/**
 * H5 调用该 bridge 像 Native 提供参数并执行选择图片操作
 */
public class CapturePicBridge extends JarvisWebviewJsBridge<PickImageItem, ResultPickImageItem> {
    /**
     * Serves both as the nameOfBridge value and as the IntellijCall target, and equals the factory
     * key "CapturePicBridge".
     */
    private final static String CAPTURE_PIC_BRIDGE = "CapturePicBridge";
    private final static String BRIDGE = "bridge";
    /**
     * The router list is put under "routerCallBackList" and the JarvisWebviewData under "tower";
     * these strings are the payload keys of the call.
     */
    private final static String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private final static String TOWER = "tower";

    @Override
    public String nameOfBridge() {
        return CAPTURE_PIC_BRIDGE;
    }


    /**
     * The action argument is ignored, and a null Activity or router list returns without answering
     * H5.
     */
    @Override
    public void onTriggered(String action, final PickImageItem parameter, final JsToNativeCallBack<ResultPickImageItem> callBack) {
        // These lookups run before the try, so an exception from JarvisWebviewManager propagates
        // to the caller instead of being logged.
        Activity activity = JarvisWebviewManager.getInstance().getActivity();
        List<Integer> routerList = JarvisWebviewManager.getInstance().getRouterList();
        if (null == routerList || null == activity) {
            return;
        }

        try {
            // The parameter and callback are bundled so that the result travels with the request
            // rather than being returned here.
            JarvisWebviewData<PickImageItem, ResultPickImageItem> data = new JarvisWebviewData<>(parameter, callBack);
            IntellijCall capturePicCall = IntellijCall.create(CAPTURE_PIC_BRIDGE, BRIDGE)
                    .put(ROUTER_CALLBACK_LIST, routerList)
                    .put(TOWER, data);
            IntellijCallUtil.safeIntellijCall(capturePicCall, activity);
        } catch (Exception e) {
            // On failure only the message is logged, and no error reaches the H5 callback.
            LogUtil.instance().e("CapturePicBridge->onTriggered", e.getMessage());
        }
    }
}
