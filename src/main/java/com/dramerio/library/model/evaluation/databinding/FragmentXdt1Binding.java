/*
 * Binds the views of the fragment_xdt_1 layout, whose root is a PullToRefreshLayout, to typed
 * fields. Three of those fields are KpTextBinding objects built from included views; the rest are
 * plain views such as a ProgressBar, a ComListView, a MainModuleView, a NoAvailableView, a
 * PullableNestedScrollView and several TextViews. inflate builds the tree and passes its root to
 * bind; bind can also be called on an existing root. bind resolves every id in a fixed order,
 * wrapping the included views as it goes, and either returns a complete binding or throws naming
 * the first missing view.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.evaluation.view.MainModuleView;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableNestedScrollView;

public final class FragmentXdt1Binding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to PullToRefreshLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final PullToRefreshLayout rootView;

  /**
   * The three KpTextBinding fields hold bindings made from included views, so their children are
   * reached through them rather than through fields on this class.
   */
  @NonNull
  public final KpTextBinding evaluationDeal;

  @NonNull
  public final KpTextBinding evaluationStore;

  @NonNull
  public final KpTextBinding evaluationToday;

  /**
   * The remaining public fields hold plain views found by id; every field is non-null once the
   * constructor has run.
   */
  @NonNull
  public final LinearLayout kpProgressLL;

  @NonNull
  public final TextView kpProgressValue;

  @NonNull
  public final ProgressBar kpProgressbar;

  @NonNull
  public final TextView kpProgressbarMax;

  @NonNull
  public final ComListView listview;

  @NonNull
  public final MainModuleView mainmoduleview;

  @NonNull
  public final NoAvailableView navNoavailableview;

  @NonNull
  public final PullableNestedScrollView pullscrollview;

  @NonNull
  public final PullToRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSelectDate;

  @NonNull
  public final TextView tvSelectRenwu;

  @NonNull
  public final TextView tvSelectStore;

  /**
   * Private, so only bind creates instances. The three KpTextBinding parameters, and the several
   * TextView parameters, share a type, so their order must match bind's call or they would be
   * swapped without a compile error.
   */
  private FragmentXdt1Binding(@NonNull PullToRefreshLayout rootView,
      @NonNull KpTextBinding evaluationDeal, @NonNull KpTextBinding evaluationStore,
      @NonNull KpTextBinding evaluationToday, @NonNull LinearLayout kpProgressLL,
      @NonNull TextView kpProgressValue, @NonNull ProgressBar kpProgressbar,
      @NonNull TextView kpProgressbarMax, @NonNull ComListView listview,
      @NonNull MainModuleView mainmoduleview, @NonNull NoAvailableView navNoavailableview,
      @NonNull PullableNestedScrollView pullscrollview, @NonNull PullToRefreshLayout refreshLayout,
      @NonNull TextView tvSelectDate, @NonNull TextView tvSelectRenwu,
      @NonNull TextView tvSelectStore) {
    this.rootView = rootView;
    this.evaluationDeal = evaluationDeal;
    this.evaluationStore = evaluationStore;
    this.evaluationToday = evaluationToday;
    this.kpProgressLL = kpProgressLL;
    this.kpProgressValue = kpProgressValue;
    this.kpProgressbar = kpProgressbar;
    this.kpProgressbarMax = kpProgressbarMax;
    this.listview = listview;
    this.mainmoduleview = mainmoduleview;
    this.navNoavailableview = navNoavailableview;
    this.pullscrollview = pullscrollview;
    this.refreshLayout = refreshLayout;
    this.tvSelectDate = tvSelectDate;
    this.tvSelectRenwu = tvSelectRenwu;
    this.tvSelectStore = tvSelectStore;
  }

  @Override
  @NonNull
  public PullToRefreshLayout getRoot() {
    // Returns the same PullToRefreshLayout object that bind cast.
    return rootView;
  }

  @NonNull
  public static FragmentXdt1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no layout params until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentXdt1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's root, which bind needs; with true the
    // parent would come back instead. parent must be non-null when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_xdt_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentXdt1Binding bind(@NonNull View rootView) {
    // Field name of the view being looked up, reported if it is missing.
    String missingId;
    // Each step sets missingId to the field name, then searches the root and its descendants; a
    // null result breaks out of this block to the throw. For example, if kp_progressbar is absent,
    // the first six lookups succeed and the message reads "Missing required view with ID:
    // kpProgressbar".
    missingId: {
      missingId = "evaluationDeal";
      // Included views are looked up as plain View because only the KpTextBinding built from them
      // is stored.
      View evaluationDeal = rootView.findViewById(R.id.evaluation_deal);
      if (evaluationDeal == null) {
        break missingId;
      }
      // Wrapped right after its lookup, so the binding exists before the search moves on to the
      // next id.
      KpTextBinding binding_evaluationDeal = KpTextBinding.bind(evaluationDeal);

      missingId = "evaluationStore";
      View evaluationStore = rootView.findViewById(R.id.evaluation_store);
      if (evaluationStore == null) {
        break missingId;
      }
      KpTextBinding binding_evaluationStore = KpTextBinding.bind(evaluationStore);

      missingId = "evaluationToday";
      View evaluationToday = rootView.findViewById(R.id.evaluation_today);
      if (evaluationToday == null) {
        break missingId;
      }
      KpTextBinding binding_evaluationToday = KpTextBinding.bind(evaluationToday);

      missingId = "kpProgressLL";
      LinearLayout kpProgressLL = rootView.findViewById(R.id.kp_progressLL);
      if (kpProgressLL == null) {
        break missingId;
      }

      missingId = "kpProgressValue";
      TextView kpProgressValue = rootView.findViewById(R.id.kp_progressValue);
      if (kpProgressValue == null) {
        break missingId;
      }

      missingId = "kpProgressbar";
      ProgressBar kpProgressbar = rootView.findViewById(R.id.kp_progressbar);
      if (kpProgressbar == null) {
        break missingId;
      }

      missingId = "kpProgressbarMax";
      TextView kpProgressbarMax = rootView.findViewById(R.id.kp_progressbar_max);
      if (kpProgressbarMax == null) {
        break missingId;
      }

      missingId = "listview";
      ComListView listview = rootView.findViewById(R.id.listview);
      if (listview == null) {
        break missingId;
      }

      missingId = "mainmoduleview";
      MainModuleView mainmoduleview = rootView.findViewById(R.id.mainmoduleview);
      if (mainmoduleview == null) {
        break missingId;
      }

      missingId = "navNoavailableview";
      NoAvailableView navNoavailableview = rootView.findViewById(R.id.nav_noavailableview);
      if (navNoavailableview == null) {
        break missingId;
      }

      missingId = "pullscrollview";
      PullableNestedScrollView pullscrollview = rootView.findViewById(R.id.pullscrollview);
      if (pullscrollview == null) {
        break missingId;
      }

      missingId = "refreshLayout";
      // findViewById also matches the view it is called on, so if the root itself carries
      // refresh_layout, this field and rootView are the same object.
      PullToRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      missingId = "tvSelectDate";
      TextView tvSelectDate = rootView.findViewById(R.id.tv_select_date);
      if (tvSelectDate == null) {
        break missingId;
      }

      missingId = "tvSelectRenwu";
      TextView tvSelectRenwu = rootView.findViewById(R.id.tv_select_renwu);
      if (tvSelectRenwu == null) {
        break missingId;
      }

      missingId = "tvSelectStore";
      TextView tvSelectStore = rootView.findViewById(R.id.tv_select_store);
      if (tvSelectStore == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the three wrapped bindings take the
      // places of their raw views.
      return new FragmentXdt1Binding((PullToRefreshLayout) rootView, binding_evaluationDeal,
          binding_evaluationStore, binding_evaluationToday, kpProgressLL, kpProgressValue,
          kpProgressbar, kpProgressbarMax, listview, mainmoduleview, navNoavailableview,
          pullscrollview, refreshLayout, tvSelectDate, tvSelectRenwu, tvSelectStore);
    }
    // Thrown instead of returning null, so callers never receive a binding with unresolved views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
