/*
 * Wraps the kpmymisson layout, a LinearLayout root holding one PullToRefreshListView. Callers
 * obtain an instance from inflate or bind. bind throws NullPointerException naming
 * kpMymissonListview when that child is absent.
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
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;

public final class KpmymissonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once from bind after its null check, so callers can use it without checking.
   */
  @NonNull
  public final PullToRefreshListView kpMymissonListview;

  private KpmymissonBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView kpMymissonListview) {
    this.rootView = rootView;
    this.kpMymissonListview = kpMymissonListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpmymissonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpmymissonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned rather than the parent because attachToRoot is false. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.kpmymisson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpmymissonBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.kpMymisson_listview;
      missingId = "kpMymissonListview";
      PullToRefreshListView kpMymissonListview = rootView.findViewById(id);
      if (kpMymissonListview == null) {
        break missingId;
      }

      // The only other failure left is the LinearLayout cast, which throws ClassCastException for
      // a root of any other type.
      return new KpmymissonBinding((LinearLayout) rootView, kpMymissonListview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
