/*
 * Wraps NativeActivity with a MergeActivityDelegate: attachBaseContext, getSystemService,
 * getLayoutInflater and getFragmentManager defer to the delegate. onStart, onResume and
 * onAttachFragment call NativeActivity first and the delegate after. The super-prefixed methods
 * let the delegate use NativeActivity's own versions, which the overrides hide and which a
 * separate object cannot reach with super.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.NativeActivity;
import android.content.Context;
import android.view.LayoutInflater;

public class MerNativeActivity extends NativeActivity implements IMergeNormalActivity, IActivityForSuper {
    /**
     * The field initializer runs in the constructor, so the delegate is set before
     * attachBaseContext.
     */
    private MergeActivityDelegate mDelegate = new MergeActivityDelegate(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // The framework attach happens only through superAttachBaseContext.
        mDelegate.attachBaseContext(newBase);
    }

    @Override
    public Object getSystemService(String name) {
        // Because this is virtual, any call to getSystemService on the activity, including from
        // superclass code, reaches the delegate.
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
