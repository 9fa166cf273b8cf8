package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;

import java.util.Map;

/**
 * Host part that opens native pages and services the page asks for by protocol string.
 */
public interface ActivityComponent extends IComponent {
    /** OpenVCBridge / PopAndPushVCBridge: open the page the protocol names. */
    void onOpenActivity(String protocol, Tower<Map, Object> tower);

    /** moduleHandler: run the service the protocol names. */
    void onOpenService(String protocol, Tower<Map, Object> tower);

    /** The activity PushWebVCBridge opens, or null for the current activity's class. */
    Class<?> getNewWebViewActivityClass();
}
