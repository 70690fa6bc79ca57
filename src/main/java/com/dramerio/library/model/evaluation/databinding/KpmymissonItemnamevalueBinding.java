/*
 * Wraps the kpmymisson_itemnamevalue layout, binding no child views by ID, so the binding carries
 * only its LinearLayout root.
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

public final class KpmymissonItemnamevalueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private KpmymissonItemnamevalueBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpmymissonItemnamevalueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpmymissonItemnamevalueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpmymisson_itemnamevalue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpmymissonItemnamevalueBinding bind(@NonNull View rootView) {
    // With no IDs to look up, the method skips the labeled-block pattern and checks the root
    // itself. A null root throws NullPointerException with the message rootView, despite the
    // @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout throws ClassCastException here.
    return new KpmymissonItemnamevalueBinding((LinearLayout) rootView);
  }
}
