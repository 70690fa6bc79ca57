/*
 * Binds the layout_low_score_head layout, which exposes only its LinearLayout root. inflate builds
 * that root and calls bind, which rejects a null view and otherwise wraps the root; no child views
 * are looked up.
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

public final class LayoutLowScoreHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only stores the root that bind provides.
   */
  private LayoutLowScoreHeadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLowScoreHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLowScoreHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, which is what bind wraps.
    View root = inflater.inflate(R.layout.layout_low_score_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLowScoreHeadBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout or a ClassCastException is thrown.
    return new LayoutLowScoreHeadBinding((LinearLayout) rootView);
  }
}
