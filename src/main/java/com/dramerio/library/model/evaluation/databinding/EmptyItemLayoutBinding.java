/*
 * Binds empty_item_layout, a LinearLayout root that must contain a RelativeLayout with ID
 * missing_rl. Inflate builds the tree and passes it to bind, which checks for that one view before
 * building the holder.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class EmptyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout missingRl;

  private EmptyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout missingRl) {
    this.rootView = rootView;
    this.missingRl = missingRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. An attach happens
    // only through the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    int id;
    String missingId;
    missingId: {
      // findViewById searches the root and its descendants. If missing_rl is absent, the exception
      // message ends in missingRl.
      id = R.id.missing_rl;
      RelativeLayout missingRl = rootView.findViewById(id);
      if (missingRl == null) {
        missingId = "missingRl";
        break missingId;
      }

      // Fails with ClassCastException when rootView is not a LinearLayout.
      return new EmptyItemLayoutBinding((LinearLayout) rootView, missingRl);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
