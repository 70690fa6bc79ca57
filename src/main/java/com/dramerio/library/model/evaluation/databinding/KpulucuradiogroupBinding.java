/*
 * Binds the kpulucuradiogroup layout, rooted at a RelativeLayout, to a holder for the two
 * TextViews ulucuradiogroupLeft and ulucuradiogroupRight. Instances are built only through bind,
 * reached directly or through either inflate overload, so every instance holds non-null references
 * to both views found under the given root.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpulucuradiogroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ulucuradiogroupLeft;

  @NonNull
  public final TextView ulucuradiogroupRight;

  private KpulucuradiogroupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ulucuradiogroupLeft, @NonNull TextView ulucuradiogroupRight) {
    this.rootView = rootView;
    this.ulucuradiogroupLeft = ulucuradiogroupLeft;
    this.ulucuradiogroupRight = ulucuradiogroupRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpulucuradiogroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes that depend on a parent are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpulucuradiogroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpulucuradiogroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpulucuradiogroupBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // The field name is set before each lookup so a break carries the right name to the exception;
    // the message reports field names such as ulucuradiogroupLeft, not resource names such as
    // ulucuradiogroup_left.
    missingId: {
      missingId = "ulucuradiogroupLeft";
      TextView ulucuradiogroupLeft = rootView.findViewById(R.id.ulucuradiogroup_left);
      if (ulucuradiogroupLeft == null) {
        break missingId;
      }

      missingId = "ulucuradiogroupRight";
      TextView ulucuradiogroupRight = rootView.findViewById(R.id.ulucuradiogroup_right);
      if (ulucuradiogroupRight == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another type fails with ClassCastException.
      return new KpulucuradiogroupBinding((RelativeLayout) rootView, ulucuradiogroupLeft,
          ulucuradiogroupRight);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
