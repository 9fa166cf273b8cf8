/*
 * Holds the shared behaviour of the wrapper containers. Each container owns one instance and
 * forwards its overrides here, passing itself as the IViewWrapperLayout. A touch first runs
 * through the container's normal dispatch. A fragment visibility check then decides what is
 * returned and whether the global HookHelper callback hears about the active or consuming view
 * under the touch. Visibility, listener and tag setters are mirrored onto the bound origin view,
 * layout params are copied to it in a matching class, and window attach and detach save and
 * restore the origin inside the container.
 */
package com.lanvitor.android.sdk.heatmap.lib.view;

import android.app.Fragment;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperLayoutManager;

public class ViewWrapperDelegate implements IViewWrapper, IViewWrapperDelegate {

    private static final String TAG = "HeatMap-" + ViewWrapperDelegate.class.getSimpleName();
    private static final String TAG_VIEW = "HeatMap-" + View.class.getSimpleName();

    /**
     * Only used by processTouchEvent, which hands it to isEnableDetachView, and by debug logs.
     */
    private Context mContext;
    /**
     * The owning container. Its super* methods reach the framework implementations, which must be
     * used because the container's own overrides route back here and would recurse.
     */
    private IViewWrapperLayout mDelegateLayout;

    /**
     * The wrapped view that setters are mirrored onto and that attach and detach add or remove;
     * null until bindOriginView.
     */
    private View mOriginView;
    /**
     * Origin params captured at each detach and reused when the origin is re-added on attach; null
     * before the first detach.
     */
    private ViewGroup.LayoutParams mOriginParamsBak;

    private Fragment mFragment;
    /**
     * Wherever both fragment kinds are bound, this androidx one takes precedence in the touch
     * paths and in getBindFragmentView.
     */
    private androidx.fragment.app.Fragment mFragmentV4;

    public ViewWrapperDelegate(Context context, IViewWrapperLayout selfLayout) {
        this.mContext = context;
        this.mDelegateLayout = selfLayout;
    }

