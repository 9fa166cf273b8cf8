/*
 * Declares the binding contract for the activity_add_account layout. It exposes the phone and
 * password inputs, the user-protocol row and the two agreement text views as final fields. It also
 * holds two bindable variables, a LoginViewModel and an AddAccountActivity.LoginClick handler,
 * whose setters the concrete subclass implements. Instances come from an inflate overload, which
 * inflates the layout and creates the binding, or from bind on a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil's default component to their
 * deprecated twins.
 */
package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrarix.saas.R;
import com.renrarix.saas.ui.activity.me.AddAccountActivity;
import com.renrarix.saas.viewmodel.state.LoginViewModel;

public abstract class ActivityAddAccountBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the views found in the layout, and final afterwards, so
   * references stay valid for the binding's lifetime.
   */
  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final AutoCompleteTextView loginPhone;

  @NonNull
  public final LinearLayout loginUserProtocol;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView userAgreement;

  /**
   * Written by the subclass setter and read back by getViewmodel, so it stays null until
   * setViewmodel is called.
   */
  @Bindable
  protected LoginViewModel mViewmodel;

  /**
   * Returned as-is by getClick, so it stays null until setClick is called.
   */
  @Bindable
  protected AddAccountActivity.LoginClick mClick;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass may register
   * change listeners on.
   */
  protected ActivityAddAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText loginPassword, AutoCompleteTextView loginPhone, LinearLayout loginUserProtocol,
      TextView privacyPolicy, TextView userAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginPassword = loginPassword;
    this.loginPhone = loginPhone;
    this.loginUserProtocol = loginUserProtocol;
    this.privacyPolicy = privacyPolicy;
    this.userAgreement = userAgreement;
  }

  /**
   * Abstract so the concrete binding can store the value, flag it dirty and request a rebind.
   */
  public abstract void setViewmodel(@Nullable LoginViewModel viewmodel);

  @Nullable
  public LoginViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setClick(@Nullable AddAccountActivity.LoginClick click);

  @Nullable
  public AddAccountActivity.LoginClick getClick() {
    return mClick;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with a null root and false the
   * view tree comes back detached.
   */
  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_account, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddAccountBinding>inflateInternal(inflater, R.layout.activity_add_account, root, attachToRoot, component);
  }

  /**
   * Same as passing a null root with attachToRoot false, so the returned views are not attached to
   * any parent.
   */
  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_account, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddAccountBinding>inflateInternal(inflater, R.layout.activity_add_account, null, false, component);
  }

  /**
   * view must be the root of an activity_add_account layout, since the lookup is keyed on that
   * layout id.
   */
  public static ActivityAddAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAddAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddAccountBinding)bind(component, view, R.layout.activity_add_account);
  }
}
