/*
 * Holds the views of the widget_choose_icon_tab_bg layout: a LinearLayout root, an inner
 * LinearLayout, a plain View and two TextViews. Both inflate overloads end in bind, which looks
 * the children up in order and returns a holder only when all four are present.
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

public final class WidgetChooseIconTabBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Populated from the view with ID layout, so the error text from bind says layout, not layout_2.
   */
  @NonNull
  public final LinearLayout layout_2;

  /**
   * Typed as View, so any view class carrying this ID is accepted.
   */
  @NonNull
  public final View tabItemIndicator;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  private WidgetChooseIconTabBgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout_2, @NonNull View tabItemIndicator, @NonNull TextView tvName,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.tabItemIndicator = tabItemIndicator;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChooseIconTabBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChooseIconTabBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because it is not asked to attach. addView attaches it
    // instead, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_choose_icon_tab_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChooseIconTabBgBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each step records the name before searching, so a null result exits with the right name. If
    // tab_item_indicator is missing, only layout was found and the message ends with
    // tabItemIndicator.
    missingId: {
      id = R.id.layout;
      missingName = "layout";
      LinearLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.tab_item_indicator;
      missingName = "tabItemIndicator";
      View tabItemIndicator = rootView.findViewById(id);
      if (tabItemIndicator == null) {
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

      return new WidgetChooseIconTabBgBinding((LinearLayout) rootView, layout2, tabItemIndicator,
          tvName, tvNum);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
