/*
 * Binds activity_kp_more_layout, a LinearLayout holding a RecyclerView and two TextViews, to typed
 * fields. inflate builds the tree, and bind resolves recycleview, task_hegelv and tkcs_id in that
 * order, throwing with the first missing field's name if any lookup returns null.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ActivityKpMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView taskHegelv;

  @NonNull
  public final TextView tkcsId;

  private ActivityKpMoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleview, @NonNull TextView taskHegelv, @NonNull TextView tkcsId) {
    this.rootView = rootView;
    this.recycleview = recycleview;
    this.taskHegelv = taskHegelv;
    this.tkcsId = tkcsId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKpMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKpMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; attaching is done by hand afterwards, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_kp_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKpMoreLayoutBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // The labeled block gives one exit for every failed lookup; only the return inside it avoids
    // the throw.
    missingId: {
      missingId = "recycleview";
      RecyclerView recycleview = rootView.findViewById(R.id.recycleview);
      if (recycleview == null) {
        break missingId;
      }

      missingId = "taskHegelv";
      TextView taskHegelv = rootView.findViewById(R.id.task_hegelv);
      if (taskHegelv == null) {
        break missingId;
      }

      missingId = "tkcsId";
      TextView tkcsId = rootView.findViewById(R.id.tkcs_id);
      if (tkcsId == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityKpMoreLayoutBinding((LinearLayout) rootView, recycleview, taskHegelv,
          tkcsId);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
