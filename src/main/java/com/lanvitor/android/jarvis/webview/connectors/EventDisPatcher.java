/*
 * A process-wide singleton that builds each default bridge through H5BridgeFactory and registers
 * it with BridgeProcessor. It also forwards image loads for bar and menu icons to BridgeProcessor.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import android.widget.ImageView;

import com.lanvitor.android.jarvis.webview.bridge.Bridge;
import com.lanvitor.android.jarvis.webview.bridge.factory.BridgeFactory;
import com.lanvitor.android.jarvis.webview.bridge.factory.H5BridgeFactory;

/**
 * Registers the default bridges (those H5BridgeFactory makes) once, and loads bar and menu images.
 */
public class EventDisPatcher {

    private static final EventDisPatcher INSTANCE = new EventDisPatcher();

    /**
     * The names H5 sends, as H5BridgeFactory knows them.
     */
    private static final String[] DEFAULT_BRIDGES = {
            "SetWebViewTitle", "ChangeWebViewTitle", "SetLeftBar", "SetCloseBar", "SetRightBar",
            "SetRightSubBar", "CutImageBridge", "CapturePicBridge", "BrowsePicBridge", "UserBridge",
            "JockeyVersionBridge", "JockeyExistBridge", "DownLoadH5Handler", "H5MoreBridge",
            "H5SingleShareBridge", "GPSBridge", "MapBridge", "H5ShareBridge", "deleteButton",
            "updateButton", "JarvisWebviewCallbackBridge", "GetWebVCDataBridge", "OpenVCBridge",
            "TriggleWebVCCallbackBridge", "PopAndPushVCBridge", "AlertBridge", "StackManager",
            "moduleHandler", "changeOrientation", "changeTitleBarStyle", "ControlWebVCBridge",
            "SetWebViewRefreshEnable", "SetWebViewTagBridge", "SCCWebImageCapture", "WebNetworkNotify",
            "PushWebVCBridge"
    };

    private final BridgeFactory mFactory = new H5BridgeFactory();
    /**
     * Set before the loop, so a bridge the factory could not make is not retried on a later call.
     */
    private boolean mRegistered;

    public static EventDisPatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call registers, so a bridge the caller subscribed later under the same name
     * is kept.
     */
    public synchronized void initRegisterBridge() {
        if (mRegistered) {
            return;
        }
        mRegistered = true;
        for (String name : DEFAULT_BRIDGES) {
            // Names the factory does not know come back null and are skipped; the others register
            // in array order.
            Bridge bridge = mFactory.createBridge(name);
            if (bridge != null) {
                BridgeProcessor.getInstance().registerBridge(bridge);
            }
        }
    }

    public void loadImage(ImageView imageView, String url) {
        // Uses the image view's own context, so the caller need not pass one.
        BridgeProcessor.getInstance().loadImage(imageView.getContext(), imageView, url, null);
    }
}
