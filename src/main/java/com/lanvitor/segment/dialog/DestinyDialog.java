/*
 * Builds and shows a configurable alert dialog in one of three layouts, handing all view work to a
 * DialogController created with the dialog's own window. Builder collects title, message, icon,
 * buttons and cancelability in a DialogController.DialogParams, creates the dialog, and copies
 * those params into the controller before any view exists. The controller holds the values until
 * onCreate, which runs on the first show(), installs the layout for the chosen type and binds the
 * values to views. Setters called on the dialog later go through the same controller methods and
 * update the views directly.
 */
package com.lanvitor.segment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DestinyDialog extends Dialog {
    /**
     * 3种Dialog风格：
     * iOS风格，苹果简洁
     * Sweet风格，甜美风
     * Confirm风格，确定风
     */
    public static final int TYPE_IOS = 0;
    public static final int TYPE_SWEET = 1;
    public static final int TYPE_CONFIRM = 2;

    /**
     * Limits int parameters to the three type constants for lint checks only; with SOURCE
     * retention nothing is enforced at runtime.
     */
    @IntDef({TYPE_IOS, TYPE_SWEET, TYPE_CONFIRM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {
    }


    /**
     * Owns the view references and the pending values; it is created in the constructor so setters
     * work before onCreate has run.
     */
    private DialogController mController;

    public DestinyDialog(@NonNull Context context, int themeResId) {
        // The public constructor always picks the TYPE_IOS layout.
        this(context, themeResId, true, 0);
    }

    DestinyDialog(@NonNull Context context, int themeResId, boolean createContextThemeWrapper, @DialogType int type) {
        super(context, themeResId);
        // getWindow() is already usable here because Dialog creates its window in its own
        // constructor.
        mController = new DialogController(getContext(), this, getWindow(), type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // installContent requests FEATURE_NO_TITLE and sets the layout, so it has to run here,
        // before anything is drawn.
        mController.installContent();
    }

    public void setMessage(final CharSequence message) {
        mController.setMessage(message);
    }

    public void setIcon(final int resId) {
        mController.setIcon(resId);
    }

    public void setButton(final int whichButton, final CharSequence text, final OnClickListener listener
    ) {
        mController.setButton(whichButton, text, listener);
    }

    public void setButtonText(final int whichButton, final CharSequence text) {
        mController.setButtonText(whichButton, text);
    }

    public void setButtonEnable(final int whichButton, final boolean enable) {
        mController.setButtonEnable(whichButton, enable);
    }

    public void setButtonColor(final int whichButton, final int color) {
        mController.setButtonColor(whichButton, color);
    }

    public static class Builder {
        private DialogController.DialogParams P;
        /**
         * Stays 0 unless setType is called, so a plain Builder produces TYPE_IOS.
         */
        private int dialogType;

        public Builder(@NonNull Context context) {
            this.P = new DialogController.DialogParams(context);
        }

        public Builder setType(@DialogType int type) {
            this.dialogType = type;
            return this;
        }

        public Builder setTitle(String title) {
            P.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            P.mIconId = iconId;
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener
        ) {
            P.mPositiveButtonText = P.mContext.getText(textId);
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener
        ) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener
        ) {
            P.mNegativeButtonText = P.mContext.getText(textId);
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener
        ) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * 设置Dialog是否可以取消，默认true，可以点击Dialog外部或者返回键取消，设置之后就都不可以取消
         */
        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public DestinyDialog create() {
            // Theme id 0 makes Dialog fall back to the context's default dialog theme.
            final DestinyDialog dialog = new DestinyDialog(P.mContext, 0, false, dialogType);
            // Only stores values in the controller here; the views are bound later, when show()
            // triggers onCreate.
            P.apply(dialog.mController);
            dialog.setCancelable(P.mCancelable);
            // When cancelable, outside touches also cancel; when not, setCancelable(false) alone
            // stops both the back key and outside touches from cancelling.
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }

        public DestinyDialog show() {
            final DestinyDialog dialog = create();
            dialog.show();
            // The width is changed after show(), once onCreate has installed the content; for
            // example, a 1080px screen at density 3 loses 80dp, which is 240px, leaving 840px.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            int width = P.mContext.getResources().getDisplayMetrics().widthPixels;
            int realWidth = width;
            layoutParams.width = realWidth - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, P.mContext.getResources().getDisplayMetrics());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
            return dialog;
        }

    }
}
