/*
 * Binds four child views of the kpmanager_v2 layout, under a LinearLayout root, to typed fields: a
 * plain View, a ControlScrollViewPager2, a RecyclerView and a RelativeLayout. inflate and bind
 * follow the same two-step path as the other bindings here. bind fails fast on the first missing
 * ID, checking in the order indicator_line, kpmanager_vp, recycleview, rl_indicator.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.viewpager.ControlScrollViewPager2;

public final class KpmanagerV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so a view of any class under indicator_line satisfies the lookup; it can
   * fail only by being absent.
   */
  @NonNull
  public final View indicatorLine;

  @NonNull
  public final ControlScrollViewPager2 kpmanagerVp;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final RelativeLayout rlIndicator;

  private KpmanagerV2Binding(@NonNull LinearLayout rootView, @NonNull View indicatorLine,
      @NonNull ControlScrollViewPager2 kpmanagerVp, @NonNull RecyclerView recycleview,
      @NonNull RelativeLayout rlIndicator) {
    this.rootView = rootView;
    this.indicatorLine = indicatorLine;
    this.kpmanagerVp = kpmanagerVp;
    this.recycleview = recycleview;
    this.rlIndicator = rlIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpmanagerV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpmanagerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpmanager_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpmanagerV2Binding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.indicator_line;
      missingId = "indicatorLine";
      View indicatorLine = rootView.findViewById(id);
      if (indicatorLine == null) {
        break missingId;
      }

      id = R.id.kpmanager_vp;
      missingId = "kpmanagerVp";
      // The view at kpmanager_vp must be a ControlScrollViewPager2 or a subclass of it. Otherwise
      // the implicit cast in this assignment throws ClassCastException instead of reaching the
      // null check.
      ControlScrollViewPager2 kpmanagerVp = rootView.findViewById(id);
      if (kpmanagerVp == null) {
        break missingId;
      }

      id = R.id.recycleview;
      missingId = "recycleview";
      RecyclerView recycleview = rootView.findViewById(id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.rl_indicator;
      missingId = "rlIndicator";
      RelativeLayout rlIndicator = rootView.findViewById(id);
      if (rlIndicator == null) {
        break missingId;
      }

      return new KpmanagerV2Binding((LinearLayout) rootView, indicatorLine, kpmanagerVp,
          recycleview, rlIndicator);
    }
    // For example, with recycleview absent, indicator_line and kpmanager_vp have already been
    // found, rl_indicator is never checked, and the message ends with recycleview.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
