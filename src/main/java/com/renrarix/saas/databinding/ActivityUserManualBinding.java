/*
 * Abstract data-binding base for the user manual screen. It exposes the included toolbar binding
 * and the WebView as public final fields and keeps the manual view model as a bindable field. A
 * subclass supplies both views through the constructor and implements setVm.
 */
package com.renrarix.saas.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renrarix.saas.viewmodel.state.UserManualViewModel;

/**
 * Binding for the user manual layout: the toolbar and the page.
 */
public abstract class ActivityUserManualBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbar2Binding includeToolbar;

  @NonNull
  public final WebView webView;

  @Bindable
  protected UserManualViewModel mVm;

  /**
   * The subclass casts the mapped slots and passes them in, so both fields are set before the
   * subclass constructor body runs.
   */
  protected ActivityUserManualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbar2Binding includeToolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    this.webView = webView;
  }

  public abstract void setVm(@Nullable UserManualViewModel vm);

  @Nullable
  public UserManualViewModel getVm() {
    return mVm;
  }
}
