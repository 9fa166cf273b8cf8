/*
 * Routes an ActivityGroup's context attachment, system-service lookups, layout inflater and
 * framework fragment manager through a MergeActivityDelegate. It also notifies the delegate of
 * start, resume and fragment attach once the superclass has handled each. The delegate gets the
 * group back through getSelf and reaches the unwrapped framework behavior through the
 * super-prefixed methods, since it has no super of its own.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.ActivityGroup;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;

public class MerActivityGroup extends ActivityGroup implements IMergeNormalActivity, IActivityForSuper {
    /**
     * Field initializer, so the delegate is ready before attachBaseContext, which the framework
     * calls before onCreate.
     */
    private MergeActivityDelegate mDelegate = new MergeActivityDelegate(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // Does not call super; unless the delegate calls superAttachBaseContext, the activity gets
        // no base context.
        mDelegate.attachBaseContext(newBase);
    }

    @Override
    public Object getSystemService(String name) {
        return mDelegate.getSystemService(name);
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return mDelegate.getLayoutInflater();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onAttachFragment(Fragment f) {
        super.onAttachFragment(f);
        mDelegate.onAttachFragment(f);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mDelegate.getFragmentManager();
    }

    @Override
    public boolean isDoNotWrapper() {
        return mDelegate.isDoNotWrapper();
    }

    @Override
    public boolean isDoNotWrapperAll() {
        return mDelegate.isDoNotWrapperAll();
    }

    @Override
    public String getMotionEventPageTag() {
        return mDelegate.getMotionEventPageTag();
    }

    @Override
    public void superAttachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public Object superGetSystemService(String name) {
        return super.getSystemService(name);
    }

    @Override
    public LayoutInflater superGetLayoutInflater() {
        return super.getLayoutInflater();
    }

    @Override
    public FragmentManager superGetFragmentManager() {
        return super.getFragmentManager();
    }

    @Override
    public Context getSelf() {
        return this;
    }
}
