/*
 * Binds activity_mission_detail, a LinearLayout with a PullToRefreshListView and the TextViews
 * tv_mission_name, tv_store_name and tv_template_name, to typed fields. The inflate methods create
 * the tree and call bind. bind resolves the four ids in declaration order and returns an instance
 * only when all are found; otherwise it throws NullPointerException naming the first missing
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

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;

public final class ActivityMissionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Lookups search only within this rootView's tree, so the same pulllistview id used by another
   * layout does not clash here.
   */
  @NonNull
  public final PullToRefreshListView pulllistview;

  @NonNull
  public final TextView tvMissionName;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvTemplateName;

  private ActivityMissionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView pulllistview, @NonNull TextView tvMissionName,
      @NonNull TextView tvStoreName, @NonNull TextView tvTemplateName) {
    this.rootView = rootView;
    this.pulllistview = pulllistview;
    this.tvMissionName = tvMissionName;
    this.tvStoreName = tvStoreName;
    this.tvTemplateName = tvTemplateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_mission_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMissionDetailBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // Lookups run in field order; one null result ends the block immediately.
    missingId: {
      missingId = "pulllistview";
      PullToRefreshListView pulllistview = rootView.findViewById(R.id.pulllistview);
      if (pulllistview == null) {
        break missingId;
      }

      missingId = "tvMissionName";
      TextView tvMissionName = rootView.findViewById(R.id.tv_mission_name);
      if (tvMissionName == null) {
        break missingId;
      }

      missingId = "tvStoreName";
      TextView tvStoreName = rootView.findViewById(R.id.tv_store_name);
      if (tvStoreName == null) {
        break missingId;
      }

      missingId = "tvTemplateName";
      TextView tvTemplateName = rootView.findViewById(R.id.tv_template_name);
      if (tvTemplateName == null) {
        break missingId;
      }

      // Reached only with all four views present; the cast demands a LinearLayout root.
      return new ActivityMissionDetailBinding((LinearLayout) rootView, pulllistview,
          tvMissionName, tvStoreName, tvTemplateName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
