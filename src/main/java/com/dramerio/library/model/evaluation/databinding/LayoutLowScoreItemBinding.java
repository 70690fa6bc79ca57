/*
 * Binds the layout_low_score_item layout: a LinearLayout root holding four TextViews found by ID.
 * inflate builds the tree and passes it to bind, which looks up tvAllSrore, tvName, tvRate and
 * tvScore in that order. It then builds the binding through the private constructor, or throws a
 * NullPointerException naming the first view it could not find.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

/**
 * Public final TextView fields give direct access to the four text views once binding succeeds.
 */
public final class LayoutLowScoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAllSrore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvScore;

  /**
   * Stores the four TextViews bind already checked; nothing is validated here.
   */
  private LayoutLowScoreItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAllSrore,
      @NonNull TextView tvName, @NonNull TextView tvRate, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.tvAllSrore = tvAllSrore;
    this.tvName = tvName;
    this.tvRate = tvRate;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLowScoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLowScoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root; attaching is done by addView below.
    View root = inflater.inflate(R.layout.layout_low_score_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLowScoreItemBinding bind(@NonNull View rootView) {
    // Each step records the field name of the view it looks up, reported if that view is missing.
    String missingId;
    // For example, if R.id.tvRate is absent, missingId is "tvRate", the break skips the return,
    // and tvScore is never looked up.
    missingId: {
      missingId = "tvAllSrore";
      TextView tvAllSrore = rootView.findViewById(R.id.tvAllSrore);
      if (tvAllSrore == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      missingId = "tvRate";
      TextView tvRate = rootView.findViewById(R.id.tvRate);
      if (tvRate == null) {
        break missingId;
      }

      missingId = "tvScore";
      TextView tvScore = rootView.findViewById(R.id.tvScore);
      if (tvScore == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new LayoutLowScoreItemBinding((LinearLayout) rootView, tvAllSrore, tvName, tvRate,
          tvScore);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
