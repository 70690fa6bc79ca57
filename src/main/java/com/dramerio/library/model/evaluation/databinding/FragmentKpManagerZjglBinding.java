/*
 * Binds the views of the fragment_kp_manager_zjgl layout to typed fields: one
 * PullToRefreshListView, five LinearLayouts and five TextViews. Callers use inflate to build the
 * view tree and bind it in one step, or bind when the tree already exists. bind searches the root
 * for each id in turn and creates the binding only after every search succeeds, otherwise it
 * throws naming the first view that is missing. Nothing is shared between instances; each binding
 * only holds references into its own tree.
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

public final class FragmentKpManagerZjglBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to LinearLayout, so any other root type raises
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are set once from bind's lookups and are never null on an instance that
   * exists.
   */
  @NonNull
  public final PullToRefreshListView kpmanaRefresh;

  @NonNull
  public final LinearLayout laySelectbgzt;

  @NonNull
  public final LinearLayout laySelectdate;

  @NonNull
  public final LinearLayout laySelectmodel;

  @NonNull
  public final LinearLayout laySelectrwsx;

  @NonNull
  public final LinearLayout laySelectstore;

  @NonNull
  public final TextView tvBgzt;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvRwsx;

  @NonNull
  public final TextView tvStorenum;

  /**
   * Private, so every instance comes from bind with all views resolved. Many parameters share the
   * LinearLayout or TextView type, so the order here and in bind's call must stay in step, or
   * fields would silently point at the wrong views.
   */
  private FragmentKpManagerZjglBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView kpmanaRefresh, @NonNull LinearLayout laySelectbgzt,
      @NonNull LinearLayout laySelectdate, @NonNull LinearLayout laySelectmodel,
      @NonNull LinearLayout laySelectrwsx, @NonNull LinearLayout laySelectstore,
      @NonNull TextView tvBgzt, @NonNull TextView tvDate, @NonNull TextView tvModel,
      @NonNull TextView tvRwsx, @NonNull TextView tvStorenum) {
    this.rootView = rootView;
    this.kpmanaRefresh = kpmanaRefresh;
    this.laySelectbgzt = laySelectbgzt;
    this.laySelectdate = laySelectdate;
    this.laySelectmodel = laySelectmodel;
    this.laySelectrwsx = laySelectrwsx;
    this.laySelectstore = laySelectstore;
    this.tvBgzt = tvBgzt;
    this.tvDate = tvDate;
    this.tvModel = tvModel;
    this.tvRwsx = tvRwsx;
    this.tvStorenum = tvStorenum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentKpManagerZjglBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKpManagerZjglBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is this layout's root, which bind needs;
    // attaching with true would return parent instead. parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_kp_manager_zjgl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKpManagerZjglBinding bind(@NonNull View rootView) {
    // Field name of the view being looked up, reported if it is missing.
    String missingId;
    // Each step records the field name, searches the root and its descendants, and breaks to the
    // throw on null. For example, if lay_selectrwsx is absent, the first four lookups succeed and
    // the message reads "Missing required view with ID: laySelectrwsx"; later views are not
    // checked.
    missingId: {
      missingId = "kpmanaRefresh";
      PullToRefreshListView kpmanaRefresh = rootView.findViewById(R.id.kpmana_refresh);
      if (kpmanaRefresh == null) {
        break missingId;
      }

      missingId = "laySelectbgzt";
      LinearLayout laySelectbgzt = rootView.findViewById(R.id.lay_selectbgzt);
      if (laySelectbgzt == null) {
        break missingId;
      }

      missingId = "laySelectdate";
      LinearLayout laySelectdate = rootView.findViewById(R.id.lay_selectdate);
      if (laySelectdate == null) {
        break missingId;
      }

      missingId = "laySelectmodel";
      LinearLayout laySelectmodel = rootView.findViewById(R.id.lay_selectmodel);
      if (laySelectmodel == null) {
        break missingId;
      }

      missingId = "laySelectrwsx";
      LinearLayout laySelectrwsx = rootView.findViewById(R.id.lay_selectrwsx);
      if (laySelectrwsx == null) {
        break missingId;
      }

      missingId = "laySelectstore";
      LinearLayout laySelectstore = rootView.findViewById(R.id.lay_selectstore);
      if (laySelectstore == null) {
        break missingId;
      }

      missingId = "tvBgzt";
      TextView tvBgzt = rootView.findViewById(R.id.tv_bgzt);
      if (tvBgzt == null) {
        break missingId;
      }

      missingId = "tvDate";
      TextView tvDate = rootView.findViewById(R.id.tv_date);
      if (tvDate == null) {
        break missingId;
      }

      missingId = "tvModel";
      TextView tvModel = rootView.findViewById(R.id.tv_model);
      if (tvModel == null) {
        break missingId;
      }

      missingId = "tvRwsx";
      TextView tvRwsx = rootView.findViewById(R.id.tv_rwsx);
      if (tvRwsx == null) {
        break missingId;
      }

      missingId = "tvStorenum";
      TextView tvStorenum = rootView.findViewById(R.id.tv_storenum);
      if (tvStorenum == null) {
        break missingId;
      }

      // Only reached after all eleven lookups succeed.
      return new FragmentKpManagerZjglBinding((LinearLayout) rootView, kpmanaRefresh,
          laySelectbgzt, laySelectdate, laySelectmodel, laySelectrwsx, laySelectstore, tvBgzt,
          tvDate, tvModel, tvRwsx, tvStorenum);
    }
    // The error carries the field name held in missingId, not the resource id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
