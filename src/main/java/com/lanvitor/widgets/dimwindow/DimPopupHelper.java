/*
 * Dims the activity behind a popup. The constructor registers itself as the popup's dismiss
 * listener. The caller must call dim after showing the popup, and any dismiss restores full
 * opacity and then notifies the optional listener. Setting another dismiss listener on the popup
 * afterwards would replace this one and skip the restore.
 */
package com.lanvitor.widgets.dimwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗显示时调暗所在 Activity 的窗口，弹窗消失时恢复并通知监听。
 */
public class DimPopupHelper implements PopupWindow.OnDismissListener {
    /**
     * Window alpha applied while the popup is shown.
     */
    private static final float DIM_ALPHA = 0.5f;

    public interface OnDimDismissListener {
        void onDismiss();
    }

    private final Context mContext;
    private OnDimDismissListener mListener;

    public DimPopupHelper(Context context, PopupWindow popupWindow) {
        mContext = context;
        // Dismissal from any cause (cancel, outside touch, back) passes through onDismiss.
        popupWindow.setOnDismissListener(this);
    }

    public void setOnDimDismissListener(OnDimDismissListener listener) {
        mListener = listener;
    }

    /**
     * Darkens the activity behind the popup.
     */
    public void dim() {
        setWindowAlpha(DIM_ALPHA);
    }

    @Override
    public void onDismiss() {
        // Opacity is restored before the listener runs, so the listener sees the activity
        // undimmed.
        setWindowAlpha(1f);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    private void setWindowAlpha(float alpha) {
        // With no activity found, both dimming and restoring do nothing.
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Alpha applies to the whole activity window, not just one view.
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    static Activity findActivity(Context context) {
        // Walks the ContextWrapper base chain. A ContextThemeWrapper around an Activity yields
        // that activity, while an Application context ends in null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
