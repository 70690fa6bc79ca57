/*
 * Holds typed references to seven views of the kpremotechoosecamera layout plus its LinearLayout
 * root. Both inflate overloads end in bind. bind looks the views up one at a time in a fixed order
 * and stops at the first one that is absent, so a binding exists only when every view was found.
 * The fields are final, so a binding keeps the views it found and never searches the tree again.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpremotechoosecameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divideView;

  @NonNull
  public final ImageView ivNone;

  @NonNull
  public final View kpremoteCommsearch;

  @NonNull
  public final ExpandableListView kpremotecameraExpandlistview;

  @NonNull
  public final LinearLayout navNoavailableview;

  @NonNull
  public final TextView tvNone;

  @NonNull
  public final TextView tvTitlebarLeft;

  /**
   * Private, so only bind builds a binding, and only after all seven lookups succeed; every
   * argument is therefore non-null.
   */
  private KpremotechoosecameraBinding(@NonNull LinearLayout rootView, @NonNull View divideView,
      @NonNull ImageView ivNone, @NonNull View kpremoteCommsearch,
      @NonNull ExpandableListView kpremotecameraExpandlistview,
      @NonNull LinearLayout navNoavailableview, @NonNull TextView tvNone,
      @NonNull TextView tvTitlebarLeft) {
    this.rootView = rootView;
    this.divideView = divideView;
    this.ivNone = ivNone;
    this.kpremoteCommsearch = kpremoteCommsearch;
    this.kpremotecameraExpandlistview = kpremotecameraExpandlistview;
    this.navNoavailableview = navNoavailableview;
    this.tvNone = tvNone;
    this.tvTitlebarLeft = tvTitlebarLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpremotechoosecameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no parent-based layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpremotechoosecameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so parent only shapes layout
    // params when attachToParent is false. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.kpremotechoosecamera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpremotechoosecameraBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    String missingId;
    // Each failed lookup leaves the block by break instead of returning. The single throw after
    // the block then reports the name stored last, which is the first view missing in the order
    // below.
    missingId: {
      missingId = "divideView";
      View divideView = rootView.findViewById(R.id.divide_view);
      if (divideView == null) {
        break missingId;
      }

      missingId = "ivNone";
      ImageView ivNone = rootView.findViewById(R.id.iv_none);
      if (ivNone == null) {
        break missingId;
      }

      missingId = "kpremoteCommsearch";
      View kpremoteCommsearch = rootView.findViewById(R.id.kpremote_commsearch);
      if (kpremoteCommsearch == null) {
        break missingId;
      }

      missingId = "kpremotecameraExpandlistview";
      // findViewById's result is cast to the local's type on assignment, so a view of another
      // class under this ID throws ClassCastException here instead of being reported as missing.
      ExpandableListView kpremotecameraExpandlistview = rootView.findViewById(R.id.kpremotecamera_expandlistview);
      if (kpremotecameraExpandlistview == null) {
        break missingId;
      }

      missingId = "navNoavailableview";
      LinearLayout navNoavailableview = rootView.findViewById(R.id.nav_noavailableview);
      if (navNoavailableview == null) {
        break missingId;
      }

      missingId = "tvNone";
      TextView tvNone = rootView.findViewById(R.id.tv_none);
      if (tvNone == null) {
        break missingId;
      }

      missingId = "tvTitlebarLeft";
      TextView tvTitlebarLeft = rootView.findViewById(R.id.tv_titlebar_left);
      if (tvTitlebarLeft == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; otherwise ClassCastException is thrown
      // after all seven lookups succeeded.
      return new KpremotechoosecameraBinding((LinearLayout) rootView, divideView, ivNone,
          kpremoteCommsearch, kpremotecameraExpandlistview, navNoavailableview, tvNone,
          tvTitlebarLeft);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
