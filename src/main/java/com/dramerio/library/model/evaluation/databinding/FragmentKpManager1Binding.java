/*
 * Binds fragment_kp_manager1, a LinearLayout root holding a PullToRefreshListView, five
 * LinearLayouts and five TextViews. Each LinearLayout prefix (date, model, shr, store, tjr) lines
 * up with a TextView of the same suffix, with tvStorenum paired to laySelectstore. Inflate builds
 * the tree and passes it to bind, which checks all eleven views in a fixed order before building
 * the holder. The result exposes them through public final fields and the tree through getRoot.
 * Any missing view or wrong root type ends in an exception.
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

/**
 * Carries eleven view references plus the root, all set once in the constructor.
 */
public final class FragmentKpManager1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshListView kpmanaRefresh;

  @NonNull
  public final LinearLayout laySelectdate;

  @NonNull
  public final LinearLayout laySelectmodel;

  @NonNull
  public final LinearLayout laySelectshr;

  @NonNull
  public final LinearLayout laySelectstore;

  @NonNull
  public final LinearLayout laySelecttjr;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvShr;

  @NonNull
  public final TextView tvStorenum;

  @NonNull
  public final TextView tvTjr;

  /**
   * Stores the eleven views bind has checked, in the same order as the lookups, and does no checks
   * of its own.
   */
  private FragmentKpManager1Binding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView kpmanaRefresh, @NonNull LinearLayout laySelectdate,
      @NonNull LinearLayout laySelectmodel, @NonNull LinearLayout laySelectshr,
      @NonNull LinearLayout laySelectstore, @NonNull LinearLayout laySelecttjr,
      @NonNull TextView tvDate, @NonNull TextView tvModel, @NonNull TextView tvShr,
      @NonNull TextView tvStorenum, @NonNull TextView tvTjr) {
    this.rootView = rootView;
    this.kpmanaRefresh = kpmanaRefresh;
    this.laySelectdate = laySelectdate;
    this.laySelectmodel = laySelectmodel;
    this.laySelectshr = laySelectshr;
    this.laySelectstore = laySelectstore;
    this.laySelecttjr = laySelecttjr;
    this.tvDate = tvDate;
    this.tvModel = tvModel;
    this.tvShr = tvShr;
    this.tvStorenum = tvStorenum;
    this.tvTjr = tvTjr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKpManager1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKpManager1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only lends layout params. The manual addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_kp_manager1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKpManager1Binding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    int id;
    String missingId;
    missingId: {
      // Lookups run from kpmana_refresh through the five lay_ IDs and then the five tv_ IDs. If
      // only tv_shr is missing, eight lookups succeed first and the message ends in tvShr, so
      // tv_storenum and tv_tjr are never searched.
      id = R.id.kpmana_refresh;
      PullToRefreshListView kpmanaRefresh = rootView.findViewById(id);
      if (kpmanaRefresh == null) {
        missingId = "kpmanaRefresh";
        break missingId;
      }

      id = R.id.lay_selectdate;
      LinearLayout laySelectdate = rootView.findViewById(id);
      if (laySelectdate == null) {
        missingId = "laySelectdate";
        break missingId;
      }

      id = R.id.lay_selectmodel;
      LinearLayout laySelectmodel = rootView.findViewById(id);
      if (laySelectmodel == null) {
        missingId = "laySelectmodel";
        break missingId;
      }

      id = R.id.lay_selectshr;
      LinearLayout laySelectshr = rootView.findViewById(id);
      if (laySelectshr == null) {
        missingId = "laySelectshr";
        break missingId;
      }

      id = R.id.lay_selectstore;
      LinearLayout laySelectstore = rootView.findViewById(id);
      if (laySelectstore == null) {
        missingId = "laySelectstore";
        break missingId;
      }

      id = R.id.lay_selecttjr;
      LinearLayout laySelecttjr = rootView.findViewById(id);
      if (laySelecttjr == null) {
        missingId = "laySelecttjr";
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        missingId = "tvDate";
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = rootView.findViewById(id);
      if (tvModel == null) {
        missingId = "tvModel";
        break missingId;
      }

      id = R.id.tv_shr;
      TextView tvShr = rootView.findViewById(id);
      if (tvShr == null) {
        missingId = "tvShr";
        break missingId;
      }

      id = R.id.tv_storenum;
      TextView tvStorenum = rootView.findViewById(id);
      if (tvStorenum == null) {
        missingId = "tvStorenum";
        break missingId;
      }

      id = R.id.tv_tjr;
      TextView tvTjr = rootView.findViewById(id);
      if (tvTjr == null) {
        missingId = "tvTjr";
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Because most views share
      // a type, a swap here would still compile. A root that is not a LinearLayout throws
      // ClassCastException.
      return new FragmentKpManager1Binding((LinearLayout) rootView, kpmanaRefresh, laySelectdate,
          laySelectmodel, laySelectshr, laySelectstore, laySelecttjr, tvDate, tvModel, tvShr,
          tvStorenum, tvTjr);
    }
    // missingId holds the field name set just before the break, so the message names the first
    // missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
