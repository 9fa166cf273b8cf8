package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrarix.saas.R;

/**
 * A view binding class for the layout file {@code layout_empty.xml}.
 *
 * <p>Instances of this class provide direct access to the views in the corresponding layout file.
 * Use {@link #getRoot()} for the root view, or use the public
 * {@code View}-typed fields for any views with IDs in the file.</p>
 */
public final class LayoutEmptyBinding implements ViewBinding {
  /**
   * Private so the root can only be reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ImageView loadingEmptyimg;

  private LayoutEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEmpty,
      @NonNull ImageView loadingEmptyimg) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.loadingEmptyimg = loadingEmptyimg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. Attaching happens below, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // llEmpty is the root itself, so the layout's root must be a LinearLayout or this cast throws
    // ClassCastException.
    LinearLayout llEmpty = (LinearLayout) rootView;

    ImageView loadingEmptyimg = rootView.findViewById(R.id.loading_emptyimg);
    // findViewById checks the root and all its descendants. A missing view fails at once, with the
    // ID's resource name in the message.
    if (loadingEmptyimg == null) {
      String missingId = rootView.getResources().getResourceName(R.id.loading_emptyimg);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutEmptyBinding((LinearLayout) rootView, llEmpty, loadingEmptyimg);
  }
}
