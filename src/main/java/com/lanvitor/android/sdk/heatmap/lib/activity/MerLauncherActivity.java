/*
 * Routes a LauncherActivity's base context, system services, layout inflater and framework
 * fragment manager through a MergeActivityDelegate. It calls the delegate from onStart, onResume
 * and onAttachFragment after the superclass has run. The delegate gets the activity from getSelf
 * and the unwrapped LauncherActivity behavior from the super-prefixed overrides, which it cannot
 * reach with super.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.LauncherActivity;
import android.content.Context;
import android.view.LayoutInflater;

public class MerLauncherActivity extends LauncherActivity implements IMergeNormalActivity, IActivityForSuper {
    /**
     * Created during construction, so it is set before the framework calls attachBaseContext.
     */
    private MergeActivityDelegate mDelegate = new MergeActivityDelegate(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context reaches LauncherActivity only if the delegate calls
        // superAttachBaseContext.
        mDelegate.attachBaseContext(newBase);
    }

    @Override
    public Object getSystemService(String name) {
        return mDelegate.getSystemService(name);
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // This is a virtual override, so superclass code that calls getLayoutInflater also
        // receives the delegate's inflater.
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
