/*
 * Abstract data-binding base for the settings screen, holding the settings view model and the
 * click proxy as bindable fields. A concrete subclass must implement both setters and decides how
 * a new value reaches the views. The getters only return whatever the last setter stored, which
 * may be null.
 */
package com.renrarix.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the settings layout.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @Bindable
  protected com.renrarix.saas.viewmodel.state.SettingViewModel mVm;

  @Bindable
  protected com.renrarix.saas.ui.activity.me.SettingActivity.ProxyClick mClick;

  /**
   * The local field count goes straight to ViewDataBinding and sets how many observable slots the
   * subclass may register.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable com.renrarix.saas.viewmodel.state.SettingViewModel vm);

  @Nullable
  public com.renrarix.saas.viewmodel.state.SettingViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable com.renrarix.saas.ui.activity.me.SettingActivity.ProxyClick click);

  @Nullable
  public com.renrarix.saas.ui.activity.me.SettingActivity.ProxyClick getClick() {
    return mClick;
  }
}
