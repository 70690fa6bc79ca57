/*
 * Holds typed references to the children of the item_expand_evdetail_sub layout, whose root is a
 * LinearLayout: one RecyclerView, four LinearLayouts, three RelativeLayouts and twelve TextViews.
 * inflate builds the tree from the layout resource and hands it to bind, and bind resolves all
 * twenty children by ID before the private constructor stores them, so an instance exists only
 * when the whole tree matches. The binding only holds references and sets no adapter, text,
 * visibility or listener on any view.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ItemExpandEvdetailSubBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, the type that bind casts the passed view to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is kept here; the adapter and layout manager for this list have to be
   * supplied by the code that uses the binding.
   */
  @NonNull
  public final RecyclerView imagerecyclerview;

  @NonNull
  public final LinearLayout layBg;

  @NonNull
  public final LinearLayout layExplanation;

  @NonNull
  public final LinearLayout layFenshu;

  @NonNull
  public final LinearLayout layImagerecyclerview;

  @NonNull
  public final RelativeLayout layInfo;

  @NonNull
  public final RelativeLayout layShenheinfo;

  /**
   * Typed as TextView despite its lay prefix, because bind looks it up as a TextView; code that
   * treats it as a container would not compile.
   */
  @NonNull
  public final TextView layYihulue;

  @NonNull
  public final RelativeLayout relEvent;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvEventState;

  @NonNull
  public final TextView tvFenshu;

  @NonNull
  public final TextView tvFenshuAll;

  @NonNull
  public final TextView tvFenshuSub;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfoLeft;

  @NonNull
  public final TextView tvShenheinfo;

  @NonNull
  public final TextView tvShenheinfoLeft;

  @NonNull
  public final TextView tvitemexpand;

  @NonNull
  public final TextView tvitemtitle;

  /**
   * Private, and reached only from bind after every argument has been checked for null.
   */
  private ItemExpandEvdetailSubBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView imagerecyclerview, @NonNull LinearLayout layBg,
      @NonNull LinearLayout layExplanation, @NonNull LinearLayout layFenshu,
      @NonNull LinearLayout layImagerecyclerview, @NonNull RelativeLayout layInfo,
      @NonNull RelativeLayout layShenheinfo, @NonNull TextView layYihulue,
      @NonNull RelativeLayout relEvent, @NonNull TextView tvBottom,
      @NonNull TextView tvEventState, @NonNull TextView tvFenshu, @NonNull TextView tvFenshuAll,
      @NonNull TextView tvFenshuSub, @NonNull TextView tvInfo, @NonNull TextView tvInfoLeft,
      @NonNull TextView tvShenheinfo, @NonNull TextView tvShenheinfoLeft,
      @NonNull TextView tvitemexpand, @NonNull TextView tvitemtitle) {
    this.rootView = rootView;
    this.imagerecyclerview = imagerecyclerview;
    this.layBg = layBg;
    this.layExplanation = layExplanation;
    this.layFenshu = layFenshu;
    this.layImagerecyclerview = layImagerecyclerview;
    this.layInfo = layInfo;
    this.layShenheinfo = layShenheinfo;
    this.layYihulue = layYihulue;
    this.relEvent = relEvent;
    this.tvBottom = tvBottom;
    this.tvEventState = tvEventState;
    this.tvFenshu = tvFenshu;
    this.tvFenshuAll = tvFenshuAll;
    this.tvFenshuSub = tvFenshuSub;
    this.tvInfo = tvInfo;
    this.tvInfoLeft = tvInfoLeft;
    this.tvShenheinfo = tvShenheinfo;
    this.tvShenheinfoLeft = tvShenheinfoLeft;
    this.tvitemexpand = tvitemexpand;
    this.tvitemtitle = tvitemtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandEvdetailSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root gets no parent-derived
    // layout parameters until some caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandEvdetailSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater create layout parameters suited to it, while false keeps
    // the returned view equal to the layout root that bind expects rather than the parent.
    View root = inflater.inflate(R.layout.item_expand_evdetail_sub, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root itself, not a container holding it, since the
   * return statement casts it to LinearLayout.
   */
  @NonNull
  public static ItemExpandEvdetailSubBinding bind(@NonNull View rootView) {
    // viewName holds the field name reported if the current lookup fails
    int id;
    String viewName;
    // Each step assigns id and viewName before its lookup, so a break leaves viewName naming the
    // failed field. Example: if only tv_info is missing, the fourteen earlier lookups pass,
    // viewName becomes tvInfo, and the throw below reports tvInfo; tv_info_left and the later IDs
    // are never searched.
    missingId: {
      id = R.id.imagerecyclerview;
      viewName = "imagerecyclerview";
      RecyclerView imagerecyclerview = rootView.findViewById(id);
      if (imagerecyclerview == null) {
        break missingId;
      }

      id = R.id.lay_bg;
      viewName = "layBg";
      LinearLayout layBg = rootView.findViewById(id);
      if (layBg == null) {
        break missingId;
      }

      id = R.id.lay_explanation;
      viewName = "layExplanation";
      LinearLayout layExplanation = rootView.findViewById(id);
      if (layExplanation == null) {
        break missingId;
      }

      id = R.id.lay_fenshu;
      viewName = "layFenshu";
      LinearLayout layFenshu = rootView.findViewById(id);
      if (layFenshu == null) {
        break missingId;
      }

      id = R.id.lay_imagerecyclerview;
      viewName = "layImagerecyclerview";
      LinearLayout layImagerecyclerview = rootView.findViewById(id);
      if (layImagerecyclerview == null) {
        break missingId;
      }

      id = R.id.lay_info;
      viewName = "layInfo";
      RelativeLayout layInfo = rootView.findViewById(id);
      if (layInfo == null) {
        break missingId;
      }

      id = R.id.lay_shenheinfo;
      viewName = "layShenheinfo";
      RelativeLayout layShenheinfo = rootView.findViewById(id);
      if (layShenheinfo == null) {
        break missingId;
      }

      id = R.id.lay_yihulue;
      viewName = "layYihulue";
      TextView layYihulue = rootView.findViewById(id);
      if (layYihulue == null) {
        break missingId;
      }

      id = R.id.rel_event;
      viewName = "relEvent";
      RelativeLayout relEvent = rootView.findViewById(id);
      if (relEvent == null) {
        break missingId;
      }

      // The constant is R.id.tvBottom rather than the snake case used by its neighbours, so a
      // rename of this ID in the layout stops this reference from compiling.
      id = R.id.tvBottom;
      viewName = "tvBottom";
      TextView tvBottom = rootView.findViewById(id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_event_state;
      viewName = "tvEventState";
      TextView tvEventState = rootView.findViewById(id);
      if (tvEventState == null) {
        break missingId;
      }

      id = R.id.tv_fenshu;
      viewName = "tvFenshu";
      TextView tvFenshu = rootView.findViewById(id);
      if (tvFenshu == null) {
        break missingId;
      }

      id = R.id.tv_fenshu_all;
      viewName = "tvFenshuAll";
      TextView tvFenshuAll = rootView.findViewById(id);
      if (tvFenshuAll == null) {
        break missingId;
      }

      id = R.id.tv_fenshuSub;
      viewName = "tvFenshuSub";
      TextView tvFenshuSub = rootView.findViewById(id);
      if (tvFenshuSub == null) {
        break missingId;
      }

      id = R.id.tv_info;
      viewName = "tvInfo";
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_info_left;
      viewName = "tvInfoLeft";
      TextView tvInfoLeft = rootView.findViewById(id);
      if (tvInfoLeft == null) {
        break missingId;
      }

      id = R.id.tv_shenheinfo;
      viewName = "tvShenheinfo";
      TextView tvShenheinfo = rootView.findViewById(id);
      if (tvShenheinfo == null) {
        break missingId;
      }

      id = R.id.tv_shenheinfo_left;
      viewName = "tvShenheinfoLeft";
      TextView tvShenheinfoLeft = rootView.findViewById(id);
      if (tvShenheinfoLeft == null) {
        break missingId;
      }

      id = R.id.tvitemexpand;
      viewName = "tvitemexpand";
      TextView tvitemexpand = rootView.findViewById(id);
      if (tvitemexpand == null) {
        break missingId;
      }

      id = R.id.tvitemtitle;
      viewName = "tvitemtitle";
      TextView tvitemtitle = rootView.findViewById(id);
      if (tvitemtitle == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned views; the cast narrows the root for
      // getRoot.
      return new ItemExpandEvdetailSubBinding((LinearLayout) rootView, imagerecyclerview, layBg,
          layExplanation, layFenshu, layImagerecyclerview, layInfo, layShenheinfo, layYihulue,
          relEvent, tvBottom, tvEventState, tvFenshu, tvFenshuAll, tvFenshuSub, tvInfo, tvInfoLeft,
          tvShenheinfo, tvShenheinfoLeft, tvitemexpand, tvitemtitle);
    }
    // Only reachable through a break; the NullPointerException carries the field name of the first
    // view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
