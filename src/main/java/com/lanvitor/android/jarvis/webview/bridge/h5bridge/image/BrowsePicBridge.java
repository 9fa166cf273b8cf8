/*
 * Forwards an H5 request to browse images to a native handler through the router, without doing
 * the browsing here. It reads the router list and the current Activity from the
 * JarvisWebviewManager singleton. It then packs the H5 parameter and its callback into one
 * JarvisWebviewData and sends both in an IntellijCall. If either lookup gives null, it returns
 * without calling the callback, and exceptions are only logged.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.image;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.BrowseImageItem;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultBrowseImageItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;

/**
 * H5 调用该 bridge 像 Native 提供参数并执行浏览图片操作
 */
public class BrowsePicBridge extends JarvisWebviewJsBridge<BrowseImageItem, ResultBrowseImageItem> {
    /**
     * This name is returned by nameOfBridge and also used as the first argument of
     * IntellijCall.create; it equals the factory key "BrowsePicBridge".
     */
    private final static String BROWSE_PIC_BRIDGE = "BrowsePicBridge";
    private final static String BRIDGE = "bridge";
    /**
     * The router list is put under the payload key "routerCallBackList" and the data object under
     * "tower", so renaming either key changes what the call carries.
     */
    private final static String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private final static String TOWER = "tower";

    @Override
    public String nameOfBridge() {
        return BROWSE_PIC_BRIDGE;
    }


    /**
     * The action argument is not used. If the router list or the Activity is missing, the method
     * returns silently and H5 gets no callback.
     */
    @Override
    public void onTriggered(String action, final BrowseImageItem parameter, final JsToNativeCallBack<ResultBrowseImageItem> callBack) {
        // The manager lookups sit inside the try here, so an exception from them is logged rather
        // than thrown to the caller.
        try {
            List<Integer> routerList = JarvisWebviewManager.getInstance().getRouterList();
            Activity activity = JarvisWebviewManager.getInstance().getActivity();
            if (null == routerList || null == activity) {
                return;
            }

            // The callback is not invoked in this class; it travels inside the data object with
            // the parameter, so whatever receives the call holds both.
            JarvisWebviewData<BrowseImageItem, ResultBrowseImageItem> data = new JarvisWebviewData<>(parameter, callBack);
            IntellijCall browsePicCall = IntellijCall.create(BROWSE_PIC_BRIDGE, BRIDGE)
                    .put(ROUTER_CALLBACK_LIST, routerList)
                    .put(TOWER, data);
            // The Activity is passed with the call, which is why a null Activity ends the method
            // early.
            IntellijCallUtil.safeIntellijCall(browsePicCall, activity);
        } catch (Exception e) {
            // Only the exception message is logged, and the H5 callback is not called on failure.
            LogUtil.instance().e("BrowsePicBridge->onTriggered", e.getMessage());
        }
    }
}
