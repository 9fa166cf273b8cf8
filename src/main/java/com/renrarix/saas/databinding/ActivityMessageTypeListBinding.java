/*
 * Declares the message type list screen's binding. The included toolbar is exposed as
 * includeToolbar, fixed at construction. Implementations store a bindable MessageListTypeViewModel
 * through setVm, and getVm reads it back.
 */
package com.renrarix.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the message type list layout; includeToolbar is the included toolbar.
 */
public abstract class ActivityMessageTypeListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbar2Binding includeToolbar;

  @Bindable
  protected com.renrarix.saas.viewmodel.state.MessageListTypeViewModel mVm;

  /**
   * The subclass must pass the toolbar binding in, because the field is final and set only here.
   */
  protected ActivityMessageTypeListBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbar2Binding includeToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
  }

  public abstract void setVm(@Nullable com.renrarix.saas.viewmodel.state.MessageListTypeViewModel vm);

  @Nullable
  public com.renrarix.saas.viewmodel.state.MessageListTypeViewModel getVm() {
    return mVm;
  }
}
