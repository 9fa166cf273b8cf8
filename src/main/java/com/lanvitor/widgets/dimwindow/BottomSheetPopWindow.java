/*
 * Shows a caller-supplied view as a bottom sheet. Builder takes either a View or a layout id, and
 * create() turns it into the view stored in mView. createView() hands that view to the base class,
 * and the builder's show() creates and displays the sheet in one step.
 */
package com.lanvitor.widgets.dimwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 底部sheetPopwindow，传入一个自己定义的View控件；
 */
public class BottomSheetPopWindow extends AbstractBottomSheetPopWindow {
    private View mView;

    protected BottomSheetPopWindow(Context context) {
        super(context);
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * The callback is registered on the dim helper, not directly on the PopupWindow.
     */
    public void setOnDismissListener(DimPopupHelper.OnDimDismissListener listener) {
        mDimPopupHelper.setOnDimDismissListener(listener);
    }

    @Override
    protected View createView() {
        return this.mView;
    }

    private void setView(View view) {
        this.mView = view;
    }

    public static class Builder {

        private Context context;
        private View view;
        private int res;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            this.view = view;
            return this;
        }

        public Builder setContentView(int layoutResId) {
            this.res = layoutResId;
            return this;
        }

        public BottomSheetPopWindow create() {
            BottomSheetPopWindow bottomSheetPopWindow = new BottomSheetPopWindow(context);
            // A non-zero layout id replaces any View passed in. Inflating against the window's
            // parent without attaching lets the root's layout attributes resolve.
            if (res != 0) {
                view = LayoutInflater.from(context).inflate(res, bottomSheetPopWindow.getParent(),
                        false);
            }
            bottomSheetPopWindow.setView(view);
            return bottomSheetPopWindow;
        }

        public BottomSheetPopWindow show() {
            BottomSheetPopWindow bottomSheetPopWindow = create();
            bottomSheetPopWindow.show();
            return bottomSheetPopWindow;
        }
    }
}
