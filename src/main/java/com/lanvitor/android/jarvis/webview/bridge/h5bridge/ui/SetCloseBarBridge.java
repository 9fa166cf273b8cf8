/*
 * Adds or removes the close button on the lead side of the title bar, as the page asks. A show
 * value of exactly "1" builds one enabled button from the page's title and image url, with index
 * "1" and a protocol made from "closeClick", and passes it to NavigationInstruction.updateButtons.
 * Any other value, null included, deletes the lead-side button at index "1". The JS callback is
 * not answered.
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
 * H5 设置左侧的关闭按钮
 *
 */
public final class SetCloseBarBridge extends JarvisWebviewJsBridge<TitleBarItem, String> {
    private static final String SHOW_CODE = "1";
    private static final String MODE = "leadMode";
    /**
     * Lead index "1"; ControlWebVCBridge removes the back button at lead index "0", so the two
     * slots are kept apart.
     */
    private static final String CLOSE_BUTTON_INDEX = "1";
    private static final String PROTOCOL_VALUE = "closeClick";
    private static final String SET_CLOSE_BAR_BRIDGE = "SetCloseBar";

    @Override
    public void onTriggered(String params, final TitleBarItem param,
                            final JsToNativeCallBack<String> callBack) {
        NavigationInstruction navigationInstruction = JarvisWebviewManager.getInstance().getNavigationInstruction();

        // Without a NavigationInstruction the request is dropped.
        if (navigationInstruction == null) {
            return;
        }
        // TextUtils.equals treats null and "1" as different, so a missing show value hides the
        // button instead of throwing.
        if (TextUtils.equals(param.getShow(), SHOW_CODE)) {
            TitleBarButtonItem titleBarButtonItem = new TitleBarButtonItem(param.getTitle(), param.getImageUrl(), CLOSE_BUTTON_INDEX, StringUtil.getProtocol(PROTOCOL_VALUE));
            TitleBarButton titleBarButton = new TitleBarButton();
            titleBarButton.setMode(MODE);
            titleBarButton.setEnable(true);
            List<TitleBarButtonItem> btns = new ArrayList<>();
            btns.add(titleBarButtonItem);
            titleBarButton.setBtn(btns);
            navigationInstruction.updateButtons(titleBarButton);
        } else {
            navigationInstruction.deleteButton(MODE, CLOSE_BUTTON_INDEX);
        }
    }

    @Override
    public String nameOfBridge() {
        return SET_CLOSE_BAR_BRIDGE;
    }
}
