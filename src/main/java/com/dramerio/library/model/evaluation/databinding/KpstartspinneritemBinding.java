/*
 * Binds the kpstartspinneritem layout, rooted at a LinearLayout, to a holder exposing its TextView
 * kpspinnerName and inner LinearLayout kpspinnerll. Both inflate overloads inflate without
 * attaching, optionally add the root to the parent, then hand off to bind, which fails with a
 * NullPointerException naming the first field whose view is absent.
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

public final class KpstartspinneritemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kpspinnerName;

  @NonNull
  public final LinearLayout kpspinnerll;

  private KpstartspinneritemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView kpspinnerName, @NonNull LinearLayout kpspinnerll) {
    this.rootView = rootView;
    this.kpspinnerName = kpspinnerName;
    this.kpspinnerll = kpspinnerll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpstartspinneritemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpstartspinneritemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent's layout parameters apply to the
    // root while still returning the root itself.
    View root = inflater.inflate(R.layout.kpstartspinneritem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpstartspinneritemBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Example: if kpspinnerName is found but kpspinnerll is not, missingId was last set to
    // "kpspinnerll" and the exception reads "Missing required view with ID: kpspinnerll".
    missingId: {
      missingId = "kpspinnerName";
      TextView kpspinnerName = rootView.findViewById(R.id.kpspinnerName);
      if (kpspinnerName == null) {
        break missingId;
      }

      missingId = "kpspinnerll";
      LinearLayout kpspinnerll = rootView.findViewById(R.id.kpspinnerll);
      if (kpspinnerll == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new KpstartspinneritemBinding((LinearLayout) rootView, kpspinnerName, kpspinnerll);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
