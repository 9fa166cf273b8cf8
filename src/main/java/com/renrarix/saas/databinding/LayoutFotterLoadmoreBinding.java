package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrarix.saas.R;

/**
 * A view binding class for the layout file {@code layout_fotter_loadmore.xml}.
 *
 * <p>Instances of this class provide direct access to the views in the corresponding layout file.
 * Use {@link #getRoot()} for the root view, or use the public
 * {@code View}-typed fields for any views with IDs in the file.</p>
 */
public final class LayoutFotterLoadmoreBinding implements ViewBinding {
  /**
   * A plain View, because the root is whatever parent the caller passes to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView tvMessage;

  private LayoutFotterLoadmoreBinding(@NonNull View rootView, @NonNull ProgressBar loadingView,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's views are added straight into parent, which then serves as the root. That is why
   * getRoot returns a plain View and why there is no overload without a parent.
   */
  @NonNull
  @SuppressWarnings("ConstantConditions")
  public static LayoutFotterLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with a named
    // exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_fotter_loadmore, parent);
    // Binding parent means the lookups search everything inside it, not only the views just added.
    return bind(parent);
  }

  @NonNull
  public static LayoutFotterLoadmoreBinding bind(@NonNull View rootView) {
    int id;
    // The first missing ID in lookup order is the one reported; both misses share the one throw
    // below.
    missingId: {
      ProgressBar loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        id = R.id.loading_view;
        break missingId;
      }

      TextView tvMessage = rootView.findViewById(R.id.tv_message);
      if (tvMessage == null) {
        id = R.id.tv_message;
        break missingId;
      }

      return new LayoutFotterLoadmoreBinding(rootView, loadingView, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
