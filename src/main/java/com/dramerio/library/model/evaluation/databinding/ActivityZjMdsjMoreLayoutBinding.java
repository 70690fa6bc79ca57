/*
 * Binds the three views that a LinearLayout-rooted layout must contain, a RecyclerView and two
 * TextViews, into one immutable holder. Both inflate overloads funnel into bind, and the
 * one-argument form inflates with no parent and never attaches. bind is the only path that calls
 * the private constructor, so every instance has passed all its lookups.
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

public final class ActivityZjMdsjMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView taskHegelv;

  @NonNull
  public final TextView zjsId;

  private ActivityZjMdsjMoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleview, @NonNull TextView taskHegelv, @NonNull TextView zjsId) {
    this.rootView = rootView;
    this.recycleview = recycleview;
    this.taskHegelv = taskHegelv;
    this.zjsId = zjsId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZjMdsjMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to generate layout parameters for the root,
    // and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZjMdsjMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_zj_mdsj_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZjMdsjMoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each lookup records its name before searching, so a break out of this block carries the name
    // of the first view not found. For example, if recycleview is found but task_hegelv is not,
    // the message ends in taskHegelv and zjs_id is never searched.
    missingId: {
      id = R.id.recycleview;
      missingName = "recycleview";
      RecyclerView recycleview = rootView.findViewById(id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.task_hegelv;
      missingName = "taskHegelv";
      TextView taskHegelv = rootView.findViewById(id);
      if (taskHegelv == null) {
        break missingId;
      }

      id = R.id.zjs_id;
      missingName = "zjsId";
      TextView zjsId = rootView.findViewById(id);
      if (zjsId == null) {
        break missingId;
      }

      return new ActivityZjMdsjMoreLayoutBinding((LinearLayout) rootView, recycleview, taskHegelv,
          zjsId);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
