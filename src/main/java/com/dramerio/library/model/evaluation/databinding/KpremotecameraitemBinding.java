/*
 * Binds the kpremotecameraitem layout, whose root is a LinearLayout, to an ImageView and a
 * TextView. Both inflate overloads build the tree from the layout resource and pass the root to
 * bind. bind can also be called on a tree that already exists. It finds each view by ID and wraps
 * them in a holder whose fields are final.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpremotecameraitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bkhrIv;

  @NonNull
  public final TextView kpremotecameraeName;

  private KpremotecameraitemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bkhrIv,
      @NonNull TextView kpremotecameraeName) {
    this.rootView = rootView;
    this.bkhrIv = bkhrIv;
    this.kpremotecameraeName = kpremotecameraeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpremotecameraitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params built for a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpremotecameraitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView does the attaching instead, so the
    // view is already in the parent when bind runs. If attachToParent is true, parent must not be
    // null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.kpremotecameraitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpremotecameraitemBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    String missingId;
    // Any break skips the return and reaches the throw, with missingId still naming the failed
    // lookup. For example, if bkhr_iv is absent, the message ends in bkhrIv, which is the field
    // name and not the resource name.
    missingId: {
      missingId = "bkhrIv";
      ImageView bkhrIv = rootView.findViewById(R.id.bkhr_iv);
      if (bkhrIv == null) {
        break missingId;
      }

      missingId = "kpremotecameraeName";
      TextView kpremotecameraeName = rootView.findViewById(R.id.kpremotecamerae_name);
      if (kpremotecameraeName == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException even
      // when both children were found.
      return new KpremotecameraitemBinding((LinearLayout) rootView, bkhrIv, kpremotecameraeName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
