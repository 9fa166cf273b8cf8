/*
 * Applies the same delegate wrapping to an androidx ActionBarActivity and adds the androidx side,
 * so the support fragment manager and support fragment attaches also go through the
 * MergeActivityDelegate. Both the framework and the androidx getters are overridden, so any caller
 * of either fragment manager gets what the delegate returns. The delegate itself reaches the real
 * managers through superGetFragmentManager and superGetSupportFragmentManager.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.ActionBarActivity;

public class MerActionBarActivity extends ActionBarActivity implements IMergeNormalActivity, IMergeSupportActivity, IActivityForSuper, ISupportActivityForSuper {
    /**
     * The activity is passed for both arguments because it implements both the framework and
     * androidx host interfaces; it is created at construction, before attachBaseContext.
     */
    private MergeActivityDelegate mDelegate = new MergeActivityDelegate(this, this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is attached only through superAttachBaseContext, when the delegate
        // calls it.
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
    public void onAttachFragment(androidx.fragment.app.Fragment fragment) {
        // Androidx overload; the framework one above covers android.app fragments, and each
        // reports to the delegate after the superclass has handled the attach.
        super.onAttachFragment(fragment);
        mDelegate.onAttachFragment(fragment);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mDelegate.getFragmentManager();
    }

    @Override
    public androidx.fragment.app.FragmentManager getSupportFragmentManager() {
        return mDelegate.getSupportFragmentManager();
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
    public androidx.fragment.app.FragmentManager superGetSupportFragmentManager() {
        return super.getSupportFragmentManager();
    }

    @Override
    public Context getSelf() {
        return this;
    }
}
