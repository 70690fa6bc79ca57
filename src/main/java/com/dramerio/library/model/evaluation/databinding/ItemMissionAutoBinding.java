/*
 * Binds the thirteen child views of the item_mission_auto layout, whose top view must be a
 * LinearLayout, to final fields. Both inflate methods create the view tree and end in bind, which
 * looks the ids up one after another, in the same order as the fields. If every lookup succeeds,
 * bind builds the binding through the private constructor; otherwise it throws a
 * NullPointerException naming the first view not found. getRoot returns the view passed to bind,
 * which is separate from the field named root.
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
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ItemMissionAutoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRemark;

  /**
   * Found by the id root, unlike rootView, which is whatever view bind was given; because
   * findViewById also checks the view it is called on, both can be the same object if the top view
   * carries that id.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Declared as plain View, so a view of any class with the id space1 is accepted.
   */
  @NonNull
  public final View space1;

  /**
   * Also a plain View, so no cast can fail for the tip lookup.
   */
  @NonNull
  public final View tip;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvCycle;

  @NonNull
  public final TextView tvLook;

  @NonNull
  public final TextView tvMissionName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTime;

  /**
   * Private and reached only from bind, so each of the fourteen arguments has already passed its
   * null check.
   */
  private ItemMissionAutoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRemark,
      @NonNull LinearLayout root, @NonNull View space1, @NonNull View tip, @NonNull TextView tvAuto,
      @NonNull TextView tvCycle, @NonNull TextView tvLook, @NonNull TextView tvMissionName,
      @NonNull TextView tvProgress, @NonNull TextView tvRate, @NonNull TextView tvStore,
      @NonNull TextView tvSubmit, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivRemark = ivRemark;
    this.root = root;
    this.space1 = space1;
    this.tip = tip;
    this.tvAuto = tvAuto;
    this.tvCycle = tvCycle;
    this.tvLook = tvLook;
    this.tvMissionName = tvMissionName;
    this.tvProgress = tvProgress;
    this.tvRate = tvRate;
    this.tvStore = tvStore;
    this.tvSubmit = tvSubmit;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMissionAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMissionAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for its layout params and never attaches; attaching is left to
    // the check below, which calls parent.addView and so needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_mission_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMissionAutoBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, so it names the first missing one.
    String missingId;
    // Each block of lookups sets missingId first and breaks on null, so a single throw after the
    // block reports whichever view failed.
    missingId: {
      missingId = "ivRemark";
      ImageView ivRemark = rootView.findViewById(R.id.iv_remark);
      if (ivRemark == null) {
        break missingId;
      }

      // The local root found here is separate from the rootView parameter and becomes the root
      // field.
      missingId = "root";
      LinearLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        break missingId;
      }

      missingId = "space1";
      // findViewById searches rootView and its descendants, so any view below the top with the id
      // space1 satisfies this check.
      View space1 = rootView.findViewById(R.id.space1);
      if (space1 == null) {
        break missingId;
      }

      missingId = "tip";
      View tip = rootView.findViewById(R.id.tip);
      if (tip == null) {
        break missingId;
      }

      missingId = "tvAuto";
      TextView tvAuto = rootView.findViewById(R.id.tv_auto);
      if (tvAuto == null) {
        break missingId;
      }

      missingId = "tvCycle";
      TextView tvCycle = rootView.findViewById(R.id.tv_cycle);
      if (tvCycle == null) {
        break missingId;
      }

      missingId = "tvLook";
      TextView tvLook = rootView.findViewById(R.id.tv_look);
      if (tvLook == null) {
        break missingId;
      }

      missingId = "tvMissionName";
      TextView tvMissionName = rootView.findViewById(R.id.tv_mission_name);
      if (tvMissionName == null) {
        break missingId;
      }

      missingId = "tvProgress";
      TextView tvProgress = rootView.findViewById(R.id.tv_progress);
      if (tvProgress == null) {
        break missingId;
      }

      missingId = "tvRate";
      TextView tvRate = rootView.findViewById(R.id.tv_rate);
      if (tvRate == null) {
        break missingId;
      }

      missingId = "tvStore";
      TextView tvStore = rootView.findViewById(R.id.tv_store);
      if (tvStore == null) {
        break missingId;
      }

      missingId = "tvSubmit";
      TextView tvSubmit = rootView.findViewById(R.id.tv_submit);
      if (tvSubmit == null) {
        break missingId;
      }

      missingId = "tvTime";
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout; a view of another type fails with
      // ClassCastException even though every child was found.
      return new ItemMissionAutoBinding((LinearLayout) rootView, ivRemark, root, space1, tip,
          tvAuto, tvCycle, tvLook, tvMissionName, tvProgress, tvRate, tvStore, tvSubmit, tvTime);
    }
    // For example, if only tv_submit is missing, the earlier ten lookups succeed, tv_time is never
    // searched, and the message ends in tvSubmit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
