/*
 * Gives typed access to the four children of the footer layout plus its LinearLayout root.
 * Instances come from inflate, which builds the tree and hands it to bind, or from bind on a tree
 * that already exists. The constructor is private, so every instance has passed bind's checks and
 * holds no null view.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ListviewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadFull;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView noData;

  private ListviewFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView loadFull,
      @NonNull ProgressBar loading, @NonNull TextView more, @NonNull TextView noData) {
    this.rootView = rootView;
    this.loadFull = loadFull;
    this.loading = loading;
    this.more = more;
    this.noData = noData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root gets no layout params from a parent and is left
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself. When attachToParent is
    // true the parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.listview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewFooterBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingName;
    // Lookups run in field order and stop at the first absent view; a tree lacking loading ends
    // with the message naming loading.
    missingId: {
      missingName = "loadFull";
      TextView loadFull = rootView.findViewById(R.id.loadFull);
      if (loadFull == null) {
        break missingId;
      }

      missingName = "loading";
      ProgressBar loading = rootView.findViewById(R.id.loading);
      if (loading == null) {
        break missingId;
      }

      missingName = "more";
      TextView more = rootView.findViewById(R.id.more);
      if (more == null) {
        break missingId;
      }

      missingName = "noData";
      TextView noData = rootView.findViewById(R.id.noData);
      if (noData == null) {
        break missingId;
      }

      return new ListviewFooterBinding((LinearLayout) rootView, loadFull, loading, more, noData);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
