/*
 * Puts an ExpandableListActivity behind a MergeActivityDelegate. The overridden getters for the
 * base context, system services, layout inflater and framework fragment manager all defer to the
 * delegate, and the start, resume and fragment-attach callbacks notify it after the superclass has
 * run. Through getSelf and the super-prefixed methods the delegate gets the activity and its
 * unwrapped ExpandableListActivity behavior.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.ExpandableListActivity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;

public class MerExpandableListActivity extends ExpandableListActivity implements IMergeNormalActivity, IActivityForSuper {
    /**
     * Initialized with the activity at construction, so it is present when attachBaseContext
     * arrives.
     */
    private MergeActivityDelegate mDelegate = new MergeActivityDelegate(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // No super call here; superAttachBaseContext is the only path to the framework attach.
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
        // The superclass handles the fragment first, then the delegate is told.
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
