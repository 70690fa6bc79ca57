/*
 * Binds the five named views of the item_main_module_view layout, whose top view must be a
 * RelativeLayout, one of them a GifImageView from the android-gif-drawable library. The inflate
 * methods create the layout and pass it to bind, which resolves every id in a fixed order and
 * stops at the first one it cannot find. The binding then holds the top view, returned by getRoot,
 * and each child, so callers stop repeating findViewById.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

import pl.droidsonroids.gif.GifImageView;

public final class ItemMainModuleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final GifImageView imgRightTop;

  /**
   * Filled from the view with id layout; a lookup failure reports it as layout, not as layout_2.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final RelativeLayout relTop;

  @NonNull
  public final TextView tvName;

  /**
   * The layout parameter ends up in the field layout_2.
   */
  private ItemMainModuleViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgIcon,
      @NonNull GifImageView imgRightTop, @NonNull RelativeLayout layout,
      @NonNull RelativeLayout relTop, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgRightTop = imgRightTop;
    this.layout_2 = layout;
    this.relTop = relTop;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainModuleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainModuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent for its layout params but not attached; when
    // attachToParent is true it is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_main_module_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainModuleViewBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, so it names the first missing one.
    String missingId;
    // Each lookup records its name before searching, so a break leaves missingId set to the view
    // that was absent.
    missingId: {
      missingId = "imgIcon";
      ImageView imgIcon = rootView.findViewById(R.id.img_icon);
      if (imgIcon == null) {
        break missingId;
      }

      missingId = "imgRightTop";
      // Typed as GifImageView, so the view with id img_right_top must be that class or a subclass;
      // otherwise the assignment fails with a ClassCastException rather than the missing-view
      // error.
      GifImageView imgRightTop = rootView.findViewById(R.id.img_right_top);
      if (imgRightTop == null) {
        break missingId;
      }

      missingId = "layout";
      RelativeLayout layout = rootView.findViewById(R.id.layout);
      if (layout == null) {
        break missingId;
      }

      missingId = "relTop";
      RelativeLayout relTop = rootView.findViewById(R.id.rel_top);
      if (relTop == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      // The cast needs the top view to be a RelativeLayout; a view of another type passed to bind
      // throws ClassCastException here, after all five lookups succeeded.
      return new ItemMainModuleViewBinding((RelativeLayout) rootView, imgIcon, imgRightTop, layout,
          relTop, tvName);
    }
    // For example, a view tree that has img_icon but no img_right_top ends here with a message
    // naming imgRightTop.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
