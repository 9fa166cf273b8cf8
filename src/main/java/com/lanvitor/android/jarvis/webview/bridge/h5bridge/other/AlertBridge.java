/*
 * Shows a native two-button alert whose title, message and button labels come from the page's
 * AlertBridgeItem. It reports which button was pressed through an AlertBridgeResultItem: action 0
 * for the negative (cancel) button and 1 for the positive (other) one.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.AlertBridgeItem;
import com.lanvitor.android.jarvis.webview.bridge.model.AlertBridgeResultItem;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

public class AlertBridge extends JarvisWebviewJsBridge<AlertBridgeItem, AlertBridgeResultItem> {
    private static final String ALERT_BRIDGE = "AlertBridge";

    @Override
    public void onTriggered(String tag, AlertBridgeItem value, final JsToNativeCallBack<AlertBridgeResultItem> callBack) {

        Activity activity = JarvisWebviewManager.getInstance().getActivity();
        // Without an activity, no dialog is shown and the callback is never called.
        if (activity == null) return;

        // The dialog keeps the default cancelable setting, so closing it with back sends no
        // result; only the two buttons reply.
        new AlertDialog.Builder(activity)
                .setTitle(value.getTitle())
                .setMessage(value.getMessage())
                .setNegativeButton(value.getCancel(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertBridgeResultItem resultItem = new AlertBridgeResultItem();
                        resultItem.setAction(0);
                        // Each button sends exactly one reply, and it is sent before the dialog is
                        // dismissed.
                        callBack.callBack(resultItem);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(value.getOther(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertBridgeResultItem resultItem = new AlertBridgeResultItem();
                        resultItem.setAction(1);
                        callBack.callBack(resultItem);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public String nameOfBridge() {
        return ALERT_BRIDGE;
    }
}
