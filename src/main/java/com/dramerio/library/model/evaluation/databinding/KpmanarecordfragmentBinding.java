/*
 * Binds the kpmanarecordfragment layout, whose root is a RelativeLayout, and exposes its single
 * PullToRefreshListView. bind makes only one lookup, so the only missing-view name it can report
 * is kpmanaRefresh.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;

public final class KpmanarecordfragmentBinding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is typed RelativeLayout, and getRoot returns it as that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshListView kpmanaRefresh;

  private KpmanarecordfragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshListView kpmanaRefresh) {
    this.rootView = rootView;
    this.kpmanaRefresh = kpmanaRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpmanarecordfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpmanarecordfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root layout parameters from the parent
    // but keeps the returned view as the inflated RelativeLayout.
    View root = inflater.inflate(R.layout.kpmanarecordfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpmanarecordfragmentBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.kpmana_refresh;
      missingId = "kpmanaRefresh";
      PullToRefreshListView kpmanaRefresh = rootView.findViewById(id);
      if (kpmanaRefresh == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even when the
      // child lookup succeeded.
      return new KpmanarecordfragmentBinding((RelativeLayout) rootView, kpmanaRefresh);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
