/*
 * Binds activity_takephotolk, holding sixteen child views under a RelativeLayout root: layout
 * containers, a PullToRefreshListView, two RadioButtons, an ImageView and several TextViews. The
 * inflate overloads create the tree and pass it to bind, which resolves the children one by one in
 * alphabetical field order. Only after all sixteen lookups succeed does the private constructor
 * run, so each public field is non-null and fixed for the life of the instance. A single absent id
 * instead throws NullPointerException naming that field.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;

public final class ActivityTakephotolkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgTakephoto;

  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final LinearLayout layDaodian;

  @NonNull
  public final LinearLayout layLeavetime;

  @NonNull
  public final LinearLayout layNostore;

  @NonNull
  public final LinearLayout layStorename;

  /**
   * Unlike the other lay fields, layTop is a RelativeLayout, so the view with id lay_top must be
   * one for bind to succeed.
   */
  @NonNull
  public final RelativeLayout layTop;

  @NonNull
  public final PullToRefreshListView pulllistview;

  @NonNull
  public final RelativeLayout relRenwu;

  @NonNull
  public final RelativeLayout relTakephoto;

  @NonNull
  public final TextView tvArrivetime;

  @NonNull
  public final RadioButton tvDaodianLeft;

  @NonNull
  public final RadioButton tvDaodianRight;

  @NonNull
  public final TextView tvLeavetime;

  @NonNull
  public final TextView tvNophoto;

  @NonNull
  public final TextView tvStorename;

  /**
   * Takes seventeen parameters, several sharing a type. The call in bind passes them by position,
   * so reordering either list without the other can compile yet bind views to the wrong fields.
   */
  private ActivityTakephotolkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgTakephoto, @NonNull LinearLayout layBottom,
      @NonNull LinearLayout layDaodian, @NonNull LinearLayout layLeavetime,
      @NonNull LinearLayout layNostore, @NonNull LinearLayout layStorename,
      @NonNull RelativeLayout layTop, @NonNull PullToRefreshListView pulllistview,
      @NonNull RelativeLayout relRenwu, @NonNull RelativeLayout relTakephoto,
      @NonNull TextView tvArrivetime, @NonNull RadioButton tvDaodianLeft,
      @NonNull RadioButton tvDaodianRight, @NonNull TextView tvLeavetime, @NonNull TextView tvNophoto,
      @NonNull TextView tvStorename) {
    this.rootView = rootView;
    this.imgTakephoto = imgTakephoto;
    this.layBottom = layBottom;
    this.layDaodian = layDaodian;
    this.layLeavetime = layLeavetime;
    this.layNostore = layNostore;
    this.layStorename = layStorename;
    this.layTop = layTop;
    this.pulllistview = pulllistview;
    this.relRenwu = relRenwu;
    this.relTakephoto = relTakephoto;
    this.tvArrivetime = tvArrivetime;
    this.tvDaodianLeft = tvDaodianLeft;
    this.tvDaodianRight = tvDaodianRight;
    this.tvLeavetime = tvLeavetime;
    this.tvNophoto = tvNophoto;
    this.tvStorename = tvStorename;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakephotolkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakephotolkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so bind receives the layout root rather than parent, whose
    // only role here is layout params. Attaching happens by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_takephotolk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakephotolkBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "imgTakephoto";
      ImageView imgTakephoto = rootView.findViewById(R.id.img_takephoto);
      if (imgTakephoto == null) {
        break missingId;
      }

      missingId = "layBottom";
      LinearLayout layBottom = rootView.findViewById(R.id.lay_bottom);
      if (layBottom == null) {
        break missingId;
      }

      missingId = "layDaodian";
      LinearLayout layDaodian = rootView.findViewById(R.id.lay_daodian);
      if (layDaodian == null) {
        break missingId;
      }

      missingId = "layLeavetime";
      LinearLayout layLeavetime = rootView.findViewById(R.id.lay_leavetime);
      if (layLeavetime == null) {
        break missingId;
      }

      missingId = "layNostore";
      LinearLayout layNostore = rootView.findViewById(R.id.lay_nostore);
      if (layNostore == null) {
        break missingId;
      }

      missingId = "layStorename";
      LinearLayout layStorename = rootView.findViewById(R.id.lay_storename);
      if (layStorename == null) {
        break missingId;
      }

      missingId = "layTop";
      // This lookup is typed as RelativeLayout, while the lay lookups before it expect
      // LinearLayout. The declared class of each id in the layout must match the type used here.
      RelativeLayout layTop = rootView.findViewById(R.id.lay_top);
      if (layTop == null) {
        break missingId;
      }

      missingId = "pulllistview";
      // The list type comes from com.dramerio.model.thridpart.view.refresh, so the layout must
      // declare that class for the lookup to match.
      PullToRefreshListView pulllistview = rootView.findViewById(R.id.pulllistview);
      if (pulllistview == null) {
        break missingId;
      }

      missingId = "relRenwu";
      RelativeLayout relRenwu = rootView.findViewById(R.id.rel_renwu);
      if (relRenwu == null) {
        break missingId;
      }

      missingId = "relTakephoto";
      RelativeLayout relTakephoto = rootView.findViewById(R.id.rel_takephoto);
      if (relTakephoto == null) {
        break missingId;
      }

      missingId = "tvArrivetime";
      TextView tvArrivetime = rootView.findViewById(R.id.tv_arrivetime);
      if (tvArrivetime == null) {
        break missingId;
      }

      missingId = "tvDaodianLeft";
      // tv_daodian_left and tv_daodian_right are separate ids, and both must exist, since every
      // lookup in this block is required.
      RadioButton tvDaodianLeft = rootView.findViewById(R.id.tv_daodian_left);
      if (tvDaodianLeft == null) {
        break missingId;
      }

      missingId = "tvDaodianRight";
      RadioButton tvDaodianRight = rootView.findViewById(R.id.tv_daodian_right);
      if (tvDaodianRight == null) {
        break missingId;
      }

      missingId = "tvLeavetime";
      TextView tvLeavetime = rootView.findViewById(R.id.tv_leavetime);
      if (tvLeavetime == null) {
        break missingId;
      }

      missingId = "tvNophoto";
      TextView tvNophoto = rootView.findViewById(R.id.tv_nophoto);
      if (tvNophoto == null) {
        break missingId;
      }

      missingId = "tvStorename";
      TextView tvStorename = rootView.findViewById(R.id.tv_storename);
      if (tvStorename == null) {
        break missingId;
      }

      // Argument order mirrors the constructor. tvDaodianLeft and tvDaodianRight, or any two
      // TextViews, could be swapped here without a compile error.
      return new ActivityTakephotolkBinding((RelativeLayout) rootView, imgTakephoto, layBottom,
          layDaodian, layLeavetime, layNostore, layStorename, layTop, pulllistview, relRenwu,
          relTakephoto, tvArrivetime, tvDaodianLeft, tvDaodianRight, tvLeavetime, tvNophoto,
          tvStorename);
    }
    // Only the first failure is reported. A tree lacking both lay_bottom and tv_nophoto throws
    // naming layBottom, and the fourteen lookups after lay_bottom never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
