/*
 * Holds the views of the widget_choose_icon_tab_layout layout: a LinearLayout root, an inner
 * LinearLayout and two TextViews. inflate builds the tree and passes its root to bind. bind
 * resolves the three children in order and throws a NullPointerException naming the first one
 * missing.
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

public final class WidgetChooseIconTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with ID layout; a missing view is reported by bind as layout, not
   * layout_2.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  private WidgetChooseIconTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout_2, @NonNull TextView tvName, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChooseIconTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChooseIconTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the new root as the return value for bind. The explicit
    // addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_choose_icon_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChooseIconTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      // Lookups run layout, tv_name, tv_num; if only tv_num is absent, the first two succeed and
      // the message ends with tvNum.
      id = R.id.layout;
      missingName = "layout";
      LinearLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      missingName = "tvName";
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      missingName = "tvNum";
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      return new WidgetChooseIconTabLayoutBinding((LinearLayout) rootView, layout2, tvName, tvNum);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
