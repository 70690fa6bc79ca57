/*
 * Binds the kpstartitem layout, whose root is a RelativeLayout, to a CustomLayout, an ImageView
 * and a LinearLayout. inflate builds the tree and optionally attaches it, and then bind finds the
 * three views in a fixed order. bind returns a holder with final fields, or throws
 * NullPointerException naming the first view that is absent.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.evaluation.view.CustomLayout;
import com.dramerio.library.model.evaluation.R;

public final class KpstartitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the kpstartCustomLayout ID; KpstartexpanditemBinding uses a different ID,
   * kpstartItemCustomLayout, for its CustomLayout.
   */
  @NonNull
  public final CustomLayout kpstartCustomLayout;

  @NonNull
  public final ImageView kpstartGroupcheck;

  @NonNull
  public final LinearLayout layKpstartGroupName;

  /**
   * Private, so a binding only comes from bind after all three lookups returned non-null views.
   */
  private KpstartitemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomLayout kpstartCustomLayout, @NonNull ImageView kpstartGroupcheck,
      @NonNull LinearLayout layKpstartGroupName) {
    this.rootView = rootView;
    this.kpstartCustomLayout = kpstartCustomLayout;
    this.kpstartGroupcheck = kpstartGroupcheck;
    this.layKpstartGroupName = layKpstartGroupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpstartitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpstartitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it when asked, which needs a non-null parent or
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.kpstartitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpstartitemBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    String missingId;
    // A failed lookup breaks to the throw with missingId naming it. For example, a layout lacking
    // lay_kpstartGroupName gives a message ending in layKpstartGroupName.
    missingId: {
      missingId = "kpstartCustomLayout";
      // The result is cast to CustomLayout on assignment, so a view of another class under this ID
      // throws ClassCastException rather than being reported as missing.
      CustomLayout kpstartCustomLayout = rootView.findViewById(R.id.kpstartCustomLayout);
      if (kpstartCustomLayout == null) {
        break missingId;
      }

      missingId = "kpstartGroupcheck";
      ImageView kpstartGroupcheck = rootView.findViewById(R.id.kpstartGroupcheck);
      if (kpstartGroupcheck == null) {
        break missingId;
      }

      missingId = "layKpstartGroupName";
      LinearLayout layKpstartGroupName = rootView.findViewById(R.id.lay_kpstartGroupName);
      if (layKpstartGroupName == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root, or ClassCastException is thrown after all three
      // lookups succeeded.
      return new KpstartitemBinding((RelativeLayout) rootView, kpstartCustomLayout,
          kpstartGroupcheck, layKpstartGroupName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
