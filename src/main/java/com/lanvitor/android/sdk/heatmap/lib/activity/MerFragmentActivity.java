/*
 * Wraps androidx FragmentActivity so that its framework and support fragment managers, system
 * services, layout inflater and base context all come from a MergeActivityDelegate. onStart,
 * onResume and both onAttachFragment overloads notify the delegate after the superclass. The
 * delegate holds the activity through getSelf and uses the super-prefixed methods to get at the
 * FragmentActivity behavior the overrides hide, such as the real support fragment manager.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

public class MerFragmentActivity extends FragmentActivity implements IMergeNormalActivity, IMergeSupportActivity, IActivityForSuper, ISupportActivityForSuper {
    /**
     * The activity is given twice, once per role, because the class implements both the framework
     * and androidx host interfaces; it exists before attachBaseContext is called.
     */
    private MergeActivityDelegate mDelegate = new MergeActivityDelegate(this, this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // The framework attach is left to the delegate via superAttachBaseContext.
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
        super.onAttachFragment(fragment);
        // Androidx fragments arrive here and framework ones in the overload above; both report to
        // the delegate after super.
        mDelegate.onAttachFragment(fragment);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mDelegate.getFragmentManager();
    }

    @Override
    public androidx.fragment.app.FragmentManager getSupportFragmentManager() {
        // Because of this override, any caller of getSupportFragmentManager on this activity
        // receives the delegate's manager.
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
