/*
 * Abstract data-binding holder for the item_home_data_progress layout: it exposes the views viewP1
 * and viewProgress, keeps the bound ItemHomeDataViewModel in mVm, and offers static factories that
 * either inflate that layout or bind an already inflated view. Each non-deprecated inflate or bind
 * overload passes DataBindingUtil's default component to the matching deprecated overload. The
 * deprecated inflate overloads call ViewDataBinding.inflateInternal with this layout's id, and the
 * deprecated bind overload calls ViewDataBinding.bind. setVm is abstract, so the concrete subclass
 * decides how a new model marks views for rebinding.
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
import com.renrarix.saas.viewmodel.state.ItemHomeDataViewModel;

public abstract class ItemHomeDataProgressBinding extends ViewDataBinding {
  @NonNull
  public final View viewP1;

  @NonNull
  public final View viewProgress;

  /**
   * Holds the model last passed to setVm; getVm returns it as is, so it is null until a model is
   * set.
   */
  @Bindable
  protected ItemHomeDataViewModel mVm;

  /**
   * The subclass passes in the two views it found in the inflated tree; _localFieldCount is how
   * many observable fields it tracks, three in ItemHomeDataProgressBindingImpl.
   */
  protected ItemHomeDataProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewP1, View viewProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewP1 = viewP1;
    this.viewProgress = viewProgress;
  }

  public abstract void setVm(@Nullable ItemHomeDataViewModel vm);

  @Nullable
  public ItemHomeDataViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemHomeDataProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, following
    // LayoutInflater.inflate's rule.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as Object.
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_home_data_progress, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemHomeDataProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeDataProgressBinding>inflateInternal(inflater, R.layout.item_home_data_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeDataProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as Object.
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_home_data_progress, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemHomeDataProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomeDataProgressBinding>inflateInternal(inflater, R.layout.item_home_data_progress, null, false, component);
  }

  public static ItemHomeDataProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as Object.
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemHomeDataProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data-binding library which binding to build for the view, and the
    // cast relies on that binding being this type.
    return (ItemHomeDataProgressBinding)bind(component, view, R.layout.item_home_data_progress);
  }
}
