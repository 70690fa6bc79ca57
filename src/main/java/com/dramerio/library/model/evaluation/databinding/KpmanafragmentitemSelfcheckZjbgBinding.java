/*
 * Holds typed references to seven child views of the kpmanafragmentitem_selfcheck_zjbg layout,
 * under a LinearLayout root. inflate builds the view tree and delegates to bind, which resolves
 * each ID in turn. bind either returns a fully populated instance or throws NullPointerException
 * naming the first view it could not find. These IDs are the ones bound by
 * KpmanafragmentitemSelfcheckBinding, without the button and the checkbox.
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

public final class KpmanafragmentitemSelfcheckZjbgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Uses the same rel_right ID as the other self-check binding, but here it is typed as
   * LinearLayout, so this layout must declare that view as a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout relRight;

  @NonNull
  public final TextView tvFenshu;

  private KpmanafragmentitemSelfcheckZjbgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView kpmanagerfragModel, @NonNull TextView kpmanagerfragModel2,
      @NonNull TextView kpmanagerfragName, @NonNull RelativeLayout kpmanagerfragRl,
      @NonNull TextView kpmanagerfragTime, @NonNull LinearLayout relRight,
      @NonNull TextView tvFenshu) {
    this.rootView = rootView;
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
  public static KpmanafragmentitemSelfcheckZjbgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpmanafragmentitemSelfcheckZjbgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root rather than the
    // parent. When attachment is requested, addView on the next line does it, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.kpmanafragmentitem_selfcheck_zjbg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpmanafragmentitemSelfcheckZjbgBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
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
      // The assignment casts the found view to LinearLayout, so a RelativeLayout at this ID throws
      // ClassCastException instead of taking the null path.
      LinearLayout relRight = rootView.findViewById(id);
      if (relRight == null) {
        break missingId;
      }

      id = R.id.tv_fenshu;
      missingId = "tvFenshu";
      TextView tvFenshu = rootView.findViewById(id);
      if (tvFenshu == null) {
        break missingId;
      }

      // The cast of rootView is checked only at run time; a root of another type throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new KpmanafragmentitemSelfcheckZjbgBinding((LinearLayout) rootView, kpmanagerfragModel,
          kpmanagerfragModel2, kpmanagerfragName, kpmanagerfragRl, kpmanagerfragTime, relRight,
          tvFenshu);
    }
    // missingId holds the name set just before the failed lookup. For example, it is tvFenshu when
    // only tv_fenshu is absent, since every earlier lookup succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
