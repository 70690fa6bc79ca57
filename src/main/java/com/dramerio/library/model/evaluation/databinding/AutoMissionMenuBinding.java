/*
 * Binds a layout rooted in a RelativeLayout, holding a LinearLayout container and four TextViews,
 * to final fields. Unlike the LinearLayout-rooted bindings beside it, getRoot here returns
 * RelativeLayout, and bind casts the root to that type. Both inflate overloads inflate the same
 * resource and route through bind. bind verifies every child in declaration order before building
 * the instance.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class AutoMissionMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layPop;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDsh;

  @NonNull
  public final TextView tvWtg;

  @NonNull
  public final TextView tvYtg;

  private AutoMissionMenuBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layPop,
      @NonNull TextView tvAll, @NonNull TextView tvDsh, @NonNull TextView tvWtg,
      @NonNull TextView tvYtg) {
    this.rootView = rootView;
    this.layPop = layPop;
    this.tvAll = tvAll;
    this.tvDsh = tvDsh;
    this.tvWtg = tvWtg;
    this.tvYtg = tvYtg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoMissionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoMissionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument to inflate stays false even when attachToParent is true, so the root is
    // never added twice; the addView below is the only attachment.
    View root = inflater.inflate(R.layout.auto_mission_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoMissionMenuBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // The five lookups run in the same order as the fields. If both tv_dsh and tv_ytg are absent,
    // only tvDsh is reported, because the first break skips the rest.
    missingId: {
      id = R.id.lay_pop;
      missingName = "layPop";
      LinearLayout layPop = rootView.findViewById(id);
      if (layPop == null) {
        break missingId;
      }

      id = R.id.tv_all;
      missingName = "tvAll";
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_dsh;
      missingName = "tvDsh";
      TextView tvDsh = rootView.findViewById(id);
      if (tvDsh == null) {
        break missingId;
      }

      id = R.id.tv_wtg;
      missingName = "tvWtg";
      TextView tvWtg = rootView.findViewById(id);
      if (tvWtg == null) {
        break missingId;
      }

      id = R.id.tv_ytg;
      missingName = "tvYtg";
      TextView tvYtg = rootView.findViewById(id);
      if (tvYtg == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout here. A different root type passes the child lookups but
      // fails this cast.
      return new AutoMissionMenuBinding((RelativeLayout) rootView, layPop, tvAll, tvDsh, tvWtg,
          tvYtg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
