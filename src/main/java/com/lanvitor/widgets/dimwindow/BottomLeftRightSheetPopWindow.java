/*
 * Bottom sheet with a left and a right icon button plus cancel, created only through Builder. The
 * superclass constructor calls createView, which inflates the layout, keeps the two text views and
 * routes all three clicks to onClick. Builder.create then sets the text, icons and listeners on
 * the finished window. Because createView runs before Builder fills anything, the buttons' content
 * cannot be supplied through the constructor.
 */
package com.lanvitor.widgets.dimwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 底部左右两个图标按钮加取消的sheetPopwindow（如"拍照"/"相册"）；
 */
public final class BottomLeftRightSheetPopWindow extends AbstractBottomSheetPopWindow
        implements View.OnClickListener {
    /**
     * These fields have no initializers. An initializer would run after super() returns and wipe
     * what createView assigned.
     */
    private TextView tvLeft;
    private TextView tvRight;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    /**
     * Private so that only Builder can create the window, which guarantees the buttons get filled.
     */
    private BottomLeftRightSheetPopWindow(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        // Inflated against the parent only for layout params (attach false). The base class adds
        // the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dimpopupwindow_segment_bottomsheet, getParent(), false);
        tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        // Listeners go on the frames, not the text views, so the whole button area responds to
        // taps.
        view.findViewById(R.id.fl_btn_left).setOnClickListener(this);
        view.findViewById(R.id.fl_btn_right).setOnClickListener(this);
        view.findViewById(R.id.tv_btn_cancel).setOnClickListener(this);
        return view;
    }

    private static void setButton(TextView tv, int iconResId, CharSequence text) {
        tv.setText(text);
        // An id of 0 keeps the layout's own drawable. Otherwise the icon is placed above the text.
        if (iconResId != 0) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        }
    }

    /**
     * The listeners decide themselves whether to dismiss; cancel always dismisses.
     */
    @Override
    public void onClick(View v) {
        // Routed by view id. A left or right tap does not dismiss the sheet by itself.
        int i = v.getId();
        if (i == R.id.fl_btn_left) {
            if (leftListener != null) {
                leftListener.onClick(v);
            }
        } else if (i == R.id.fl_btn_right) {
            if (rightListener != null) {
                rightListener.onClick(v);
            }
        } else if (i == R.id.tv_btn_cancel) {
            dismiss();
        }
    }

    /**
     * Collects the settings before the window exists, because its text views only exist once the
     * constructor has run createView.
     */
    public static class Builder {
        private final Context context;
        private int leftIcon, rightIcon;
        private CharSequence leftText, rightText;
        private View.OnClickListener leftListener, rightListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLeft(int iconResId, CharSequence text, View.OnClickListener listener) {
            leftIcon = iconResId;
            leftText = text;
            leftListener = listener;
            return this;
        }

        public Builder setRight(int iconResId, CharSequence text, View.OnClickListener listener) {
            rightIcon = iconResId;
            rightText = text;
            rightListener = listener;
            return this;
        }

        public BottomLeftRightSheetPopWindow create() {
            BottomLeftRightSheetPopWindow window = new BottomLeftRightSheetPopWindow(context);
            // tvLeft is already set here because createView ran inside the constructor. A null
            // text leaves the button empty.
            setButton(window.tvLeft, leftIcon, leftText);
            setButton(window.tvRight, rightIcon, rightText);
            // A null listener makes that button do nothing when tapped.
            window.leftListener = leftListener;
            window.rightListener = rightListener;
            return window;
        }
    }
}
