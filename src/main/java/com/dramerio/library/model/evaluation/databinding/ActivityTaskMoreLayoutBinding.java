/*
 * Binds activity_task_more_layout, exposing its LinearLayout root, an androidx RecyclerView, three
 * TextViews and an ImageView. The inflate overloads build the tree and hand it to bind, which
 * resolves the five children by id in field order. It calls the private constructor only if every
 * child was found, and otherwise throws naming the first gap.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ActivityTaskMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView taskCompleteRate;

  @NonNull
  public final TextView taskHegelv;

  @NonNull
  public final ImageView taskQuestion;

  @NonNull
  public final TextView taskRemoteLocal;

  private ActivityTaskMoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleview, @NonNull TextView taskCompleteRate,
      @NonNull TextView taskHegelv, @NonNull ImageView taskQuestion,
      @NonNull TextView taskRemoteLocal) {
    this.rootView = rootView;
    this.recycleview = recycleview;
    this.taskCompleteRate = taskCompleteRate;
    this.taskHegelv = taskHegelv;
    this.taskQuestion = taskQuestion;
    this.taskRemoteLocal = taskRemoteLocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Fixing attachToParent to false is required with a null parent, since true would reach
    // parent.addView in the overload below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout root, not parent, is returned for bind.
    // Attaching is done by the addView below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_task_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskMoreLayoutBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "recycleview";
      RecyclerView recycleview = rootView.findViewById(R.id.recycleview);
      if (recycleview == null) {
        break missingId;
      }

      missingId = "taskCompleteRate";
      TextView taskCompleteRate = rootView.findViewById(R.id.task_complete_rate);
      if (taskCompleteRate == null) {
        break missingId;
      }

      missingId = "taskHegelv";
      TextView taskHegelv = rootView.findViewById(R.id.task_hegelv);
      if (taskHegelv == null) {
        break missingId;
      }

      missingId = "taskQuestion";
      // This is the only child besides the list that is not a TextView. If the id belongs to a
      // view that is not an ImageView, this assignment throws ClassCastException.
      ImageView taskQuestion = rootView.findViewById(R.id.task_question);
      if (taskQuestion == null) {
        break missingId;
      }

      missingId = "taskRemoteLocal";
      TextView taskRemoteLocal = rootView.findViewById(R.id.task_remote_local);
      if (taskRemoteLocal == null) {
        break missingId;
      }

      // taskCompleteRate, taskHegelv and taskRemoteLocal are all TextViews, so their argument
      // order must be kept in line with the constructor's by hand.
      return new ActivityTaskMoreLayoutBinding((LinearLayout) rootView, recycleview,
          taskCompleteRate, taskHegelv, taskQuestion, taskRemoteLocal);
    }
    // A tree with recycleview but no task_complete_rate throws naming taskCompleteRate, and the
    // three later ids are not searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
