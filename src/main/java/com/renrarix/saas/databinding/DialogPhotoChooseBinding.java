/*
 * Wraps the dialog_photo_choose layout so callers get typed references to its three LinearLayout
 * rows and its RelativeLayout root instead of calling findViewById themselves. Both inflate
 * overloads end in bind, which looks up each required child once and either builds the immutable
 * holder or throws, naming the first missing ID.
 */
package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrarix.saas.R;

public final class DialogPhotoChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout baselibCancelPhoto;

  @NonNull
  public final LinearLayout baselibPickPhoto;

  @NonNull
  public final LinearLayout baselibTakePhoto;

  /**
   * rlRoot is the same object as rootView, cast a second time, so getRoot and this field both
   * point to the layout's root.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  private DialogPhotoChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout baselibCancelPhoto, @NonNull LinearLayout baselibPickPhoto,
      @NonNull LinearLayout baselibTakePhoto, @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.baselibCancelPhoto = baselibCancelPhoto;
    this.baselibPickPhoto = baselibPickPhoto;
    this.baselibTakePhoto = baselibTakePhoto;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflation work out layout params, but the view is attached only by the
    // addView below; attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_photo_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoChooseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the search, so a break leaves id holding the first
    // missing one, which the message below turns into a resource name.
    missingId: {
      id = R.id.baselib_cancel_photo;
      LinearLayout baselibCancelPhoto = rootView.findViewById(id);
      if (baselibCancelPhoto == null) {
        break missingId;
      }

      id = R.id.baselib_pick_photo;
      LinearLayout baselibPickPhoto = rootView.findViewById(id);
      if (baselibPickPhoto == null) {
        break missingId;
      }

      id = R.id.baselib_take_photo;
      LinearLayout baselibTakePhoto = rootView.findViewById(id);
      if (baselibTakePhoto == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException rather than with
      // the missing-view error.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new DialogPhotoChooseBinding((RelativeLayout) rootView, baselibCancelPhoto,
          baselibPickPhoto, baselibTakePhoto, rlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
