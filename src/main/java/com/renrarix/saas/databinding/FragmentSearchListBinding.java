/*
 * Abstract data-binding base for the order search result page. It keeps the search list view model
 * as a bindable field that a subclass stores through setVm and that getVm returns, possibly null.
 */
package com.renrarix.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the order search result page.
 */
public abstract class FragmentSearchListBinding extends ViewDataBinding {
  @Bindable
  protected com.renrarix.saas.viewmodel.state.SearchListViewModel mVm;

  protected FragmentSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable com.renrarix.saas.viewmodel.state.SearchListViewModel vm);

  @Nullable
  public com.renrarix.saas.viewmodel.state.SearchListViewModel getVm() {
    return mVm;
  }
}
