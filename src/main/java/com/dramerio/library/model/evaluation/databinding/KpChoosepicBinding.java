/*
 * Binds the kp_choosepic layout, whose root is a RelativeLayout, to one RelativeLayout, six
 * TextViews and one Button found by id. inflate creates the view tree and passes it to bind. bind
 * checks all eight ids in field order and either returns an instance whose fields are never null
 * or throws naming the first absent one.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpChoosepicBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout choosepicLoadingRl;

  public final TextView tvModifyCamera;

  public final TextView tvModifyCancel;

  public final TextView tvModifyDistance;

  /**
   * Typed as Button despite the tv prefix. bind casts to Button, so a plain TextView at this id
   * throws ClassCastException.
   */
  public final Button tvModifyFinish;

  public final TextView tvModifyLine;

  public final TextView tvModifyOutside;

  public final TextView tvModifyPhoto;

  /**
   * Several arguments share the TextView type, so the compiler cannot catch swapped positions. The
   * order here must match bind's call.
   */
  private KpChoosepicBinding(RelativeLayout rootView,
      RelativeLayout choosepicLoadingRl, TextView tvModifyCamera,
      TextView tvModifyCancel, TextView tvModifyDistance,
      Button tvModifyFinish, TextView tvModifyLine,
      TextView tvModifyOutside, TextView tvModifyPhoto) {
    this.rootView = rootView;
    this.choosepicLoadingRl = choosepicLoadingRl;
    this.tvModifyCamera = tvModifyCamera;
    this.tvModifyCancel = tvModifyCancel;
    this.tvModifyDistance = tvModifyDistance;
    this.tvModifyFinish = tvModifyFinish;
    this.tvModifyLine = tvModifyLine;
    this.tvModifyOutside = tvModifyOutside;
    this.tvModifyPhoto = tvModifyPhoto;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static KpChoosepicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for root layout params; attaching happens by addView
   * when attachToParent is true. A null parent in that case throws NullPointerException.
   */
  public static KpChoosepicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kp_choosepic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, a layout with every id but tv_modify_line fails after five successful lookups
   * with "Missing required view with ID: tvModifyLine".
   */
  public static KpChoosepicBinding bind(View rootView) {
    // id names the view being looked up; the first missing one leaves the block.
    String id;
    missingId: {
      id = "choosepicLoadingRl";
      RelativeLayout choosepicLoadingRl = (RelativeLayout) rootView.findViewById(R.id.choosepic_loading_rl);
      if (choosepicLoadingRl == null) {
        break missingId;
      }

      id = "tvModifyCamera";
      TextView tvModifyCamera = (TextView) rootView.findViewById(R.id.tv_modify_camera);
      if (tvModifyCamera == null) {
        break missingId;
      }

      id = "tvModifyCancel";
      TextView tvModifyCancel = (TextView) rootView.findViewById(R.id.tv_modify_cancel);
      if (tvModifyCancel == null) {
        break missingId;
      }

      id = "tvModifyDistance";
      TextView tvModifyDistance = (TextView) rootView.findViewById(R.id.tv_modify_distance);
      if (tvModifyDistance == null) {
        break missingId;
      }

      id = "tvModifyFinish";
      // Any Button subclass at this id also passes the cast.
      Button tvModifyFinish = (Button) rootView.findViewById(R.id.tv_modify_finish);
      if (tvModifyFinish == null) {
        break missingId;
      }

      id = "tvModifyLine";
      TextView tvModifyLine = (TextView) rootView.findViewById(R.id.tv_modify_line);
      if (tvModifyLine == null) {
        break missingId;
      }

      id = "tvModifyOutside";
      TextView tvModifyOutside = (TextView) rootView.findViewById(R.id.tv_modify_outside);
      if (tvModifyOutside == null) {
        break missingId;
      }

      id = "tvModifyPhoto";
      TextView tvModifyPhoto = (TextView) rootView.findViewById(R.id.tv_modify_photo);
      if (tvModifyPhoto == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last. A root of another class therefore surfaces as
      // ClassCastException only after all eight children are found.
      return new KpChoosepicBinding((RelativeLayout) rootView, choosepicLoadingRl, tvModifyCamera,
          tvModifyCancel, tvModifyDistance, tvModifyFinish, tvModifyLine, tvModifyOutside,
          tvModifyPhoto);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
