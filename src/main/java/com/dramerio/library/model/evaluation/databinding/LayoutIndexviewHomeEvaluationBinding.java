/*
 * Holds typed references to the views of the layout_indexview_home_evaluation layout, whose root
 * must be a LinearLayout. Both inflate overloads build the view tree from that layout and hand it
 * to bind. bind looks up twelve child views by resource ID in a fixed order and passes them to the
 * private constructor. A lookup that returns null stops binding and throws a NullPointerException
 * naming that view's field, so a binding that is returned has every field set.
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
import com.dramerio.model.thridpart.view.HomeModuleItemTitleView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every field is final and set once at construction.
 */
public final class LayoutIndexviewHomeEvaluationBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; it is the same object passed
   * to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HomeModuleItemTitleView homeTitleId;

  @NonNull
  public final LinearLayout layDshbg;

  @NonNull
  public final LinearLayout layHasneirong;

  @NonNull
  public final LinearLayout layOut;

  @NonNull
  public final LinearLayout layTjkp;

  @NonNull
  public final LinearLayout layZanwuneirong;

  @NonNull
  public final TextView tvHomeevation1;

  @NonNull
  public final TextView tvHomeevation2;

  @NonNull
  public final TextView tvHomeevation3;

  @NonNull
  public final TextView tvHomeevation4;

  @NonNull
  public final TextView tvHomeevation5;

  @NonNull
  public final TextView tvRightFen;

  /**
   * Stores views that bind has already checked; it does no lookups or null checks of its own,
   * which is why it stays private.
   */
  private LayoutIndexviewHomeEvaluationBinding(@NonNull LinearLayout rootView,
      @NonNull HomeModuleItemTitleView homeTitleId, @NonNull LinearLayout layDshbg,
      @NonNull LinearLayout layHasneirong, @NonNull LinearLayout layOut,
      @NonNull LinearLayout layTjkp, @NonNull LinearLayout layZanwuneirong,
      @NonNull TextView tvHomeevation1, @NonNull TextView tvHomeevation2,
      @NonNull TextView tvHomeevation3, @NonNull TextView tvHomeevation4,
      @NonNull TextView tvHomeevation5, @NonNull TextView tvRightFen) {
    this.rootView = rootView;
    this.homeTitleId = homeTitleId;
    this.layDshbg = layDshbg;
    this.layHasneirong = layHasneirong;
    this.layOut = layOut;
    this.layTjkp = layTjkp;
    this.layZanwuneirong = layZanwuneirong;
    this.tvHomeevation1 = tvHomeevation1;
    this.tvHomeevation2 = tvHomeevation2;
    this.tvHomeevation3 = tvHomeevation3;
    this.tvHomeevation4 = tvHomeevation4;
    this.tvHomeevation5 = tvHomeevation5;
    this.tvRightFen = tvRightFen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIndexviewHomeEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIndexviewHomeEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent in use only for building the root's layout params; attaching is
    // done separately below so the view handed to bind is the layout root, not the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.layout_indexview_home_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind resolves the children of the newly inflated root, so a layout missing any required ID
    // fails here rather than later.
    return bind(root);
  }

  @NonNull
  public static LayoutIndexviewHomeEvaluationBinding bind(@NonNull View rootView) {
    // Each step records the field name of the view it looks up, reported if that view is missing.
    String missingId;
    // Breaking out of this labelled block skips the return and lands on the throw. For example, if
    // R.id.lay_dshbg is absent, missingId is left as "layDshbg" and none of the views after it are
    // looked up.
    missingId: {
      missingId = "homeTitleId";
      HomeModuleItemTitleView homeTitleId = rootView.findViewById(R.id.home_title_id);
      if (homeTitleId == null) {
        break missingId;
      }

      missingId = "layDshbg";
      LinearLayout layDshbg = rootView.findViewById(R.id.lay_dshbg);
      if (layDshbg == null) {
        break missingId;
      }

      missingId = "layHasneirong";
      LinearLayout layHasneirong = rootView.findViewById(R.id.lay_hasneirong);
      if (layHasneirong == null) {
        break missingId;
      }

      missingId = "layOut";
      LinearLayout layOut = rootView.findViewById(R.id.lay_out);
      if (layOut == null) {
        break missingId;
      }

      missingId = "layTjkp";
      LinearLayout layTjkp = rootView.findViewById(R.id.lay_tjkp);
      if (layTjkp == null) {
        break missingId;
      }

      missingId = "layZanwuneirong";
      LinearLayout layZanwuneirong = rootView.findViewById(R.id.lay_zanwuneirong);
      if (layZanwuneirong == null) {
        break missingId;
      }

      missingId = "tvHomeevation1";
      TextView tvHomeevation1 = rootView.findViewById(R.id.tv_homeevation1);
      if (tvHomeevation1 == null) {
        break missingId;
      }

      missingId = "tvHomeevation2";
      TextView tvHomeevation2 = rootView.findViewById(R.id.tv_homeevation2);
      if (tvHomeevation2 == null) {
        break missingId;
      }

      missingId = "tvHomeevation3";
      TextView tvHomeevation3 = rootView.findViewById(R.id.tv_homeevation3);
      if (tvHomeevation3 == null) {
        break missingId;
      }

      missingId = "tvHomeevation4";
      TextView tvHomeevation4 = rootView.findViewById(R.id.tv_homeevation4);
      if (tvHomeevation4 == null) {
        break missingId;
      }

      missingId = "tvHomeevation5";
      TextView tvHomeevation5 = rootView.findViewById(R.id.tv_homeevation5);
      if (tvHomeevation5 == null) {
        break missingId;
      }

      missingId = "tvRightFen";
      TextView tvRightFen = rootView.findViewById(R.id.tv_right_fen);
      if (tvRightFen == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child was found.
      return new LayoutIndexviewHomeEvaluationBinding((LinearLayout) rootView, homeTitleId,
          layDshbg, layHasneirong, layOut, layTjkp, layZanwuneirong, tvHomeevation1, tvHomeevation2,
          tvHomeevation3, tvHomeevation4, tvHomeevation5, tvRightFen);
    }
    // Reached only through a break, so missingId always holds the field name of the first view
    // that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
