/*
 * View-binding holder for the item_message_info layout: a RelativeLayout root holding an ImageView
 * ivUnread, a LinearLayout llTitle and three TextViews tvContent, tvName and tvTime. inflate
 * creates the view tree from that layout and passes its root to bind. bind looks up the five
 * children by id in a fixed order and throws a NullPointerException naming the first missing one.
 * Otherwise it stores all five, with the root, in a new instance.
 */
package com.renrarix.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrarix.saas.R;

public final class ItemMessageInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivUnread;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemMessageInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivUnread,
      @NonNull LinearLayout llTitle, @NonNull TextView tvContent, @NonNull TextView tvName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivUnread = ivUnread;
    this.llTitle = llTitle;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; a null
    // parent with attachToParent true throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.item_message_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageInfoBinding bind(@NonNull View rootView) {
    // id of the first required view that is missing
    int id;
    // Lookups run in the order iv_unread, ll_title, tv_content, tv_name, tv_time; if several are
    // missing, the message names only the first, for example tv_name when both tv_name and tv_time
    // are absent.
    missingId: {
      id = R.id.iv_unread;
      ImageView ivUnread = rootView.findViewById(id);
      if (ivUnread == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ItemMessageInfoBinding((RelativeLayout) rootView, ivUnread, llTitle, tvContent,
          tvName, tvTime);
    }
    // The resource name of the missing id goes into the exception message, so no binding is
    // returned with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
