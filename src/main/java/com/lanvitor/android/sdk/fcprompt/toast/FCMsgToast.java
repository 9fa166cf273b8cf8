/*
 * Shows a custom title-and-message notification as an overlay window at the top of the screen,
 * managed by one shared instance so that each new message replaces the previous one. makeText
 * builds a ToastView, and showToast schedules it on the shared Handler, first hiding the current
 * view and briefly delaying the new one if the old one appeared moments ago. Each ToastView adds
 * itself to the WindowManager when its show runnable runs and removes itself three seconds later,
 * unless the user drags it upward to dismiss it early or taps it, which notifies the optional
 * ActionListener.
 */
package com.lanvitor.android.sdk.fcprompt.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.fcprompt.R;

import java.lang.ref.WeakReference;

public class FCMsgToast {

    /**
     * Delay in milliseconds between a tap on a view that has a listener and that view's removal.
     */
    private static final int HIND_DELAY = 300;
    private static final int SHOW_INTERVAL = 3 * 1000;

    /**
     * Held weakly, so a view whose queued runnables have all run can be collected and is then not
     * hidden by the next message.
     */
    private WeakReference<ToastView> mCurrentView;
    /**
     * Created with the singleton, so it is bound to the looper of the thread making the first
     * makeText call; every ToastView posts its show and remove runnables here.
     */
    private Handler mHandler = new Handler();

    private static volatile FCMsgToast fcMsgToast;

    public static void makeText(Context context, String content) {
        makeText(context, "通知消息", content, null);
    }

    /**
     * The instance is created on the first call; with a null listener, taps do nothing and the
     * view only times out or is dragged away.
     */
    public static void makeText(Context context, String title, String content, ActionListener listener) {
        if (fcMsgToast == null) {
            fcMsgToast = new FCMsgToast();
        }
        ToastView toastView = new ToastView(context, fcMsgToast.mHandler).setTitle(title).setContent(content)
                .setActionListener(listener);
        fcMsgToast.showToast(toastView);
    }

    private FCMsgToast() {
    }

    /**
     * The old view's pending timeout is cancelled and replaced by a removal just after its own
     * show time, and the new view's delay starts at 0.
     */
    private void showToast(ToastView toastView) {
        long delay = 0;
        if (mCurrentView != null && mCurrentView.get() != null) {
            ToastView oldView = mCurrentView.get();
            oldView.hide();
            long oldShowTime = oldView.getShowTime();
            // 避免oldView 正好消失,又立刻显示 newView
            if (SystemClock.uptimeMillis() - oldShowTime < 50) {
                // Keeps the new view at least 50 ms behind the old one's show time: if the old
                // view was shown at 1000 and it is now 1020, delay is 1000 + 50 - 1020 = 30, so
                // the new view appears at 1050.
                delay = oldShowTime + 50 - SystemClock.uptimeMillis();
            }
        }

        toastView.show(delay);
        mCurrentView = new WeakReference<>(toastView);
    }

    /**
     * Uses itself as the token for its delayed removal messages, so those can be cancelled without
     * touching other views' messages on the shared handler.
     */
    private static class ToastView extends FrameLayout {

        private Handler mHandler;

        private int mTouchSlop;
        private int mInitWindowTop;
        /**
         * Window y above which the view starts to fade, and the fade span in pixels (20 dp).
         */
        private int mScrollHideTop;
        private int mScrollHideDistance;

        private WindowManager mWM;
        private WindowManager.LayoutParams mParams;
        private TextView mContentView;
        private TextView mTitleView;

        private ActionListener mListener;
        /**
         * Uptime in milliseconds at which mShow is scheduled to run; showToast compares it with
         * the clock.
         */
        private long mShowTime;

        public ToastView(Context context, Handler handler) {
            super(context);
            init(context);
            mHandler = handler;
        }

