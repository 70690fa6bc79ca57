/*
 * Holds the title_interval_layout views: a LinearLayout root with a TextView, a RelativeLayout and
 * a SlipButton. inflate creates the tree and defers to bind, which checks the children in that
 * order and builds the holder only when all three exist. The fields are public and final, so
 * callers use them directly and the references never change.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.SlipButton;

public final class TitleIntervalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView intervalName;

  @NonNull
  public final RelativeLayout missingRl;

  @NonNull
  public final SlipButton slipButton;

  private TitleIntervalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView intervalName, @NonNull RelativeLayout missingRl,
      @NonNull SlipButton slipButton) {
    this.rootView = rootView;
    this.intervalName = intervalName;
    this.missingRl = missingRl;
    this.slipButton = slipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleIntervalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with a null parent and no attaching, so the root has no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleIntervalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the new root for bind; attaching is done by
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.title_interval_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleIntervalLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // A null at any step breaks out here and the message below uses missingName as last set. For
    // example, a missing missing_rl gives a message ending in missingRl.
    missingId: {
      id = R.id.interval_name;
      missingName = "intervalName";
      TextView intervalName = rootView.findViewById(id);
      if (intervalName == null) {
        break missingId;
      }

      id = R.id.missing_rl;
      missingName = "missingRl";
      RelativeLayout missingRl = rootView.findViewById(id);
      if (missingRl == null) {
        break missingId;
      }

      id = R.id.slipButton;
      missingName = "slipButton";
      SlipButton slipButton = rootView.findViewById(id);
      if (slipButton == null) {
        break missingId;
      }

      return new TitleIntervalLayoutBinding((LinearLayout) rootView, intervalName, missingRl,
          slipButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
