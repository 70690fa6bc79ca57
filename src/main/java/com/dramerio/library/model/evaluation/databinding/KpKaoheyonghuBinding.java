/*
 * Binds the kp_kaoheyonghu layout, a RelativeLayout root holding a RadioGroup and two
 * RadioButtons, all found by id. inflate passes the new tree to bind, which returns a complete
 * instance or throws on the first absent view.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpKaoheyonghuBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * bind looks up both RadioButtons from the root, not from kaoheRg, so they can sit anywhere in
   * the tree. Which group they belong to is set by the layout, not here.
   */
  public final RadioButton bkhRb;

  public final RadioGroup kaoheRg;

  public final RadioButton khRb;

  private KpKaoheyonghuBinding(RelativeLayout rootView, RadioButton bkhRb,
      RadioGroup kaoheRg, RadioButton khRb) {
    this.rootView = rootView;
    this.bkhRb = bkhRb;
    this.kaoheRg = kaoheRg;
    this.khRb = khRb;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static KpKaoheyonghuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KpKaoheyonghuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kp_kaoheyonghu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order, bkhRb first, so a layout missing both bkh_rb and kaohe_rg reports
   * "bkhRb".
   */
  public static KpKaoheyonghuBinding bind(View rootView) {
    // id names the view being looked up; the first missing one leaves the block.
    String id;
    missingId: {
      id = "bkhRb";
      RadioButton bkhRb = (RadioButton) rootView.findViewById(R.id.bkh_rb);
      if (bkhRb == null) {
        break missingId;
      }

      id = "kaoheRg";
      RadioGroup kaoheRg = (RadioGroup) rootView.findViewById(R.id.kaohe_rg);
      if (kaoheRg == null) {
        break missingId;
      }

      id = "khRb";
      RadioButton khRb = (RadioButton) rootView.findViewById(R.id.kh_rb);
      if (khRb == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, and this cast is the last check.
      return new KpKaoheyonghuBinding((RelativeLayout) rootView, bkhRb, kaoheRg, khRb);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
