/*
 * Keeps at most one static spinner dialog: showing a new one replaces the current one, and closing
 * dismisses it and clears the reference.
 */
package com.lanvitor.android.jarvis.webview.core.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * One loading dialog (a spinner) at a time, shown while an offline bundle is prepared.
 */
public class LoadingDialogHelper {

    private static Dialog sDialog;

    public static void showLoadingDialog(Context context) {
        if (context == null) {
            return;
        }
        // Any earlier dialog is closed first, so only one is ever held.
        closeLoadingDialog();
        sDialog = new Dialog(context);
        sDialog.setContentView(new ProgressBar(context));
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void closeLoadingDialog() {
        if (sDialog != null) {
            // A dismiss failure is only logged; the reference is cleared either way, so the next
            // show starts fresh.
            try {
                sDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sDialog = null;
        }
    }
}
