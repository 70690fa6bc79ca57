/*
 * Binds evaluation_choosestore_itemview, a LinearLayout root holding an ImageView with ID bkhr_iv
 * and a TextView with ID createStoreName. Inflate builds the tree and hands it to bind, which
 * looks up both views in that order. The returned holder exposes the two views through public
 * fields and the tree through getRoot.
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

public final class EvaluationChoosestoreItemviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bkhrIv;

  @NonNull
  public final TextView createStoreName;

  /**
   * Takes the views bind has already checked; no lookups happen here.
   */
  private EvaluationChoosestoreItemviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bkhrIv, @NonNull TextView createStoreName) {
    this.rootView = rootView;
    this.bkhrIv = bkhrIv;
    this.createStoreName = createStoreName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluationChoosestoreItemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluationChoosestoreItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only lends layout params and the returned root is the
    // layout's own view. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.evaluation_choosestore_itemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationChoosestoreItemviewBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    int id;
    String missingId;
    missingId: {
      // The ImageView is checked first. If both IDs are missing, the message names bkhrIv, and
      // createStoreName is never looked up.
      id = R.id.bkhr_iv;
      ImageView bkhrIv = rootView.findViewById(id);
      if (bkhrIv == null) {
        missingId = "bkhrIv";
        break missingId;
      }

      id = R.id.createStoreName;
      TextView createStoreName = rootView.findViewById(id);
      if (createStoreName == null) {
        missingId = "createStoreName";
        break missingId;
      }

      // Fails with ClassCastException when rootView is not a LinearLayout, even though both
      // children were found.
      return new EvaluationChoosestoreItemviewBinding((LinearLayout) rootView, bkhrIv,
          createStoreName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
