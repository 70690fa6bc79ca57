/*
 * Binds the include_template_score_bottom layout, rooted in a RelativeLayout, to its two TextViews
 * tvScore1 and tvScore2. inflate creates the view tree and forwards its root to bind. bind checks
 * tvScore1 and then tvScore2 and throws NullPointerException naming the first one missing.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class IncludeTemplateScoreBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvScore1;

  @NonNull
  public final TextView tvScore2;

  private IncludeTemplateScoreBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvScore1, @NonNull TextView tvScore2) {
    this.rootView = rootView;
    this.tvScore1 = tvScore1;
    this.tvScore2 = tvScore2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTemplateScoreBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTemplateScoreBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the inflated root as the return value. When attachToParent is true
    // the root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.include_template_score_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTemplateScoreBottomBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      missingId = "tvScore1";
      id = R.id.tv_score1;
      TextView tvScore1 = rootView.findViewById(id);
      if (tvScore1 == null) {
        break missingId;
      }

      missingId = "tvScore2";
      id = R.id.tv_score2;
      TextView tvScore2 = rootView.findViewById(id);
      if (tvScore2 == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a RelativeLayout; any other root type fails
      // here with ClassCastException even when both TextViews exist.
      return new IncludeTemplateScoreBottomBinding((RelativeLayout) rootView, tvScore1, tvScore2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
