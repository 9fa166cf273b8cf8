/*
 * A Fragment base class that, for each lifecycle and visibility callback it overrides, calls the
 * superclass first and then forwards the same arguments to one VisibleDelegate. The delegate is
 * created on first use and kept for the fragment's life, and isSupportVisible reads its answer
 * from that same instance. onLazyInitView, onSupportVisible and onSupportInvisible are empty hooks
 * for subclasses to override. onAttach caches the host activity so subclasses can reach it.
 */
package com.lanvitor.android.supportfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    private VisibleDelegate mVisibleDelegate;
    /**
     * Null until onAttach has run, and then set to the attaching context or the fragment's
     * activity.
     */
    protected Activity _mActivity;

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return getVisibleDelegate().isSupportVisible();
    }

    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // When the context is not itself an Activity, getActivity() is used instead, and it may
        // return null at this point.
        if (context instanceof Activity) {
            _mActivity = (Activity) context;
        } else {
            _mActivity = getActivity();
        }
    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        // The superclass saves its state first, and the delegate then adds its own entries to the
        // same bundle.
        super.onSaveInstanceState(outState);
        getVisibleDelegate().onSaveInstanceState(outState);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVisibleDelegate().onCreate(savedInstanceState);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getVisibleDelegate().onActivityCreated(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();
        getVisibleDelegate().onResume();
    }

    @Override public void onPause() {
        super.onPause();
        getVisibleDelegate().onPause();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getVisibleDelegate().onHiddenChanged(hidden);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getVisibleDelegate().setUserVisibleHint(isVisibleToUser);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        getVisibleDelegate().onDestroyView();
    }

    /**
     * Built lazily, so a callback or an isSupportVisible call that arrives before onCreate still
     * finds a delegate. Every later call reuses the same instance, so any state the delegate keeps
     * carries across callbacks.
     */
    VisibleDelegate getVisibleDelegate() {
        if (mVisibleDelegate == null) {
            mVisibleDelegate = new VisibleDelegate(this);
        }
        return mVisibleDelegate;
    }
}
