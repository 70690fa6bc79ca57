/*
 * Wraps the activity_phone_picture layout in a holder that exposes its LinearLayout root and two
 * Buttons as final fields. Both inflate overloads build the view tree and pass it to bind. bind
 * finds each child by id before it calls the private constructor, so an instance exists only when
 * every view was found.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ActivityPhonePictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button tvModifyCamera;

  @NonNull
  public final Button tvModifyPhoto;

  private ActivityPhonePictureBinding(@NonNull LinearLayout rootView,
      @NonNull Button tvModifyCamera, @NonNull Button tvModifyPhoto) {
    this.rootView = rootView;
    this.tvModifyCamera = tvModifyCamera;
    this.tvModifyPhoto = tvModifyPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhonePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhonePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the layout root comes back for bind instead of
    // the parent, while the parent still shapes layout params. Attaching is done by hand next,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhonePictureBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "tvModifyCamera";
      Button tvModifyCamera = rootView.findViewById(R.id.tv_modify_camera);
      if (tvModifyCamera == null) {
        break missingId;
      }

      missingId = "tvModifyPhoto";
      Button tvModifyPhoto = rootView.findViewById(R.id.tv_modify_photo);
      if (tvModifyPhoto == null) {
        break missingId;
      }

      return new ActivityPhonePictureBinding((LinearLayout) rootView, tvModifyCamera,
          tvModifyPhoto);
    }
    // Only a break reaches here, so missingId names the first absent view. A tree without
    // tv_modify_camera throws with a message ending in tvModifyCamera, and tv_modify_photo is
    // never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
