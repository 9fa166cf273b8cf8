/*
 * Builds a bottom sheet with an optional title and two stacked buttons, and reports taps to one
 * callback. Builder only records the title and button texts, each as a resource id or a
 * CharSequence, plus the listener and the auto-dismiss flag. create() constructs the window and
 * copies these values onto it through private setters. Those setters write to the views that
 * createView() looks up, so they need it to have run first. A tap then goes through onClick() to
 * the listener and, unless auto-dismiss is off, closes the window.
 */
package com.lanvitor.widgets.dimwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 底部上下两个按钮的sheetPopwindow；
 */
public final class BottomBtnSheetPopWindow extends AbstractBottomSheetPopWindow
        implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvUp;
    private TextView tvBottom;
    private OnUpOrBottomClickListener listener;
    /**
     * Defaults to true, so a button tap closes the sheet after the callback unless the builder
     * turns this off.
     */
    private boolean autoDismiss = true;

    protected BottomBtnSheetPopWindow(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        // Both buttons send their clicks to this object's onClick(), which tells them apart by
        // view id.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dimpopupwindow_btn_sheet, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvUp = (TextView) view.findViewById(R.id.tv_up);
        tvUp.setOnClickListener(this);
        tvBottom = (TextView) view.findViewById(R.id.tv_bottom);
        tvBottom.setOnClickListener(this);
        return view;
    }

    /**
     * The string is resolved only to test whether it is empty. An empty string hides the title
     * with GONE so it takes no space; otherwise the id itself is passed to the view.
     */
    private void setTitle(int title) {
        String str = mContext.getResources().getString(title);
        if (!TextUtils.isEmpty(str)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text hides the title entirely rather than leaving a blank row.
     */
    private void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    private void setUpButtonText(int text) {
        tvUp.setText(text);
    }

    private void setUpButtonText(CharSequence text) {
        tvUp.setText(text);
    }

    private void setBottomButtonText(int text) {
        tvBottom.setText(text);
    }

    private void setBottomButtonText(CharSequence text) {
        tvBottom.setText(text);
    }

    private void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    private void setOnUpOrBottomClickListener(OnUpOrBottomClickListener listener) {
        this.listener = listener;
    }

    public interface OnUpOrBottomClickListener {
        void onUpClick();

        void onBottomClick();
    }

    @Override
    public void onClick(View v) {
        // The listener callback runs before dismissal. A null listener still lets autoDismiss
        // close the window.
        int i = v.getId();
        if (i == R.id.tv_bottom) {
            if (listener != null) {
                listener.onBottomClick();
            }
            if (autoDismiss) {
                dismiss();
            }
        } else if (i == R.id.tv_up) {
            if (listener != null) {
                listener.onUpClick();
            }
            if (autoDismiss) {
                dismiss();
            }
        }
    }

    /**
     * A zero resource id and null or empty text both mean "not set". create() skips those fields,
     * so the layout's own text stays in place.
     */
    public static class Builder {
        private int titleResId, upResId, bottomResId;
        private CharSequence titleText, upText, bottomText;
        private boolean autoDismiss = true;
        private OnUpOrBottomClickListener listener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resourceId) {
            this.titleResId = resourceId;
            return this;
        }

        public Builder setTitle(CharSequence text) {
            this.titleText = text;
            return this;
        }

        public Builder setUpButtonText(int resourceId) {
            this.upResId = resourceId;
            return this;
        }

        public Builder setUpButtonText(CharSequence text) {
            this.upText = text;
            return this;
        }

        public Builder setBottomButtonText(int resourceId) {
            this.bottomResId = resourceId;
            return this;
        }

        public Builder setBottomButtonText(CharSequence text) {
            this.bottomText = text;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setOnUpOrBottomClickListener(OnUpOrBottomClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * For each slot the resource id is applied first and non-empty text second, so the text
         * wins when both are given. For example, setTitle(R.string.x) followed by setTitle("Hi")
         * ends up showing Hi. When neither is set, the title keeps the visibility the layout
         * defines.
         */
        public BottomBtnSheetPopWindow create() {
            BottomBtnSheetPopWindow bottomBtnSheetPopWindow = new BottomBtnSheetPopWindow(context);
            if (titleResId != 0) {
                bottomBtnSheetPopWindow.setTitle(titleResId);
            }
            if (!TextUtils.isEmpty(titleText)) {
                bottomBtnSheetPopWindow.setTitle(titleText);
            }
            if (upResId != 0) {
                bottomBtnSheetPopWindow.setUpButtonText(upResId);
            }
            if (!TextUtils.isEmpty(upText)) {
                bottomBtnSheetPopWindow.setUpButtonText(upText);
            }
            if (bottomResId != 0) {
                bottomBtnSheetPopWindow.setBottomButtonText(bottomResId);
            }
            if (!TextUtils.isEmpty(bottomText)) {
                bottomBtnSheetPopWindow.setBottomButtonText(bottomText);
            }
            if (listener != null) {
                bottomBtnSheetPopWindow.setOnUpOrBottomClickListener(listener);
            }
            // Applied unconditionally, so the default of true carries over when the builder never
            // called setAutoDismiss.
            bottomBtnSheetPopWindow.setAutoDismiss(autoDismiss);
            return bottomBtnSheetPopWindow;
        }
    }
}
