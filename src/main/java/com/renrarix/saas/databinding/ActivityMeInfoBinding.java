/*
 * Declares the typed binding for the me-info layout. It exposes no views as fields and carries two
 * bindable variables, a MeInfoViewModel and a MeInfoActivity.ProxyClick. The getters return the
 * stored values, while the setters are left abstract for a subclass. The static inflate and bind
 * overloads follow the same pattern as the other bindings and resolve R.layout.activity_me_info
 * with DataBindingUtil's default component when none is given.
 */
package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrarix.saas.R;
import com.renrarix.saas.ui.activity.me.MeInfoActivity;
import com.renrarix.saas.viewmodel.state.MeInfoViewModel;

public abstract class ActivityMeInfoBinding extends ViewDataBinding {
  /**
   * Null until setVm runs; getVm returns it as it is.
   */
  @Bindable
  protected MeInfoViewModel mVm;

  @Bindable
  protected MeInfoActivity.ProxyClick mClick;

  /**
   * Only the slot count is passed, since this binding keeps no view references.
   */
  protected ActivityMeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable MeInfoViewModel vm);

  @Nullable
  public MeInfoViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable MeInfoActivity.ProxyClick click);

  @Nullable
  public MeInfoActivity.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityMeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMeInfoBinding>inflateInternal(inflater, R.layout.activity_me_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the root comes back detached.
    return ViewDataBinding.<ActivityMeInfoBinding>inflateInternal(inflater, R.layout.activity_me_info, null, false, component);
  }

  public static ActivityMeInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMeInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding's bind for this layout resource.
    return (ActivityMeInfoBinding)bind(component, view, R.layout.activity_me_info);
  }
}
