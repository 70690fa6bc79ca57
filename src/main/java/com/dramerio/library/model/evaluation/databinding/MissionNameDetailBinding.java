/*
 * Wraps the mission_name_detail layout so callers reach its layPop container and msgTv text view
 * through fields instead of repeated lookups. inflate builds the tree and passes it to bind. bind
 * checks both children by id and only then constructs the binding, so its fields are never null.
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

public final class MissionNameDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layPop;

  @NonNull
  public final TextView msgTv;

  private MissionNameDetailBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layPop,
      @NonNull TextView msgTv) {
    this.rootView = rootView;
    this.layPop = layPop;
    this.msgTv = msgTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionNameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionNameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the inflated view; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mission_name_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionNameDetailBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingName;
    // Only two lookups guard this binding, and layPop is checked first, so a tree missing both
    // reports layPop.
    missingId: {
      missingName = "layPop";
      LinearLayout layPop = rootView.findViewById(R.id.lay_pop);
      if (layPop == null) {
        break missingId;
      }

      missingName = "msgTv";
      TextView msgTv = rootView.findViewById(R.id.msg_tv);
      if (msgTv == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast to succeed.
      return new MissionNameDetailBinding((RelativeLayout) rootView, layPop, msgTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
