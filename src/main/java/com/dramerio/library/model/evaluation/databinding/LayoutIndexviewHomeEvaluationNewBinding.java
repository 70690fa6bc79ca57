/*
 * Holds typed references to the views of the layout_indexview_home_evaluation_new layout, whose
 * root is a LinearLayout and which includes a MaxRecyclerView. The inflate overloads create the
 * tree from that layout and pass it to bind, which finds nine child views by ID, one after
 * another, and gives them to the private constructor. The first lookup that returns null ends
 * binding with a NullPointerException naming that field, so a returned binding never has a null
 * view.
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
import com.dramerio.model.view.MaxRecyclerView;

/**
 * Created only through bind or inflate because the constructor is private; all view fields are
 * final.
 */
public final class LayoutIndexviewHomeEvaluationNewBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HomeModuleItemTitleView homeTitleId;

  @NonNull
  public final LinearLayout layHasneirong;

  @NonNull
  public final LinearLayout layOut;

  @NonNull
  public final LinearLayout layZanwuneirong;

  @NonNull
  public final MaxRecyclerView recyclerview;

  @NonNull
  public final TextView tvHomeevation3;

  @NonNull
  public final TextView tvHomeevation4;

  @NonNull
  public final TextView tvHomeevation5;

  @NonNull
  public final TextView tvRightFen;

  /**
   * Assigns views that bind has already found and checked; nothing is validated here.
   */
  private LayoutIndexviewHomeEvaluationNewBinding(@NonNull LinearLayout rootView,
      @NonNull HomeModuleItemTitleView homeTitleId, @NonNull LinearLayout layHasneirong,
      @NonNull LinearLayout layOut, @NonNull LinearLayout layZanwuneirong,
      @NonNull MaxRecyclerView recyclerview, @NonNull TextView tvHomeevation3,
      @NonNull TextView tvHomeevation4, @NonNull TextView tvHomeevation5,
      @NonNull TextView tvRightFen) {
    this.rootView = rootView;
    this.homeTitleId = homeTitleId;
    this.layHasneirong = layHasneirong;
    this.layOut = layOut;
    this.layZanwuneirong = layZanwuneirong;
    this.recyclerview = recyclerview;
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
  public static LayoutIndexviewHomeEvaluationNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIndexviewHomeEvaluationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only reads parent for layout params and returns the layout
    // root; adding to parent happens in the next step.
    View root = inflater.inflate(R.layout.layout_indexview_home_evaluation_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIndexviewHomeEvaluationNewBinding bind(@NonNull View rootView) {
    // Each step records the field name of the view it looks up, reported if that view is missing.
    String missingId;
    // A break leaves this labelled block early and falls through to the throw. For example, if
    // R.id.recyclerview is missing after the four views before it were found, missingId is
    // "recyclerview" and the three TextViews after it are never searched for.
    missingId: {
      missingId = "homeTitleId";
      HomeModuleItemTitleView homeTitleId = rootView.findViewById(R.id.home_title_id);
      if (homeTitleId == null) {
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

      missingId = "layZanwuneirong";
      LinearLayout layZanwuneirong = rootView.findViewById(R.id.lay_zanwuneirong);
      if (layZanwuneirong == null) {
        break missingId;
      }

      missingId = "recyclerview";
      MaxRecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
      if (recyclerview == null) {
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

      // The cast fails with ClassCastException when the root passed in is not a LinearLayout.
      return new LayoutIndexviewHomeEvaluationNewBinding((LinearLayout) rootView, homeTitleId,
          layHasneirong, layOut, layZanwuneirong, recyclerview, tvHomeevation3, tvHomeevation4,
          tvHomeevation5, tvRightFen);
    }
    // Only a break reaches this line, so the message always ends with the field name of the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
