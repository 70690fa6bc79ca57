/*
 * Binds the view_kpstartitem_img layout, which repeats one group three times under the
 * LinearLayout root; each group is a CacheImageView, an ImageView and a RelativeLayout. inflate
 * creates the tree and passes the root to bind. bind resolves all nine children group by group and
 * returns a holder only if every one is found. The first absent child stops binding with a
 * NullPointerException naming its field, so a holder never contains a partial set of groups.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.CacheImageView;

public final class ViewKpstartitemImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three trios share one naming pattern and differ only in the digit, so each digit picks out
   * one image, its Del ImageView and its Rl RelativeLayout.
   */
  @NonNull
  public final CacheImageView viewKpstartIma1;

  @NonNull
  public final ImageView viewKpstartIma1Del;

  @NonNull
  public final RelativeLayout viewKpstartIma1Rl;

  @NonNull
  public final CacheImageView viewKpstartIma2;

  @NonNull
  public final ImageView viewKpstartIma2Del;

  @NonNull
  public final RelativeLayout viewKpstartIma2Rl;

  @NonNull
  public final CacheImageView viewKpstartIma3;

  @NonNull
  public final ImageView viewKpstartIma3Del;

  @NonNull
  public final RelativeLayout viewKpstartIma3Rl;

  private ViewKpstartitemImgBinding(@NonNull LinearLayout rootView,
      @NonNull CacheImageView viewKpstartIma1, @NonNull ImageView viewKpstartIma1Del,
      @NonNull RelativeLayout viewKpstartIma1Rl, @NonNull CacheImageView viewKpstartIma2,
      @NonNull ImageView viewKpstartIma2Del, @NonNull RelativeLayout viewKpstartIma2Rl,
      @NonNull CacheImageView viewKpstartIma3, @NonNull ImageView viewKpstartIma3Del,
      @NonNull RelativeLayout viewKpstartIma3Rl) {
    this.rootView = rootView;
    this.viewKpstartIma1 = viewKpstartIma1;
    this.viewKpstartIma1Del = viewKpstartIma1Del;
    this.viewKpstartIma1Rl = viewKpstartIma1Rl;
    this.viewKpstartIma2 = viewKpstartIma2;
    this.viewKpstartIma2Del = viewKpstartIma2Del;
    this.viewKpstartIma2Rl = viewKpstartIma2Rl;
    this.viewKpstartIma3 = viewKpstartIma3;
    this.viewKpstartIma3Del = viewKpstartIma3Del;
    this.viewKpstartIma3Rl = viewKpstartIma3Rl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind; adding it to a container shows all three groups at once.
    return rootView;
  }

  @NonNull
  public static ViewKpstartitemImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKpstartitemImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent in place of the new root.
    // Attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_kpstartitem_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKpstartitemImgBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Lookups follow group order (1, then 2, then 3) and within each group go image, Del, then Rl.
    // If only view_kpstart_ima2_del were missing, the first four lookups succeed and the message
    // ends with viewKpstartIma2Del.
    missingId: {
      id = R.id.view_kpstart_ima1;
      missingName = "viewKpstartIma1";
      // A view with this ID that is not a CacheImageView fails here with ClassCastException,
      // before the null check.
      CacheImageView viewKpstartIma1 = rootView.findViewById(id);
      if (viewKpstartIma1 == null) {
        break missingId;
      }

      id = R.id.view_kpstart_ima1_del;
      missingName = "viewKpstartIma1Del";
      ImageView viewKpstartIma1Del = rootView.findViewById(id);
      if (viewKpstartIma1Del == null) {
        break missingId;
      }

      id = R.id.view_kpstart_ima1_rl;
      missingName = "viewKpstartIma1Rl";
      RelativeLayout viewKpstartIma1Rl = rootView.findViewById(id);
      if (viewKpstartIma1Rl == null) {
        break missingId;
      }

      id = R.id.view_kpstart_ima2;
      missingName = "viewKpstartIma2";
      CacheImageView viewKpstartIma2 = rootView.findViewById(id);
      if (viewKpstartIma2 == null) {
        break missingId;
      }

      id = R.id.view_kpstart_ima2_del;
      missingName = "viewKpstartIma2Del";
      ImageView viewKpstartIma2Del = rootView.findViewById(id);
      if (viewKpstartIma2Del == null) {
        break missingId;
      }

      id = R.id.view_kpstart_ima2_rl;
      missingName = "viewKpstartIma2Rl";
      RelativeLayout viewKpstartIma2Rl = rootView.findViewById(id);
      if (viewKpstartIma2Rl == null) {
        break missingId;
      }

      id = R.id.view_kpstart_ima3;
      missingName = "viewKpstartIma3";
      CacheImageView viewKpstartIma3 = rootView.findViewById(id);
      if (viewKpstartIma3 == null) {
        break missingId;
      }

      id = R.id.view_kpstart_ima3_del;
      missingName = "viewKpstartIma3Del";
      ImageView viewKpstartIma3Del = rootView.findViewById(id);
      if (viewKpstartIma3Del == null) {
        break missingId;
      }

      id = R.id.view_kpstart_ima3_rl;
      missingName = "viewKpstartIma3Rl";
      RelativeLayout viewKpstartIma3Rl = rootView.findViewById(id);
      if (viewKpstartIma3Rl == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ViewKpstartitemImgBinding((LinearLayout) rootView, viewKpstartIma1,
          viewKpstartIma1Del, viewKpstartIma1Rl, viewKpstartIma2, viewKpstartIma2Del,
          viewKpstartIma2Rl, viewKpstartIma3, viewKpstartIma3Del, viewKpstartIma3Rl);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
