package com.lanvitor.android.sdk.media.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The chooser of PickerDialog whose cancel button and outside area are reported to the listener
 * as well.
 */
public class PickerCallbackDialog extends PickerDialog {

    /**
     * Private: instances come only from createAndShowPicDialog.
     */
    private PickerCallbackDialog(Context context) {
        super(context);
    }

    public static PickerCallbackDialog createAndShowPicDialog(Context context, CustomClickListener<Dialog> listener) {
        PickerCallbackDialog dialog = new PickerCallbackDialog(context);
        // With passCancel, cancel and outside clicks reach the listener, which then has to dismiss
        // the dialog itself.
        dialog.bind(listener, true);
        dialog.show();
        return dialog;
    }
}
