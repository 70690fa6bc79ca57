/*
 * Binds fragment_evdetail_tab_layout, a ConstraintLayout root that must contain a
 * PinnedHeaderRecyclerView with ID recycler_order_list. Inflate builds the tree and passes it to
 * bind, which checks for that view before building the holder. Callers reach the list through
 * recyclerOrderList and the whole tree through getRoot.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.recycleview.expandPinnedRecycleview.PinnedHeaderRecyclerView;

public final class FragmentEvdetailTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PinnedHeaderRecyclerView recyclerOrderList;

  private FragmentEvdetailTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PinnedHeaderRecyclerView recyclerOrderList) {
    this.rootView = rootView;
    this.recyclerOrderList = recyclerOrderList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvdetailTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvdetailTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only supplies layout params and the returned root is the
    // ConstraintLayout itself. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_evdetail_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvdetailTabLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    int id;
    String missingId;
    missingId: {
      // findViewById matches by ID and the result is assigned to the declared type. If another
      // view type carries this ID, the assignment fails with ClassCastException rather than
      // returning null.
      id = R.id.recycler_order_list;
      PinnedHeaderRecyclerView recyclerOrderList = rootView.findViewById(id);
      if (recyclerOrderList == null) {
        missingId = "recyclerOrderList";
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new FragmentEvdetailTabLayoutBinding((ConstraintLayout) rootView, recyclerOrderList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
