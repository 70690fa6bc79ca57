/*
 * Binds a LinearLayout-rooted layout to its two required children: a plain View and a
 * PullToRefreshListView from the project's refresh view package. inflate builds the tree and
 * defers to bind, which checks both IDs in order and throws a NullPointerException naming the
 * first one absent.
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

public final class ActvitySelectKpModelitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a bare View, so bind accepts whatever widget the layout places under this ID, and
   * callers must cast to reach anything more specific.
   */
  @NonNull
  public final View kplocationCommsearch;

  @NonNull
  public final PullToRefreshListView pulllistview;

  private ActvitySelectKpModelitemBinding(@NonNull LinearLayout rootView,
      @NonNull View kplocationCommsearch, @NonNull PullToRefreshListView pulllistview) {
    this.rootView = rootView;
    this.kplocationCommsearch = kplocationCommsearch;
    this.pulllistview = pulllistview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvitySelectKpModelitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvitySelectKpModelitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actvity_select_kp_modelitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvitySelectKpModelitemBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.kplocation_commsearch;
      missingName = "kplocationCommsearch";
      View kplocationCommsearch = rootView.findViewById(id);
      if (kplocationCommsearch == null) {
        break missingId;
      }

      id = R.id.pulllistview;
      missingName = "pulllistview";
      // The assignment casts the generic lookup to PullToRefreshListView, so a view of another
      // class under this ID fails with ClassCastException, not with the missing-view message.
      PullToRefreshListView pulllistview = rootView.findViewById(id);
      if (pulllistview == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new ActvitySelectKpModelitemBinding((LinearLayout) rootView, kplocationCommsearch,
          pulllistview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
