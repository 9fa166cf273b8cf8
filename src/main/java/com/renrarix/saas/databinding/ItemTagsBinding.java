/*
 * View-binding holder for the item_tags layout, whose root is itself the single TextView; tagName
 * and the root are the same object. inflate creates the view and passes it to bind, which checks
 * only for null and a TextView root.
 */
package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrarix.saas.R;

public final class ItemTagsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tagName;

  private ItemTagsBinding(@NonNull TextView rootView, @NonNull TextView tagName) {
    this.rootView = rootView;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagsBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name as the message; no id lookup is needed
    // because there are no child views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tagName is the root view itself, so both fields refer to one TextView; a root of another
    // type throws ClassCastException here.
    TextView tagName = (TextView) rootView;

    return new ItemTagsBinding((TextView) rootView, tagName);
  }
}
