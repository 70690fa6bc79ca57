/*
 * Wraps the inflated layout, whose root is a LinearLayout, and exposes its one list view as a
 * field. Callers either inflate the layout with one of the two inflate methods or hand an already
 * inflated tree to bind. Both paths end in bind, the only caller of the private constructor, so
 * every instance holds non-null views.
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

public final class ActivityChildTopListDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshListView pulllistview;

  private ActivityChildTopListDetailBinding(@NonNull LinearLayout rootView,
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
  public static ActivityChildTopListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildTopListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater builds layout parameters from
    // it without adding the view. The add happens below only when requested, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_child_top_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChildTopListDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    int id;
    String name;
    missingId: {
      id = R.id.pulllistview;
      name = "pulllistview";
      PullToRefreshListView pulllistview = rootView.findViewById(id);
      if (pulllistview == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, so any other root type throws
      // ClassCastException here even though the list view was found.
      return new ActivityChildTopListDetailBinding((LinearLayout) rootView, pulllistview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
