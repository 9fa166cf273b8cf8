/*
 * Declares the message list screen's binding around a bindable MessageListViewModel.
 * Implementations store it through setVm and schedule a rebind, and getVm returns whatever was
 * last stored, possibly null.
 */
package com.renrarix.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the message list layout.
 */
public abstract class ActivityMessageListBinding extends ViewDataBinding {
  @Bindable
  protected com.renrarix.saas.viewmodel.state.MessageListViewModel mVm;

  protected ActivityMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable com.renrarix.saas.viewmodel.state.MessageListViewModel vm);

  @Nullable
  public com.renrarix.saas.viewmodel.state.MessageListViewModel getVm() {
    return mVm;
  }
}
