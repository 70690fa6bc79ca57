/*
 * Binds the eight child views of the item_mission_detail layout, whose top view must be a
 * RelativeLayout, to NonNull fields. The inflate overloads create the layout from resources and
 * defer to bind, which resolves ids in field order and builds the binding only once all have been
 * found. A missing id makes bind throw a NullPointerException naming the first absent view, so a
 * binding never holds a null field. getRoot returns the top view given to bind.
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

public final class ItemMissionDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStatus;

  /**
   * A LinearLayout found by id, not the top view; with a RelativeLayout at the top, the two can
   * only be the same object if the casts would fail.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvExamine;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, after eight non-null lookups, which is why every parameter can be
   * NonNull.
   */
  private ItemMissionDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivStatus,
      @NonNull LinearLayout root, @NonNull TextView tvCreate, @NonNull TextView tvEdit,
      @NonNull TextView tvExamine, @NonNull TextView tvName, @NonNull TextView tvScore,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.root = root;
    this.tvCreate = tvCreate;
    this.tvEdit = tvEdit;
    this.tvExamine = tvExamine;
    this.tvName = tvName;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMissionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done by the check below, which
    // calls parent.addView and so fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mission_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMissionDetailBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, so it names the first missing one.
    String missingId;
    // Each lookup names itself in missingId before searching, so the throw below reports the exact
    // view that was missing.
    missingId: {
      missingId = "ivStatus";
      ImageView ivStatus = rootView.findViewById(R.id.iv_status);
      if (ivStatus == null) {
        break missingId;
      }

      missingId = "root";
      LinearLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        break missingId;
      }

      missingId = "tvCreate";
      // findViewById searches the whole tree under rootView, so this view may be nested at any
      // depth.
      TextView tvCreate = rootView.findViewById(R.id.tv_create);
      if (tvCreate == null) {
        break missingId;
      }

      missingId = "tvEdit";
      TextView tvEdit = rootView.findViewById(R.id.tv_edit);
      if (tvEdit == null) {
        break missingId;
      }

      missingId = "tvExamine";
      TextView tvExamine = rootView.findViewById(R.id.tv_examine);
      if (tvExamine == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      missingId = "tvScore";
      TextView tvScore = rootView.findViewById(R.id.tv_score);
      if (tvScore == null) {
        break missingId;
      }

      missingId = "tvTime";
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast then needs the top view to be a
      // RelativeLayout.
      return new ItemMissionDetailBinding((RelativeLayout) rootView, ivStatus, root, tvCreate,
          tvEdit, tvExamine, tvName, tvScore, tvTime);
    }
    // For example, a tree lacking tv_edit and tv_examine reports tvEdit, since lookup stops at the
    // first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
