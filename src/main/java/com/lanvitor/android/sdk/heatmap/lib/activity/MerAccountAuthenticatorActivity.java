/*
 * Wraps AccountAuthenticatorActivity so that context attachment, system services, the layout
 * inflater and the framework fragment manager are answered by a MergeActivityDelegate. The start,
 * resume and fragment-attach callbacks are also reported to the delegate after the framework has
 * run them. The super-prefixed methods are the reverse path: the delegate is a separate object,
 * cannot call super itself, and uses them to reach the framework implementations.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.accounts.AccountAuthenticatorActivity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;

public class MerAccountAuthenticatorActivity extends AccountAuthenticatorActivity implements IMergeNormalActivity, IActivityForSuper {
    /**
     * Built during construction, so it exists before the framework calls attachBaseContext.
     */
    private MergeActivityDelegate mDelegate = new MergeActivityDelegate(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // super.attachBaseContext is not called here; the base context is attached only when the
        // delegate calls superAttachBaseContext.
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
        // The framework step runs first, so the delegate sees an activity that has already
        // started.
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
