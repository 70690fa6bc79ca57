/*
 * Binds the kpstartmission_new_fragment layout, whose root is a RelativeLayout, to typed
 * references for three child views: a PinnedHeaderExpandableListView, a nested RelativeLayout and
 * a ListView. Both inflate overloads lead to bind, which looks each child up under the root and
 * only then calls the private constructor, so a binding exists only when all three views were
 * found.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.evaluation.view.PinnedHeaderExpandableListView;
import com.dramerio.library.model.evaluation.R;

public final class KpstartmissionNewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PinnedHeaderExpandableListView kpstartExpandlistview;

  @NonNull
  public final RelativeLayout kpstartRl;

  @NonNull
  public final ListView kpstartTaskListview;

  private KpstartmissionNewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull PinnedHeaderExpandableListView kpstartExpandlistview,
      @NonNull RelativeLayout kpstartRl, @NonNull ListView kpstartTaskListview) {
    this.rootView = rootView;
    this.kpstartExpandlistview = kpstartExpandlistview;
    this.kpstartRl = kpstartRl;
    this.kpstartTaskListview = kpstartTaskListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpstartmissionNewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpstartmissionNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters and the
    // call returns the layout's own root, which bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.kpstartmission_new_fragment, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpstartmissionNewFragmentBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Each failed lookup breaks out of this block to the throw below, so only the first missing
    // view, in lookup order, is reported.
    missingId: {
      missingId = "kpstartExpandlistview";
      PinnedHeaderExpandableListView kpstartExpandlistview = rootView.findViewById(R.id.kpstart_expandlistview);
      if (kpstartExpandlistview == null) {
        break missingId;
      }

      missingId = "kpstartRl";
      RelativeLayout kpstartRl = rootView.findViewById(R.id.kpstart_rl);
      if (kpstartRl == null) {
        break missingId;
      }

      missingId = "kpstartTaskListview";
      ListView kpstartTaskListview = rootView.findViewById(R.id.kpstart_task_listview);
      if (kpstartTaskListview == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other type fails
      // with ClassCastException.
      return new KpstartmissionNewFragmentBinding((RelativeLayout) rootView,
          kpstartExpandlistview, kpstartRl, kpstartTaskListview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
