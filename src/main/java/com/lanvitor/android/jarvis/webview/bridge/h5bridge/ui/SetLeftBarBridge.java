/*
 * Shows or removes the bar's lead button based on the page's TitleBarItem. A show value of "1"
 * builds a one-button TitleBarButton in "leadMode" and passes it to updateButtons; any other value
 * deletes lead index "0". The page is never answered, whichever branch runs.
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
 * H5 设置左侧的返回按钮: lead index "0", sends "backClick"; the close button is at "1".
 */
public class SetLeftBarBridge extends JarvisWebviewJsBridge<TitleBarItem, String> {
    /**
     * Only this exact string shows the button. TextUtils.equals treats a null show as different,
     * so null removes the button.
     */
    private static final String SHOW_CODE = "1";
    private static final String MODE = "leadMode";
    private static final String BACK_BUTTON_INDEX = "0";
    private static final String PROTOCOL_VALUE = "backClick";
    private static final String SET_LEFT_BAR_BRIDGE = "SetLeftBar";

    @Override
    public void onTriggered(String params, TitleBarItem param, JsToNativeCallBack<String> callBack) {
        NavigationInstruction navigationInstruction = JarvisWebviewManager.getInstance().getNavigationInstruction();
        // Without a navigation instruction, the bar is left as it is.
        if (navigationInstruction == null) {
            return;
        }
        if (TextUtils.equals(SHOW_CODE, param.getShow())) {
            // Title and imageUrl come from the page; the click value is what
            // StringUtil.getProtocol builds from "backClick".
            TitleBarButtonItem item = new TitleBarButtonItem(param.getTitle(), param.getImageUrl(), BACK_BUTTON_INDEX, StringUtil.getProtocol(PROTOCOL_VALUE));
            TitleBarButton titleBarButton = new TitleBarButton();
            titleBarButton.setMode(MODE);
            titleBarButton.setEnable(true);
            List<TitleBarButtonItem> btns = new ArrayList<>();
            btns.add(item);
            // The button list holds just this one item, at index "0".
            titleBarButton.setBtn(btns);
            navigationInstruction.updateButtons(titleBarButton);
        } else {
            // Removes by mode and index strings, the same pair the shown button is added under.
            navigationInstruction.deleteButton(MODE, BACK_BUTTON_INDEX);
        }
    }

    @Override
    public String nameOfBridge() {
        return SET_LEFT_BAR_BRIDGE;
    }
}
