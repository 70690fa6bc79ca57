/*
 * Binds activity_mission_detail_auto to typed fields: a PullToRefreshListView, a plain View under
 * tip, and three TextViews. inflate produces the tree from that layout and passes it to bind. bind
 * checks the five ids in order and either builds the binding or throws NullPointerException with
 * the first missing field's name.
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

public final class ActivityMissionDetailAutoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshListView pulllistview;

  /**
   * Typed only as View, so any widget class under the tip id satisfies bind; callers need a cast
   * to use subclass methods.
   */
  @NonNull
  public final View tip;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvMissionName;

  @NonNull
  public final TextView tvStore;

  private ActivityMissionDetailAutoBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView pulllistview, @NonNull View tip, @NonNull TextView tvFilter,
      @NonNull TextView tvMissionName, @NonNull TextView tvStore) {
    this.rootView = rootView;
    this.pulllistview = pulllistview;
    this.tip = tip;
    this.tvFilter = tvFilter;
    this.tvMissionName = tvMissionName;
    this.tvStore = tvStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMissionDetailAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissionDetailAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the manual addView below keeps attaching
    // optional and requires a non-null parent when it is true.
    View root = inflater.inflate(R.layout.activity_mission_detail_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMissionDetailAutoBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // A break from any lookup lands on the throw after the block, skipping the constructor.
    missingId: {
      missingId = "pulllistview";
      PullToRefreshListView pulllistview = rootView.findViewById(R.id.pulllistview);
      if (pulllistview == null) {
        break missingId;
      }

      missingId = "tip";
      // Because the type is View, this check catches only absence, never a type mismatch.
      View tip = rootView.findViewById(R.id.tip);
      if (tip == null) {
        break missingId;
      }

      missingId = "tvFilter";
      TextView tvFilter = rootView.findViewById(R.id.tv_filter);
      if (tvFilter == null) {
        break missingId;
      }

      missingId = "tvMissionName";
      TextView tvMissionName = rootView.findViewById(R.id.tv_mission_name);
      if (tvMissionName == null) {
        break missingId;
      }

      missingId = "tvStore";
      TextView tvStore = rootView.findViewById(R.id.tv_store);
      if (tvStore == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ActivityMissionDetailAutoBinding((LinearLayout) rootView, pulllistview, tip,
          tvFilter, tvMissionName, tvStore);
    }
    // For a layout lacking tv_filter, with the earlier ids present, the message reads "Missing
    // required view with ID: tvFilter".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
