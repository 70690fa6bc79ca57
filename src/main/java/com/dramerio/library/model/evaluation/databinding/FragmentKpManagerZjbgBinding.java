/*
 * Binds the views of the fragment_kp_manager_zjbg layout to typed fields: one
 * PullToRefreshListView, five LinearLayouts and five TextViews. inflate turns the layout into a
 * view tree and passes its root to bind; bind can also be called on a root that is already
 * inflated. bind resolves every child by id in a fixed order and either returns a complete binding
 * or throws naming the first view it could not find. The fields are final, so a binding keeps
 * pointing at the same views for its whole life.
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

public final class FragmentKpManagerZjbgBinding implements ViewBinding {
  /**
   * Root of the tree, cast by bind from the view it receives; a root that is not a LinearLayout
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is filled from one lookup in bind and is never null once the constructor
   * has run.
   */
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
   * Private, so only bind creates instances. The argument order must match the call in bind,
   * because several parameters share a type and swapping two of them would still compile.
   */
  private FragmentKpManagerZjbgBinding(@NonNull LinearLayout rootView,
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
    // Returns the same LinearLayout object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentKpManagerZjbgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no layout params until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKpManagerZjbgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the call returns the layout's own root rather than
    // parent, then attaches by hand if asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_kp_manager_zjbg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKpManagerZjbgBinding bind(@NonNull View rootView) {
    // Field name of the view being looked up, reported if it is missing.
    String missingId;
    // missingId always names the lookup in progress, so breaking out of this block sends that name
    // to the throw. For example, if lay_selecttjr is absent, five lookups succeed first and the
    // message ends in "laySelecttjr".
    missingId: {
      missingId = "kpmanaRefresh";
      PullToRefreshListView kpmanaRefresh = rootView.findViewById(R.id.kpmana_refresh);
      if (kpmanaRefresh == null) {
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

      missingId = "laySelectshr";
      LinearLayout laySelectshr = rootView.findViewById(R.id.lay_selectshr);
      if (laySelectshr == null) {
        break missingId;
      }

      missingId = "laySelectstore";
      LinearLayout laySelectstore = rootView.findViewById(R.id.lay_selectstore);
      if (laySelectstore == null) {
        break missingId;
      }

      missingId = "laySelecttjr";
      LinearLayout laySelecttjr = rootView.findViewById(R.id.lay_selecttjr);
      if (laySelecttjr == null) {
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

      missingId = "tvShr";
      TextView tvShr = rootView.findViewById(R.id.tv_shr);
      if (tvShr == null) {
        break missingId;
      }

      missingId = "tvStorenum";
      TextView tvStorenum = rootView.findViewById(R.id.tv_storenum);
      if (tvStorenum == null) {
        break missingId;
      }

      missingId = "tvTjr";
      TextView tvTjr = rootView.findViewById(R.id.tv_tjr);
      if (tvTjr == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new FragmentKpManagerZjbgBinding((LinearLayout) rootView, kpmanaRefresh,
          laySelectdate, laySelectmodel, laySelectshr, laySelectstore, laySelecttjr, tvDate,
          tvModel, tvShr, tvStorenum, tvTjr);
    }
    // Throwing here rather than returning null means inflate and bind never hand back a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
