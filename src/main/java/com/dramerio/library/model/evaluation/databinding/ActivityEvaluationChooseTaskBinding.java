package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

/**
 * Holds the activity_evaluation_choose_task layout, whose single required view is itself a
 * RelativeLayout.
 */
public final class ActivityEvaluationChooseTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityEvaluationChooseTask;

  private ActivityEvaluationChooseTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityEvaluationChooseTask) {
    this.rootView = rootView;
    this.activityEvaluationChooseTask = activityEvaluationChooseTask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationChooseTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationChooseTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; the parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_evaluation_choose_task, parent, false);
    // A null parent here throws a NullPointerException when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationChooseTaskBinding bind(@NonNull View rootView) {
    // With just one required view, the lookup is checked directly instead of through a labeled
    // block.
    RelativeLayout activityEvaluationChooseTask =
        rootView.findViewById(R.id.activity_evaluation_choose_task);
    if (activityEvaluationChooseTask == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat("activityEvaluationChooseTask"));
    }

    // The root is cast to RelativeLayout, so a different root type fails with ClassCastException.
    return new ActivityEvaluationChooseTaskBinding((RelativeLayout) rootView,
        activityEvaluationChooseTask);
  }
}
