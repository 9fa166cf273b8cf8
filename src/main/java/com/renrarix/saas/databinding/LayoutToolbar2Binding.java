/*
 * Abstract data-binding holder for a toolbar layout with a title, a right-hand text and a
 * clear-count text, all driven by one ToolbarViewModel. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with the layout_toolbar_2 resource. The concrete
 * subclass that the library builds from that resource supplies setVm and the rebinding logic.
 * Callers then read the public view fields or hand over a model through setVm.
 */
package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrarix.saas.R;
import com.renrarix.saas.viewmodel.state.ToolbarViewModel;

/**
 * A view binding class for the layout file {@code layout_toolbar_2.xml}.
 *
 * <p>Instances of this class provide direct access to the views in the corresponding layout file.
 * Use {@link #getRoot()} for the root view, or use the public
 * {@code View}-typed fields for any views with IDs in the file.</p>
 */
public abstract class LayoutToolbar2Binding extends ViewDataBinding {
  /**
   * Held here so getVm can return it, but written only by the subclass's setVm, which also marks
   * the binding dirty so the views are refreshed.
   */
  @Bindable
  protected ToolbarViewModel mVm;

  @NonNull
  public final TextView toolbarClearCount;

  @NonNull
  public final Toolbar toolbarLayout;

  @NonNull
  public final TextView toolbarRight;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The count passed to super is how many observable fields the subclass watches; the view
   * references arrive already resolved from the inflated tree.
   */
  protected LayoutToolbar2Binding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView toolbarClearCount, @NonNull Toolbar toolbarLayout,
      @NonNull TextView toolbarRight, @NonNull TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarClearCount = toolbarClearCount;
    this.toolbarLayout = toolbarLayout;
    this.toolbarRight = toolbarRight;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setVm(@Nullable ToolbarViewModel vm);

  @Nullable
  public ToolbarViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutToolbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the process-wide default component, so this overload and the deprecated one behave
    // the same when no custom component was installed.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToolbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutToolbar2Binding>inflateInternal(inflater, R.layout.layout_toolbar_2, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutToolbar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToolbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached
    // until the caller adds it somewhere.
    return ViewDataBinding.<LayoutToolbar2Binding>inflateInternal(inflater, R.layout.layout_toolbar_2, null, false, component);
  }

  public static LayoutToolbar2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToolbar2Binding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the library lookup keyed by layout_toolbar_2, which constructs the concrete
    // subclass; the cast only narrows its ViewDataBinding result.
    return (LayoutToolbar2Binding)bind(component, view, R.layout.layout_toolbar_2);
  }
}
