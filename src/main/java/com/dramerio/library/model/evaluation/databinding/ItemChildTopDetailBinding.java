/*
 * Binds the item_child_top_detail layout, rooted in a RelativeLayout, to its layChildTop container
 * and the tvKpscore and tvKptime TextViews. Both inflate overloads funnel into bind, which can
 * also be called on a view inflated elsewhere from this layout. bind looks the three views up in
 * declaration order and throws on the first that is missing.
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

public final class ItemChildTopDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layChildTop;

  @NonNull
  public final TextView tvKpscore;

  @NonNull
  public final TextView tvKptime;

  private ItemChildTopDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layChildTop, @NonNull TextView tvKpscore, @NonNull TextView tvKptime) {
    this.rootView = rootView;
    this.layChildTop = layChildTop;
    this.tvKpscore = tvKpscore;
    this.tvKptime = tvKptime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildTopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildTopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The addView below is what attaches the root, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_child_top_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildTopDetailBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run layChildTop, tvKpscore, tvKptime. If tvKpscore is absent the message is "Missing
    // required view with ID: tvKpscore" and tvKptime is never looked up.
    missingId: {
      missingId = "layChildTop";
      id = R.id.lay_child_top;
      LinearLayout layChildTop = rootView.findViewById(id);
      if (layChildTop == null) {
        break missingId;
      }

      missingId = "tvKpscore";
      id = R.id.tv_kpscore;
      TextView tvKpscore = rootView.findViewById(id);
      if (tvKpscore == null) {
        break missingId;
      }

      missingId = "tvKptime";
      id = R.id.tv_kptime;
      TextView tvKptime = rootView.findViewById(id);
      if (tvKptime == null) {
        break missingId;
      }

      // Only reached once all three lookups succeed; the root cast needs a RelativeLayout.
      return new ItemChildTopDetailBinding((RelativeLayout) rootView, layChildTop, tvKpscore,
          tvKptime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
