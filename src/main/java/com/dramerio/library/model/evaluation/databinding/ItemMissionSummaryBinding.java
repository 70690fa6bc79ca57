/*
 * Binds the four TextViews of the item_mission_summary layout, whose top view must be a
 * LinearLayout. The inflate methods create the layout and hand it to bind, which looks up the four
 * ids in order and returns a binding only when all are present. A missing id ends bind with a
 * NullPointerException that names the view. getRoot returns the top view, and the fields give
 * direct access to the text views.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ItemMissionSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView taskCompleteRate;

  @NonNull
  public final TextView taskHegelv;

  @NonNull
  public final TextView taskRemoteLocal;

  /**
   * Private, so instances come only from bind and always hold four non-null views.
   */
  private ItemMissionSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull TextView taskCompleteRate, @NonNull TextView taskHegelv,
      @NonNull TextView taskRemoteLocal) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.taskCompleteRate = taskCompleteRate;
    this.taskHegelv = taskHegelv;
    this.taskRemoteLocal = taskRemoteLocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMissionSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMissionSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but not attached; if attachToParent is true,
    // parent.addView runs next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mission_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMissionSummaryBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, so it names the first missing one.
    String missingId;
    // Each lookup sets missingId before searching so that a break reports that view; a found view
    // moves the name on to the next lookup.
    missingId: {
      missingId = "nameTv";
      TextView nameTv = rootView.findViewById(R.id.name_tv);
      if (nameTv == null) {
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

      missingId = "taskRemoteLocal";
      TextView taskRemoteLocal = rootView.findViewById(R.id.task_remote_local);
      if (taskRemoteLocal == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout; a view of another type throws
      // ClassCastException after the four lookups succeed.
      return new ItemMissionSummaryBinding((LinearLayout) rootView, nameTv, taskCompleteRate,
          taskHegelv, taskRemoteLocal);
    }
    // For example, if task_hegelv is the only missing id, the message ends in taskHegelv and
    // task_remote_local is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
