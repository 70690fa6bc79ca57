/*
 * Binds the kp_text layout, three TextViews found by id under a LinearLayout root. inflate builds
 * the tree, optionally adds it to a parent, and hands it to bind, which returns a complete
 * instance or throws on the first absent view.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpTextBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView kpTextName;

  public final TextView kpTextUnit;

  public final TextView kpTextValue;

  /**
   * All three arguments are TextViews, so their order must match bind's call or texts land in the
   * wrong fields.
   */
  private KpTextBinding(LinearLayout rootView, TextView kpTextName,
      TextView kpTextUnit, TextView kpTextValue) {
    this.rootView = rootView;
    this.kpTextName = kpTextName;
    this.kpTextUnit = kpTextUnit;
    this.kpTextValue = kpTextValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static KpTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView throws
   * NullPointerException.
   */
  public static KpTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.kp_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, a layout with kpText_name but no kpText_unit fails on the second lookup with
   * "Missing required view with ID: kpTextUnit".
   */
  public static KpTextBinding bind(View rootView) {
    // id names the view being looked up; the first missing one leaves the block.
    String id;
    missingId: {
      id = "kpTextName";
      TextView kpTextName = (TextView) rootView.findViewById(R.id.kpText_name);
      if (kpTextName == null) {
        break missingId;
      }

      id = "kpTextUnit";
      TextView kpTextUnit = (TextView) rootView.findViewById(R.id.kpText_unit);
      if (kpTextUnit == null) {
        break missingId;
      }

      id = "kpTextValue";
      TextView kpTextValue = (TextView) rootView.findViewById(R.id.kpText_value);
      if (kpTextValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three child lookups succeed.
      return new KpTextBinding((LinearLayout) rootView, kpTextName, kpTextUnit, kpTextValue);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
