/*
 * A TabActivity with the same delegation as the preference variant: context, service, inflater and
 * fragment manager lookups go through a MergeActivityDelegate. That delegate decides per activity
 * whether to hook the result. It reaches TabActivity's own behaviour through the super-prefixed
 * methods, and the framework lifecycle steps run before the delegate's.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.TabActivity;
import android.content.Context;
import android.view.LayoutInflater;

@SuppressWarnings({"deprecation", "AlibabaClassNamingShouldBeCamel"})
public class MerTabActivity extends TabActivity implements IMergeNormalActivity, IActivityForSuper {

    // It is built in the constructor, before the framework calls attachBaseContext. It holds this
    // activity as both the getSelf source and the super-call target.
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
        super.onStart();
        mDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        mDelegate.onAttachFragment(fragment);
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
        // This is the delegate's path to the real TabActivity attach. Routing it through
        // attachBaseContext instead would recurse into the delegate.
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
