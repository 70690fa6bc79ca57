/*
 * Binds the kp_header_layout layout. Under a LinearLayout root it finds an ImageView, a
 * RelativeLayout and a TextView with kpstart_task ids, a KpDramerioRadioGroup, and a TextView at
 * template_name. inflate passes the new tree to bind, which checks the five ids in field order and
 * either returns a fully populated instance or throws naming the first absent one.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dramerio.evaluation.view.KpDramerioRadioGroup;
import com.dramerio.library.model.evaluation.R;

public final class KpHeaderLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView kpstartTaskIm;

  public final RelativeLayout kpstartTaskRl;

  public final TextView kpstartTaskTv;

  /**
   * Typed as the project's KpDramerioRadioGroup, so callers can reach its own methods without
   * casting.
   */
  public final KpDramerioRadioGroup kpstartUluRadio;

  public final TextView templateName;

  /**
   * Reached only from bind, after each argument has passed a null check.
   */
  private KpHeaderLayoutBinding(LinearLayout rootView, ImageView kpstartTaskIm,
      RelativeLayout kpstartTaskRl, TextView kpstartTaskTv,
      KpDramerioRadioGroup kpstartUluRadio, TextView templateName) {
    this.rootView = rootView;
    this.kpstartTaskIm = kpstartTaskIm;
    this.kpstartTaskRl = kpstartTaskRl;
    this.kpstartTaskTv = kpstartTaskTv;
    this.kpstartUluRadio = kpstartUluRadio;
    this.templateName = templateName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static KpHeaderLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lets the inflater build the root's layout params, and attaching is done by addView.
   * addView throws NullPointerException if attachToParent is true and parent is null.
   */
  public static KpHeaderLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kp_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use ids with mixed case such as kpstart_taskIm, while the error message uses the field
   * name, e.g. "kpstartTaskIm".
   */
  public static KpHeaderLayoutBinding bind(View rootView) {
    // id names the view being looked up; the first missing one leaves the block.
    String id;
    missingId: {
      id = "kpstartTaskIm";
      ImageView kpstartTaskIm = (ImageView) rootView.findViewById(R.id.kpstart_taskIm);
      if (kpstartTaskIm == null) {
        break missingId;
      }

      id = "kpstartTaskRl";
      RelativeLayout kpstartTaskRl = (RelativeLayout) rootView.findViewById(R.id.kpstart_taskRl);
      if (kpstartTaskRl == null) {
        break missingId;
      }

      id = "kpstartTaskTv";
      TextView kpstartTaskTv = (TextView) rootView.findViewById(R.id.kpstart_taskTv);
      if (kpstartTaskTv == null) {
        break missingId;
      }

      id = "kpstartUluRadio";
      // Must be a KpDramerioRadioGroup, not a plain RadioGroup, or the cast throws
      // ClassCastException.
      KpDramerioRadioGroup kpstartUluRadio = (KpDramerioRadioGroup) rootView.findViewById(R.id.kpstart_uluRadio);
      if (kpstartUluRadio == null) {
        break missingId;
      }

      id = "templateName";
      TextView templateName = (TextView) rootView.findViewById(R.id.template_name);
      if (templateName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five child checks pass.
      return new KpHeaderLayoutBinding((LinearLayout) rootView, kpstartTaskIm, kpstartTaskRl,
          kpstartTaskTv, kpstartUluRadio, templateName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
