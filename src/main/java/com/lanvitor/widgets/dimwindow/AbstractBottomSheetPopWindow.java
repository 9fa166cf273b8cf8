package com.lanvitor.widgets.dimwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 从底部弹出、背景变暗的 PopupWindow 基类；子类在 createView 中提供内容。
 * createView is asked in the constructor (so a Builder can fill the views it made) and, if it gave
 * nothing then, once more at the first show (for content handed in after construction).
 */
public abstract class AbstractBottomSheetPopWindow {
    protected final Context mContext;
    protected final PopupWindow mPopupWindow;
    protected final DimPopupHelper mDimPopupHelper;
    private final FrameLayout mParent;
    private View mContentView;

    public AbstractBottomSheetPopWindow(Context context) {
        mContext = context;
        mParent = new FrameLayout(context);
        // The last argument, true, makes the popup focusable, so it takes key input such as back.
        mPopupWindow = new PopupWindow(mParent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Transparent, so only the content's own layout is visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.dimpopwindow_segment_anim_bottom_sheet);
        mDimPopupHelper = new DimPopupHelper(context, mPopupWindow);
        // Runs inside the base constructor, before any subclass field initializer has run.
        attachContent();
    }

    protected abstract View createView();

    /**
     * The container the content sits in; layouts may be inflated against it.
     */
    public ViewGroup getParent() {
        return mParent;
    }

    /**
     * Shows the sheet at the bottom of the activity and dims the activity.
     */
    public void show() {
        // Content handed in after construction is picked up here. createView is not asked again
        // once it has returned a view.
        if (mContentView == null) {
            attachContent();
        }
        Activity activity = DimPopupHelper.findActivity(mContext);
        // Without an activity there is no window to show in. A show call while the popup is
        // already open is ignored.
        if (activity == null || mPopupWindow.isShowing()) {
            return;
        }
        // Full width from MATCH_PARENT, sitting on the bottom edge of the activity.
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // DimPopupHelper restores the alpha when the popup is dismissed.
        mDimPopupHelper.dim();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void attachContent() {
        mContentView = createView();
        if (mContentView != null) {
            // A null from createView leaves the container empty.
            mParent.addView(mContentView);
        }
    }
}
