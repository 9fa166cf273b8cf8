/*
 * Holds the shared logic for the merge activities. Each override asks HeatMapHelper.checkCondition
 * about the owning activity. If the check fails, the plain framework result fetched through
 * IActivityForSuper is returned; if it passes, the result first goes through HookHelper or a
 * wrapper. Wrapped fragment managers are kept in fields, so one delegate serves one activity. The
 * support path registers lifecycle callbacks on the androidx fragment manager to reach support
 * fragments, and onResume records the page tag as the last activity name.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapHelper;
import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.show.NotificationUtil;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperContext;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperFragmentManager;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperFragmentManagerV4;

public class MergeActivityDelegate implements IMergeNormalActivity, IMergeSupportActivity, IMergeDelegate {

    private static final String TAG = "HeatMap-" + MergeActivityDelegate.class.getSimpleName();
    /**
     * This is fixed at FALSE, so getSystemService always takes the uncached branch and
     * getLayoutInflater builds a new hooked inflater on every call.
     */
    private static final Boolean IS_CACHE_INFLATE = Boolean.FALSE;

    private IActivityForSuper mMerge4Super;
    /**
     * It stays null with the one-argument constructor. Because getSupportFragmentManager
     * dereferences it, that method needs the two-argument form.
     */
    private ISupportActivityForSuper mMergeSupport4Super;

    private LayoutInflater mInflater, mInflater2;
    private WrapperFragmentManager mFragmentMgr;
    private WrapperFragmentManagerV4 mFragmentMgrV4;
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycle;

    public MergeActivityDelegate(IActivityForSuper activity) {
        this(activity, null);
    }

    public MergeActivityDelegate(IActivityForSuper merge4Super, ISupportActivityForSuper mergeSupport4Super) {
        this.mMerge4Super = merge4Super;
        this.mMergeSupport4Super = mergeSupport4Super;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        if (!HeatMapHelper.checkCondition(mMerge4Super.getSelf())) {
            mMerge4Super.superAttachBaseContext(newBase);
        } else {
            // The activity stores the hooked context as its base, so later context lookups pass
            // through it.
            mMerge4Super.superAttachBaseContext(HookHelper.hookContext(newBase, WrapperContext.Type.ACTIVITY));
        }
    }

    @Override
    public Object getSystemService(String name) {
        if (!HeatMapHelper.checkCondition(mMerge4Super.getSelf())) {
            return mMerge4Super.superGetSystemService(name);
        } else {
            if (IS_CACHE_INFLATE && Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (mInflater2 == null) {
                    Object service = mMerge4Super.superGetSystemService(name);
                    // hook mInflater2 = wrap(service)
                    mInflater2 = (LayoutInflater) HookHelper.hookGetSystemService(mMerge4Super.getSelf(), name, service);
                }

                return mInflater2;
            } else {
                // Every service is handed to HookHelper along with its name, not just the layout
                // inflater, and HookHelper supplies what is returned.
                Object service = mMerge4Super.superGetSystemService(name);
                // hook service, some times is LayoutInflater
                // LayoutInflater -> Activity -> getSystemService("layout_inflater") -> hook
                return HookHelper.hookGetSystemService(mMerge4Super.getSelf(), name, service);
            }
        }
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if (!HeatMapHelper.checkCondition(mMerge4Super.getSelf())) {
            return mMerge4Super.superGetLayoutInflater();
        } else {
            // With caching off, clearing the field means each call hooks a fresh framework
            // inflater. The field saves work only when caching is on.
            if (!IS_CACHE_INFLATE) {
                mInflater = null;
            }
            if (mInflater == null) {
                mInflater = HookHelper.hookLayoutInflater(mMerge4Super.getSelf(), mMerge4Super.superGetLayoutInflater());
            }
            return mInflater;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // This returns only when both checks fail. The fragment is hooked if either the activity
        // passes checkCondition or the fragment passes checkFragment.
        if (!HeatMapHelper.checkCondition(mMerge4Super.getSelf()) && !HeatMapHelper.checkFragment(fragment)) {
            return;
        }
        HookHelper.hookFragment(fragment);
    }

    @Override
    public android.app.FragmentManager getFragmentManager() {
        if (!HeatMapHelper.checkCondition(mMerge4Super.getSelf())) {
            return mMerge4Super.superGetFragmentManager();
        } else {
            if (HookHelper.HOOK_FRAGMENT_MANAGER) {
                // The wrapper is created once, on first use, and every later call returns that
                // same wrapper around the first framework manager.
                if (mFragmentMgr == null) {
                    mFragmentMgr = new WrapperFragmentManager(mMerge4Super.superGetFragmentManager());
                }
                return mFragmentMgr;
            } else {
                return mMerge4Super.superGetFragmentManager();
            }
        }
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Unlike the other overrides, this one has no checkCondition gate, so the result depends
        // only on HOOK_FRAGMENT_MANAGER.
        FragmentManager fm;
        if (HookHelper.HOOK_FRAGMENT_MANAGER) {
            if (mFragmentMgrV4 == null) {
                mFragmentMgrV4 = new WrapperFragmentManagerV4(mMergeSupport4Super.superGetSupportFragmentManager());
            }
            fm = mFragmentMgrV4;
        } else {
            fm = mMergeSupport4Super.superGetSupportFragmentManager();
        }

        // Register the lifecycle callbacks only once
        if (mFragmentLifecycle == null) {
            // The assignment runs before the call, so the field is already non-null and later
            // calls skip registration. The true flag also delivers callbacks for nested child
            // fragments.
            fm.registerFragmentLifecycleCallbacks(mFragmentLifecycle = initFragmentLifecycle(), true);
        }
        return fm;
    }

    private FragmentManager.FragmentLifecycleCallbacks initFragmentLifecycle() {
        return new FragmentManager.FragmentLifecycleCallbacks() {

            @Override
            public void onFragmentViewCreated(FragmentManager fm, androidx.fragment.app.Fragment f, View v, Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                // Fragments rejected by checkFragmentV4 keep their view unhooked, while the super
                // call above still runs.
                if (!HeatMapHelper.checkFragmentV4(f)) {
                    return;
                }

                HookHelper.hookFragment(f, true, false);
            }
        };
    }

    @Override
    public String getMotionEventPageTag() {
        // This is the owning activity's fully qualified class name; for example, an activity class
        // com.example.SettingsActivity yields "com.example.SettingsActivity".
        return mMerge4Super.getSelf().getClass().getName();
    }

    @Override
    public void onStart() {
        // Debug model, show notification
        if (!HeatMapHelper.checkCondition(mMerge4Super.getSelf())) {
            return;
        }
        // The demo-mode notification is reached only for activities that pass checkCondition.
        if (HookHelper.isDemoMode()) {
            NotificationUtil.showNotification(mMerge4Super.getSelf(), getMotionEventPageTag());
        }
    }

    @Override
    public void onResume() {
        // This runs whether or not checkCondition passes, so every merge activity updates the
        // last-activity name.
        HeatMapUtil.setLastActivityName(getMotionEventPageTag());
    }

    @Override
    public boolean isDoNotWrapper() {
        // Both wrapper flags are fixed to false in the delegate.
        return false;
    }

    @Override
    public boolean isDoNotWrapperAll() {
        return false;
    }

    @Override
    public void onAttachFragment(androidx.fragment.app.Fragment fragment) {
    }

}
