/*
 * Gives AliasActivity the same delegate wrapping as the other Mer activities. attachBaseContext,
 * getSystemService, getLayoutInflater and getFragmentManager return whatever the
 * MergeActivityDelegate returns, and onStart, onResume and onAttachFragment call the superclass
 * first and then the delegate. The super-prefixed overrides expose the plain AliasActivity
 * behavior to the delegate, which cannot invoke super directly.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.AliasActivity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;

public class MerAliasActivity extends AliasActivity implements IMergeNormalActivity, IActivityForSuper {
    /**
     * Created with the activity during construction; every overridden method below depends on it,
     * starting with attachBaseContext.
     */
    private MergeActivityDelegate mDelegate = new MergeActivityDelegate(this);

    @Override
    protected void attachBaseContext(Context newBase) {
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
        // Superclass first, then the delegate; onResume and onAttachFragment follow the same
        // order.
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
        // Bypasses the overridden getSystemService, which would route back into the delegate.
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
