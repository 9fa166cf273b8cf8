package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrarix.saas.R;

/**
 * A view binding class for the layout file {@code layout_error.xml}.
 *
 * <p>Instances of this class provide direct access to the views in the corresponding layout file.
 * Use {@link #getRoot()} for the root view, or use the public
 * {@code View}-typed fields for any views with IDs in the file.</p>
 */
public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ImageView loadingErrorimg;

  private LayoutErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText,
      @NonNull LinearLayout llLoading, @NonNull ImageView loadingErrorimg) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.llLoading = llLoading;
    this.loadingErrorimg = loadingErrorimg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that bind works
    // on the inflated root.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its ID and breaks out of this block, so every miss reaches the
    // single throw below. The first missing ID in lookup order is the one reported.
    missingId: {
      TextView errorText = rootView.findViewById(R.id.error_text);
      if (errorText == null) {
        id = R.id.error_text;
        break missingId;
      }

      // llLoading is the root itself, so a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout llLoading = (LinearLayout) rootView;

      ImageView loadingErrorimg = rootView.findViewById(R.id.loading_errorimg);
      if (loadingErrorimg == null) {
        id = R.id.loading_errorimg;
        break missingId;
      }

      return new LayoutErrorBinding((LinearLayout) rootView, errorText, llLoading, loadingErrorimg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
