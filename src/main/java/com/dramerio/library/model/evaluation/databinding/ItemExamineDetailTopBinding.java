/*
 * Holds typed references to the children of the item_examine_detail_top layout, whose root is a
 * RelativeLayout: one ImageView, five LinearLayouts and eleven TextViews. Both inflate overloads
 * lead into bind, which resolves each child by ID and only then calls the private constructor, so
 * every instance is complete. A single missing child makes bind throw instead of returning a
 * partly filled object, and the final fields never change after construction.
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

public final class ItemExamineDetailTopBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, so callers see the root as the RelativeLayout that
   * bind cast it to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAuditStatus;

  @NonNull
  public final LinearLayout layComefrom;

  @NonNull
  public final LinearLayout layEvent;

  @NonNull
  public final LinearLayout layTopLeft;

  @NonNull
  public final LinearLayout layTopLeft2;

  @NonNull
  public final LinearLayout llKhyh;

  @NonNull
  public final TextView tvComefrom;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvKhyhUsername;

  @NonNull
  public final TextView tvMissionTitle;

  @NonNull
  public final TextView tvMissionTitleLeft;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvStorename;

  @NonNull
  public final TextView tvTemplateTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvUsernameLeft;

  /**
   * Private so that instances come only from bind, which has already proven every argument
   * non-null; the constructor itself only stores the references.
   */
  private ItemExamineDetailTopBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAuditStatus, @NonNull LinearLayout layComefrom,
      @NonNull LinearLayout layEvent, @NonNull LinearLayout layTopLeft,
      @NonNull LinearLayout layTopLeft2, @NonNull LinearLayout llKhyh,
      @NonNull TextView tvComefrom, @NonNull TextView tvEvent, @NonNull TextView tvKhyhUsername,
      @NonNull TextView tvMissionTitle, @NonNull TextView tvMissionTitleLeft,
      @NonNull TextView tvScore, @NonNull TextView tvStorename, @NonNull TextView tvTemplateTitle,
      @NonNull TextView tvTime, @NonNull TextView tvUsername, @NonNull TextView tvUsernameLeft) {
    this.rootView = rootView;
    this.imgAuditStatus = imgAuditStatus;
    this.layComefrom = layComefrom;
    this.layEvent = layEvent;
    this.layTopLeft = layTopLeft;
    this.layTopLeft2 = layTopLeft2;
    this.llKhyh = llKhyh;
    this.tvComefrom = tvComefrom;
    this.tvEvent = tvEvent;
    this.tvKhyhUsername = tvKhyhUsername;
    this.tvMissionTitle = tvMissionTitle;
    this.tvMissionTitleLeft = tvMissionTitleLeft;
    this.tvScore = tvScore;
    this.tvStorename = tvStorename;
    this.tvTemplateTitle = tvTemplateTitle;
    this.tvTime = tvTime;
    this.tvUsername = tvUsername;
    this.tvUsernameLeft = tvUsernameLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the inflater has no parent from which to build
   * layout parameters, and the layout attributes on the root element are not turned into
   * parameters here.
   */
  @NonNull
  public static ItemExamineDetailTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamineDetailTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build matching layout parameters;
    // passing false keeps the return value as the layout's own root rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.item_examine_detail_top, parent, false);
    // Attachment is done by hand after inflation; if attachToParent is true and parent is null,
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already built; rootView must itself be a RelativeLayout, or the cast
   * in the return statement throws ClassCastException.
   */
  @NonNull
  public static ItemExamineDetailTopBinding bind(@NonNull View rootView) {
    // viewName holds the field name reported if the current lookup fails
    int id;
    String viewName;
    // Lookups run in field order, and the first null breaks out to the throw below, so later IDs
    // are not examined. Example: if tv_score is absent, the eleven lookups before it succeed, the
    // tv_score step sets viewName to tvScore and breaks, and the exception message ends with
    // tvScore.
    missingId: {
      id = R.id.img_audit_status;
      viewName = "imgAuditStatus";
      // findViewById checks rootView itself and then its descendants; assigning the result to a
      // typed local means a view of another class under this ID fails with ClassCastException
      // rather than yielding null.
      ImageView imgAuditStatus = rootView.findViewById(id);
      if (imgAuditStatus == null) {
        break missingId;
      }

      id = R.id.lay_comefrom;
      viewName = "layComefrom";
      LinearLayout layComefrom = rootView.findViewById(id);
      if (layComefrom == null) {
        break missingId;
      }

      id = R.id.lay_event;
      viewName = "layEvent";
      LinearLayout layEvent = rootView.findViewById(id);
      if (layEvent == null) {
        break missingId;
      }

      id = R.id.lay_top_left;
      viewName = "layTopLeft";
      LinearLayout layTopLeft = rootView.findViewById(id);
      if (layTopLeft == null) {
        break missingId;
      }

      id = R.id.lay_top_left2;
      viewName = "layTopLeft2";
      LinearLayout layTopLeft2 = rootView.findViewById(id);
      if (layTopLeft2 == null) {
        break missingId;
      }

      id = R.id.ll_khyh;
      viewName = "llKhyh";
      LinearLayout llKhyh = rootView.findViewById(id);
      if (llKhyh == null) {
        break missingId;
      }

      id = R.id.tv_comefrom;
      viewName = "tvComefrom";
      TextView tvComefrom = rootView.findViewById(id);
      if (tvComefrom == null) {
        break missingId;
      }

      id = R.id.tv_event;
      viewName = "tvEvent";
      TextView tvEvent = rootView.findViewById(id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_khyh_username;
      viewName = "tvKhyhUsername";
      TextView tvKhyhUsername = rootView.findViewById(id);
      if (tvKhyhUsername == null) {
        break missingId;
      }

      id = R.id.tv_mission_title;
      viewName = "tvMissionTitle";
      TextView tvMissionTitle = rootView.findViewById(id);
      if (tvMissionTitle == null) {
        break missingId;
      }

      id = R.id.tv_mission_title_left;
      viewName = "tvMissionTitleLeft";
      TextView tvMissionTitleLeft = rootView.findViewById(id);
      if (tvMissionTitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_score;
      viewName = "tvScore";
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_storename;
      viewName = "tvStorename";
      TextView tvStorename = rootView.findViewById(id);
      if (tvStorename == null) {
        break missingId;
      }

      id = R.id.tv_template_title;
      viewName = "tvTemplateTitle";
      TextView tvTemplateTitle = rootView.findViewById(id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      viewName = "tvTime";
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_username;
      viewName = "tvUsername";
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_username_left;
      viewName = "tvUsernameLeft";
      TextView tvUsernameLeft = rootView.findViewById(id);
      if (tvUsernameLeft == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view.
      return new ItemExamineDetailTopBinding((RelativeLayout) rootView, imgAuditStatus,
          layComefrom, layEvent, layTopLeft, layTopLeft2, llKhyh, tvComefrom, tvEvent,
          tvKhyhUsername, tvMissionTitle, tvMissionTitleLeft, tvScore, tvStorename,
          tvTemplateTitle, tvTime, tvUsername, tvUsernameLeft);
    }
    // Reachable only through a break, so viewName names the first missing view when the exception
    // is built.
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
