/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes three TextViews and a
 * RecyclerView from it as final fields. Callers either inflate the layout through one of the
 * inflate overloads, which both end in bind, or pass an existing view to bind directly. bind looks
 * up each child by ID in a fixed order and builds the holder only when all four are found.
 * Otherwise it throws, so a returned instance never holds a null field.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ActivityYuangongMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kpCount;

  @NonNull
  public final TextView rank;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView xjjl;

  private ActivityYuangongMoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView kpCount, @NonNull TextView rank, @NonNull RecyclerView recycleview,
      @NonNull TextView xjjl) {
    this.rootView = rootView;
    this.kpCount = kpCount;
    this.rank = rank;
    this.recycleview = recycleview;
    this.xjjl = xjjl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYuangongMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYuangongMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attachment off lets the inflater use the parent to build
    // layout parameters for the root without adding it yet. Adding happens below, and only on
    // request.
    View root = inflater.inflate(R.layout.activity_yuangong_more_layout, parent, false);
    // When attachToParent is true, parent must be non-null or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYuangongMoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.kp_count;
      missingName = "kpCount";
      TextView kpCount = rootView.findViewById(id);
      if (kpCount == null) {
        break missingId;
      }

      id = R.id.rank;
      missingName = "rank";
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.recycleview;
      missingName = "recycleview";
      RecyclerView recycleview = rootView.findViewById(id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.xjjl;
      missingName = "xjjl";
      TextView xjjl = rootView.findViewById(id);
      if (xjjl == null) {
        break missingId;
      }

      return new ActivityYuangongMoreLayoutBinding((LinearLayout) rootView, kpCount, rank,
          recycleview, xjjl);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
