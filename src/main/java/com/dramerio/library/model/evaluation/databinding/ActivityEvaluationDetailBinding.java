/*
 * Binds the activity_evaluation_detail layout to typed fields. The two inflate methods build the
 * view tree and pass it to bind. bind looks up each required child by id and either builds an
 * instance or throws, naming the first child it could not find. The included bottom section is
 * exposed through its own IncludeTemplateScoreBottomBinding rather than as a raw view.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;

public final class ActivityEvaluationDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the view found under lay_bottom, so callers reach the included section's children
   * through this nested binding.
   */
  @NonNull
  public final IncludeTemplateScoreBottomBinding layBottom;

  @NonNull
  public final PullToRefreshLayout refreshLayout;

  @NonNull
  public final PullableRecycleView rvList;

  private ActivityEvaluationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeTemplateScoreBottomBinding layBottom,
      @NonNull PullToRefreshLayout refreshLayout, @NonNull PullableRecycleView rvList) {
    this.rootView = rootView;
    this.layBottom = layBottom;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but the inflater never attaches here;
    // addView below does that on request, so a true attachToParent with a null parent fails there
    // with NullPointerException.
    View root = inflater.inflate(R.layout.activity_evaluation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationDetailBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // Each lookup sets missingId before searching, so a break leaves the throw naming that field;
    // if lay_bottom and rv_list are both absent, the message names layBottom because it is checked
    // first.
    missingId: {
      missingId = "layBottom";
      View layBottom = rootView.findViewById(R.id.lay_bottom);
      if (layBottom == null) {
        break missingId;
      }
      // The included view is wrapped as soon as it is found, before the later lookups run.
      IncludeTemplateScoreBottomBinding binding_layBottom = IncludeTemplateScoreBottomBinding.bind(layBottom);

      missingId = "refreshLayout";
      PullToRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      missingId = "rvList";
      PullableRecycleView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityEvaluationDetailBinding((RelativeLayout) rootView, binding_layBottom,
          refreshLayout, rvList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
