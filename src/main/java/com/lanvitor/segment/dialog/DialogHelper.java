/*
 * Keeps one loading dialog per helper, creating it on the first show and reusing it afterwards
 * with a new message.
 */
package com.lanvitor.segment.dialog;

import android.app.Activity;

import com.lanvitor.segment.R;

/**
 * description：Activity dialog帮助类
 */
public class DialogHelper {

    private Activity mActivity;

    private LoadingDialog mDialog;

    public DialogHelper(Activity activity) {
        this.mActivity = activity;
    }

    public LoadingDialog getDialog() {
        return mDialog;
    }

    /**
     * 显示默认的Dialog提示文案
     */
    public void showLoadingDialog() {
        showLoadingDialog(R.string.segment_loading);
    }

    public void showLoadingDialog(int resId) {
        if (mActivity == null) {
            return;
        }
        // Later calls reuse the same instance and only change its text, instead of building
        // another dialog.
        if (mDialog == null) {
            mDialog = new LoadingDialog.Builder(mActivity).setMessage(mActivity.getString(resId)).create();
        } else {
            mDialog.setMessage(mActivity.getString(resId));
        }
        mDialog.show();
    }

    public void hideLoadingDialog() {
        // Cancels only while the dialog is showing, so hiding twice or before any show does
        // nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

}
