/*
 * Binds the layout_evaluation_find_view layout, which exposes no child views, so the holder only
 * wraps its LinearLayout root. Inflation follows the same path as the other bindings, but bind
 * does no child lookups.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class LayoutEvaluationFindViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutEvaluationFindViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEvaluationFindViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEvaluationFindViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_evaluation_find_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEvaluationFindViewBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this check is the only guard against a null root; without it the
    // cast would pass and store null as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutEvaluationFindViewBinding((LinearLayout) rootView);
  }
}
