/*
 * Shows a notification-style banner in a system overlay window pinned to the top of the screen,
 * with a title, content text and an optional icon. Callers use the static makeText overloads,
 * which check that the activity is running and that overlay permission is granted, then reuse one
 * shared SCMsgToast whose window parameters and handler outlive each banner view. Each show adds
 * the view through the WindowManager and posts a removal message 3000 ms later. Touching the
 * banner cancels that message, and dragging it up past the touch slop removes it at once. Removal
 * clears the view, listener and shown flag, so the next call builds a fresh view.
 */
package com.lanvitor.android.sdk.widget.toast;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.core.content.ContextCompat;

import com.lanvitor.android.sdk.widget.R;
import com.lanvitor.android.sdk.widget.utils.ActivityUtils;

import java.lang.ref.WeakReference;

public class SCMsgToast {


    /**
     * toast出现的时长
     */
    private static final int SHOW_INTERVAL = 3000;
    /**
     * toast消失前挂起的时间
     */
    private static final int HIND_DELAY = 300;

    /**
     * Created lazily in initSCMsgToast from the application context and never reset, so its
     * WindowManager, derived distances and handler persist across banners.
     */
    private static volatile SCMsgToast sSCMsgToast;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first creates the
     * singleton; removal messages are queued here and cleared with
     * removeCallbacksAndMessages(null).
     */
    private Handler mHandler = new ToastHandler();

    /**
     * Set by setToastView and nulled by removeView, which is what makes initSCMsgToast build a new
     * view for the next banner.
     */
    private ToastView mToastView;

    private static class ToastView extends FrameLayout {

        private WeakReference<Context> weakReference;

        private TextView mContentView;

        private TextView mTitleView;

        private ImageView icon;

        /**
         * Mirrors real window attachment through the attach and detach callbacks, so removal is
         * only asked of a view the WindowManager still holds.
         */
        private boolean isAttached = false;

        public ToastView(Context context) {
            super(context);
            init(context);
        }

        public ToastView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }


        /**
         * With a null context it returns before inflating, leaving the cached child views null.
         */
        private void init(Context context) {
            if (context == null) return;
            weakReference = new WeakReference<>(context);
            LayoutInflater.from(context).inflate(R.layout.widget_toast_msg, this);
            mContentView = (TextView) findViewById(R.id.fcprompt_toast_msg_content);
            mTitleView = (TextView) findViewById(R.id.fcprompt_toast_msg_title);
            icon = (ImageView) findViewById(R.id.fcprompt_toast_msg_logo);
            setBackgroundResource(R.drawable.lanvitor_widget_shadow_bg);
        }

        public void setTitle(String title) {
            mTitleView.setText(title);
        }

        public void setContent(String content) {
            mContentView.setText(content);
        }

