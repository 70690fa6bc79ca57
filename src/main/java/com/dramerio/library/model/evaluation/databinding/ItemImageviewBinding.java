/*
 * Holds typed references to the two children of the item_imageview layout under a RelativeLayout
 * root: a CacheImageView and a TextView. inflate hands the inflated tree to bind, which looks both
 * up by ID and throws on the first one missing.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.CacheImageView;

public final class ItemImageviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CacheImageView image;

  @NonNull
  public final TextView tvVideo;

  private ItemImageviewBinding(@NonNull RelativeLayout rootView, @NonNull CacheImageView image,
      @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.image = image;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching, if requested, is done below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageviewBinding bind(@NonNull View rootView) {
    // viewName holds the field name reported if the current lookup fails
    int id;
    String viewName;
    // Example: if tv_video is missing, the image lookup succeeds, viewName becomes tvVideo and the
    // throw below reports it; if image is missing, tv_video is never searched.
    missingId: {
      id = R.id.image;
      viewName = "image";
      CacheImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_video;
      viewName = "tvVideo";
      TextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      return new ItemImageviewBinding((RelativeLayout) rootView, image, tvVideo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
