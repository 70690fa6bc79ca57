/*
 * Gives typed access to the views of the yuangong_guanli_layout resource through final fields.
 * Either inflate overload builds the view tree and passes its root to bind. bind looks up each
 * child by id, stops at the first one that is absent, and otherwise hands all nine views to the
 * private constructor. The resulting object holds the root and those nine references and keeps no
 * other state.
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

public final class YuangongGuanliLayoutBinding implements ViewBinding {
  /**
   * Holds the layout's top view. bind casts whatever view it receives to LinearLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kpCount;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView xjjl;

  @NonNull
  public final View yellowGap;

  @NonNull
  public final LinearLayout yuangongContentLl;

  @NonNull
  public final RelativeLayout yuangongMore;

  @NonNull
  public final MaxRecyclerView yuangongRv;

  @NonNull
  public final ImageView yuangongSubtitleIv;

  @NonNull
  public final RelativeLayout yuangongSubtitleRl;

  private YuangongGuanliLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView kpCount,
      @NonNull TextView rank, @NonNull TextView xjjl, @NonNull View yellowGap,
      @NonNull LinearLayout yuangongContentLl, @NonNull RelativeLayout yuangongMore,
      @NonNull MaxRecyclerView yuangongRv, @NonNull ImageView yuangongSubtitleIv,
      @NonNull RelativeLayout yuangongSubtitleRl) {
    this.rootView = rootView;
    this.kpCount = kpCount;
    this.rank = rank;
    this.xjjl = xjjl;
    this.yellowGap = yellowGap;
    this.yuangongContentLl = yuangongContentLl;
    this.yuangongMore = yuangongMore;
    this.yuangongRv = yuangongRv;
    this.yuangongSubtitleIv = yuangongSubtitleIv;
    this.yuangongSubtitleRl = yuangongSubtitleRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuangongGuanliLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root and attaches nothing,
    // so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuangongGuanliLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // rather than the new root. The parent is still passed so the root's layout params are built
    // for it, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.yuangong_guanli_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuangongGuanliLayoutBinding bind(@NonNull View rootView) {
    // Remember the field name of each lookup so a missing view can be reported by it.
    String missingId;
    // Each lookup first sets missingId and then breaks out of this labeled block on null, so the
    // throw sees only the name of the first missing view. Lookups run in field order: if both
    // kpCount and rank are absent, only kpCount is reported.
    missingView: {
      missingId = "kpCount";
      TextView kpCount = rootView.findViewById(R.id.kp_count);
      if (kpCount == null) {
        break missingView;
      }

      missingId = "rank";
      TextView rank = rootView.findViewById(R.id.rank);
      if (rank == null) {
        break missingView;
      }

      missingId = "xjjl";
      TextView xjjl = rootView.findViewById(R.id.xjjl);
      if (xjjl == null) {
        break missingView;
      }

      missingId = "yellowGap";
      View yellowGap = rootView.findViewById(R.id.yellow_gap);
      if (yellowGap == null) {
        break missingView;
      }

      missingId = "yuangongContentLl";
      LinearLayout yuangongContentLl = rootView.findViewById(R.id.yuangong_content_ll);
      if (yuangongContentLl == null) {
        break missingView;
      }

      missingId = "yuangongMore";
      RelativeLayout yuangongMore = rootView.findViewById(R.id.yuangong_more);
      if (yuangongMore == null) {
        break missingView;
      }

      missingId = "yuangongRv";
      MaxRecyclerView yuangongRv = rootView.findViewById(R.id.yuangong_rv);
      if (yuangongRv == null) {
        break missingView;
      }

      missingId = "yuangongSubtitleIv";
      ImageView yuangongSubtitleIv = rootView.findViewById(R.id.yuangong_subtitle_iv);
      if (yuangongSubtitleIv == null) {
        break missingView;
      }

      missingId = "yuangongSubtitleRl";
      RelativeLayout yuangongSubtitleRl = rootView.findViewById(R.id.yuangong_subtitle_rl);
      if (yuangongSubtitleRl == null) {
        break missingView;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException when
      // rootView is not a LinearLayout.
      return new YuangongGuanliLayoutBinding((LinearLayout) rootView, kpCount, rank, xjjl,
          yellowGap, yuangongContentLl, yuangongMore, yuangongRv, yuangongSubtitleIv,
          yuangongSubtitleRl);
    }
    // The message names the Java field rather than the resource id, for example ending in
    // yuangongRv when R.id.yuangong_rv is not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
