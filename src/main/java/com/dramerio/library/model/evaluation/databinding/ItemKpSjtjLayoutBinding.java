/*
 * Holds typed references to the four children of the item_kp_sjtj_layout layout under a
 * LinearLayout root: a plain View and three TextViews. inflate passes the inflated tree to bind,
 * which finds each child by ID and builds the binding only when all four exist.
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

import com.dramerio.library.model.evaluation.R;

public final class ItemKpSjtjLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so a view of any class under this ID is accepted; only its absence makes
   * bind fail.
   */
  @NonNull
  public final View gapV;

  @NonNull
  public final TextView hegelv;

  @NonNull
  public final TextView kpcs;

  @NonNull
  public final TextView storeName;

  private ItemKpSjtjLayoutBinding(@NonNull LinearLayout rootView, @NonNull View gapV,
      @NonNull TextView hegelv, @NonNull TextView kpcs, @NonNull TextView storeName) {
    this.rootView = rootView;
    this.gapV = gapV;
    this.hegelv = hegelv;
    this.kpcs = kpcs;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKpSjtjLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKpSjtjLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind always receives the layout root and never the
    // parent.
    View root = inflater.inflate(R.layout.item_kp_sjtj_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKpSjtjLayoutBinding bind(@NonNull View rootView) {
    // viewName holds the field name reported if the current lookup fails
    int id;
    String viewName;
    // Lookups run gap_v, hegelv, kpcs, store_name in that order; if kpcs is absent, viewName is
    // kpcs when the break happens and store_name is never looked up.
    missingId: {
      id = R.id.gap_v;
      viewName = "gapV";
      View gapV = rootView.findViewById(id);
      if (gapV == null) {
        break missingId;
      }

      id = R.id.hegelv;
      viewName = "hegelv";
      TextView hegelv = rootView.findViewById(id);
      if (hegelv == null) {
        break missingId;
      }

      id = R.id.kpcs;
      viewName = "kpcs";
      TextView kpcs = rootView.findViewById(id);
      if (kpcs == null) {
        break missingId;
      }

      id = R.id.store_name;
      viewName = "storeName";
      TextView storeName = rootView.findViewById(id);
      if (storeName == null) {
        break missingId;
      }

      return new ItemKpSjtjLayoutBinding((LinearLayout) rootView, gapV, hegelv, kpcs, storeName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
