/*
 * Binds a RelativeLayout-rooted layout and resolves three child views by id: one typed only as
 * View, a RecyclerView and a RelativeLayout. Both inflate overloads build the tree and delegate to
 * bind. bind either returns a binding with every field set or throws NullPointerException naming
 * the first view it could not find.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ActivityChooseRenwuLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so a view of any class carrying this id satisfies the lookup. Code
   * needing a subclass must cast it itself.
   */
  @NonNull
  public final View etDeviceSearch;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final RelativeLayout rlRenwuSearch;

  private ActivityChooseRenwuLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View etDeviceSearch, @NonNull RecyclerView recycleview,
      @NonNull RelativeLayout rlRenwuSearch) {
    this.rootView = rootView;
    this.etDeviceSearch = etDeviceSearch;
    this.recycleview = recycleview;
    this.rlRenwuSearch = rlRenwuSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseRenwuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no layout parameters are derived from a parent and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseRenwuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_renwu_layout, parent, false);
    // Attaching is done here rather than by the inflater. A null parent combined with
    // attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseRenwuLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    int id;
    String name;
    missingId: {
      id = R.id.et_device_search;
      name = "etDeviceSearch";
      View etDeviceSearch = rootView.findViewById(id);
      if (etDeviceSearch == null) {
        break missingId;
      }

      id = R.id.recycleview;
      name = "recycleview";
      // Assigning the generic findViewById result to RecyclerView inserts a cast. A view of
      // another class with this id throws ClassCastException here rather than being reported as
      // missing.
      RecyclerView recycleview = rootView.findViewById(id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.rl_renwu_search;
      name = "rlRenwuSearch";
      RelativeLayout rlRenwuSearch = rootView.findViewById(id);
      if (rlRenwuSearch == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. Inflating any layout whose top element is another type
      // makes this cast fail.
      return new ActivityChooseRenwuLayoutBinding((RelativeLayout) rootView, etDeviceSearch,
          recycleview, rlRenwuSearch);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
