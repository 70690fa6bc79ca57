/*
 * Holds the activity_self_check layout's LinearLayout root and its single PullToRefreshListView.
 * Both inflate overloads go through bind, which looks for the list by id and throws before
 * construction if it is absent, so the public field is never null.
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
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;

public final class ActivitySelfCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshListView pulllistview;

  private ActivitySelfCheckBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView pulllistview) {
    this.rootView = rootView;
    this.pulllistview = pulllistview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is the layout root
    // that bind expects. When the flag is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_self_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfCheckBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "pulllistview";
      PullToRefreshListView pulllistview = rootView.findViewById(R.id.pulllistview);
      if (pulllistview == null) {
        break missingId;
      }

      // The cast assumes the bound view is itself a LinearLayout. A view of another type throws
      // ClassCastException rather than the missing-view error below.
      return new ActivitySelfCheckBinding((LinearLayout) rootView, pulllistview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
