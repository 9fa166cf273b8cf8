/*
 * Declares the data-binding holder for fragment_home. It holds typed references to the search,
 * target and top bars, two SwipeRecyclerView lists, a SwipeRefreshLayout and several TextViews,
 * plus two bindable variables: the HomeViewModel and the HomeFragment.ProxyClick handler. The
 * class is abstract, so a subclass supplies setVm and setClick, while the static inflate and bind
 * methods hand off to ViewDataBinding, which creates the binding object for
 * R.layout.fragment_home. Overloads without a component argument take it from
 * DataBindingUtil.getDefaultComponent().
 */
package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrarix.saas.R;
import com.renrarix.saas.ui.fragment.home.HomeFragment;
import com.renrarix.saas.viewmodel.state.HomeViewModel;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llTarget;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final SwipeRecyclerView rlInput;

  @NonNull
  public final SwipeRecyclerView rvAgent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAgent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHomeTarget;

  @NonNull
  public final View viewTopNull;

  /**
   * The getters read these fields directly, and they are null until assigned, so getVm and
   * getClick may return null, as their annotations allow.
   */
  @Bindable
  protected HomeViewModel mVm;

  @Bindable
  protected HomeFragment.ProxyClick mClick;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llSearch, LinearLayout llTarget, LinearLayout llTop,
      SwipeRecyclerView rlInput, SwipeRecyclerView rvAgent, SwipeRefreshLayout swipeRefresh,
      TextView tvAgent, TextView tvCount, TextView tvHomeTarget, View viewTopNull) {
    // _localFieldCount tells ViewDataBinding how many observable local fields this binding tracks;
    // the child views arrive already resolved, so no lookup happens here.
    super(_bindingComponent, _root, _localFieldCount);
    this.llSearch = llSearch;
    this.llTarget = llTarget;
    this.llTop = llTop;
    this.rlInput = rlInput;
    this.rvAgent = rvAgent;
    this.swipeRefresh = swipeRefresh;
    this.tvAgent = tvAgent;
    this.tvCount = tvCount;
    this.tvHomeTarget = tvHomeTarget;
    this.viewTopNull = viewTopNull;
  }

  public abstract void setVm(@Nullable HomeViewModel vm);

  @Nullable
  public HomeViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable HomeFragment.ProxyClick click);

  @Nullable
  public HomeFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the dialog bindings, attachToRoot is passed straight to inflateInternal, which
    // inflates R.layout.fragment_home and returns the binding built for it.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind matches the existing view tree to the fragment_home layout ID; the cast
    // assumes the result is this binding type.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
