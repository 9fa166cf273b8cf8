/*
 * Adds or removes a second button on the tail side of the title bar, whose click protocol is built
 * from "shareClick". A show value of "1" puts one enabled button at tail index "1", using the
 * page's title and image url, through NavigationInstruction.updateButtons. Any other value deletes
 * that slot. The steps match SetRightBarBridge; only the index and the protocol differ.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import android.text.TextUtils;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButton;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButtonItem;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarItem;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * H5 设置右侧图标
 *
 */
public class SetRightSubBarBridge extends JarvisWebviewJsBridge<TitleBarItem, Map> {
    private static final String SHOW_CODE = "1";
    private static final String MODE = "tailMode";
    /**
     * Index "1" on the tail side, next to the "0" slot that SetRightBarBridge uses on the same
     * side.
     */
    private static final String RIGHT_SUB_BUTTON_INDEX = "1";

    private static final String PROTOCOL_VALUE = "shareClick";
    private static final String SET_RIGHT_SUB_BAR_BRIDGE = "SetRightSubBar";
    @Override
    public void onTriggered(String params, final TitleBarItem param,
                            final JsToNativeCallBack<Map> callBack) {
        NavigationInstruction navigationInstruction = JarvisWebviewManager.getInstance().getNavigationInstruction();

        // Without a NavigationInstruction the request is dropped, and the callback is not called
        // on any path.
        if (navigationInstruction == null) {
            return;
        }

        // TextUtils.equals keeps a null show value from throwing; null is treated like any value
        // other than "1" and leads to the delete branch.
        if (TextUtils.equals(SHOW_CODE, param.getShow())) {
            TitleBarButtonItem titleBarButtonItem = new TitleBarButtonItem(param.getTitle(), param.getImageUrl(), RIGHT_SUB_BUTTON_INDEX, StringUtil.getProtocol(PROTOCOL_VALUE));
            TitleBarButton titleBarButton = new TitleBarButton();
            titleBarButton.setMode(MODE);
            titleBarButton.setEnable(true);
            List<TitleBarButtonItem> btns = new ArrayList<>();
            btns.add(titleBarButtonItem);
            titleBarButton.setBtn(btns);
            navigationInstruction.updateButtons(titleBarButton);
        } else {
            // The delete must use the same mode and index as the add, as ControlWebVCBridge does.
            navigationInstruction.deleteButton(MODE, RIGHT_SUB_BUTTON_INDEX);
        }

    }

    @Override
    public String nameOfBridge() {
        return SET_RIGHT_SUB_BAR_BRIDGE;
    }
}
