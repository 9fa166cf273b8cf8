/*
 * A fixed-size loading dialog that shows a progress indicator with tip text. Message and icon may
 * be set before the views exist: each setter stores its value and applies it only once onCreate
 * has found the views. show() replays the stored values after the first onCreate, and Builder sets
 * both values and turns off cancelling on outside touch.
 */
package com.lanvitor.segment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvitor.segment.R;
import com.lanvitor.segment.utils.SegmentUtil;

/**
 * description：Loading Dialog
 */
public class LoadingDialog extends Dialog {

    private ProgressBar mProgress;
    private TextView mTvTip;
    private CharSequence mMessage;
    private int mResId;
    private Context mContext;

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
    }

    public static class Builder {
        private Context context;
        private CharSequence message;
        /**
         * Stays 0 unless set, which show() treats as no custom icon, so the layout's own progress
         * drawable remains.
         */
        private int icon;

        public Builder(Context context) {
            this.context = context;

        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setIcon(int resId) {
            this.icon = resId;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setMessage(message);
            dialog.setIcon(icon);
            // Outside touches do not cancel, though the back key still can, since cancelable is
            // left at its default.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public LoadingDialog show() {
            LoadingDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Requested before setContentView, as Android requires for window features.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.segment_dialog_loading, null);
        // The content is a square of 120dp on each side, converted to pixels by dip2px.
        int size = SegmentUtil.dip2px(getContext(), 120);
        setContentView(view, new ViewGroup.LayoutParams(size, size));
        mProgress = view.findViewById(R.id.progress);
        mTvTip = view.findViewById(R.id.tv_tip);
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mTvTip != null) {
            mTvTip.setText(message);
        }
    }

    public void setIcon(int resId) {
        mResId = resId;
        if (mProgress != null) {
            Drawable mDrawable = ContextCompat.getDrawable(mContext, resId);
            mProgress.setIndeterminateDrawable(mDrawable);
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first display, so the views exist by the time the
        // stored message and icon are reapplied below.
        super.show();
        if (mMessage != null) {
            setMessage(mMessage);
        }
        if (mResId != 0) {
            setIcon(mResId);
        }
    }
}