    /**
     * The return value ignores the dispatch result. It is false only when a bound fragment is
     * judged hidden, letting the event go to views behind the container. It is true otherwise, so
     * a visible, unbound container claims every touch even when no child consumed it. Hidden cases
     * are not reported.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = mDelegateLayout.superDispatchTouchEvent(ev);
        // --- Scenes of Fragment
        boolean fragmentHandled = isBindFragmentAndCurInVisible(result);
        if (!fragmentHandled) {
            processTouchEvent(result, ev);
        }
        return !fragmentHandled;
    }

    /**
     * Each nested test is a gate the callback controls: it is enabled for mContext, the event
     * passes its filter, and it asks for the view. A consumed event looks up the active view and
     * an unconsumed one the consuming view, both searched from the container. Fragment-bound
     * containers report through the fragment overloads, with androidx preferred.
     */
    private void processTouchEvent(boolean dispatchResult, MotionEvent ev) {
        // --- Fetch global callback
        HookHelper.TouchEventCallback eventCallback = HookHelper.getGlobalTouchEventCallback();
        if (eventCallback == null) {
            return;
        }

        // Wall-clock timing of the report, logged at verbose level even after a swallowed
        // exception.
        long bTime = System.currentTimeMillis();
        try {
            if (eventCallback.isEnableDetachView(mContext)) {
                if (eventCallback.onDetachViewFilter(ev)) {
                    if (dispatchResult) {
                        if (eventCallback.isFoundActiveView()) {
                            View activeView = ViewUtils.findActiveView(mDelegateLayout.getSelf(), ev);
                            // --- Is fragment?
                            if (isBindFragment()) {
                                if (mFragmentV4 != null) {
                                    eventCallback.onDetachView2(mFragmentV4, activeView, ev, true);
                                } else if (mFragment != null) {
                                    eventCallback.onDetachView3(mFragment, activeView, ev, true);
                                }
                            } else {
                                eventCallback.onDetachView(activeView, ev, true);
                            }
                        }
                    } else {
                        if (eventCallback.isFoundConsumeView()) {
                            View activeView = ViewUtils.findConsumeView(mDelegateLayout.getSelf(), ev);
                            // --- Is fragment?
                            if (isBindFragment()) {
                                if (mFragmentV4 != null) {
                                    eventCallback.onDetachView2(mFragmentV4, activeView, ev, true);
                                } else if (mFragment != null) {
                                    eventCallback.onDetachView3(mFragment, activeView, ev, true);
                                }
                            } else {
                                eventCallback.onDetachView(activeView, ev, false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // --- Ignore this type error.
            if (!(e instanceof ViewUtils.MultiWrapperException)) {
                // No exception leaves this method, so a failing callback or view search leaves
                // dispatch unaffected; MultiWrapperException is dropped without a log.
                Logger.w(TAG, "Error -> " + e.getMessage());
                Logger.wEx(TAG, e);
            }
        }
        long eTime = System.currentTimeMillis();
        Logger.v(TAG, "Use time (" + (eTime - bTime) + ") ms");
    }

    /**
     * True means a bound fragment's container counts as hidden for this touch; false whenever no
     * fragment is bound. Hidden means the container or the origin is not VISIBLE, or the fragment
     * root is null, not VISIBLE, or a ViewGroup whose single child is not VISIBLE. Example: a
     * visible root FrameLayout with one GONE child gives true, and with two children, one GONE,
     * gives false. result only feeds a warning.
     */
    private boolean isBindFragmentAndCurInVisible(boolean result) {
        View containIndicator;
        if (isBindFragment()) {
            if (mDelegateLayout.getSelf().getVisibility() == View.VISIBLE) {
                // --- Check origin view
                if (mOriginView != null && mOriginView.getVisibility() != View.VISIBLE) {
                    if (result) {
                        Logger.w(TAG, "[Attention] dispatchTouchEvent result shouldn't be true ("
                                + mFragmentV4 + "/" + mFragment + "/" + this + ")");
                    }
                    return true;
                }
                // --- Check fragment
                if (mFragmentV4 != null) {
                    // Once either fragment branch runs it returns, so the final return false is
                    // reached only when nothing is bound.
                    containIndicator = mFragmentV4.getView();
                    if (containIndicator != null && containIndicator.getVisibility() == View.VISIBLE) {
                        if (containIndicator instanceof ViewGroup) {
                            ViewGroup indicator = (ViewGroup) containIndicator;
                            if (indicator.getChildCount() == 1) {
                                if (indicator.getChildAt(0).getVisibility() != View.VISIBLE) {
                                    // --- A single hidden child counts as invisible
                                    containIndicator = null;
                                }
                            }
                        }
                    }
                    // containIndicator is null here either from the single-child rule or from a
                    // missing root view; both count as hidden.
                    if (containIndicator == null || containIndicator.getVisibility() != View.VISIBLE) {
                        if (result) {
                            Logger.w(TAG, "[Attention] dispatchTouchEvent result shouldn't be true ("
                                    + mFragmentV4 + "/" + mFragment + "/" + this + ")");
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else if (mFragment != null) {
                    containIndicator = mFragment.getView();
                    if (containIndicator != null && containIndicator.getVisibility() == View.VISIBLE) {
                        if (containIndicator instanceof ViewGroup) {
                            ViewGroup indicator = (ViewGroup) containIndicator;
                            if (indicator.getChildCount() == 1) {
                                if (indicator.getChildAt(0).getVisibility() != View.VISIBLE) {
                                    // --- A single hidden child counts as invisible
                                    containIndicator = null;
                                }
                            }
                        }
                    }
                    if (containIndicator == null || containIndicator.getVisibility() != View.VISIBLE) {
                        if (result) {
                            Logger.w(TAG, "[Attention] dispatchTouchEvent result shouldn't be true ("
                                    + mFragmentV4 + "/" + mFragment + "/" + this + ")");
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                if (result) {
                    Logger.w(TAG, "[Attention] dispatchTouchEvent result shouldn't be true ("
                            + mFragmentV4 + "/" + mFragment + "/" + this + ")");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The wrappers set the container before calling this, and the origin is only touched when its
     * visibility differs.
     */
    @Override
    public void setVisibility(int visibility) {
        if (mOriginView != null && mOriginView.getVisibility() != visibility) {
            mOriginView.setVisibility(visibility);
        }
    }

    /**
     * The listener setters give the origin the same listener the container got, so events on
     * either reach it; before an origin is bound they do nothing.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        if (mOriginView != null) {
            mOriginView.setOnClickListener(l);
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        if (mOriginView != null) {
            mOriginView.setOnLongClickListener(l);
        }
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        if (mOriginView != null) {
            mOriginView.setOnTouchListener(l);
        }
    }

    @Override
    public void setTag(Object tag) {
        // --- Special sign?
        if ("DO_NOT_WRAPPER".equals(tag)) {
            Logger.i(TAG, "[Attention] setTag (" + tag + ") -> " + mOriginView + "/" + mDelegateLayout.getSelf());
        }

        if (mOriginView != null) {
            mOriginView.setTag(tag);
        }
    }

    @Override
    public void setTag(int key, Object tag) {
        if (mOriginView != null) {
            mOriginView.setTag(key, tag);
        }
    }

    /**
     * Wrappers forward setLayoutParams here without calling super, so this is where the
     * container's own params are set before the origin is synced.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mDelegateLayout.superSetLayoutParams(params);
        // --- To sync with origin view
        syncLayoutParams(params);
    }

    /**
     * The params class follows the origin's own class: LinearLayout, RelativeLayout, or
     * FrameLayout for any other view. Params already of that class are set unchanged, so origin
     * and container share one object. Otherwise a new instance is built from params, carrying
     * width and height over.
     */
    private void syncLayoutParams(ViewGroup.LayoutParams params) {
        // --- Sync params for origin view
        if (mOriginView instanceof LinearLayout) {
            if (params instanceof LinearLayout.LayoutParams) {
                mOriginView.setLayoutParams(params);
            } else {
                mOriginView.setLayoutParams(new LinearLayout.LayoutParams(params));
            }
        } else if (mOriginView instanceof RelativeLayout) {
            if (params instanceof RelativeLayout.LayoutParams) {
                mOriginView.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams tmpParams =
                        new RelativeLayout.LayoutParams(params);
                // --- Weight
                if (params instanceof LinearLayout.LayoutParams) {
                    // Outside a LinearLayout a weighted side sized 0 becomes MATCH_PARENT.
                    // Example: width 0, height WRAP_CONTENT and weight 1 give width MATCH_PARENT
                    // and height WRAP_CONTENT; with weight 0 the 0 stays.
                    LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) params;
                    if (lParams.weight != 0f) {
                        if (lParams.width == 0) {
                            tmpParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        }
                        if (lParams.height == 0) {
                            tmpParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                        }
                    }
                }
                mOriginView.setLayoutParams(tmpParams);
            }
        } else {
            if (params instanceof FrameLayout.LayoutParams) {
                mOriginView.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams tmpParams =
                        new FrameLayout.LayoutParams(params);
                // --- Weight
                if (params instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) params;
                    if (lParams.weight != 0f) {
                        if (lParams.width == 0) {
                            tmpParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        }
                        if (lParams.height == 0) {
                            tmpParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        }
                    }
                }
                mOriginView.setLayoutParams(tmpParams);
            }
        }
        Logger.v(TAG, "Params and origin view -> "
                + params.getClass().getName() + "/" + mOriginView.getClass().getName());
    }

    /**
     * Returns the container's own params, not the origin's copy.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return mDelegateLayout.superGetLayoutParams();
    }

    /**
     * Re-adds the origin only when the container is empty and the origin has no parent, as after a
     * removing detach, using the params saved then. Only after that is the WrapperLayoutManager
     * notified.
     */
    @Override
    public void onAttachedToWindow() {
        Logger.v(TAG, "onAttachedToWindow()");
        Logger.v(TAG, "getRootView() -> " + mDelegateLayout.getSelf().getRootView());
        Logger.v(TAG, "getContext() -> " + mContext + ",mContext -> " + mContext);
        // --- Add it!
        ViewGroup selfLayout = (ViewGroup) mDelegateLayout.getSelf();
        if (selfLayout.getChildCount() == 0 && mOriginView.getParent() == null) {
            selfLayout.addView(mOriginView, mOriginParamsBak);
        }

        WrapperLayoutManager.getInstance().onAttachedToWindow(mDelegateLayout.getSelf());
    }

    /**
     * Params are saved before any removal so the next attach can restore them. Only a container
     * whose content description is "WrapperFragment" removes the origin; other containers keep it,
     * and the next attach then adds nothing.
     */
    @Override
    public void onDetachedFromWindow() {
        // --- Keep params for the next attach
        mOriginParamsBak = mOriginView.getLayoutParams();
        if ("WrapperFragment".equals(mDelegateLayout.getSelf().getContentDescription())) {
            mDelegateLayout.getSelf().removeView(mOriginView);
        }
        WrapperLayoutManager.getInstance().onDetachedFromWindow(mDelegateLayout.getSelf());

        Logger.v(TAG, "getContext() -> " + mContext + ",mContext -> " + mContext);
        Logger.v(TAG, "getRootView() -> " + mDelegateLayout.getSelf().getRootView());
        Logger.v(TAG, "onDetachedFromWindow()");
    }

    @Override
    public void bindFragment(androidx.fragment.app.Fragment fragment) {
        this.mFragmentV4 = fragment;
    }

    @Override
    public void bindFragment(Fragment fragment) {
        this.mFragment = fragment;
    }


    @Override
    public androidx.fragment.app.Fragment getBindFragmentV4() {
        return mFragmentV4;
    }

    @Override
    public Fragment getBindFragment() {
        return mFragment;
    }

    @Override
    public View getBindFragmentView() {
        if (mFragmentV4 != null) {
            return mFragmentV4.getView();
        } else if (mFragment != null) {
            return mFragment.getView();
        }
        return null;
    }

    /**
     * Either fragment kind being bound switches touch handling to the fragment checks and
     * callbacks.
     */
    @Override
    public boolean isBindFragment() {
        return mFragment != null || mFragmentV4 != null;
    }

    @Override
    public void bindOriginView(View origin) {
        this.mOriginView = origin;
    }

    @Override
    public View getBindOriginView() {
        return mOriginView;
    }

}
