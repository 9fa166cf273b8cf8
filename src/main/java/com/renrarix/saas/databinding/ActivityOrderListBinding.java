/*
 * Declares the order list screen's binding with two bindable values: an OrderListViewModel and the
 * screen's ProxyClick handler. Implementations store each through its setter and schedule a
 * rebind. The getters return what was last stored, possibly null.
 */
package com.renrarix.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the order list layout.
 */
public abstract class ActivityOrderListBinding extends ViewDataBinding {
  @Bindable
  protected com.renrarix.saas.viewmodel.state.OrderListViewModel mVm;

  @Bindable
  protected com.renrarix.saas.ui.activity.search.OrderListActivity.ProxyClick mClick;

  protected ActivityOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable com.renrarix.saas.viewmodel.state.OrderListViewModel vm);

  @Nullable
  public com.renrarix.saas.viewmodel.state.OrderListViewModel getVm() {
    return mVm;
  }

  /**
   * Implementations read the stored handler when a click arrives rather than when views are bound.
   */
  public abstract void setClick(@Nullable com.renrarix.saas.ui.activity.search.OrderListActivity.ProxyClick click);

  @Nullable
  public com.renrarix.saas.ui.activity.search.OrderListActivity.ProxyClick getClick() {
    return mClick;
  }
}
