/*
 * Binds activity_store_mission: a LinearLayout root, a PullToRefreshListView and three TextViews,
 * all held in final fields. The inflate overloads create the tree and then defer to bind. bind
 * looks up the four children in a fixed order, then either passes all of them to the private
 * constructor or throws naming the first one it could not find.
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

public final class ActivityStoreMissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshListView pulllistview;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvStore;

  private ActivityStoreMissionBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView pulllistview, @NonNull TextView tvDate,
      @NonNull TextView tvFilter, @NonNull TextView tvStore) {
    this.rootView = rootView;
    this.pulllistview = pulllistview;
    this.tvDate = tvDate;
    this.tvFilter = tvFilter;
    this.tvStore = tvStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so bind receives the layout root instead of parent, while
    // the parent still sets layout params. The view is added by hand just below, which throws if
    // parent is null.
    View root = inflater.inflate(R.layout.activity_store_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreMissionBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      // Lookups run in field order, and each search covers the root and all its descendants, so an
      // id must occur inside this tree but may sit at any depth.
      missingId = "pulllistview";
      PullToRefreshListView pulllistview = rootView.findViewById(R.id.pulllistview);
      if (pulllistview == null) {
        break missingId;
      }

      missingId = "tvDate";
      TextView tvDate = rootView.findViewById(R.id.tv_date);
      if (tvDate == null) {
        break missingId;
      }

      missingId = "tvFilter";
      TextView tvFilter = rootView.findViewById(R.id.tv_filter);
      if (tvFilter == null) {
        break missingId;
      }

      missingId = "tvStore";
      TextView tvStore = rootView.findViewById(R.id.tv_store);
      if (tvStore == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. tvDate, tvFilter and tvStore
      // share a type, so swapping two of them still compiles but binds the wrong views.
      return new ActivityStoreMissionBinding((LinearLayout) rootView, pulllistview, tvDate, tvFilter,
          tvStore);
    }
    // If tv_date and tv_store are both absent, the message ends with tvDate, because the block
    // stops at the first failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
