/*
 * Binds the layout_main_module_view layout: a LinearLayout root holding one RecyclerView found by
 * ID. inflate creates the tree and calls bind, which looks up that RecyclerView and builds the
 * binding through the private constructor. If the RecyclerView is missing, it throws a
 * NullPointerException naming the field instead.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class LayoutMainModuleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleview;

  /**
   * Keeps the RecyclerView bind found; no checks are made here.
   */
  private LayoutMainModuleViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleview) {
    this.rootView = rootView;
    this.recycleview = recycleview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainModuleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainModuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root; attaching, if requested, is done separately.
    View root = inflater.inflate(R.layout.layout_main_module_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainModuleViewBinding bind(@NonNull View rootView) {
    // Each step records the field name of the view it looks up, reported if that view is missing.
    String missingId;
    // With a single lookup, the only name that can be reported is "recycleview".
    missingId: {
      missingId = "recycleview";
      RecyclerView recycleview = rootView.findViewById(R.id.recycleview);
      if (recycleview == null) {
        break missingId;
      }

      // ClassCastException is thrown if the root is not a LinearLayout.
      return new LayoutMainModuleViewBinding((LinearLayout) rootView, recycleview);
    }
    // Reached only when R.id.recycleview was not found under the root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
