/*
 * Binds the item_evdetail_empty layout, rooted in a LinearLayout, to an ImageView, a nested
 * LinearLayout and two TextViews. inflate produces the tree and passes its root to bind. bind
 * resolves the four children in order and throws NullPointerException naming the first missing
 * one.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ItemEvdetailEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNone;

  /**
   * Filled from R.id.layout, not from an id named after the field.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvNone;

  private ItemEvdetailEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNone,
      @NonNull LinearLayout layout_2, @NonNull TextView tvDistance, @NonNull TextView tvNone) {
    this.rootView = rootView;
    this.ivNone = ivNone;
    this.layout_2 = layout_2;
    this.tvDistance = tvDistance;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static ItemEvdetailEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvdetailEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the detached root keeps bind working on the layout itself. attachToParent then
    // adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_evdetail_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvdetailEmptyBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      missingId = "ivNone";
      id = R.id.iv_none;
      ImageView ivNone = rootView.findViewById(id);
      if (ivNone == null) {
        break missingId;
      }

      // The reported name here is "layout", matching the resource id, while the field and local
      // are named layout_2 and layout2.
      missingId = "layout";
      id = R.id.layout;
      LinearLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      missingId = "tvDistance";
      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      missingId = "tvNone";
      id = R.id.tv_none;
      TextView tvNone = rootView.findViewById(id);
      if (tvNone == null) {
        break missingId;
      }

      // Constructor arguments follow lookup order, and the cast requires a LinearLayout root.
      return new ItemEvdetailEmptyBinding((LinearLayout) rootView, ivNone, layout2, tvDistance,
          tvNone);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
