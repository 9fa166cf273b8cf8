/*
 * Shows caller-supplied content in a full-screen popup below an anchor view, with a dimmed
 * backdrop and a slide-down entrance. The constructor builds a transparent FrameLayout root inside
 * a focusable PopupWindow, and setContentView adds the content to that root. show positions the
 * window, then starts the backdrop fade in dim and the content slide in showView. A tap that lands
 * on the root outside the content dismisses the window, because the content itself is made
 * clickable and consumes its own taps.
 */
package com.lanvitor.segment.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lanvitor.segment.R;

public class FilterPopWindow {
    private PopupWindow mPopupWindow;
    private Context mContext;
    private ViewGroup mRootView;
    private View mView;

    public FilterPopWindow(Context context) {
        this.mContext = context;
        mRootView = new FrameLayout(mContext);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.setBackgroundColor(0x00000000);
        // Any tap that reaches the root, meaning one the content view did not consume, closes the
        // popup.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A 1x1 bitmap gives the window a non-null background that is effectively invisible.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        mPopupWindow.setAnimationStyle(R.style.Segment_SortPopAnim);
        mPopupWindow.setOutsideTouchable(false);//取消outside
    }

    public void setContentView(View v) {
        if (v == null) return;
        // Clickable content consumes its own taps, so they never reach the root's dismiss
        // listener; showView needs mView set, so this must run before show.
        v.setClickable(true);
        mView = v;
        mRootView.addView(v);
    }

    public void show(View v) {
        // On API 24 and up the window is placed by screen coordinates just under the anchor
        // instead of with showAsDropDown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//API24
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int y = location[1] + v.getHeight();
            // Above API 24 the height is cut to the space below the anchor: an anchor at top 200
            // px with height 48 px gives y = 248, and on a 1920 px display the height becomes
            // 1672; on API 24 itself the height stays MATCH_PARENT.
            if (Build.VERSION.SDK_INT > 24) {
                int devicey = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
                mPopupWindow.setHeight(devicey - y);
            }
            mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, y);
        } else {
            mPopupWindow.showAsDropDown(v);
        }
        // The backdrop fade and the content slide both run for 300 ms, so they finish together.
        dim();
        showView();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void showView() {
        // By pre-draw the content has been measured, so getHeight is its real size; the listener
        // removes itself so the slide runs only once per show.
        mView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Starts the content one full height above its place, then animates the
                // translation back to 0.
                mView.setY(-mView.getHeight());
                mView.animate()
                        .translationY(0)
                        .setDuration(300)
                        .start();
                return true;
            }
        });
    }


    public void dim() {
        ColorDrawable transparent = new ColorDrawable();
        transparent.setColor(Color.TRANSPARENT);

        ColorDrawable shadow = new ColorDrawable();
        shadow.setColor(Color.parseColor("#70000000"));


        Drawable[] layers = new Drawable[2];
        layers[0] = transparent;
        layers[1] = shadow;

        // Cross-fades the root background from transparent to translucent black, and each call
        // replaces the root's background with a new transition.
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mRootView.setBackground(transitionDrawable);
        } else {
            mRootView.setBackgroundDrawable(transitionDrawable);
        }
        transitionDrawable.startTransition(300);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }
}
