/*
 * Gives typed access to the eighteen child views of the zijian_renwu_layout resource, plus its
 * root, through final fields. Both inflate overloads funnel into bind. bind resolves each id in
 * field order and passes the views to the private constructor only if every one is found;
 * otherwise it throws, naming the first absent field. The object is filled once at construction
 * and never changes.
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

public final class ZijianRenwuLayoutBinding implements ViewBinding {
  /**
   * Holds the layout's top view, which bind obtains by casting the view it is given. A layout
   * whose root is another type fails there rather than at lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView taskHegelv;

  @NonNull
  public final TextView userDetailName;

  @NonNull
  public final ImageView wclIv;

  @NonNull
  public final TextView wclTv;

  @NonNull
  public final View yellowGap;

  @NonNull
  public final LinearLayout zijianContentLl;

  @NonNull
  public final TextView zijianKpHegelv;

  @NonNull
  public final ImageView zijianSubtitleIv;

  @NonNull
  public final RelativeLayout zijianSubtitleRl;

  @NonNull
  public final TextView zirw;

  @NonNull
  public final TextView zjMdsCount;

  @NonNull
  public final RelativeLayout zjRwtjMore;

  @NonNull
  public final MaxRecyclerView zjRwtjRv;

  @NonNull
  public final TextView zjShlCount;

  @NonNull
  public final RelativeLayout zjSjtjMore;

  @NonNull
  public final MaxRecyclerView zjSjtjRv;

  @NonNull
  public final TextView zjrwHegelv;

  @NonNull
  public final TextView zjsId;

  private ZijianRenwuLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView taskHegelv,
      @NonNull TextView userDetailName, @NonNull ImageView wclIv, @NonNull TextView wclTv,
      @NonNull View yellowGap, @NonNull LinearLayout zijianContentLl,
      @NonNull TextView zijianKpHegelv, @NonNull ImageView zijianSubtitleIv,
      @NonNull RelativeLayout zijianSubtitleRl, @NonNull TextView zirw, @NonNull TextView zjMdsCount,
      @NonNull RelativeLayout zjRwtjMore, @NonNull MaxRecyclerView zjRwtjRv,
      @NonNull TextView zjShlCount, @NonNull RelativeLayout zjSjtjMore,
      @NonNull MaxRecyclerView zjSjtjRv, @NonNull TextView zjrwHegelv, @NonNull TextView zjsId) {
    this.rootView = rootView;
    this.taskHegelv = taskHegelv;
    this.userDetailName = userDetailName;
    this.wclIv = wclIv;
    this.wclTv = wclTv;
    this.yellowGap = yellowGap;
    this.zijianContentLl = zijianContentLl;
    this.zijianKpHegelv = zijianKpHegelv;
    this.zijianSubtitleIv = zijianSubtitleIv;
    this.zijianSubtitleRl = zijianSubtitleRl;
    this.zirw = zirw;
    this.zjMdsCount = zjMdsCount;
    this.zjRwtjMore = zjRwtjMore;
    this.zjRwtjRv = zjRwtjRv;
    this.zjShlCount = zjShlCount;
    this.zjSjtjMore = zjSjtjMore;
    this.zjSjtjRv = zjSjtjRv;
    this.zjrwHegelv = zjrwHegelv;
    this.zjsId = zjsId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZijianRenwuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload keeps the result detached: with no parent there is nothing to attach to and no
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZijianRenwuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater, because attaching there would
    // make it return the parent instead of the new root. Passing the parent still shapes the
    // root's layout params, and the explicit addView performs the attach afterwards.
    View root = inflater.inflate(R.layout.zijian_renwu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZijianRenwuLayoutBinding bind(@NonNull View rootView) {
    // Remember the field name of each lookup so a missing view can be reported by it.
    String missingId;
    // Every step records the field name in missingId before its lookup and leaves this labeled
    // block on null, so the throw below always reports the first absent view in declaration order.
    // For example, when wclIv and zjsId are both missing, only wclIv is named.
    missingView: {
      missingId = "taskHegelv";
      // findViewById is generic, so the declared type fixes the cast. A view of another type under
      // this id throws ClassCastException here instead of being reported as missing.
      TextView taskHegelv = rootView.findViewById(R.id.task_hegelv);
      if (taskHegelv == null) {
        break missingView;
      }

      missingId = "userDetailName";
      TextView userDetailName = rootView.findViewById(R.id.user_detail_name);
      if (userDetailName == null) {
        break missingView;
      }

      missingId = "wclIv";
      ImageView wclIv = rootView.findViewById(R.id.wcl_iv);
      if (wclIv == null) {
        break missingView;
      }

      missingId = "wclTv";
      TextView wclTv = rootView.findViewById(R.id.wcl_tv);
      if (wclTv == null) {
        break missingView;
      }

      missingId = "yellowGap";
      View yellowGap = rootView.findViewById(R.id.yellow_gap);
      if (yellowGap == null) {
        break missingView;
      }

      missingId = "zijianContentLl";
      LinearLayout zijianContentLl = rootView.findViewById(R.id.zijian_content_ll);
      if (zijianContentLl == null) {
        break missingView;
      }

      missingId = "zijianKpHegelv";
      TextView zijianKpHegelv = rootView.findViewById(R.id.zijian_kp_hegelv);
      if (zijianKpHegelv == null) {
        break missingView;
      }

      missingId = "zijianSubtitleIv";
      ImageView zijianSubtitleIv = rootView.findViewById(R.id.zijian_subtitle_iv);
      if (zijianSubtitleIv == null) {
        break missingView;
      }

      missingId = "zijianSubtitleRl";
      RelativeLayout zijianSubtitleRl = rootView.findViewById(R.id.zijian_subtitle_rl);
      if (zijianSubtitleRl == null) {
        break missingView;
      }

      missingId = "zirw";
      TextView zirw = rootView.findViewById(R.id.zirw);
      if (zirw == null) {
        break missingView;
      }

      missingId = "zjMdsCount";
      TextView zjMdsCount = rootView.findViewById(R.id.zj_mds_count);
      if (zjMdsCount == null) {
        break missingView;
      }

      missingId = "zjRwtjMore";
      RelativeLayout zjRwtjMore = rootView.findViewById(R.id.zj_rwtj_more);
      if (zjRwtjMore == null) {
        break missingView;
      }

      missingId = "zjRwtjRv";
      MaxRecyclerView zjRwtjRv = rootView.findViewById(R.id.zj_rwtj_rv);
      if (zjRwtjRv == null) {
        break missingView;
      }

      missingId = "zjShlCount";
      TextView zjShlCount = rootView.findViewById(R.id.zj_shl_count);
      if (zjShlCount == null) {
        break missingView;
      }

      missingId = "zjSjtjMore";
      RelativeLayout zjSjtjMore = rootView.findViewById(R.id.zj_sjtj_more);
      if (zjSjtjMore == null) {
        break missingView;
      }

      missingId = "zjSjtjRv";
      MaxRecyclerView zjSjtjRv = rootView.findViewById(R.id.zj_sjtj_rv);
      if (zjSjtjRv == null) {
        break missingView;
      }

      missingId = "zjrwHegelv";
      TextView zjrwHegelv = rootView.findViewById(R.id.zjrw_hegelv);
      if (zjrwHegelv == null) {
        break missingView;
      }

      missingId = "zjsId";
      TextView zjsId = rootView.findViewById(R.id.zjs_id);
      if (zjsId == null) {
        break missingView;
      }

      // Reached only after all eighteen lookups succeed. Many neighbouring arguments share a type,
      // such as the TextView and RelativeLayout runs, so reordering them would still compile but
      // would bind views to the wrong fields.
      return new ZijianRenwuLayoutBinding((LinearLayout) rootView, taskHegelv, userDetailName,
          wclIv, wclTv, yellowGap, zijianContentLl, zijianKpHegelv, zijianSubtitleIv,
          zijianSubtitleRl, zirw, zjMdsCount, zjRwtjMore, zjRwtjRv, zjShlCount, zjSjtjMore,
          zjSjtjRv, zjrwHegelv, zjsId);
    }
    // The message carries the field name rather than the resource id, for example zjSjtjRv when
    // R.id.zj_sjtj_rv is not in the tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
