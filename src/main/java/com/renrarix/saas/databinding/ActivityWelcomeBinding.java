/*
 * Abstract data-binding base for the welcome screen. It exposes the root ConstraintLayout and the
 * welcome ImageView as public final fields and holds the click proxy as a bindable field. A
 * subclass resolves both views, passes them to the constructor and implements setClick. getClick
 * returns the last value stored, possibly null.
 */
package com.renrarix.saas.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renrarix.saas.ui.activity.WelcomeActivity;

/**
 * Binding for the welcome layout: the background and the image, and the click variable.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout welcomeBaseview;

  @NonNull
  public final ImageView welcomeImage;

  @Bindable
  protected WelcomeActivity.ProxyClick mClick;

  /**
   * The subclass casts the mapped views and hands them over, so both fields are set before its own
   * constructor body runs.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout welcomeBaseview, ImageView welcomeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.welcomeBaseview = welcomeBaseview;
    this.welcomeImage = welcomeImage;
  }

  public abstract void setClick(@Nullable WelcomeActivity.ProxyClick click);

  @Nullable
  public WelcomeActivity.ProxyClick getClick() {
    return mClick;
  }
}
