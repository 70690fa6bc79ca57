/*
 * Binds the task_finish_complete_layout layout by holding its LinearLayout root and eight required
 * children: five TextViews, a MaxRecyclerView, a RelativeLayout and an ImageView. The inflate
 * overloads create the view tree and hand the root to bind, which resolves the children one by
 * one. bind returns a holder only when every lookup succeeds. A missing child ends binding with a
 * NullPointerException that carries the field name, so callers receive either a fully populated
 * holder or none.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.view.MaxRecyclerView;

public final class TaskFinishCompleteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kpCount;

  @NonNull
  public final TextView kpHegelv;

  @NonNull
  public final TextView taskCompleteRate;

  @NonNull
  public final MaxRecyclerView taskCompleteRv;

  @NonNull
  public final TextView taskHegelv;

  @NonNull
  public final RelativeLayout taskMore;

  @NonNull
  public final ImageView taskQuestion;

  @NonNull
  public final TextView taskRemoteLocal;

  private TaskFinishCompleteLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView kpCount,
      @NonNull TextView kpHegelv, @NonNull TextView taskCompleteRate,
      @NonNull MaxRecyclerView taskCompleteRv, @NonNull TextView taskHegelv,
      @NonNull RelativeLayout taskMore, @NonNull ImageView taskQuestion,
      @NonNull TextView taskRemoteLocal) {
    this.rootView = rootView;
    this.kpCount = kpCount;
    this.kpHegelv = kpHegelv;
    this.taskCompleteRate = taskCompleteRate;
    this.taskCompleteRv = taskCompleteRv;
    this.taskHegelv = taskHegelv;
    this.taskMore = taskMore;
    this.taskQuestion = taskQuestion;
    this.taskRemoteLocal = taskRemoteLocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind; callers add this view, not any single field, to show the
    // whole layout.
    return rootView;
  }

  @NonNull
  public static TaskFinishCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskFinishCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView call below instead of by the inflater, because an attaching
    // inflate returns the parent and bind must receive the inflated root.
    View root = inflater.inflate(R.layout.task_finish_complete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskFinishCompleteLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Lookups run in field order. The first null result breaks out of this block with id and
    // missingName still describing that view, so later views are never searched.
    missingId: {
      id = R.id.kp_count;
      missingName = "kpCount";
      TextView kpCount = rootView.findViewById(id);
      if (kpCount == null) {
        break missingId;
      }

      id = R.id.kp_hegelv;
      missingName = "kpHegelv";
      TextView kpHegelv = rootView.findViewById(id);
      if (kpHegelv == null) {
        break missingId;
      }

      id = R.id.task_complete_rate;
      missingName = "taskCompleteRate";
      TextView taskCompleteRate = rootView.findViewById(id);
      if (taskCompleteRate == null) {
        break missingId;
      }

      id = R.id.task_complete_rv;
      missingName = "taskCompleteRv";
      // findViewById is generic, so a view with this ID but of another class fails at this
      // assignment with ClassCastException rather than reaching the null check.
      MaxRecyclerView taskCompleteRv = rootView.findViewById(id);
      if (taskCompleteRv == null) {
        break missingId;
      }

      id = R.id.task_hegelv;
      missingName = "taskHegelv";
      TextView taskHegelv = rootView.findViewById(id);
      if (taskHegelv == null) {
        break missingId;
      }

      id = R.id.task_more;
      missingName = "taskMore";
      RelativeLayout taskMore = rootView.findViewById(id);
      if (taskMore == null) {
        break missingId;
      }

      id = R.id.task_question;
      missingName = "taskQuestion";
      ImageView taskQuestion = rootView.findViewById(id);
      if (taskQuestion == null) {
        break missingId;
      }

      id = R.id.task_remote_local;
      missingName = "taskRemoteLocal";
      TextView taskRemoteLocal = rootView.findViewById(id);
      if (taskRemoteLocal == null) {
        break missingId;
      }

      return new TaskFinishCompleteLayoutBinding((LinearLayout) rootView, kpCount, kpHegelv,
          taskCompleteRate, taskCompleteRv, taskHegelv, taskMore, taskQuestion, taskRemoteLocal);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
