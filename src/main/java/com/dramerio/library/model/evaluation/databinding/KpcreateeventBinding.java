/*
 * Holds typed references to the children of one layout whose root is a RelativeLayout: a header
 * area, a pull-to-refresh list and a number of text views and containers. Both inflate overloads
 * end in bind, and bind is the only caller of the private constructor. bind looks up fourteen
 * child views by id in a fixed order and throws on the first one absent, so a returned binding
 * never has a null field. The fields are final, so a binding stays tied to the view tree it was
 * built from.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;

public final class KpcreateeventBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout because bind
   * casts the incoming root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout kpCreateEventHead;

  @NonNull
  public final RelativeLayout kpCreateEventHeadCreateHint;

  @NonNull
  public final ImageView kpCreateEventHeadPic;

  /**
   * Typed as PullToRefreshListView, so the view with id kpCreateEvent_listview must be that class
   * or a subclass; any other type makes the cast in bind throw ClassCastException.
   */
  @NonNull
  public final PullToRefreshListView kpCreateEventListview;

  @NonNull
  public final LinearLayout kpRelevanceEventHead;

  @NonNull
  public final TextView kpRelevanceEventHeadScore;

  @NonNull
  public final LinearLayout layCancelSure;

  @NonNull
  public final LinearLayout layHead;

  @NonNull
  public final LinearLayout layPiliang;

  @NonNull
  public final TextView tvAddJl;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPiliangGuangzhu;

  @NonNull
  public final TextView tvPiliangZhipai;

  @NonNull
  public final TextView tvSure;

  /**
   * Stores each argument unchanged and checks none for null, since bind calls it only after every
   * lookup returned a view.
   */
  private KpcreateeventBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout kpCreateEventHead,
      @NonNull RelativeLayout kpCreateEventHeadCreateHint, @NonNull ImageView kpCreateEventHeadPic,
      @NonNull PullToRefreshListView kpCreateEventListview,
      @NonNull LinearLayout kpRelevanceEventHead,
      @NonNull TextView kpRelevanceEventHeadScore, @NonNull LinearLayout layCancelSure,
      @NonNull LinearLayout layHead, @NonNull LinearLayout layPiliang, @NonNull TextView tvAddJl,
      @NonNull TextView tvCancel, @NonNull TextView tvPiliangGuangzhu,
      @NonNull TextView tvPiliangZhipai, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.kpCreateEventHead = kpCreateEventHead;
    this.kpCreateEventHeadCreateHint = kpCreateEventHeadCreateHint;
    this.kpCreateEventHeadPic = kpCreateEventHeadPic;
    this.kpCreateEventListview = kpCreateEventListview;
    this.kpRelevanceEventHead = kpRelevanceEventHead;
    this.kpRelevanceEventHeadScore = kpRelevanceEventHeadScore;
    this.layCancelSure = layCancelSure;
    this.layHead = layHead;
    this.layPiliang = layPiliang;
    this.tvAddJl = tvAddJl;
    this.tvCancel = tvCancel;
    this.tvPiliangGuangzhu = tvPiliangGuangzhu;
    this.tvPiliangZhipai = tvPiliangZhipai;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcreateeventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcreateeventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout's own root instead of parent, which bind
    // needs to search and cast; parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.kpcreateevent, parent, false);
    // Attaching is done by hand after inflation; true requires a non-null parent, otherwise
    // addView throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcreateeventBinding bind(@NonNull View rootView) {
    // Holds the field name of the lookup in progress; it is set before each findViewById so that a
    // break leaves the failing view's name here for the message.
    String missingView;
    // Any break jumps past this block to the throw, so the return inside is reached only when all
    // fourteen lookups succeed.
    missingId: {
      missingView = "kpCreateEventHead";
      // findViewById checks rootView itself and its descendants; if the id is on a view of another
      // type, the cast throws ClassCastException instead of the missing-view error.
      LinearLayout kpCreateEventHead = (LinearLayout) rootView.findViewById(R.id.kpCreateEvent_head);
      if (kpCreateEventHead == null) {
        break missingId;
      }

      missingView = "kpCreateEventHeadCreateHint";
      RelativeLayout kpCreateEventHeadCreateHint = (RelativeLayout) rootView.findViewById(R.id.kpCreateEvent_head_createHint);
      if (kpCreateEventHeadCreateHint == null) {
        break missingId;
      }

      missingView = "kpCreateEventHeadPic";
      ImageView kpCreateEventHeadPic = (ImageView) rootView.findViewById(R.id.kpCreateEvent_head_pic);
      if (kpCreateEventHeadPic == null) {
        break missingId;
      }

      missingView = "kpCreateEventListview";
      PullToRefreshListView kpCreateEventListview = (PullToRefreshListView) rootView.findViewById(R.id.kpCreateEvent_listview);
      if (kpCreateEventListview == null) {
        break missingId;
      }

      missingView = "kpRelevanceEventHead";
      LinearLayout kpRelevanceEventHead = (LinearLayout) rootView.findViewById(R.id.kpRelevanceEvent_head);
      if (kpRelevanceEventHead == null) {
        break missingId;
      }

      missingView = "kpRelevanceEventHeadScore";
      TextView kpRelevanceEventHeadScore = (TextView) rootView.findViewById(R.id.kpRelevanceEvent_head_score);
      if (kpRelevanceEventHeadScore == null) {
        break missingId;
      }

      missingView = "layCancelSure";
      LinearLayout layCancelSure = (LinearLayout) rootView.findViewById(R.id.lay_cancel_sure);
      if (layCancelSure == null) {
        break missingId;
      }

      missingView = "layHead";
      LinearLayout layHead = (LinearLayout) rootView.findViewById(R.id.lay_head);
      if (layHead == null) {
        break missingId;
      }

      missingView = "layPiliang";
      LinearLayout layPiliang = (LinearLayout) rootView.findViewById(R.id.lay_piliang);
      if (layPiliang == null) {
        break missingId;
      }

      missingView = "tvAddJl";
      TextView tvAddJl = (TextView) rootView.findViewById(R.id.tv_add_jl);
      if (tvAddJl == null) {
        break missingId;
      }

      missingView = "tvCancel";
      TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingView = "tvPiliangGuangzhu";
      TextView tvPiliangGuangzhu = (TextView) rootView.findViewById(R.id.tv_piliang_guangzhu);
      if (tvPiliangGuangzhu == null) {
        break missingId;
      }

      missingView = "tvPiliangZhipai";
      TextView tvPiliangZhipai = (TextView) rootView.findViewById(R.id.tv_piliang_zhipai);
      if (tvPiliangZhipai == null) {
        break missingId;
      }

      missingView = "tvSure";
      TextView tvSure = (TextView) rootView.findViewById(R.id.tv_sure);
      if (tvSure == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout fails with
      // ClassCastException only after every child was found.
      return new KpcreateeventBinding((RelativeLayout) rootView, kpCreateEventHead,
          kpCreateEventHeadCreateHint, kpCreateEventHeadPic, kpCreateEventListview,
          kpRelevanceEventHead, kpRelevanceEventHeadScore, layCancelSure, layHead, layPiliang,
          tvAddJl, tvCancel, tvPiliangGuangzhu, tvPiliangZhipai, tvSure);
    }
    // Lookups stop at the first null, so one call reports only one absent view. Example: if
    // tv_cancel is missing, ten lookups succeed, missingView is tvCancel, and the message ends in
    // the field name tvCancel, not the resource name tv_cancel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
