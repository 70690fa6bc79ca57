/*
 * Binds the layout_itemview_choose_renwu layout: a LinearLayout root holding a TextView, a
 * RelativeLayout and an ImageView found by ID. The inflate overloads create the tree and pass it
 * to bind, which looks the three views up in order and builds the binding through the private
 * constructor. If one is missing, bind throws a NullPointerException naming the first absent field
 * instead of returning.
 */
package com.dramerio.library.model.evaluation.databinding;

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

import com.dramerio.library.model.evaluation.R;

public final class LayoutItemviewChooseRenwuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemNameTv;

  @NonNull
  public final RelativeLayout itemParentRl;

  @NonNull
  public final ImageView selectIv;

  /**
   * Keeps views already checked by bind; it performs no validation itself.
   */
  private LayoutItemviewChooseRenwuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemNameTv, @NonNull RelativeLayout itemParentRl,
      @NonNull ImageView selectIv) {
    this.rootView = rootView;
    this.itemNameTv = itemNameTv;
    this.itemParentRl = itemParentRl;
    this.selectIv = selectIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemviewChooseRenwuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemviewChooseRenwuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; attaching, if asked for, is done by addView
    // below.
    View root = inflater.inflate(R.layout.layout_itemview_choose_renwu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemviewChooseRenwuBinding bind(@NonNull View rootView) {
    // Each step records the field name of the view it looks up, reported if that view is missing.
    String missingId;
    // For example, if R.id.item_parent_rl is missing, missingId stays "itemParentRl", the break
    // skips the return, and select_iv is never looked up.
    missingId: {
      missingId = "itemNameTv";
      TextView itemNameTv = rootView.findViewById(R.id.item_name_tv);
      if (itemNameTv == null) {
        break missingId;
      }

      missingId = "itemParentRl";
      RelativeLayout itemParentRl = rootView.findViewById(R.id.item_parent_rl);
      if (itemParentRl == null) {
        break missingId;
      }

      missingId = "selectIv";
      ImageView selectIv = rootView.findViewById(R.id.select_iv);
      if (selectIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutItemviewChooseRenwuBinding((LinearLayout) rootView, itemNameTv, itemParentRl,
          selectIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
