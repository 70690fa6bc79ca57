/*
 * Holds typed references to the two children of the item_kp_takephoto layout under a LinearLayout
 * root: an AppCompatCheckBox and a TextView. inflate passes the tree to bind, which resolves both
 * by ID and throws, naming the first one missing.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ItemKpTakephotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view found under checkBox must be an AppCompatCheckBox instance, or the typed lookup in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TextView tvModelname;

  private ItemKpTakephotoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull TextView tvModelname) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.tvModelname = tvModelname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKpTakephotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKpTakephotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; any attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_kp_takephoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKpTakephotoBinding bind(@NonNull View rootView) {
    // viewName holds the field name reported if the current lookup fails
    int id;
    String viewName;
    missingId: {
      id = R.id.checkBox;
      viewName = "checkBox";
      AppCompatCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tv_modelname;
      viewName = "tvModelname";
      TextView tvModelname = rootView.findViewById(id);
      if (tvModelname == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; rootView must be a LinearLayout for this cast to
      // pass.
      return new ItemKpTakephotoBinding((LinearLayout) rootView, checkBox, tvModelname);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
