/*
 * Binds activity_mission_today, a LinearLayout with an EditText, a RecyclerView and two TextViews,
 * to typed fields. Both inflate overloads end in bind, which looks up et_mission, rv_mission,
 * tv_cancel and tv_store in that order and throws NullPointerException naming the first one that
 * is missing.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ActivityMissionTodayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as EditText, so bind fails with ClassCastException if et_mission belongs to some
   * other view class.
   */
  @NonNull
  public final EditText etMission;

  @NonNull
  public final RecyclerView rvMission;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvStore;

  private ActivityMissionTodayBinding(@NonNull LinearLayout rootView, @NonNull EditText etMission,
      @NonNull RecyclerView rvMission, @NonNull TextView tvCancel, @NonNull TextView tvStore) {
    this.rootView = rootView;
    this.etMission = etMission;
    this.rvMission = rvMission;
    this.tvCancel = tvCancel;
    this.tvStore = tvStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMissionTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissionTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; adding the root to parent happens below only on
    // request, so parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_mission_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMissionTodayBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // missingId is updated before each search, so at the throw it names the lookup that broke out.
    missingId: {
      missingId = "etMission";
      EditText etMission = rootView.findViewById(R.id.et_mission);
      if (etMission == null) {
        break missingId;
      }

      missingId = "rvMission";
      RecyclerView rvMission = rootView.findViewById(R.id.rv_mission);
      if (rvMission == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvStore";
      TextView tvStore = rootView.findViewById(R.id.tv_store);
      if (tvStore == null) {
        break missingId;
      }

      // All four views exist here; the root cast requires a LinearLayout.
      return new ActivityMissionTodayBinding((LinearLayout) rootView, etMission, rvMission,
          tvCancel, tvStore);
    }
    // If only tv_cancel is absent, the message is "Missing required view with ID: tvCancel".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
