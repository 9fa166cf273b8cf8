/*
 * Shows a standard Toast with one of two inflated layouts: a success layout centred on screen or a
 * default layout at the system's default position.
 */
package com.lanvitor.android.sdk.fcprompt.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.fcprompt.R;

public class FCToast {

    public static final int TOAST_TYPE_DEFAULT = 0;
    public static final int TOAST_TYPE_SUCCESS = 1;

    /**
     * Same values as Toast.LENGTH_SHORT and Toast.LENGTH_LONG, passed straight to setDuration.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    public static void toast(Context context, String msg, int length, int toastType) {
        toast2(context, msg, length, toastType);
    }

    /**
     * Returns the shown Toast so callers can cancel it, or null without showing anything for a
     * null or empty message; a toastType other than the two constants leaves the Toast without a
     * custom view.
     */
    public static Toast toast2(Context context, String msg, int length, int toastType) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        Toast toast=new Toast(context);
        switch (toastType) {
            case TOAST_TYPE_SUCCESS:
                View view1 = LayoutInflater.from(context).inflate(R.layout.fcprompt_toast_success, null, false);
                ((TextView) view1.findViewById(R.id.toastMessage)).setText(msg);
                toast.setView(view1);
                toast.setGravity(Gravity.CENTER,0,0);
                break;
            case TOAST_TYPE_DEFAULT:
                View view2 = LayoutInflater.from(context).inflate(R.layout.fcprompt_toast_default, null, false);
                ((TextView) view2.findViewById(R.id.toastMessage)).setText(msg);
                toast.setView(view2);
                break;
        }

        toast.setDuration(length);
        toast.show();
        return toast;
    }

}
