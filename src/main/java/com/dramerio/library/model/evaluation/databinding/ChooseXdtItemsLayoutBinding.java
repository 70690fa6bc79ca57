/*
 * Binds a LinearLayout-rooted layout made of two nested LinearLayout containers and two TextViews.
 * The two inflate overloads differ only in whether a parent is supplied and whether the root is
 * then added to it, and both end in bind. bind resolves the four children in field order. The
 * private constructor stores them so that each public field is non-null for the life of the
 * instance.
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

public final class ChooseXdtItemsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as LinearLayout, so bind fails with ClassCastException if the layout places another
   * view type under lay_selectdate.
   */
  @NonNull
  public final LinearLayout laySelectdate;

  @NonNull
  public final LinearLayout laySelectkp;

  @NonNull
  public final TextView tvSelectdate;

  @NonNull
  public final TextView tvSelectkp;

  private ChooseXdtItemsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout laySelectdate, @NonNull LinearLayout laySelectkp,
      @NonNull TextView tvSelectdate, @NonNull TextView tvSelectkp) {
    this.rootView = rootView;
    this.laySelectdate = laySelectdate;
    this.laySelectkp = laySelectkp;
    this.tvSelectdate = tvSelectdate;
    this.tvSelectkp = tvSelectkp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseXdtItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseXdtItemsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_xdt_items_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseXdtItemsLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      // The containers are looked up before the TextViews, so a layout missing both lay_selectkp
      // and tv_selectdate reports laySelectkp.
      id = R.id.lay_selectdate;
      missingName = "laySelectdate";
      LinearLayout laySelectdate = rootView.findViewById(id);
      if (laySelectdate == null) {
        break missingId;
      }

      id = R.id.lay_selectkp;
      missingName = "laySelectkp";
      LinearLayout laySelectkp = rootView.findViewById(id);
      if (laySelectkp == null) {
        break missingId;
      }

      id = R.id.tv_selectdate;
      missingName = "tvSelectdate";
      TextView tvSelectdate = rootView.findViewById(id);
      if (tvSelectdate == null) {
        break missingId;
      }

      id = R.id.tv_selectkp;
      missingName = "tvSelectkp";
      TextView tvSelectkp = rootView.findViewById(id);
      if (tvSelectkp == null) {
        break missingId;
      }

      return new ChooseXdtItemsLayoutBinding((LinearLayout) rootView, laySelectdate, laySelectkp,
          tvSelectdate, tvSelectkp);
    }
    // Only a break from the block above reaches this line. missingName then holds the name set
    // just before the failing lookup, such as tvSelectkp when only tv_selectkp is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
