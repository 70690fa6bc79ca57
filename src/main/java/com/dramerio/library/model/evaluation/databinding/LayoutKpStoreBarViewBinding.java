/*
 * Binds the layout_kp_store_bar_view layout, a LinearLayout root holding a KpStoreBar and a
 * TextView. inflate builds the tree and passes it to bind, which finds the two views by ID and
 * hands them to the private constructor, or throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.evaluation.view.KpStoreBar;
import com.dramerio.library.model.evaluation.R;

public final class LayoutKpStoreBarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KpStoreBar kpstorebar;

  @NonNull
  public final TextView tvLeft;

  /**
   * Keeps the two views bind found; no checks are made here.
   */
  private LayoutKpStoreBarViewBinding(@NonNull LinearLayout rootView, @NonNull KpStoreBar kpstorebar,
      @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.kpstorebar = kpstorebar;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKpStoreBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKpStoreBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching happens next if requested.
    View root = inflater.inflate(R.layout.layout_kp_store_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKpStoreBarViewBinding bind(@NonNull View rootView) {
    // Each step records the field name of the view it looks up, reported if that view is missing.
    String missingId;
    // If R.id.kpstorebar is missing, missingId stays "kpstorebar" and tv_left is never searched
    // for.
    missingId: {
      missingId = "kpstorebar";
      KpStoreBar kpstorebar = rootView.findViewById(R.id.kpstorebar);
      if (kpstorebar == null) {
        break missingId;
      }

      missingId = "tvLeft";
      TextView tvLeft = rootView.findViewById(R.id.tv_left);
      if (tvLeft == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new LayoutKpStoreBarViewBinding((LinearLayout) rootView, kpstorebar, tvLeft);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
