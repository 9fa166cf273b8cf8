/*
 * Tracks whether a SupportFragment is really shown. Its host forwards lifecycle calls here, and
 * mIsSupportVisible changes only in dispatchSupportVisible. That method runs the fragment's own
 * callbacks and SupportLifecycleDelegate's, then passes the same change to resumed, shown children
 * with the visible hint set. mInvisibleWhenLeave survives recreation through the saved state, so a
 * fragment that was not visible at pause stays invisible on return.
 */
package com.lanvitor.android.supportfragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Works out when a SupportFragment is really visible to the user (resumed, not hidden, visible
 * hint set, parent visible) and calls onLazyInitView once before the first onSupportVisible, then
 * onSupportVisible / onSupportInvisible on each change; children follow their parent.
 */
class VisibleDelegate {
    private static final String STATE_INVISIBLE_WHEN_LEAVE = "support_invisible_when_leave";

    private final SupportFragment mFragment;
    private boolean mIsSupportVisible;
    private boolean mIsFirstVisible = true;
    /** The fragment was not visible when its host paused, so resuming must not show it. */
    private boolean mInvisibleWhenLeave;
    /**
     * Kept from onCreate only to be passed to onLazyInitView.
     */
    private Bundle mSaveInstanceState;

    VisibleDelegate(SupportFragment fragment) {
        mFragment = fragment;
    }

    boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_INVISIBLE_WHEN_LEAVE, mInvisibleWhenLeave);
    }

    void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mSaveInstanceState = savedInstanceState;
            mInvisibleWhenLeave = savedInstanceState.getBoolean(STATE_INVISIBLE_WHEN_LEAVE);
        }
    }

    void onActivityCreated(Bundle savedInstanceState) {
        // After recreation the restored flag can keep the fragment invisible even when hint and
        // parent say visible.
        if (!mInvisibleWhenLeave && isFragmentVisible() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    void onResume() {
        if (!mIsSupportVisible && !mInvisibleWhenLeave && isFragmentVisible() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    void onPause() {
        // Records the fragment's state at pause. Visible fragments go invisible and may come back
        // on resume; invisible ones are flagged so the next onResume leaves them hidden.
        if (mIsSupportVisible) {
            mInvisibleWhenLeave = false;
            dispatchSupportVisible(false);
        } else {
            mInvisibleWhenLeave = true;
        }
    }

    void onHiddenChanged(boolean hidden) {
        if (!hidden && !mFragment.isResumed()) {
            // Shown while paused: the next onResume makes it visible.
            mInvisibleWhenLeave = false;
            return;
        }
        if (hidden) {
            dispatchSupportVisible(false);
        } else if (isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    void setUserVisibleHint(boolean isVisibleToUser) {
        if (!mFragment.isResumed()) {
            // Read again at onActivityCreated / onResume through getUserVisibleHint.
            return;
        }
        if (isVisibleToUser && !mIsSupportVisible && !mFragment.isHidden() && isParentVisible()) {
            dispatchSupportVisible(true);
        } else if (!isVisibleToUser && mIsSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    void onDestroyView() {
        // The view is rebuilt after this, so the next show runs onLazyInitView again.
        mIsFirstVisible = true;
    }

    private boolean isFragmentVisible() {
        return !mFragment.isHidden() && mFragment.getUserVisibleHint();
    }

    private boolean isParentVisible() {
        Fragment parent = mFragment.getParentFragment();
        // A parent that is not a SupportFragment, or no parent at all, counts as visible.
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        // Same-value calls do nothing, so onSupportVisible and onSupportInvisible always
        // alternate.
        if (mIsSupportVisible == visible) {
            return;
        }
        mIsSupportVisible = visible;
        if (visible) {
            // Lazy init runs once per view, just before its first onSupportVisible.
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                mFragment.onLazyInitView(mSaveInstanceState);
                SupportLifecycleDelegate.dispatchLazyInitView(mFragment, mSaveInstanceState);
            }
            mFragment.onSupportVisible();
            SupportLifecycleDelegate.dispatchSupportVisible(mFragment);
        } else {
            mFragment.onSupportInvisible();
            SupportLifecycleDelegate.dispatchSupportInvisible(mFragment);
        }
        // getChildFragmentManager throws for a fragment that is not attached, hence the isAdded
        // guard. Children that are hidden, paused or hint-off are skipped and decide from their
        // own callbacks.
        if (mFragment.isAdded()) {
            List<Fragment> children = mFragment.getChildFragmentManager().getFragments();
            for (Fragment child : children) {
                if (child instanceof SupportFragment && !child.isHidden() && child.getUserVisibleHint()
                        && child.isResumed()) {
                    ((SupportFragment) child).getVisibleDelegate().dispatchSupportVisible(visible);
                }
            }
        }
    }
}
