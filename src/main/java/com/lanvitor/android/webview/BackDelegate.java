/*
 * Routes a back press through the fragment tree. It finds the deepest resumed, visible
 * TowerFragment and offers the event to it, then to each TowerFragment ancestor. Only when none
 * consumes it does control fall to the caller's listener, or by default to popping the back stack
 * or finishing the activity. The listener given to onBackPressed is kept in a field and read later
 * by backPressed, so each call replaces the previous listener and onBackPressed() clears it.
 */
package com.lanvitor.android.webview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 兼容{@link Fragment}的返回键处理，用于在一个Activity中使用多层级{@link Fragment}的时候.
 *
 * <pre>
 *      BackDelegate mBackDelegate = new BackDelegate(getSupportActivity());
 *      <i>//改变默认行为:</i>
 *      mBackDelegate.onBackPressed(new OnBackPressedListener() {
 *          public void onPressed() {
 *              <i>//人为额外处理这些事情</i>
 *          }
 *      });
 * </pre>
 */
public class BackDelegate {
    private FragmentActivity mActivity;
    /**
     * Set on every onBackPressed call; null selects the default handling in onBackPressedSupport.
     */
    private OnBackPressedListener mListener;

    public BackDelegate(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * 使用默认操作处理返回键
     */
    public void onBackPressed() {
        onBackPressed(null);
    }

    /**
     * 返回键处理，先分发给当前可见的{@link TowerFragment}，未被消费时执行{@link #backPressed()}
     *
     * @param onBackPressedListener 指定回调，如果为null，执行默认操作 default {@link #backPressed()}
     */
    public void onBackPressed(OnBackPressedListener onBackPressedListener) {
        // Stored before dispatch so that backPressed, reached only when no fragment consumes the
        // event, sees this call's listener.
        mListener = onBackPressedListener;
        TowerFragment topFragment = getActiveFragment(null, mActivity.getSupportFragmentManager());
        if (dispatchBackPressedEvent(topFragment)) {
            return;
        }
        backPressed();
    }

    /**
     * 处理TowerFragment返回事件，若所有TowerFragment经过{@link TowerFragment#onBackPressedSupport()}
     * 方法后无操作可执行，最终此方法将被触发，含参数的{@link #onBackPressed(OnBackPressedListener)},
     * 则为主动设置了返回处理回调，将执行回调处理
     */
    void backPressed() {
        if (mListener == null) {
            onBackPressedSupport();
        } else {
            mListener.onPressed();
        }
    }

    /**
     * 反向遍历Fragment列表，查找当前可见的最深层{@link TowerFragment}，找不到时返回topPrevious（若其为TowerFragment）
     *
     * @param topPrevious 上一层可见的fragment
     */
    TowerFragment getActiveFragment(Fragment topPrevious, FragmentManager fragmentManager) {
        // Depth-first search that returns the deepest qualifying TowerFragment. Example: activity
        // fragment A, a TowerFragment, has one visible child C that is not a TowerFragment and has
        // no children. The recursion into C returns null, so A is returned.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null) {
            if (topPrevious instanceof TowerFragment) {
                return (TowerFragment) topPrevious;
            }
            return null;
        }
        // Walks from the end of the list so the most recently added fragments are tried first.
        for (int i = fragmentList.size() - 1; i >= 0; i--) {
            Fragment fragment = fragmentList.get(i);
            // Only resumed, non-hidden, user-visible fragments are descended into; others and
            // their children are skipped.
            if (fragment.isResumed() && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                TowerFragment currentFragment = getActiveFragment(fragment, fragment.getChildFragmentManager());
                if (currentFragment != null) {
                    return currentFragment;
                }
            }
        }
        // No qualifying descendant was found at this level, so the parent itself is the answer if
        // it is a TowerFragment.
        if (topPrevious instanceof TowerFragment) {
            return (TowerFragment) topPrevious;
        }
        return null;
    }

    /**
     * 返回true:消费了返回事件
     * 返回false:未消费了返回事件
     */
    boolean dispatchBackPressedEvent(TowerFragment activeFragment) {
        if (activeFragment != null) {
            // 优先由当前Fragment处理返回键事件
            if (activeFragment.onBackPressedSupport()) {
                return true;
            }
            // 尝试父Fragment处理
            Fragment parent = activeFragment.getParentFragment();
            // Non-TowerFragment ancestors are skipped. Reaching null makes the recursive call
            // return false, which ends the chain.
            while (parent != null && !(parent instanceof TowerFragment)) {
                parent = parent.getParentFragment();
            }
            return dispatchBackPressedEvent((TowerFragment) parent);
        }
        return false;
    }

    private void onBackPressedSupport() {
        // Pops only when more than one entry exists. With one or zero entries the activity is
        // finished instead.
        if (mActivity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            mActivity.getSupportFragmentManager().popBackStackImmediate();
        } else {
            mActivity.finish();
        }
    }

    public interface OnBackPressedListener {
        void onPressed();
    }
}
