/*
 * Wraps the LinearLayout root of the kaoping_neirong_layout resource together with seventeen child
 * views found by id, so callers read typed fields instead of repeating lookups. Callers either
 * inflate the layout through one of the two inflate overloads, which both end in bind, or hand an
 * already inflated view straight to bind. bind resolves every id once, in field order, and either
 * returns a fully populated instance or throws, so no instance ever holds a null view. The
 * instance keeps no other state; its fields are final and set only by the private constructor.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.view.MaxRecyclerView;

import lecho.lib.hellocharts.view.LineChartView;

public final class KaopingNeirongLayoutBinding implements ViewBinding {
  /**
   * The root is private and is reached only through getRoot. It is typed as LinearLayout because
   * bind casts the incoming root to that class.
   */
  private final LinearLayout rootView;

  public final CheckBox huanbiCb;

  public final LinearLayout kaopingContentLl;

  public final ImageView kaopingSubtitleIv;

  public final RelativeLayout kaopingSubtitleRl;

  public final TextView kaopingSubtitleTv;

  public final RelativeLayout kappingMore;

  public final ImageView kpHglIv;

  /**
   * Typed as the chart view from the imported hellocharts library. bind casts the view at this id
   * to it, so the layout must declare that class or a subclass.
   */
  public final LineChartView kpHglLinechartitem;

  public final LinearLayout kpHglLinechartitemAboveView;

  /**
   * Typed as MaxRecyclerView rather than a plain RecyclerView. bind's cast throws
   * ClassCastException if the layout declares a different class at this id.
   */
  public final MaxRecyclerView kpSjtjRv;

  public final LinearLayout layKpHglColmchartitem;

  public final TextView neirongKpCount;

  public final TextView neirongKpHegelv;

  public final TextView taskHegelv;

  public final TextView tkcsId;

  public final TextView userDetailName;

  /**
   * Declared as a bare View, so bind accepts any widget class at yellow_gap without a cast.
   */
  public final View yellowGap;

  /**
   * Only bind calls this constructor, and only after every argument has passed its null check.
   * Many arguments share a type such as TextView, so the compiler cannot catch swapped positions;
   * the order must match bind's call.
   */
  private KaopingNeirongLayoutBinding(LinearLayout rootView, CheckBox huanbiCb,
      LinearLayout kaopingContentLl, ImageView kaopingSubtitleIv,
      RelativeLayout kaopingSubtitleRl, TextView kaopingSubtitleTv,
      RelativeLayout kappingMore, ImageView kpHglIv,
      LineChartView kpHglLinechartitem,
      LinearLayout kpHglLinechartitemAboveView, MaxRecyclerView kpSjtjRv,
      LinearLayout layKpHglColmchartitem, TextView neirongKpCount,
      TextView neirongKpHegelv, TextView taskHegelv, TextView tkcsId,
      TextView userDetailName, View yellowGap) {
    this.rootView = rootView;
    this.huanbiCb = huanbiCb;
    this.kaopingContentLl = kaopingContentLl;
    this.kaopingSubtitleIv = kaopingSubtitleIv;
    this.kaopingSubtitleRl = kaopingSubtitleRl;
    this.kaopingSubtitleTv = kaopingSubtitleTv;
    this.kappingMore = kappingMore;
    this.kpHglIv = kpHglIv;
    this.kpHglLinechartitem = kpHglLinechartitem;
    this.kpHglLinechartitemAboveView = kpHglLinechartitemAboveView;
    this.kpSjtjRv = kpSjtjRv;
    this.layKpHglColmchartitem = layKpHglColmchartitem;
    this.neirongKpCount = neirongKpCount;
    this.neirongKpHegelv = neirongKpHegelv;
    this.taskHegelv = taskHegelv;
    this.tkcsId = tkcsId;
    this.userDetailName = userDetailName;
    this.yellowGap = yellowGap;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is created detached. With no parent, the layout_
   * attributes on the root element are not turned into layout params.
   */
  public static KaopingNeirongLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater so it can build matching layout params for the root. Attaching
   * is left false there and is done by addView when asked. If attachToParent is true, parent must
   * be non-null or addView throws NullPointerException.
   */
  public static KaopingNeirongLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kaoping_neirong_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, but its lookups search only the root's own subtree, so attaching
    // does not change what it finds.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing field. For example, a layout lacking
   * kapping_more passes the first five checks and then fails with "Missing required view with ID:
   * kappingMore"; no check after that one runs. A view of the wrong class at an id causes
   * ClassCastException instead.
   */
  public static KaopingNeirongLayoutBinding bind(View rootView) {
    // id names the view being looked up; the first missing one leaves the block.
    String id;
    missingId: {
      id = "huanbiCb";
      CheckBox huanbiCb = (CheckBox) rootView.findViewById(R.id.huanbi_cb);
      if (huanbiCb == null) {
        break missingId;
      }

      id = "kaopingContentLl";
      LinearLayout kaopingContentLl = (LinearLayout) rootView.findViewById(R.id.kaoping_content_ll);
      if (kaopingContentLl == null) {
        break missingId;
      }

      id = "kaopingSubtitleIv";
      ImageView kaopingSubtitleIv = (ImageView) rootView.findViewById(R.id.kaoping_subtitle_iv);
      if (kaopingSubtitleIv == null) {
        break missingId;
      }

      id = "kaopingSubtitleRl";
      RelativeLayout kaopingSubtitleRl = (RelativeLayout) rootView.findViewById(R.id.kaoping_subtitle_rl);
      if (kaopingSubtitleRl == null) {
        break missingId;
      }

      id = "kaopingSubtitleTv";
      TextView kaopingSubtitleTv = (TextView) rootView.findViewById(R.id.kaoping_subtitle_tv);
      if (kaopingSubtitleTv == null) {
        break missingId;
      }

      id = "kappingMore";
      RelativeLayout kappingMore = (RelativeLayout) rootView.findViewById(R.id.kapping_more);
      if (kappingMore == null) {
        break missingId;
      }

      id = "kpHglIv";
      ImageView kpHglIv = (ImageView) rootView.findViewById(R.id.kp_hgl_iv);
      if (kpHglIv == null) {
        break missingId;
      }

      id = "kpHglLinechartitem";
      LineChartView kpHglLinechartitem = (LineChartView) rootView.findViewById(R.id.kp_hgl_linechartitem);
      if (kpHglLinechartitem == null) {
        break missingId;
      }

      id = "kpHglLinechartitemAboveView";
      LinearLayout kpHglLinechartitemAboveView = (LinearLayout) rootView.findViewById(R.id.kp_hgl_linechartitem_above_view);
      if (kpHglLinechartitemAboveView == null) {
        break missingId;
      }

      id = "kpSjtjRv";
      MaxRecyclerView kpSjtjRv = (MaxRecyclerView) rootView.findViewById(R.id.kp_sjtj_rv);
      if (kpSjtjRv == null) {
        break missingId;
      }

      id = "layKpHglColmchartitem";
      LinearLayout layKpHglColmchartitem = (LinearLayout) rootView.findViewById(R.id.lay_kp_hgl_colmchartitem);
      if (layKpHglColmchartitem == null) {
        break missingId;
      }

      id = "neirongKpCount";
      TextView neirongKpCount = (TextView) rootView.findViewById(R.id.neirong_kp_count);
      if (neirongKpCount == null) {
        break missingId;
      }

      id = "neirongKpHegelv";
      TextView neirongKpHegelv = (TextView) rootView.findViewById(R.id.neirong_kp_hegelv);
      if (neirongKpHegelv == null) {
        break missingId;
      }

      id = "taskHegelv";
      TextView taskHegelv = (TextView) rootView.findViewById(R.id.task_hegelv);
      if (taskHegelv == null) {
        break missingId;
      }

      id = "tkcsId";
      TextView tkcsId = (TextView) rootView.findViewById(R.id.tkcs_id);
      if (tkcsId == null) {
        break missingId;
      }

      id = "userDetailName";
      TextView userDetailName = (TextView) rootView.findViewById(R.id.user_detail_name);
      if (userDetailName == null) {
        break missingId;
      }

      id = "yellowGap";
      View yellowGap = rootView.findViewById(R.id.yellow_gap);
      if (yellowGap == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed. A root of another
      // class therefore passes every child check and only then throws ClassCastException.
      return new KaopingNeirongLayoutBinding((LinearLayout) rootView, huanbiCb, kaopingContentLl,
          kaopingSubtitleIv, kaopingSubtitleRl, kaopingSubtitleTv, kappingMore, kpHglIv,
          kpHglLinechartitem, kpHglLinechartitemAboveView, kpSjtjRv, layKpHglColmchartitem,
          neirongKpCount, neirongKpHegelv, taskHegelv, tkcsId, userDetailName, yellowGap);
    }
    // Reached only by a break, because the successful path returns inside the block. id then holds
    // the field name, not the resource name, e.g. kpSjtjRv rather than kp_sjtj_rv.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
