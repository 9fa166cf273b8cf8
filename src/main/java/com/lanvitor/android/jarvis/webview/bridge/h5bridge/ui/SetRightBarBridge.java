/*
 * Adds or removes the "more" button on the tail side of the title bar. When show equals "1", one
 * enabled button is built from the page's title and image url, with index "0" and a protocol made
 * from "moreClick", and given to NavigationInstruction.updateButtons. Otherwise the tail button at
 * index "0" is deleted. Without a NavigationInstruction nothing happens, and the callback is not
 * answered.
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

/**
 * H5 设置右侧的更多按钮
 *
 */
public class SetRightBarBridge extends JarvisWebviewJsBridge<TitleBarItem, String> {
    private static final String SHOW_CODE = "1";
    private static final String MODE = "tailMode";
    /**
     * Tail index "0" keeps this button apart from the one SetRightSubBarBridge places at tail
     * index "1".
     */
    private static final String RIGHT_BUTTON_INDEX = "0";

    private static final String PROTOCOL_VALUE = "moreClick";
    private static final String SET_RIGHT_BAR_BRIDGE = "SetRightBar";

    @Override
    public void onTriggered(String params, final TitleBarItem param,
                            final JsToNativeCallBack<String> callBack) {
        NavigationInstruction navigationInstruction = JarvisWebviewManager.getInstance().getNavigationInstruction();
        if (navigationInstruction == null) {
            return;
        }
        // TextUtils.equals makes a null show value count as hide rather than failing.
        if (TextUtils.equals(SHOW_CODE, param.getShow())) {
            TitleBarButtonItem titleBarButtonItem = new TitleBarButtonItem(param.getTitle(), param.getImageUrl(), RIGHT_BUTTON_INDEX, StringUtil.getProtocol(PROTOCOL_VALUE));
            TitleBarButton titleBarButton = new TitleBarButton();
            titleBarButton.setMode(MODE);
            titleBarButton.setEnable(true);
            List<TitleBarButtonItem> btns = new ArrayList<>();
            btns.add(titleBarButtonItem);
            titleBarButton.setBtn(btns);
            navigationInstruction.updateButtons(titleBarButton);
        } else {
            navigationInstruction.deleteButton(MODE, RIGHT_BUTTON_INDEX);
        }

    }

    @Override
    public String nameOfBridge() {
        return SET_RIGHT_BAR_BRIDGE;
    }
}
