/*
 * Binds fragment_kp_manager23, a LinearLayout root holding a PullToRefreshListView, four
 * LinearLayouts and four TextViews. Unlike fragment_kp_manager1, it carries a bgzt pair and has no
 * shr or tjr pair. Inflate builds the tree and passes it to bind, which checks the nine views in a
 * fixed order before building the holder. The holder exposes the views through public final fields
 * and the tree through getRoot.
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
 * Holds nine view references plus the root; every field is final and set once.
 */
public final class FragmentKpManager23Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshListView kpmanaRefresh;

  @NonNull
  public final LinearLayout laySelectbgzt;

  @NonNull
  public final LinearLayout laySelectdate;

  @NonNull
  public final LinearLayout laySelectmodel;

  @NonNull
  public final LinearLayout laySelectstore;

  @NonNull
  public final TextView tvBgzt;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvStorenum;

  /**
   * Takes the nine views in lookup order and performs no checks of its own.
   */
  private FragmentKpManager23Binding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView kpmanaRefresh, @NonNull LinearLayout laySelectbgzt,
      @NonNull LinearLayout laySelectdate, @NonNull LinearLayout laySelectmodel,
      @NonNull LinearLayout laySelectstore, @NonNull TextView tvBgzt, @NonNull TextView tvDate,
      @NonNull TextView tvModel, @NonNull TextView tvStorenum) {
    this.rootView = rootView;
    this.kpmanaRefresh = kpmanaRefresh;
    this.laySelectbgzt = laySelectbgzt;
    this.laySelectdate = laySelectdate;
    this.laySelectmodel = laySelectmodel;
    this.laySelectstore = laySelectstore;
    this.tvBgzt = tvBgzt;
    this.tvDate = tvDate;
    this.tvModel = tvModel;
    this.tvStorenum = tvStorenum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKpManager23Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKpManager23Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only lends layout params. An add happens only through the
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kp_manager23, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKpManager23Binding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    int id;
    String missingId;
    missingId: {
      // Lookups run from kpmana_refresh, then lay_selectbgzt, lay_selectdate, lay_selectmodel and
      // lay_selectstore, then the four tv_ IDs. If both lay_selectbgzt and tv_date are missing,
      // the message names laySelectbgzt, because it is checked first.
      id = R.id.kpmana_refresh;
      PullToRefreshListView kpmanaRefresh = rootView.findViewById(id);
      if (kpmanaRefresh == null) {
        missingId = "kpmanaRefresh";
        break missingId;
      }

      id = R.id.lay_selectbgzt;
      LinearLayout laySelectbgzt = rootView.findViewById(id);
      if (laySelectbgzt == null) {
        missingId = "laySelectbgzt";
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

      id = R.id.lay_selectstore;
      LinearLayout laySelectstore = rootView.findViewById(id);
      if (laySelectstore == null) {
        missingId = "laySelectstore";
        break missingId;
      }

      id = R.id.tv_bgzt;
      TextView tvBgzt = rootView.findViewById(id);
      if (tvBgzt == null) {
        missingId = "tvBgzt";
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

      id = R.id.tv_storenum;
      TextView tvStorenum = rootView.findViewById(id);
      if (tvStorenum == null) {
        missingId = "tvStorenum";
        break missingId;
      }

      // Several arguments share the LinearLayout or TextView type, so only matching order keeps
      // each field tied to the right view. A root that is not a LinearLayout throws
      // ClassCastException.
      return new FragmentKpManager23Binding((LinearLayout) rootView, kpmanaRefresh, laySelectbgzt,
          laySelectdate, laySelectmodel, laySelectstore, tvBgzt, tvDate, tvModel, tvStorenum);
    }
    // Reached only through a break, so missingId is set and names the first view not found in
    // lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
