/*
 * Binds the kp_cropper layout, a RelativeLayout root holding a Button, the project's
 * CropImageView, an ImageView and a LinearLayout, each found by id. inflate builds the tree and
 * hands it to bind, which returns a complete instance or throws on the first absent view.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.cropper1.CropImageView;

public final class KpCropperBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button btnCropCommit;

  /**
   * bind casts the view at civ_crop_cropimageview to this CropImageView class, so the layout must
   * declare it or a subclass.
   */
  public final CropImageView civCropCropimageview;

  public final ImageView ivCropImageview;

  public final LinearLayout llCorpButton;

  private KpCropperBinding(RelativeLayout rootView, Button btnCropCommit,
      CropImageView civCropCropimageview, ImageView ivCropImageview,
      LinearLayout llCorpButton) {
    this.rootView = rootView;
    this.btnCropCommit = btnCropCommit;
    this.civCropCropimageview = civCropCropimageview;
    this.ivCropImageview = ivCropImageview;
    this.llCorpButton = llCorpButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static KpCropperBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   * The parent is also used by the inflater to build the root's layout params.
   */
  public static KpCropperBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kp_cropper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks follow field order. For example, a missing ll_corp_button is reported only after the
   * three earlier views are found, with a message ending in "llCorpButton".
   */
  public static KpCropperBinding bind(View rootView) {
    // id names the view being looked up; the first missing one leaves the block.
    String id;
    missingId: {
      id = "btnCropCommit";
      Button btnCropCommit = (Button) rootView.findViewById(R.id.btn_crop_commit);
      if (btnCropCommit == null) {
        break missingId;
      }

      id = "civCropCropimageview";
      CropImageView civCropCropimageview = (CropImageView) rootView.findViewById(R.id.civ_crop_cropimageview);
      if (civCropCropimageview == null) {
        break missingId;
      }

      id = "ivCropImageview";
      ImageView ivCropImageview = (ImageView) rootView.findViewById(R.id.iv_crop_imageview);
      if (ivCropImageview == null) {
        break missingId;
      }

      id = "llCorpButton";
      LinearLayout llCorpButton = (LinearLayout) rootView.findViewById(R.id.ll_corp_button);
      if (llCorpButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last. A wrong root class therefore throws
      // ClassCastException rather than the missing-view exception.
      return new KpCropperBinding((RelativeLayout) rootView, btnCropCommit, civCropCropimageview,
          ivCropImageview, llCorpButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