        private void init(Context context) {
            DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
            mInitWindowTop = 0;
            // 交互部分最大像素, 超过这个距离会消失
            mScrollHideDistance = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, outMetrics));
            mScrollHideTop = mInitWindowTop - mScrollHideDistance;
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mWM = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            initWindowParams();
            LayoutInflater.from(context).inflate(R.layout.fcprompt_toast_msg, this);
            mContentView = (TextView) findViewById(R.id.fcprompt_toast_msg_content);
            mTitleView = (TextView) findViewById(R.id.fcprompt_toast_msg_title);
            setBackgroundResource(R.drawable.fcprompt_shadow_bg);
            setDragTouchListener();
        }

        private void initWindowParams() {
            mParams = new WindowManager.LayoutParams();
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mParams.format = PixelFormat.TRANSLUCENT;
            mParams.windowAnimations = R.style.fcprompt_anim_view;
            // Overlay windows need the draw-over-other-apps permission; without it addView fails
            // and mShow swallows the error, so nothing appears.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // The window never takes focus and lets touches outside its bounds reach the windows
            // behind it.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            mParams.gravity = Gravity.CENTER | Gravity.TOP;
            mParams.y = mInitWindowTop;
        }

        private void setDragTouchListener() {
            setOnTouchListener(new OnTouchListener() {
                int lastY = 0;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN: // 手指按下
                            lastY = (int) event.getRawY();
                            // Cancels the scheduled timeout so the view stays while the finger is
                            // down; mShow carries no token and is not affected.
                            mHandler.removeCallbacksAndMessages(ToastView.this);
                            break;
                        case MotionEvent.ACTION_MOVE: // 手指滑动
                            int deltaY = (int) (event.getRawY() - lastY);
                            lastY = (int) event.getRawY();
                            // Moves the window by the raw finger delta; updateViewScroll clamps it
                            // so it can only move upward from its start.
                            updateViewScroll(mParams.y + deltaY);
                            break;
                        case MotionEvent.ACTION_UP: // 手指抬起
                        case MotionEvent.ACTION_CANCEL:
                            // A release more than the touch slop above the start dismisses at
                            // once; returning true consumes the event so the click listener does
                            // not fire.
                            if (mInitWindowTop - mParams.y > mTouchSlop) {
                                mHandler.post(mRemove);
                                return true;
                            } else {
                                if (mListener != null) {
                                    // Returning false below lets the click listener run onClick,
                                    // and the view is then removed 300 ms later without calling
                                    // dismiss.
                                    mHandler.postAtTime(mClickRemove, ToastView.this, getDelayTime(HIND_DELAY));
                                } else {
                                    // Restarts the full three-second timeout from release, since
                                    // ACTION_DOWN cancelled the original one.
                                    mHandler.postAtTime(mRemove, ToastView.this, getDelayTime(SHOW_INTERVAL));
                                }
                            }
                            break;
                    }
                    return false;
                }
            });
        }

        private long getDelayTime(long delayTime) {
            return SystemClock.uptimeMillis() + delayTime;
        }

        /**
         * With a density of 2, mScrollHideDistance is 40 px and mScrollHideTop is -40; y = -60
         * gives alpha 1 - 20/40 = 0.5, and y = -80 or less gives 0, while y between -40 and 0
         * leaves alpha as it was.
         */
        private void updateViewScroll(int y) {
            if (y > mInitWindowTop) { // 不允许超过初始位置
                y = mInitWindowTop;
                mParams.alpha = 1;
            } else if (y < mScrollHideTop) {
                float tDistance = mScrollHideTop - y;
                // 越过阈值范围, 透明度逐渐降低
                mParams.alpha = Math.max(1 - (tDistance / mScrollHideDistance), 0);
            }
            mParams.y = y;
            mWM.updateViewLayout(ToastView.this, mParams);
        }

        public ToastView setTitle(String title) {
            mTitleView.setText(title);
            return this;
        }

        public ToastView setContent(String content) {
            mContentView.setText(content);
            return this;
        }

        /**
         * A click handler is installed only for a non-null listener, forwarding taps to onClick.
         */
        public ToastView setActionListener(ActionListener listener) {
            mListener = listener;
            if (mListener != null) {
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick();
                    }
                });
            }
            return this;
        }

        /**
         * Negative delays count as zero; the view is added at mShowTime and, unless cancelled,
         * removed SHOW_INTERVAL later, e.g. shown at 5000 and removed at 8000.
         */
        public void show(long delayTime) {
            delayTime = delayTime < 0 ? 0 : delayTime;
            mShowTime = getDelayTime(delayTime);
            mHandler.postAtTime(mShow, mShowTime);
            mHandler.postAtTime(mRemove, ToastView.this, mShowTime + SHOW_INTERVAL);
        }

        public long getShowTime() {
            return mShowTime;
        }

        /**
         * Replaces the pending timeout with a removal 10 ms after the show time, so a view not yet
         * shown still appears briefly and one already shown is removed right away.
         */
        public void hide() {
            mHandler.removeCallbacksAndMessages(this);
            mHandler.postAtTime(mRemove, mShowTime + 10);
        }

        final Runnable mShow = new Runnable() {

            @Override
            public void run() {
                try {
                    mWM.addView(ToastView.this, mParams);
                } catch (SecurityException | WindowManager.BadTokenException e) {
                    // 无权限添加窗口时忽略
                }
            }
        };

        /**
         * Acts only while the view is attached, so repeated runs do nothing, and reports dismiss
         * to the listener.
         */
        final Runnable mRemove = new Runnable() {
            @Override
            public void run() {
                if (getParent() != null) {
                    mWM.removeView(ToastView.this);
                    if (mListener != null) {
                        mListener.dismiss();
                    }
                }
            }
        };

        /**
         * Used after a tap: removes the window without calling dismiss, so the listener gets
         * onClick but not dismiss for that view.
         */
        final Runnable mClickRemove = new Runnable() {
            @Override
            public void run() {
                if (getParent() != null) {
                    mWM.removeView(ToastView.this);
                }
            }
        };

    }

    /**
     * onClick fires on a tap; dismiss fires when the view times out, is swiped away or is replaced
     * by a newer message while still attached.
     */
    public interface ActionListener {
        void onClick();

        void dismiss();
    }
}