        /**
         * A resource id of 0, or one that resolves to no drawable, leaves the image view as the
         * layout or an earlier call set it.
         */
        public void setIcon(@DrawableRes int res) {
            Drawable drawable = null;
            if (res != 0) {
                drawable = ContextCompat.getDrawable(weakReference.get(), res);
            }
            if (drawable != null) {
                icon.setImageDrawable(drawable);
            }
        }


        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            isAttached = true;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            isAttached = false;
        }
    }

    private WindowManager mWdm;
    private WindowManager.LayoutParams mParams;

    /**
     * True from show until removeView; show and setToastView use it to take down a visible banner
     * without exit animation before adding another.
     */
    private boolean mIsShow = false;
    /**
     * toast窗口初始的y位置
     */
    private int mInitWindowTop;
    /**
     * 向上滑动隐藏需要的阈值
     */
    private int mScrollHideDistance;
    /**
     * Example: with mInitWindowTop 0 and 20 dp at density 2, mScrollHideDistance is 40 px and this
     * is -40.
     */
    private int mScrollHideTop;

    private int mTouchSlop;

    /**
     * Cleared by removeView, so a listener applies to one banner only.
     */
    private ActionListener mActionListener;

    /**
     * mScrollHideTop depends on mInitWindowTop, and initWindowParams reads mInitWindowTop, so the
     * top must be set first.
     */
    private SCMsgToast(Context context) {
        mWdm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mInitWindowTop = 0;
        mScrollHideDistance = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        mScrollHideTop = mInitWindowTop - mScrollHideDistance;
        initWindowParams();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 显示一条通知toast，默认标题为“通知消息”
     *
     * @param context 调用处的Activity或者Application Context
     * @param content 通知内容
     */
    public static void makeText(Context context, String content) {
        makeText(context, "通知消息", content, null);
    }

    /**
     * 显示一条通知toast
     *
     * @param context      调用处的Activity或者Application Context
     * @param title        通知标题
     * @param content      通知内容
     * @param actionListener toast的动作回调
     */
    public static void makeText(Context context, String title, String content,
                                ActionListener actionListener) {
        makeText(context, title, content, actionListener, 0);
    }


    /**
     * @param context      调用处的Activity或者Application Context
     * @param title        通知标题
     * @param content      通知内容
     * @param listener     toast的动作回调
     * @param iconResource toast左侧图标的资源id，传0则为不显示。这里应提供适当像素的位图，保证其他机器的显示尺寸正确
     */
    public static void makeText(Context context, String title, String content,
                                ActionListener listener, @DrawableRes final int iconResource) {
        // Nothing is shown if ActivityUtils reports the activity as not running or the overlay
        // check fails.
        if (ActivityUtils.checkActivityRunning(context) == false ||
                checkFloatWindow(context) == false) {
            return;
        }
        initSCMsgToast(context);
        // Adding or removing the overlay window can throw these; each is printed and swallowed, so
        // the caller gets no banner and no error.
        try {
            sSCMsgToast.setTitle(title)
                    .setContent(content)
                    .setActionListener(listener)
                    .setIcon(iconResource)
                    .show();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 这里复用了单例的SCMsgToast，context不相同时需要新建ToastView
     */
    private static void initSCMsgToast(Context context) {
        if (sSCMsgToast == null) {
            sSCMsgToast = new SCMsgToast(context.getApplicationContext());
        }
        // The view's context is compared by identity, so a call from another context, or after
        // removeView nulled the view, builds a new ToastView; the same context reuses the current
        // view.
        if (sSCMsgToast.mToastView == null || sSCMsgToast.mToastView.getContext() != context) {
            ToastView toastView = new ToastView(context);
            // Reads the listener held by the singleton at click time, not the one passed when this
            // view was built.
            toastView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sSCMsgToast.mActionListener != null) {
                        sSCMsgToast.mActionListener.onClick();
                    }
                }
            });
            sSCMsgToast.setToastView(toastView);
        }
    }

    private static boolean checkFloatWindow(Context context) {
        // Below API 26 true is returned without checking; from 26 on, a missing AppOpsManager, any
        // mode but MODE_ALLOWED, or any exception yields false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(
                        Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    return false;
                }
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                        android.os.Process.myUid(), context.getPackageName());
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private void initWindowParams() {
        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.windowAnimations = R.style.fcprompt_anim_view;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // Touches outside the banner pass to windows behind it, and FLAG_LAYOUT_NO_LIMITS lets y
        // go negative so the window can be dragged partly off the top edge.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mParams.y = mInitWindowTop;
    }

    private SCMsgToast setToastView(ToastView toastView) {
        // The old view goes without animation but mIsShow stays true, so the following show still
        // cancels pending messages.
        if (mIsShow) {
            mParams.windowAnimations = 0;
            removeViewDisplay();
        }
        mToastView = toastView;
        setOnTouchListener();
        return this;
    }

    private SCMsgToast setTitle(String title) {
        mToastView.setTitle(title);
        return this;
    }

    private SCMsgToast setContent(String content) {
        mToastView.setContent(content);
        return this;
    }

    private SCMsgToast setIcon(int resource) {
        mToastView.setIcon(resource);
        return this;
    }

    private SCMsgToast setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
        return this;
    }

    private void setOnTouchListener() {
        mToastView.setOnTouchListener(new View.OnTouchListener() {
            int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = (int) event.getRawY();
                        // 触摸时移除待执行的销毁消息
                        mHandler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: lastY 500 and a new raw y of 470 give offset -30, moving the
                        // window 30 px up.
                        int offset = (int) (event.getRawY() - lastY);
                        lastY = (int) event.getRawY();
                        updateViewScroll(mParams.y + offset);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Since mInitWindowTop is 0, this means an upward drag beyond the slop;
                        // returning true consumes the release so no click fires. Otherwise a
                        // listener means removal 300 ms later via MSG_CLICK_REMOVE_VIEW.
                        if (mInitWindowTop - mParams.y > mTouchSlop) {
                            // 往上滑动一定阈值则直接删除
                            mHandler.sendEmptyMessage(ToastHandler.MSG_REMOVE_VIEW);
                            return true;
                        } else if (mActionListener != null) {
                            // 否则延迟消失
                            mHandler.sendEmptyMessageDelayed(ToastHandler.MSG_CLICK_REMOVE_VIEW,
                                    HIND_DELAY);
                        } else {
                            // Restarts the full display time that ACTION_DOWN cancelled.
                            mHandler.sendEmptyMessageDelayed(ToastHandler.MSG_REMOVE_VIEW, SHOW_INTERVAL);
                        }
                        break;
                }
                // Returning false lets the view's own touch handling run, so a tap still reaches
                // the click listener.
                return false;
            }
        });
    }

    /**
     * A pos above mInitWindowTop (dragging down) is clamped with full opacity; between
     * mScrollHideTop and mInitWindowTop alpha is kept; past mScrollHideTop it falls linearly. With
     * 40 px: pos -60 gives 1 - 20/40 = 0.5, and pos -80 or lower gives 0.
     */
    private void updateViewScroll(int pos) {
        if (pos > mInitWindowTop) {
            mParams.alpha = 1;
            pos = mInitWindowTop;
        } else if (pos < mScrollHideTop) {
            mParams.alpha = Math.max(1 - (float) (mScrollHideTop - pos) / mScrollHideDistance, 0);
        }
        mParams.y = pos;
        if (mToastView == null) return;
        mWdm.updateViewLayout(mToastView, mParams);
    }

    @MainThread
    private void removeView() {
        // The fields are reset even when nothing is attached, so a late message after removal only
        // resets them again.
        if (isAttached()) {
            if (mParams.y < mScrollHideTop) {
                // 已经滑出时不再播放退出动画
                mParams.windowAnimations = 0;
            }
            mWdm.removeView(mToastView);
        }
        mToastView = null;
        mActionListener = null;
        mIsShow = false;
    }

    public void show() {
        // A new banner replaces a visible one at once: its timers are dropped and it is removed
        // without exit animation.
        if (mIsShow) {
            mHandler.removeCallbacksAndMessages(null);
            mParams.windowAnimations = 0;
            removeViewDisplay();
        }
        mIsShow = true;
        // 再出现 需要重新添加后出现的动画
        mParams.y = mInitWindowTop;
        // A previous drag may have left the window offset and faded.
        mParams.alpha = 1;
        mParams.windowAnimations = R.style.fcprompt_anim_view;
        mWdm.addView(mToastView, mParams);
        mHandler.sendEmptyMessageDelayed(ToastHandler.MSG_REMOVE_VIEW, SHOW_INTERVAL);
    }

    /**
     * Unlike removeView, it leaves mToastView, the listener and mIsShow untouched.
     */
    private void removeViewDisplay() {
        try {
            if (isAttached()) {
                mWdm.removeView(mToastView);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private boolean isAttached() {
        return mToastView != null && mToastView.isAttached;
    }

    /**
     * dismiss runs only through MSG_REMOVE_VIEW, on timeout or swipe-away, never after a
     * tap-triggered removal.
     */
    public interface ActionListener {
        void onClick();

        void dismiss();
    }

    private class ToastHandler extends Handler {
        static final int MSG_REMOVE_VIEW = 1;
        static final int MSG_CLICK_REMOVE_VIEW = 2;

        @Override
        public void handleMessage(Message msg) {
            // Both messages remove the banner; only MSG_REMOVE_VIEW notifies the listener before
            // removeView clears it.
            if (msg.what == MSG_REMOVE_VIEW) {
                if (mActionListener != null) {
                    mActionListener.dismiss();
                }
                removeView();
            } else if (msg.what == MSG_CLICK_REMOVE_VIEW) {
                removeView();
            }
        }
    }
}
