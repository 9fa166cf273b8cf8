/*
 * Declares the order search screen's binding with a bindable SearchOrderViewModel and the screen's
 * ProxyClick handler. Implementations store each through its setter and schedule a rebind. The
 * getters return what was last stored, possibly null.
 */
package com.renrarix.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the order search layout.
 */
public abstract class ActivitySearchOrderBinding extends ViewDataBinding {
  @Bindable
  protected com.renrarix.saas.viewmodel.state.SearchOrderViewModel mVm;

  @Bindable
  protected com.renrarix.saas.ui.activity.search.SearchOrderActivity.ProxyClick mClick;

  protected ActivitySearchOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable com.renrarix.saas.viewmodel.state.SearchOrderViewModel vm);

  @Nullable
  public com.renrarix.saas.viewmodel.state.SearchOrderViewModel getVm() {
    return mVm;
  }

  /**
   * Implementations fetch the handler from mClick when a tap arrives, so setting it needs no view
   * update.
   */
  public abstract void setClick(@Nullable com.renrarix.saas.ui.activity.search.SearchOrderActivity.ProxyClick click);

  @Nullable
  public com.renrarix.saas.ui.activity.search.SearchOrderActivity.ProxyClick getClick() {
    return mClick;
  }
}
