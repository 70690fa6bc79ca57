/*
 * Binds nine child views of the kpmanafragmentitem_selfcheck layout, under a LinearLayout root, to
 * public final fields so callers read them without repeated lookups. inflate builds the view tree
 * and hands its root to bind; callers holding an already inflated root can call bind directly.
 * bind looks the IDs up in a fixed order and builds an instance through the private constructor
 * only when every one is found. Otherwise it throws with the name of the first view that is
 * absent.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpmanafragmentitemSelfcheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button kpmanagerfragBnt;

  @NonNull
  public final CheckBox kpmanagerfragCb;

  @NonNull
  public final TextView kpmanagerfragModel;

  @NonNull
  public final TextView kpmanagerfragModel2;

  @NonNull
  public final TextView kpmanagerfragName;

  @NonNull
  public final RelativeLayout kpmanagerfragRl;

  @NonNull
  public final TextView kpmanagerfragTime;

  @NonNull
  public final RelativeLayout relRight;

  @NonNull
  public final TextView tvFenshu;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private KpmanafragmentitemSelfcheckBinding(@NonNull LinearLayout rootView,
      @NonNull Button kpmanagerfragBnt, @NonNull CheckBox kpmanagerfragCb,
      @NonNull TextView kpmanagerfragModel, @NonNull TextView kpmanagerfragModel2,
      @NonNull TextView kpmanagerfragName, @NonNull RelativeLayout kpmanagerfragRl,
      @NonNull TextView kpmanagerfragTime, @NonNull RelativeLayout relRight,
      @NonNull TextView tvFenshu) {
    this.rootView = rootView;
    this.kpmanagerfragBnt = kpmanagerfragBnt;
    this.kpmanagerfragCb = kpmanagerfragCb;
    this.kpmanagerfragModel = kpmanagerfragModel;
    this.kpmanagerfragModel2 = kpmanagerfragModel2;
    this.kpmanagerfragName = kpmanagerfragName;
    this.kpmanagerfragRl = kpmanagerfragRl;
    this.kpmanagerfragTime = kpmanagerfragTime;
    this.relRight = relRight;
    this.tvFenshu = tvFenshu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpmanafragmentitemSelfcheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // tree stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpmanafragmentitemSelfcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent shape the root's layout
    // parameters while still returning the inflated root; passing true would return the parent,
    // which bind cannot use. A true attachToParent therefore needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.kpmanafragmentitem_selfcheck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpmanafragmentitemSelfcheckBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup first records its ID and field name, so a break leaves missingId naming the view
    // that was absent, and only the first absent view is reported. findViewById also matches the
    // root and each of its descendants, and a view of another class under one of these IDs fails
    // the assignment with ClassCastException.
    missingId: {
      id = R.id.kpmanagerfrag_bnt;
      missingId = "kpmanagerfragBnt";
      Button kpmanagerfragBnt = rootView.findViewById(id);
      if (kpmanagerfragBnt == null) {
        break missingId;
      }

      id = R.id.kpmanagerfrag_cb;
      missingId = "kpmanagerfragCb";
      CheckBox kpmanagerfragCb = rootView.findViewById(id);
      if (kpmanagerfragCb == null) {
        break missingId;
      }

      id = R.id.kpmanagerfrag_model;
      missingId = "kpmanagerfragModel";
      TextView kpmanagerfragModel = rootView.findViewById(id);
      if (kpmanagerfragModel == null) {
        break missingId;
      }

      id = R.id.kpmanagerfrag_model2;
      missingId = "kpmanagerfragModel2";
      TextView kpmanagerfragModel2 = rootView.findViewById(id);
      if (kpmanagerfragModel2 == null) {
        break missingId;
      }

      id = R.id.kpmanagerfrag_Name;
      missingId = "kpmanagerfragName";
      TextView kpmanagerfragName = rootView.findViewById(id);
      if (kpmanagerfragName == null) {
        break missingId;
      }

      id = R.id.kpmanagerfrag_rl;
      missingId = "kpmanagerfragRl";
      RelativeLayout kpmanagerfragRl = rootView.findViewById(id);
      if (kpmanagerfragRl == null) {
        break missingId;
      }

      id = R.id.kpmanagerfrag_Time;
      missingId = "kpmanagerfragTime";
      TextView kpmanagerfragTime = rootView.findViewById(id);
      if (kpmanagerfragTime == null) {
        break missingId;
      }

      id = R.id.rel_right;
      missingId = "relRight";
      RelativeLayout relRight = rootView.findViewById(id);
      if (relRight == null) {
        break missingId;
      }

      id = R.id.tv_fenshu;
      missingId = "tvFenshu";
      TextView tvFenshu = rootView.findViewById(id);
      if (tvFenshu == null) {
        break missingId;
      }

      return new KpmanafragmentitemSelfcheckBinding((LinearLayout) rootView, kpmanagerfragBnt,
          kpmanagerfragCb, kpmanagerfragModel, kpmanagerfragModel2, kpmanagerfragName,
          kpmanagerfragRl, kpmanagerfragTime, relRight, tvFenshu);
    }
    // Reached only through a break. For example, if kpmanagerfrag_cb is absent, the message ends
    // with kpmanagerfragCb and the remaining seven views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
