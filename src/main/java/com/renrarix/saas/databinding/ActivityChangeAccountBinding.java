/*
 * Declares the binding type for the activity_change_account layout, which holds the included
 * toolbar binding, the SwipeRecyclerView and the bindable ChangeAccountViewModel; a subclass
 * supplies setVm and the binding pass. Every inflate and bind factory ends in the library's
 * inflateInternal or bind with R.layout.activity_change_account, using the default component when
 * none is given.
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
import com.renrarix.saas.viewmodel.state.ChangeAccountViewModel;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class ActivityChangeAccountBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbar2Binding includeToolbar;

  @NonNull
  public final SwipeRecyclerView rvAccount;

  /**
   * Holds the last view model given to setVm; getVm returns it without triggering any rebind.
   */
  @Bindable
  protected ChangeAccountViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observables the subclass may register.
   */
  protected ActivityChangeAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbar2Binding includeToolbar, SwipeRecyclerView rvAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    this.rvAccount = rvAccount;
  }

  public abstract void setVm(@Nullable ChangeAccountViewModel vm);

  @Nullable
  public ChangeAccountViewModel getVm() {
    return mVm;
  }

  /**
   * Passes root and attachToRoot on to the inflater, so with attachToRoot false the view is
   * created with root's layout params but is not added to it.
   */
  @NonNull
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeAccountBinding>inflateInternal(inflater, R.layout.activity_change_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeAccountBinding>inflateInternal(inflater, R.layout.activity_change_account, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated; the view must come from the
   * activity_change_account layout.
   */
  public static ActivityChangeAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangeAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChangeAccountBinding)bind(component, view, R.layout.activity_change_account);
  }
}
