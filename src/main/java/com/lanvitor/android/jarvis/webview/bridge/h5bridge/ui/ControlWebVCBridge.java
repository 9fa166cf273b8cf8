/*
 * Carries out a window-control action that the page names for the current web view. Both the
 * manager's NavigationInstruction and its activity must be present, or nothing happens and no
 * reply is sent. When both exist, the page's callback is answered with null before the action is
 * read. "close" finishes the activity, while "hideBack" and "onHideSubRight" remove a button from
 * the lead or the tail side through NavigationInstruction.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.ControlWebVCItem;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButton;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButtonItem;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarIndexBean;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制WebviewState
 *
 */
public class ControlWebVCBridge extends JarvisWebviewJsBridge<ControlWebVCItem, String> {
    public static final String CONTROL_WEB_VC_BRIDGE = "ControlWebVCBridge";
    /**
     * Mode strings for the two sides of the title bar; SetCloseBarBridge uses the same "leadMode",
     * and both right-bar bridges use the same "tailMode".
     */
    private static final String LEAD_MODE = "leadMode";
    private static final String HIDE_BACK = "hideBack";
    private static final String ON_HIDE_SUB_RIGHT = "onHideSubRight";
    private static final String CLOSE = "close";
    private static final String SHOW_BACK = "showBack";
    private static final String SHOW_SHARE = "ShowShare";
    private static final String TAIL_MODE = "tailMode";

    @Override
    public void onTriggered(String params, ControlWebVCItem param, JsToNativeCallBack<String> callBack) {
        NavigationInstruction navigationInstruction = JarvisWebviewManager.getInstance().getNavigationInstruction();
        Activity activity = JarvisWebviewManager.getInstance().getActivity();

        if (navigationInstruction == null || activity == null) {
            return;
        }

        // Because the reply comes first, it carries nothing about whether the action was
        // recognised or carried out.
        callBack.callBack(null);
        // A switch on a null String throws NullPointerException, so a missing action has to stop
        // here.
        if (param.getAction() == null) {
            return;
        }
        // A String switch compares with equals, so matching is case sensitive, and an action that
        // matches no case leaves the switch with no effect.
        switch (param.getAction()) {
            case CLOSE:
                // Finishes the host activity that the manager currently holds.
                activity.finish();
                break;
            case SHOW_BACK:
                TitleBarButton titlebutton = new TitleBarButton();
                titlebutton.setMode(LEAD_MODE);
                List<TitleBarButtonItem> leadList = new ArrayList<>(1);
                TitleBarButtonItem titleBarButtonItem = new TitleBarButtonItem("分享", null, "2", "share");
                leadList.add(titleBarButtonItem);
                titlebutton.setBtn(leadList);//先使用默认图标显示
                break;
            case HIDE_BACK:
                // The back button is removed from the lead side at index "0" (SetLeftBar's slot).
                TitleBarIndexBean deleteBackButton = new TitleBarIndexBean(String.valueOf(0), LEAD_MODE);
                navigationInstruction.deleteButton(deleteBackButton);
                break;
            case SHOW_SHARE:
                TitleBarButton titlebutton1 = new TitleBarButton();
                titlebutton1.setMode(TAIL_MODE);
                List<TitleBarButtonItem> trailList = new ArrayList<>(1);
                TitleBarButtonItem titleBarButtonItem1 = new TitleBarButtonItem("分享", null, "2", "share");
                trailList.add(titleBarButtonItem1);
                titlebutton1.setBtn(trailList);//先使用默认图标显示
                break;
            case ON_HIDE_SUB_RIGHT:
                // This removes the tail button at index "1", where SetRightSubBarBridge puts it.
                String indexStr = String.valueOf(1);
                TitleBarIndexBean deleteShareButton = new TitleBarIndexBean(indexStr, TAIL_MODE);
                navigationInstruction.deleteButton(deleteShareButton);
                break;
        }

    }

    @Override
    public String nameOfBridge() {
        return CONTROL_WEB_VC_BRIDGE;
    }
}
