/*
 * Declares the typed binding for the login layout. It keeps final references to seven views and
 * two bindable variables, a LoginViewModel and a LoginActivity.LoginClick. The getters return
 * those variables, while the setters stay abstract and ActivityLoginBindingImpl implements them.
 * The static inflate and bind overloads either inflate R.layout.activity_login or attach to an
 * existing view. Those without a component argument pass DataBindingUtil.getDefaultComponent() on
 * to the overloads that take one, and those call ViewDataBinding. Callers get an instance from one
 * of these factories and then set the viewmodel and click variables.
 */
package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrarix.saas.R;
import com.renrarix.saas.ui.activity.login.LoginActivity;
import com.renrarix.saas.viewmodel.state.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final AutoCompleteTextView loginPhone;

  @NonNull
  public final LinearLayout loginUserProtocol;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final TextView tvLoginType;

  @NonNull
  public final TextView userAgreement;

  /**
   * Current viewmodel. The Impl reads it when rebinding and inside its inverse listeners, so it
   * may be null until setViewmodel is called.
   */
  @Bindable
  protected LoginViewModel mViewmodel;

  /**
   * Current click handler, read each time a bound view is clicked; while it is null, clicks do
   * nothing.
   */
  @Bindable
  protected LoginActivity.LoginClick mClick;

  /**
   * Receives views the subclass has already resolved from its binding array; _localFieldCount is
   * the number of observable slots the subclass tracks, which is six for the login Impl.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText loginPassword, AutoCompleteTextView loginPhone, LinearLayout loginUserProtocol,
      TextView privacyPolicy, ScrollView scrollLayout, TextView tvLoginType,
      TextView userAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginPassword = loginPassword;
    this.loginPhone = loginPhone;
    this.loginUserProtocol = loginUserProtocol;
    this.privacyPolicy = privacyPolicy;
    this.scrollLayout = scrollLayout;
    this.tvLoginType = tvLoginType;
    this.userAgreement = userAgreement;
  }

  public abstract void setViewmodel(@Nullable LoginViewModel viewmodel);

  @Nullable
  public LoginViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setClick(@Nullable LoginActivity.LoginClick click);

  @Nullable
  public LoginActivity.LoginClick getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is not attached to any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
