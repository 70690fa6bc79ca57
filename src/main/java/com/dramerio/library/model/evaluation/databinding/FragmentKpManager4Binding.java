/*
 * Binds the views of the fragment_kp_manager4 layout to typed fields: one PullToRefreshListView,
 * three LinearLayouts and three TextViews. Callers either call inflate, which inflates the layout
 * and hands its root to bind, or call bind directly on a root that is already inflated. bind looks
 * up every child by id in a fixed order and builds the object only when all of them are found, so
 * every field is set once and never changes.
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
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;

public final class FragmentKpManager4Binding implements ViewBinding {
  /**
   * The layout's root; bind casts the given view to LinearLayout, so a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the descendant that bind found under its id, so none is null on a
   * constructed instance.
   */
  @NonNull
  public final PullToRefreshListView kpmanaRefresh;

  @NonNull
  public final LinearLayout laySelectcaogaotype;

  @NonNull
  public final LinearLayout laySelectdate;

  @NonNull
  public final LinearLayout laySelectstore;

  @NonNull
  public final TextView tvCaogaotype;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStorenum;

  /**
   * Private, so bind is the only way to build an instance, and every view has been found before
   * this runs.
   */
  private FragmentKpManager4Binding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView kpmanaRefresh, @NonNull LinearLayout laySelectcaogaotype,
      @NonNull LinearLayout laySelectdate, @NonNull LinearLayout laySelectstore,
      @NonNull TextView tvCaogaotype, @NonNull TextView tvDate, @NonNull TextView tvStorenum) {
    this.rootView = rootView;
    this.kpmanaRefresh = kpmanaRefresh;
    this.laySelectcaogaotype = laySelectcaogaotype;
    this.laySelectdate = laySelectdate;
    this.laySelectstore = laySelectstore;
    this.tvCaogaotype = tvCaogaotype;
    this.tvDate = tvDate;
    this.tvStorenum = tvStorenum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKpManager4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKpManager4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params while still
    // returning the layout's own root; with attach set to true the inflater would return parent,
    // and bind would search the wrong view. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_kp_manager4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKpManager4Binding bind(@NonNull View rootView) {
    // Field name of the view being looked up, reported if it is missing.
    String missingId;
    // Each lookup stores its field name before searching, and a null result breaks out of this
    // labeled block to the throw below. For example, if tv_date is absent, the first five lookups
    // succeed, missingId is "tvDate", and the message reads "Missing required view with ID:
    // tvDate"; only the first missing view in this order is reported.
    missingId: {
      missingId = "kpmanaRefresh";
      PullToRefreshListView kpmanaRefresh = rootView.findViewById(R.id.kpmana_refresh);
      if (kpmanaRefresh == null) {
        break missingId;
      }

      missingId = "laySelectcaogaotype";
      LinearLayout laySelectcaogaotype = rootView.findViewById(R.id.lay_selectcaogaotype);
      if (laySelectcaogaotype == null) {
        break missingId;
      }

      missingId = "laySelectdate";
      LinearLayout laySelectdate = rootView.findViewById(R.id.lay_selectdate);
      if (laySelectdate == null) {
        break missingId;
      }

      missingId = "laySelectstore";
      LinearLayout laySelectstore = rootView.findViewById(R.id.lay_selectstore);
      if (laySelectstore == null) {
        break missingId;
      }

      missingId = "tvCaogaotype";
      TextView tvCaogaotype = rootView.findViewById(R.id.tv_caogaotype);
      if (tvCaogaotype == null) {
        break missingId;
      }

      missingId = "tvDate";
      TextView tvDate = rootView.findViewById(R.id.tv_date);
      if (tvDate == null) {
        break missingId;
      }

      missingId = "tvStorenum";
      TextView tvStorenum = rootView.findViewById(R.id.tv_storenum);
      if (tvStorenum == null) {
        break missingId;
      }

      return new FragmentKpManager4Binding((LinearLayout) rootView, kpmanaRefresh,
          laySelectcaogaotype, laySelectdate, laySelectstore, tvCaogaotype, tvDate, tvStorenum);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
