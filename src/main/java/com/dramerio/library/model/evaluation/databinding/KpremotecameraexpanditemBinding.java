/*
 * Binds the kpremotecameraexpanditem layout, a LinearLayout root with one TextView at
 * kpremotecameraexpand_name. inflate builds the tree and calls bind, which throws
 * NullPointerException naming kpremotecameraexpandName when that view is absent.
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

public final class KpremotecameraexpanditemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null for any instance, since bind builds one only after finding this view.
   */
  @NonNull
  public final TextView kpremotecameraexpandName;

  private KpremotecameraexpanditemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView kpremotecameraexpandName) {
    this.rootView = rootView;
    this.kpremotecameraexpandName = kpremotecameraexpandName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpremotecameraexpanditemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpremotecameraexpanditemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout parameters only. Attachment happens in addView,
    // so bind still receives the inflated LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.kpremotecameraexpanditem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpremotecameraexpanditemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.kpremotecameraexpand_name;
      missingId = "kpremotecameraexpandName";
      TextView kpremotecameraexpandName = rootView.findViewById(id);
      if (kpremotecameraexpandName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new KpremotecameraexpanditemBinding((LinearLayout) rootView, kpremotecameraexpandName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
