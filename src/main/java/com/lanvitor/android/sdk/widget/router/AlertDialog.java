/*
 * Builds the dialog from the widget_alert layout and hides the title or text when it is empty. It
 * adds one inflated button per label, and each button's click closes the dialog and answers the
 * router.
 */
package com.lanvitor.android.sdk.widget.router;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Route wirelessAlert/open: a dialog with a title, a text and one button per entry of buttonArr
 * (side by side for up to two, else one under the other). A tap closes it and answers
 * {"index": the tapped button's position}.
 */
public class AlertDialog {

    public static void showDialog(Context context, final int requestCode, String title, String text,
                                  String[] buttonArr) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it, so the router only hears back through a
        // button. With an empty buttonArr the dialog has no way to close and never answers.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.widget_alert);
        show(dialog.findViewById(R.id.widget_alert_title), title);
        show(dialog.findViewById(R.id.widget_alert_text), text);

        LinearLayout buttons = dialog.findViewById(R.id.widget_alert_buttons);
        // Three or more labels stack vertically, each full width; one or two share a row with
        // equal weight 1.
        buttons.setOrientation(buttonArr.length > 2 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (int i = 0; i < buttonArr.length; i++) {
            // The position is copied into a final local for the lambda; the answer is 0-based, so
            // the second label answers {"index": 1}.
            final int index = i;
            TextView button = (TextView) View.inflate(context, R.layout.widget_alert_button, null);
            button.setText(buttonArr[i]);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                Map<String, Object> result = new HashMap<>();
                result.put("index", index);
                Router.invokeCallback(requestCode, result);
            });
            buttons.addView(button, buttonArr.length > 2
                    ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog.show();
    }

    /**
     * A null or empty text hides the view, so no blank gap is left in the dialog.
     */
    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
