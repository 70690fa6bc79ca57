/*
 * Holds typed references to the nine children of the item_expand_evdetail_title layout under its
 * LinearLayout root, including one CustomLayoutEvDetailTitle2 view and one plain View. inflate
 * creates the tree and passes it to bind, which looks up each child by ID in field order and
 * builds the instance only when all are found; otherwise it throws, naming the first missing
 * field.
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

import com.dramerio.evaluation.view.CustomLayoutEvDetailTitle2;
import com.dramerio.library.model.evaluation.R;

public final class ItemExpandEvdetailTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under this ID must be a CustomLayoutEvDetailTitle2 or a subclass of it; any other
   * class fails with ClassCastException during bind.
   */
  @NonNull
  public final CustomLayoutEvDetailTitle2 kpGroupCustomLayout;

  @NonNull
  public final LinearLayout layJudgescore;

  @NonNull
  public final LinearLayout layRightscore;

  @NonNull
  public final LinearLayout layScore;

  @NonNull
  public final TextView tvAllJudgescore;

  @NonNull
  public final TextView tvAllScore;

  @NonNull
  public final TextView tvJudgescore;

  @NonNull
  public final TextView tvScore;

  /**
   * Typed only as View, so its lookup accepts a view of any class and can fail only by being
   * absent.
   */
  @NonNull
  public final View viewline;

  private ItemExpandEvdetailTitleBinding(@NonNull LinearLayout rootView,
      @NonNull CustomLayoutEvDetailTitle2 kpGroupCustomLayout, @NonNull LinearLayout layJudgescore,
      @NonNull LinearLayout layRightscore, @NonNull LinearLayout layScore,
      @NonNull TextView tvAllJudgescore, @NonNull TextView tvAllScore,
      @NonNull TextView tvJudgescore, @NonNull TextView tvScore, @NonNull View viewline) {
    this.rootView = rootView;
    this.kpGroupCustomLayout = kpGroupCustomLayout;
    this.layJudgescore = layJudgescore;
    this.layRightscore = layRightscore;
    this.layScore = layScore;
    this.tvAllJudgescore = tvAllJudgescore;
    this.tvAllScore = tvAllScore;
    this.tvJudgescore = tvJudgescore;
    this.tvScore = tvScore;
    this.viewline = viewline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandEvdetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so no parent-derived layout parameters are created
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandEvdetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; false keeps the result as the layout root, which
    // bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.item_expand_evdetail_title, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandEvdetailTitleBinding bind(@NonNull View rootView) {
    // viewName holds the field name reported if the current lookup fails
    int id;
    String viewName;
    // Example: if viewline is the only absent view, the eight earlier lookups succeed, the last
    // check breaks with viewName set to viewline, and bind throws instead of returning.
    missingId: {
      id = R.id.kpGroupCustomLayout;
      viewName = "kpGroupCustomLayout";
      CustomLayoutEvDetailTitle2 kpGroupCustomLayout = rootView.findViewById(id);
      if (kpGroupCustomLayout == null) {
        break missingId;
      }

      id = R.id.lay_judgescore;
      viewName = "layJudgescore";
      LinearLayout layJudgescore = rootView.findViewById(id);
      if (layJudgescore == null) {
        break missingId;
      }

      id = R.id.lay_rightscore;
      viewName = "layRightscore";
      LinearLayout layRightscore = rootView.findViewById(id);
      if (layRightscore == null) {
        break missingId;
      }

      id = R.id.lay_score;
      viewName = "layScore";
      LinearLayout layScore = rootView.findViewById(id);
      if (layScore == null) {
        break missingId;
      }

      id = R.id.tv_all_judgescore;
      viewName = "tvAllJudgescore";
      TextView tvAllJudgescore = rootView.findViewById(id);
      if (tvAllJudgescore == null) {
        break missingId;
      }

      id = R.id.tv_all_score;
      viewName = "tvAllScore";
      TextView tvAllScore = rootView.findViewById(id);
      if (tvAllScore == null) {
        break missingId;
      }

      id = R.id.tv_judgescore;
      viewName = "tvJudgescore";
      TextView tvJudgescore = rootView.findViewById(id);
      if (tvJudgescore == null) {
        break missingId;
      }

      id = R.id.tv_score;
      viewName = "tvScore";
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.viewline;
      viewName = "viewline";
      View viewline = rootView.findViewById(id);
      if (viewline == null) {
        break missingId;
      }

      return new ItemExpandEvdetailTitleBinding((LinearLayout) rootView, kpGroupCustomLayout,
          layJudgescore, layRightscore, layScore, tvAllJudgescore, tvAllScore, tvJudgescore,
          tvScore, viewline);
    }
    // Reached only through a break, with viewName naming the field whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
