/*
 * Handles the page's AlertBridge call by showing a native two-button alert and answering the page
 * with the button that was pressed. interceptEvent registers the Jockey handler for that one
 * bridge name and reports true; any other name is declined, so the dispatcher tries the next
 * handler.
 */
package com.lanvitor.android.webview.component.handler;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.component.DialogComponent;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.webview.helper.utils.MapUtil;

import java.util.HashMap;
import java.util.Map;

class DialogHandler extends Handler {
    //each bridge name for handler
    private static final String BRIDGE_ALERT = "AlertBridge";

    /**
     * Taken once from the fragment at construction and used to build every dialog.
     */
    private Context mContext;

    private DialogComponent mComponent;

    public DialogHandler(TowerFragment fragment, DialogComponent component) {
        super(fragment);
        mComponent = component;
        mContext = fragment.getContext();
    }

    @Override
    protected boolean interceptEvent(String event) {
        switch (event) {
            case BRIDGE_ALERT:
                interceptAlertDialog();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Only registers the handler: nothing is shown until the page fires AlertBridge, and each
     * firing builds a new dialog.
     */
    private void interceptAlertDialog() {
        getJockey().on(BRIDGE_ALERT, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> params,
                                     final OnCompletedListener listener) {
                // Missing keys fall back to empty strings; cancel labels the negative button and
                // other labels the positive one.
                String title = MapUtil.optString(params, "title", "");
                String message = MapUtil.optString(params, "message", "");
                String other = MapUtil.optString(params, "other", "");
                String cancel = MapUtil.optString(params, "cancel", "");

                new AlertDialog.Builder(mContext)
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                // The page receives JSON {"action":0} for the cancel button and
                                // {"action":1} for the other button, serialised with
                                // InternalUtil's shared Gson.
                                Map<String, Object> result = new HashMap<>();
                                result.put("action", 0);
                                listener.onCompleted(InternalUtil.getGson().toJson(result));
                            }
                        })
                        .setPositiveButton(other, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                Map<String, Object> result = new HashMap<>();
                                result.put("action", 1);
                                listener.onCompleted(InternalUtil.getGson().toJson(result));
                            }
                        })
                        .show();
            }
        });
    }
}
