/*
 * Shows the native "more" menu when the page asks for it. onTriggered asks the page, through
 * BridgeProcessor under "moreInfoBridge", for its menu items. Those items become MenuItem entries
 * in the page's order, a refresh entry is appended last, and the list goes to the UIDelegate's
 * more layout. Menu images are loaded through EventDisPatcher. The request param and the JS
 * callback are not used.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import android.widget.ImageView;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.bridge.model.H5MoreItem;
import com.lanvitor.android.jarvis.webview.bridge.model.H5MoreMenuItem;
import com.lanvitor.android.jarvis.webview.bridge.model.MenuItem;
import com.lanvitor.android.jarvis.webview.bridge.widget.UIDelegate;
import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.connectors.EventDisPatcher;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * h5 more事件处理类
 *
 */
public class H5MoreBridge extends JarvisWebviewJsBridge<H5MoreItem, Void> {
    private static final String H5_MORE_BRIDGE = "H5MoreBridge";
    private static final String MORE_INFO_BRIDGE = "moreInfoBridge";
    /**
     * Id of the refresh entry that is appended after the page's own items.
     */
    private static final int ID_REFRESH = 0x00007fff; // 刷新

    /**
     * Does nothing when the manager has no UIDelegate, so the menu is skipped without any error.
     */
    private void onShowMoreLayout(List<MenuItem> list) {
        UIDelegate uiDelegate = JarvisWebviewManager.getInstance().getUIDelegate();
        if (uiDelegate != null) {
            uiDelegate.onShowMoreLayout(
                    list,
                    new UIDelegate.LoadImageListener() {
                        @Override
                        public void loadImage(ImageView imageView, String url) {
                            EventDisPatcher.getInstance().loadImage(imageView, url);
                        }
                    }
            );
        }
    }

    @Override
    public void onTriggered(String params, final H5MoreItem param,
                            final JsToNativeCallBack<Void> callBack) {
        BridgeProcessor.getInstance().sendBridge(
                MORE_INFO_BRIDGE,
                new NativeToJsCallback<H5MoreItem>() {
                    @Override
                    public void onCallBack(String tag, H5MoreItem response) {
                        try {
                            List<MenuItem> list = new ArrayList<>();
                            // A null item list still yields a menu holding only the refresh entry;
                            // a null response throws here, the exception is caught below, and no
                            // menu is shown.
                            List<H5MoreMenuItem> itemList = response.getItems();
                            if (itemList != null) {
                                for (H5MoreMenuItem item : itemList) {
                                    list.add(new MenuItem(item.getId(), item.getText(), item.getImage()));
                                }
                            }
                            // The refresh entry has no image url and takes its icon from the
                            // default JarvisWebviewConfig.
                            MenuItem refreshItem = new MenuItem(ID_REFRESH, "刷新", null, JarvisWebviewConfig.getDefault().getRefreshIcon());
                            list.add(refreshItem);
                            onShowMoreLayout(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    @Override
    public String nameOfBridge() {
        return H5_MORE_BRIDGE;
    }
}
