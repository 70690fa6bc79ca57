/*
 * Binds the pull_to_refresh_header layout to public fields: a LinearLayout root with an arrow
 * image, lastUpdate and tip text views, a refreshing progress bar and a nested LinearLayout.
 * inflate builds the tree and calls bind. bind looks up each child by id, in the order the fields
 * are declared, and throws on the first one missing, so all five fields are set once an instance
 * exists.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class PullToRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView lastUpdate;

  /**
   * Filled from the view with id layout, not from an id named layout_2.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ProgressBar refreshing;

  @NonNull
  public final TextView tip;

  private PullToRefreshHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView lastUpdate, @NonNull LinearLayout layout2, @NonNull ProgressBar refreshing,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.lastUpdate = lastUpdate;
    this.layout_2 = layout2;
    this.refreshing = refreshing;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullToRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullToRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the return value is the header root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.pull_to_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullToRefreshHeaderBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingName;
    missingId: {
      missingName = "arrow";
      ImageView arrow = rootView.findViewById(R.id.arrow);
      if (arrow == null) {
        break missingId;
      }

      missingName = "lastUpdate";
      TextView lastUpdate = rootView.findViewById(R.id.lastUpdate);
      if (lastUpdate == null) {
        break missingId;
      }

      // The error text uses the id name layout here, so a missing nested layout is reported as
      // "Missing required view with ID: layout" rather than by its field name.
      missingName = "layout";
      LinearLayout layout2 = rootView.findViewById(R.id.layout);
      if (layout2 == null) {
        break missingId;
      }

      missingName = "refreshing";
      ProgressBar refreshing = rootView.findViewById(R.id.refreshing);
      if (refreshing == null) {
        break missingId;
      }

      missingName = "tip";
      TextView tip = rootView.findViewById(R.id.tip);
      if (tip == null) {
        break missingId;
      }

      // Casting to LinearLayout means a header whose root is another type fails here even if every
      // child was found.
      return new PullToRefreshHeaderBinding((LinearLayout) rootView, arrow, lastUpdate, layout2,
          refreshing, tip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
