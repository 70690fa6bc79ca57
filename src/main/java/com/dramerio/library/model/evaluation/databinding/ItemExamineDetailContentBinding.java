/*
 * Binds the item_examine_detail_content layout, rooted in a LinearLayout, to twenty typed child
 * views: a RecyclerView, a CustomLayout, six row containers, two plain View lines and ten
 * TextViews. inflate builds the view tree and hands its root to bind, and bind may also be called
 * directly on a view built from the same layout. bind resolves the children one at a time in the
 * order the fields are declared. It aborts with NullPointerException naming the first one absent,
 * so every field of a returned binding is non-null and no partly bound instance exists.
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

import com.dramerio.evaluation.view.CustomLayout;
import com.dramerio.library.model.evaluation.R;

public final class ItemExamineDetailContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.imagerecyclerview; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView imagerecyclerview;

  @NonNull
  public final CustomLayout kpItemCustomLayout;

  @NonNull
  public final LinearLayout layBg;

  @NonNull
  public final LinearLayout layFenshu;

  @NonNull
  public final LinearLayout layImagerecyclerview;

  @NonNull
  public final RelativeLayout layInfo;

  /**
   * Typed as plain View, so bind accepts any view class under lay_info_line, unlike the typed
   * fields, whose lookups cast to their declared class.
   */
  @NonNull
  public final View layInfoLine;

  @NonNull
  public final RelativeLayout layShenheinfo;

  @NonNull
  public final View layShenheinfoLine;

  /**
   * Despite its lay prefix this is a TextView, and the lookup for lay_yihulue casts to TextView.
   */
  @NonNull
  public final TextView layYihulue;

  @NonNull
  public final RelativeLayout relEvent;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvEventState;

  @NonNull
  public final TextView tvFenshu;

  @NonNull
  public final TextView tvFenshuAll;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfoLeft;

  @NonNull
  public final TextView tvShenheinfo;

  @NonNull
  public final TextView tvShenheinfoLeft;

  /**
   * Private, so instances come only from bind, which guarantees each argument was found;
   * parameters follow field order.
   */
  private ItemExamineDetailContentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView imagerecyclerview, @NonNull CustomLayout kpItemCustomLayout,
      @NonNull LinearLayout layBg, @NonNull LinearLayout layFenshu,
      @NonNull LinearLayout layImagerecyclerview, @NonNull RelativeLayout layInfo,
      @NonNull View layInfoLine, @NonNull RelativeLayout layShenheinfo,
      @NonNull View layShenheinfoLine, @NonNull TextView layYihulue,
      @NonNull RelativeLayout relEvent, @NonNull TextView tvCheck, @NonNull TextView tvEvent,
      @NonNull TextView tvEventState, @NonNull TextView tvFenshu, @NonNull TextView tvFenshuAll,
      @NonNull TextView tvInfo, @NonNull TextView tvInfoLeft, @NonNull TextView tvShenheinfo,
      @NonNull TextView tvShenheinfoLeft) {
    this.rootView = rootView;
    this.imagerecyclerview = imagerecyclerview;
    this.kpItemCustomLayout = kpItemCustomLayout;
    this.layBg = layBg;
    this.layFenshu = layFenshu;
    this.layImagerecyclerview = layImagerecyclerview;
    this.layInfo = layInfo;
    this.layInfoLine = layInfoLine;
    this.layShenheinfo = layShenheinfo;
    this.layShenheinfoLine = layShenheinfoLine;
    this.layYihulue = layYihulue;
    this.relEvent = relEvent;
    this.tvCheck = tvCheck;
    this.tvEvent = tvEvent;
    this.tvEventState = tvEventState;
    this.tvFenshu = tvFenshu;
    this.tvFenshuAll = tvFenshuAll;
    this.tvInfo = tvInfo;
    this.tvInfoLeft = tvInfoLeft;
    this.tvShenheinfo = tvShenheinfo;
    this.tvShenheinfoLeft = tvShenheinfoLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout passed to bind; the covariant return type saves callers a cast
    // from View.
    return rootView;
  }

  @NonNull
  public static ItemExamineDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, giving a detached root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamineDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the item root itself. Attaching afterwards through
    // addView requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_examine_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamineDetailContentBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each block stores the name before its lookup, so the message names the first missing view.
    // For example, a missing tv_check gives "Missing required view with ID: tvCheck" after the
    // first eleven lookups succeed.
    missingId: {
      missingId = "imagerecyclerview";
      id = R.id.imagerecyclerview;
      RecyclerView imagerecyclerview = rootView.findViewById(id);
      if (imagerecyclerview == null) {
        break missingId;
      }

      missingId = "kpItemCustomLayout";
      id = R.id.kpItemCustomLayout;
      // The generic findViewById casts to CustomLayout, so a different view type under this id
      // throws ClassCastException.
      CustomLayout kpItemCustomLayout = rootView.findViewById(id);
      if (kpItemCustomLayout == null) {
        break missingId;
      }

      missingId = "layBg";
      id = R.id.lay_bg;
      LinearLayout layBg = rootView.findViewById(id);
      if (layBg == null) {
        break missingId;
      }

      missingId = "layFenshu";
      id = R.id.lay_fenshu;
      LinearLayout layFenshu = rootView.findViewById(id);
      if (layFenshu == null) {
        break missingId;
      }

      missingId = "layImagerecyclerview";
      id = R.id.lay_imagerecyclerview;
      LinearLayout layImagerecyclerview = rootView.findViewById(id);
      if (layImagerecyclerview == null) {
        break missingId;
      }

      missingId = "layInfo";
      id = R.id.lay_info;
      RelativeLayout layInfo = rootView.findViewById(id);
      if (layInfo == null) {
        break missingId;
      }

      missingId = "layInfoLine";
      id = R.id.lay_info_line;
      // No cast is involved for this View-typed lookup, so only absence fails it.
      View layInfoLine = rootView.findViewById(id);
      if (layInfoLine == null) {
        break missingId;
      }

      missingId = "layShenheinfo";
      id = R.id.lay_shenheinfo;
      RelativeLayout layShenheinfo = rootView.findViewById(id);
      if (layShenheinfo == null) {
        break missingId;
      }

      missingId = "layShenheinfoLine";
      id = R.id.lay_shenheinfo_line;
      View layShenheinfoLine = rootView.findViewById(id);
      if (layShenheinfoLine == null) {
        break missingId;
      }

      missingId = "layYihulue";
      id = R.id.lay_yihulue;
      TextView layYihulue = rootView.findViewById(id);
      if (layYihulue == null) {
        break missingId;
      }

      missingId = "relEvent";
      id = R.id.rel_event;
      // relEvent must be a RelativeLayout in the layout, or the assignment from findViewById
      // throws ClassCastException.
      RelativeLayout relEvent = rootView.findViewById(id);
      if (relEvent == null) {
        break missingId;
      }

      missingId = "tvCheck";
      id = R.id.tv_check;
      TextView tvCheck = rootView.findViewById(id);
      if (tvCheck == null) {
        break missingId;
      }

      missingId = "tvEvent";
      id = R.id.tv_event;
      TextView tvEvent = rootView.findViewById(id);
      if (tvEvent == null) {
        break missingId;
      }

      missingId = "tvEventState";
      id = R.id.tv_event_state;
      TextView tvEventState = rootView.findViewById(id);
      if (tvEventState == null) {
        break missingId;
      }

      missingId = "tvFenshu";
      id = R.id.tv_fenshu;
      TextView tvFenshu = rootView.findViewById(id);
      if (tvFenshu == null) {
        break missingId;
      }

      missingId = "tvFenshuAll";
      id = R.id.tv_fenshu_all;
      TextView tvFenshuAll = rootView.findViewById(id);
      if (tvFenshuAll == null) {
        break missingId;
      }

      missingId = "tvInfo";
      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      missingId = "tvInfoLeft";
      id = R.id.tv_info_left;
      TextView tvInfoLeft = rootView.findViewById(id);
      if (tvInfoLeft == null) {
        break missingId;
      }

      missingId = "tvShenheinfo";
      id = R.id.tv_shenheinfo;
      TextView tvShenheinfo = rootView.findViewById(id);
      if (tvShenheinfo == null) {
        break missingId;
      }

      missingId = "tvShenheinfoLeft";
      id = R.id.tv_shenheinfo_left;
      TextView tvShenheinfoLeft = rootView.findViewById(id);
      if (tvShenheinfoLeft == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast requires the bound root to be a
      // LinearLayout.
      return new ItemExamineDetailContentBinding((LinearLayout) rootView, imagerecyclerview,
          kpItemCustomLayout, layBg, layFenshu, layImagerecyclerview, layInfo, layInfoLine,
          layShenheinfo, layShenheinfoLine, layYihulue, relEvent, tvCheck, tvEvent, tvEventState,
          tvFenshu, tvFenshuAll, tvInfo, tvInfoLeft, tvShenheinfo, tvShenheinfoLeft);
    }
    // NullPointerException is unchecked, so callers need no try block, but a layout missing any of
    // these ids fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
