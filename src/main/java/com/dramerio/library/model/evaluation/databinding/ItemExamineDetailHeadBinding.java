/*
 * Binds the item_examine_detail_head layout, rooted in a LinearLayout, to its single CustomLayout
 * kpGroupCustomLayout. inflate builds the tree and passes the root to bind, which throws
 * NullPointerException if that child is missing.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.evaluation.view.CustomLayout;
import com.dramerio.library.model.evaluation.R;

public final class ItemExamineDetailHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomLayout kpGroupCustomLayout;

  private ItemExamineDetailHeadBinding(@NonNull LinearLayout rootView,
      @NonNull CustomLayout kpGroupCustomLayout) {
    this.rootView = rootView;
    this.kpGroupCustomLayout = kpGroupCustomLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ItemExamineDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamineDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root. With attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_examine_detail_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamineDetailHeadBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // With one lookup, the only possible message is "Missing required view with ID:
    // kpGroupCustomLayout".
    missingId: {
      missingId = "kpGroupCustomLayout";
      id = R.id.kpGroupCustomLayout;
      CustomLayout kpGroupCustomLayout = rootView.findViewById(id);
      if (kpGroupCustomLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemExamineDetailHeadBinding((LinearLayout) rootView, kpGroupCustomLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
