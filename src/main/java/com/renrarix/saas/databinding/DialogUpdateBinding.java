/*
 * Gives typed, non-null access to the ten views of the dialog_update layout, including a custom
 * NumberProgressBar, under a FrameLayout root. The one-argument inflate delegates to the
 * three-argument one, which inflates without attaching, optionally adds the view to parent, and
 * passes it to bind. bind resolves every child in a fixed order and constructs the holder only
 * when all are found, so a caller never receives a partly filled binding.
 */
package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renrarix.saas.R;
import com.renrarix.saas.app.weight.NumberProgressBar;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout llUpdateCancel;

  /**
   * findViewById's generic result is cast to this type on assignment in bind, so a different view
   * class under this ID fails there with ClassCastException.
   */
  @NonNull
  public final NumberProgressBar pbUpdateProgress;

  @NonNull
  public final TextView tvDialogMessageCancel;

  @NonNull
  public final AppCompatTextView tvUpdateContent;

  @NonNull
  public final AppCompatTextView tvUpdateName;

  @NonNull
  public final AppCompatTextView tvUpdateSize;

  @NonNull
  public final TextView tvUpdateUpdate;

  @NonNull
  public final View vDialogMessageLine;

  @NonNull
  public final View view;

  /**
   * All fields are final and assigned once, so after bind returns the binding cannot be pointed at
   * other views.
   */
  private DialogUpdateBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout ll1,
      @NonNull LinearLayout llUpdateCancel, @NonNull NumberProgressBar pbUpdateProgress,
      @NonNull TextView tvDialogMessageCancel, @NonNull AppCompatTextView tvUpdateContent,
      @NonNull AppCompatTextView tvUpdateName, @NonNull AppCompatTextView tvUpdateSize,
      @NonNull TextView tvUpdateUpdate, @NonNull View vDialogMessageLine, @NonNull View view) {
    this.rootView = rootView;
    this.ll1 = ll1;
    this.llUpdateCancel = llUpdateCancel;
    this.pbUpdateProgress = pbUpdateProgress;
    this.tvDialogMessageCancel = tvDialogMessageCancel;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateName = tvUpdateName;
    this.tvUpdateSize = tvUpdateSize;
    this.tvUpdateUpdate = tvUpdateUpdate;
    this.vDialogMessageLine = vDialogMessageLine;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; when attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten lookups run in the order written. For example, if tv_update_name is absent, the five
    // earlier checks pass, id equals R.id.tv_update_name at the break, and the exception names
    // that resource.
    missingId: {
      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_update_cancel;
      LinearLayout llUpdateCancel = rootView.findViewById(id);
      if (llUpdateCancel == null) {
        break missingId;
      }

      id = R.id.pb_update_progress;
      NumberProgressBar pbUpdateProgress = rootView.findViewById(id);
      if (pbUpdateProgress == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message_cancel;
      TextView tvDialogMessageCancel = rootView.findViewById(id);
      if (tvDialogMessageCancel == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      AppCompatTextView tvUpdateContent = rootView.findViewById(id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_update_name;
      AppCompatTextView tvUpdateName = rootView.findViewById(id);
      if (tvUpdateName == null) {
        break missingId;
      }

      id = R.id.tv_update_size;
      AppCompatTextView tvUpdateSize = rootView.findViewById(id);
      if (tvUpdateSize == null) {
        break missingId;
      }

      id = R.id.tv_update_update;
      TextView tvUpdateUpdate = rootView.findViewById(id);
      if (tvUpdateUpdate == null) {
        break missingId;
      }

      id = R.id.v_dialog_message_line;
      View vDialogMessageLine = rootView.findViewById(id);
      if (vDialogMessageLine == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast to FrameLayout comes only after every child is found, so a wrong root type shows
      // up as ClassCastException, not as a missing view.
      return new DialogUpdateBinding((FrameLayout) rootView, ll1, llUpdateCancel, pbUpdateProgress,
          tvDialogMessageCancel, tvUpdateContent, tvUpdateName, tvUpdateSize, tvUpdateUpdate,
          vDialogMessageLine, view);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message shows
    // a readable identifier instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
