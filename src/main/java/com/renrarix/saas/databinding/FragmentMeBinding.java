/*
 * Declares the binding type for the fragment_me layout. It holds the view model and click handler
 * fields plus three views, and offers static inflate and bind factories. Each factory without a
 * component argument supplies the default DataBindingUtil component and calls its deprecated
 * overload, which hands R.layout.fragment_me to the ViewDataBinding helpers.
 */
package com.renrarix.saas.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renrarix.saas.ui.fragment.me.MeFragment;
import com.renrarix.saas.viewmodel.state.MeViewModel;

/**
 * Subclasses must store the view model and handler in setVm and setClick. The getters only return
 * the protected fields.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
    @Bindable
    protected MeViewModel mVm;
    @Bindable
    protected MeFragment.ProxyClick mClick;
    public final Button btnShare;
    public final ImageView ivHead;
    public final TextView tvName;

    /**
     * _localFieldCount is handed to ViewDataBinding as the number of observable slots the subclass
     * will register.
     */
    protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                Button btnShare, ImageView ivHead, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShare = btnShare;
        this.ivHead = ivHead;
        this.tvName = tvName;
    }
    public abstract void setVm(@Nullable com.renrarix.saas.viewmodel.state.MeViewModel Vm);

    @Nullable
    public com.renrarix.saas.viewmodel.state.MeViewModel getVm() {
        return mVm;
    }
    public abstract void setClick(@Nullable com.renrarix.saas.ui.fragment.me.MeFragment.ProxyClick Click);

    @Nullable
    public com.renrarix.saas.ui.fragment.me.MeFragment.ProxyClick getClick() {
        return mClick;
    }
    @NonNull
    public static FragmentMeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passing attachToRoot true adds the inflated view to root. Either way, the binding for
        // the new layout is returned.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, com.renrarix.saas.R.layout.fragment_me, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, com.renrarix.saas.R.layout.fragment_me, null, false, component);
    }
    public static FragmentMeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_me, because the layout id given
        // here selects which binding type is created.
        return (FragmentMeBinding)bind(component, view, com.renrarix.saas.R.layout.fragment_me);
    }
}
