package com.lanvitor.android.sdk.media.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lanvitor.android.sdk.media.R;

/**
 * Bottom chooser: take a photo, pick from the album, cancel. Take and pick go to the listener;
 * cancel and a tap outside only close the dialog.
 */
public class PickerDialog extends Dialog {

    protected PickerDialog(Context context) {
        super(context);
        setContentView(R.layout.phoenix_dialog_picker);
    }

    public static PickerDialog createAndShowPicDialog(Context context, CustomClickListener<Dialog> listener) {
        PickerDialog dialog = new PickerDialog(context);
        dialog.bind(listener, false);
        dialog.show();
        return dialog;
    }

    /** Wires the buttons; with passCancel the cancel button and the outside area go to the listener too. */
    protected void bind(CustomClickListener<Dialog> listener, boolean passCancel) {
        // Set before any click, so getCallerContext returns this dialog inside onClick; a listener
        // bound again points to the newer dialog.
        listener.callerContext = this;
        findViewById(R.id.baselib_take_photo).setOnClickListener(listener);
        findViewById(R.id.baselib_pick_photo).setOnClickListener(listener);
        // The default cancel only dismisses; the listener never sees it.
        View.OnClickListener cancel = passCancel ? listener : v -> dismiss();
        findViewById(R.id.baselib_cancel_photo).setOnClickListener(cancel);
        // Clicks on rl_root are treated the same as cancel.
        findViewById(R.id.rl_root).setOnClickListener(cancel);
    }

    /**
     * T is the dialog type; callerContext is filled by bind, and subclasses implement onClick.
     */
    public abstract static class CustomClickListener<T> implements View.OnClickListener {
        private T callerContext;

        /** The dialog that was clicked. */
        public T getCallerContext() {
            return callerContext;
        }
    }
}
