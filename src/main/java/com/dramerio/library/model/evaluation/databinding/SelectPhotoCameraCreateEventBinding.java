/*
 * Binds the select_photo_camera_create_event layout, whose RelativeLayout root holds four
 * RelativeLayout children: relCamera, relCancel, relPhotoList and relRoot. inflate builds the tree
 * from that layout and forwards the root to bind. bind looks each child up by id and stops at the
 * first absent one with a NullPointerException naming it; otherwise it returns a binding whose
 * five views are all non-null.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class SelectPhotoCameraCreateEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relCamera;

  @NonNull
  public final RelativeLayout relCancel;

  @NonNull
  public final RelativeLayout relPhotoList;

  /**
   * getRoot returns the view given to bind, while this field holds what findViewById returns for
   * id relRoot. findViewById checks the view itself first, so if the root carries this id both
   * refer to the same view.
   */
  @NonNull
  public final RelativeLayout relRoot;

  private SelectPhotoCameraCreateEventBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relCamera, @NonNull RelativeLayout relCancel,
      @NonNull RelativeLayout relPhotoList, @NonNull RelativeLayout relRoot) {
    this.rootView = rootView;
    this.relCamera = relCamera;
    this.relCancel = relCancel;
    this.relPhotoList = relPhotoList;
    this.relRoot = relRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPhotoCameraCreateEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPhotoCameraCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the inflated root; a requested attach is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.select_photo_camera_create_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPhotoCameraCreateEventBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingName;
    // Each missingName assignment precedes its lookup, so after a break the thrown message names
    // the view that was not found, for example relPhotoList when only that one is missing.
    missingId: {
      missingName = "relCamera";
      RelativeLayout relCamera = rootView.findViewById(R.id.relCamera);
      if (relCamera == null) {
        break missingId;
      }

      missingName = "relCancel";
      RelativeLayout relCancel = rootView.findViewById(R.id.relCancel);
      if (relCancel == null) {
        break missingId;
      }

      missingName = "relPhotoList";
      RelativeLayout relPhotoList = rootView.findViewById(R.id.relPhotoList);
      if (relPhotoList == null) {
        break missingId;
      }

      missingName = "relRoot";
      RelativeLayout relRoot = rootView.findViewById(R.id.relRoot);
      if (relRoot == null) {
        break missingId;
      }

      return new SelectPhotoCameraCreateEventBinding((RelativeLayout) rootView, relCamera, relCancel,
          relPhotoList, relRoot);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
