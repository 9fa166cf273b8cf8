/*
 * Wraps AppCompatActivity with a MergeActivityDelegate on both the framework and androidx sides.
 * Context attachment, system services, the layout inflater and both fragment managers are taken
 * from the delegate, and start, resume and both kinds of fragment attach are reported to it after
 * the superclass. getSelf and the super-prefixed methods hand the delegate the activity and the
 * unwrapped AppCompatActivity behavior, including the real support fragment manager.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

public class MerCompatActivity extends AppCompatActivity implements IMergeNormalActivity, IMergeSupportActivity, IActivityForSuper, ISupportActivityForSuper {
    /**
     * The same object fills both arguments, as it implements the normal and support interface
     * pairs; it is initialized before attachBaseContext runs.
     */
    private MergeActivityDelegate mDelegate = new MergeActivityDelegate(this, this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // The framework attach happens only when the delegate calls superAttachBaseContext below.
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
        mDelegate.onAttachFragment(fragment);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mDelegate.getFragmentManager();
    }

    @Override
    public androidx.fragment.app.FragmentManager getSupportFragmentManager() {
        // Callers of getSupportFragmentManager get the delegate's result;
        // superGetSupportFragmentManager returns the AppCompatActivity one.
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
        // Plain superclass lookup; calling getSystemService here would go back through the
        // delegate.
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
