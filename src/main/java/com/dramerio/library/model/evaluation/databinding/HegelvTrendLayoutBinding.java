/*
 * Binds the hegelv_trend_layout layout, rooted in a LinearLayout, to typed fields for a TextView,
 * two ImageViews, two LinearLayouts and a hellocharts LineChartView. Callers get an instance from
 * inflate, which inflates the layout and hands its root to bind, or they call bind on a view they
 * inflated themselves. bind resolves the six children in a fixed order and throws on the first
 * missing one, so every field of a returned instance is non-null.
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

import lecho.lib.hellocharts.view.LineChartView;

public final class HegelvTrendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseRenwuTv;

  @NonNull
  public final ImageView hegeLvIv;

  @NonNull
  public final ImageView hegelvChooseIv;

  @NonNull
  public final LinearLayout layColmchartitem;

  @NonNull
  public final LineChartView linechartitem;

  @NonNull
  public final LinearLayout linechartitemAboveView;

  private HegelvTrendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseRenwuTv, @NonNull ImageView hegeLvIv,
      @NonNull ImageView hegelvChooseIv, @NonNull LinearLayout layColmchartitem,
      @NonNull LineChartView linechartitem, @NonNull LinearLayout linechartitemAboveView) {
    this.rootView = rootView;
    this.chooseRenwuTv = chooseRenwuTv;
    this.hegeLvIv = hegeLvIv;
    this.hegelvChooseIv = hegelvChooseIv;
    this.layColmchartitem = layColmchartitem;
    this.linechartitem = linechartitem;
    this.linechartitemAboveView = linechartitemAboveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HegelvTrendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment, so the root is created
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HegelvTrendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout's root, which bind needs. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.hegelv_trend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HegelvTrendLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each step records the field name before its lookup, and the first null lookup breaks here
    // with that name. If both chooseRenwuTv and hegeLvIv were absent, only chooseRenwuTv is
    // reported.
    missingId: {
      missingId = "chooseRenwuTv";
      id = R.id.choose_renwu_tv;
      TextView chooseRenwuTv = rootView.findViewById(id);
      if (chooseRenwuTv == null) {
        break missingId;
      }

      missingId = "hegeLvIv";
      id = R.id.hegeLv_iv;
      ImageView hegeLvIv = rootView.findViewById(id);
      if (hegeLvIv == null) {
        break missingId;
      }

      missingId = "hegelvChooseIv";
      id = R.id.hegelv_choose_iv;
      ImageView hegelvChooseIv = rootView.findViewById(id);
      if (hegelvChooseIv == null) {
        break missingId;
      }

      missingId = "layColmchartitem";
      id = R.id.lay_colmchartitem;
      LinearLayout layColmchartitem = rootView.findViewById(id);
      if (layColmchartitem == null) {
        break missingId;
      }

      missingId = "linechartitem";
      id = R.id.linechartitem;
      // findViewById is generic, so the result is cast to LineChartView, and a view of another
      // type under this id throws ClassCastException here.
      LineChartView linechartitem = rootView.findViewById(id);
      if (linechartitem == null) {
        break missingId;
      }

      missingId = "linechartitemAboveView";
      id = R.id.linechartitem_above_view;
      LinearLayout linechartitemAboveView = rootView.findViewById(id);
      if (linechartitemAboveView == null) {
        break missingId;
      }

      return new HegelvTrendLayoutBinding((LinearLayout) rootView, chooseRenwuTv, hegeLvIv,
          hegelvChooseIv, layColmchartitem, linechartitem, linechartitemAboveView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
