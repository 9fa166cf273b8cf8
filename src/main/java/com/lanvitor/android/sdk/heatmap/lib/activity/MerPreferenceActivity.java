/*
 * A PreferenceActivity that routes context attachment, system service lookup, layout inflater
 * lookup and fragment manager lookup through a MergeActivityDelegate, which may replace each
 * result with a hooked or wrapped one. The delegate reaches the framework versions through the
 * super-prefixed methods, so it does not loop back into the overridden public methods. The
 * lifecycle and fragment callbacks run the framework step first, then the delegate's.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;

@SuppressWarnings({"deprecation", "AlibabaClassNamingShouldBeCamel"})
public class MerPreferenceActivity extends PreferenceActivity implements IMergeNormalActivity, IActivityForSuper {

    // The field initializer runs during construction, so the delegate already exists when the
    // framework later calls attachBaseContext. The delegate uses this activity for getSelf and for
    // the super calls.
    private MergeActivityDelegate mDelegate = new MergeActivityDelegate(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // The framework attach happens only inside the delegate, through superAttachBaseContext,
        // with either newBase or a hooked copy of it.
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

    // Only the delegate calls this, to reach PreferenceActivity's own attach. Calling the
    // overridden attachBaseContext here would re-enter the delegate without end.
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
