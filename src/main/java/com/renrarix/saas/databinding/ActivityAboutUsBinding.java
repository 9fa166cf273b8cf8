/*
 * Declares the binding contract for the activity_about_us layout. It exposes the three id-bearing
 * views as final fields and two bindable variables: an AboutUsViewModel and an
 * AboutUsActivity.ProxyClick handler. The concrete subclass supplies the setters that mark state
 * dirty and schedule a rebind. Callers get an instance from an inflate overload, which inflates
 * the layout and builds the binding, or from bind on a view already inflated from that layout.
 * Each overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil's default component.
 */
package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrarix.saas.R;
import com.renrarix.saas.ui.activity.me.AboutUsActivity;
import com.renrarix.saas.viewmodel.state.AboutUsViewModel;

public abstract class ActivityAboutUsBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the views the binding located in the layout, and final
   * afterwards, so callers can keep these references for the binding's lifetime.
   */
  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final Button tvChangeHost;

  @NonNull
  public final TextView tvHintLog;

  /**
   * Written only by the subclass setter and read back by getVm, so it stays null until setVm is
   * called.
   */
  @Bindable
  protected AboutUsViewModel mVm;

  @Bindable
  protected AboutUsActivity.ProxyClick mClick;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass may register
   * change listeners on.
   */
  protected ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAppName, Button tvChangeHost, TextView tvHintLog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAppName = tvAppName;
    this.tvChangeHost = tvChangeHost;
    this.tvHintLog = tvHintLog;
  }

  /**
   * Abstract so the concrete binding can store the value, flag it dirty and request a rebind in
   * one step.
   */
  public abstract void setVm(@Nullable AboutUsViewModel vm);

  @Nullable
  public AboutUsViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable AboutUsActivity.ProxyClick click);

  @Nullable
  public AboutUsActivity.ProxyClick getClick() {
    return mClick;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with a null root and false the
   * view tree comes back detached.
   */
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_about_us, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_about_us, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, null, false, component);
  }

  /**
   * view must be the root of an activity_about_us layout, since the lookup is keyed on that layout
   * id.
   */
  public static ActivityAboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAboutUsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutUsBinding)bind(component, view, R.layout.activity_about_us);
  }
}
