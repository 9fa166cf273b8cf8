package com.lanvitor.android.sdk.media.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while media is processed or uploaded.
 */
public class PhoenixLoadingDialog extends Dialog {

    public PhoenixLoadingDialog(Context context) {
        super(context);
        // Back cannot close it; the owner must dismiss it.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
