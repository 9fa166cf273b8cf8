/*
 * Binds the dialog_use_app layout to six typed TextView fields under a FrameLayout root: title,
 * message, confirm and cancel texts, plus tvFwxy and tvYszc. Callers can either inflate a fresh
 * copy or bind a view they already inflated. Both paths end in bind, which checks all six IDs
 * before building the holder and reports the first absent one by resource name.
 */
package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrarix.saas.R;

public final class DialogUseAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDialogMessageCancel;

  @NonNull
  public final TextView tvDialogMessageConfirm;

  @NonNull
  public final TextView tvDialogMessageMessage;

  @NonNull
  public final TextView tvDialogMessageTitle;

  @NonNull
  public final TextView tvFwxy;

  @NonNull
  public final TextView tvYszc;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogUseAppBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDialogMessageCancel, @NonNull TextView tvDialogMessageConfirm,
      @NonNull TextView tvDialogMessageMessage, @NonNull TextView tvDialogMessageTitle,
      @NonNull TextView tvFwxy, @NonNull TextView tvYszc) {
    this.rootView = rootView;
    this.tvDialogMessageCancel = tvDialogMessageCancel;
    this.tvDialogMessageConfirm = tvDialogMessageConfirm;
    this.tvDialogMessageMessage = tvDialogMessageMessage;
    this.tvDialogMessageTitle = tvDialogMessageTitle;
    this.tvFwxy = tvFwxy;
    this.tvYszc = tvYszc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUseAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUseAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Each call inflates a new view tree; with attachToParent true, parent must be non-null or the
    // addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_use_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUseAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks stop at the first null, so if both tv_fwxy and tv_yszc are missing, only tv_fwxy
    // is reported.
    missingId: {
      id = R.id.tv_dialog_message_cancel;
      TextView tvDialogMessageCancel = rootView.findViewById(id);
      if (tvDialogMessageCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message_confirm;
      TextView tvDialogMessageConfirm = rootView.findViewById(id);
      if (tvDialogMessageConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message_message;
      TextView tvDialogMessageMessage = rootView.findViewById(id);
      if (tvDialogMessageMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message_title;
      TextView tvDialogMessageTitle = rootView.findViewById(id);
      if (tvDialogMessageTitle == null) {
        break missingId;
      }

      id = R.id.tv_fwxy;
      TextView tvFwxy = rootView.findViewById(id);
      if (tvFwxy == null) {
        break missingId;
      }

      id = R.id.tv_yszc;
      TextView tvYszc = rootView.findViewById(id);
      if (tvYszc == null) {
        break missingId;
      }

      // rootView is cast only here; a root of another ViewGroup type passes all the child checks
      // and then fails with ClassCastException.
      return new DialogUseAppBinding((FrameLayout) rootView, tvDialogMessageCancel,
          tvDialogMessageConfirm, tvDialogMessageMessage, tvDialogMessageTitle, tvFwxy, tvYszc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
