/*
 * Binds the fragment_xdt_2 layout to typed fields for its PullToRefreshLayout and
 * PullableScrollView. Both inflate overloads end in bind, which can also wrap a view inflated
 * elsewhere. bind fails on the first child it cannot find, so a built instance never holds a null
 * view.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;

public final class FragmentXdt2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshLayout refreshlayoutId;

  @NonNull
  public final PullableScrollView scrollview;

  private FragmentXdt2Binding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshLayout refreshlayoutId, @NonNull PullableScrollView scrollview) {
    this.rootView = rootView;
    this.refreshlayoutId = refreshlayoutId;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentXdt2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentXdt2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params but returns the layout's
    // own root. Attaching is done by hand below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_xdt_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentXdt2Binding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // missingId is set before each lookup, so a break reports the first view not found, e.g.
    // "Missing required view with ID: scrollview".
    missingId: {
      missingId = "refreshlayoutId";
      id = R.id.refreshlayout_id;
      PullToRefreshLayout refreshlayoutId = rootView.findViewById(id);
      if (refreshlayoutId == null) {
        break missingId;
      }

      missingId = "scrollview";
      id = R.id.scrollview;
      PullableScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      return new FragmentXdt2Binding((LinearLayout) rootView, refreshlayoutId, scrollview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
