/*
 * Binds the kpstartexpanditem layout, whose root is a FrameLayout, to thirty-one typed views.
 * These are three RadioButtons and a RadioGroup, two EditTexts, two ImageViews, a RecyclerView, a
 * CustomLayout, a plain View, four LinearLayouts, four RelativeLayouts and twelve TextViews. Both
 * inflate overloads create the tree from the layout resource and end in bind. bind checks every
 * view in one fixed order and builds the binding only when all of them exist. The binding keeps
 * the found views in final fields and never searches again, so views added or replaced later are
 * not picked up.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramerio.evaluation.view.CustomLayout;
import com.dramerio.library.model.evaluation.R;

public final class KpstartexpanditemBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the passed root to that type; getRoot hands it back
   * without a further cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Plain View, so bind accepts any widget under gap_iv whatever its class.
   */
  @NonNull
  public final View gapIv;

  @NonNull
  public final ImageView ivIcon;

  /**
   * kpDisqualification, kpInvalid and kpQualified are each found by their own ID, separately from
   * kpstartStatusRG; bind makes no check that they are children of that group.
   */
  @NonNull
  public final RadioButton kpDisqualification;

  @NonNull
  public final RadioButton kpInvalid;

  @NonNull
  public final RadioButton kpQualified;

  /**
   * kpRemark and kpstartScore are the two EditText fields. The binding holds the widgets, not
   * their text, so any read of the text goes to the widget at that moment.
   */
  @NonNull
  public final EditText kpRemark;

  @NonNull
  public final ImageView kpRemarkScreenshot;

  @NonNull
  public final TextView kpStartEvent;

  /**
   * RecyclerView comes from androidx; bind sets no adapter or layout manager on it, so it shows
   * nothing until the caller does.
   */
  @NonNull
  public final RecyclerView kpStartImg;

  /**
   * CustomLayout lives in com.dramerio.evaluation.view. Its ID here is kpstartItemCustomLayout,
   * not the kpstartCustomLayout ID that KpstartitemBinding looks up.
   */
  @NonNull
  public final CustomLayout kpstartItemCustomLayout;

  @NonNull
  public final EditText kpstartScore;

  @NonNull
  public final RelativeLayout kpstartScoreRl;

  @NonNull
  public final TextView kpstartScoreStandard;

  /**
   * The group found under kpstart_statusRG; kpstartStatusRGLay is a separate LinearLayout found by
   * its own ID.
   */
  @NonNull
  public final RadioGroup kpstartStatusRG;

  @NonNull
  public final LinearLayout kpstartStatusRGLay;

  @NonNull
  public final LinearLayout layFenshu;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final RelativeLayout relBeizhu;

  @NonNull
  public final RelativeLayout relShenhebeizhu;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvBenzhu;

  @NonNull
  public final TextView tvBenzhuLeft;

  @NonNull
  public final TextView tvBiaozhuntu;

  @NonNull
  public final TextView tvCategoryScore;

  @NonNull
  public final TextView tvCategoryScoreTotal;

  @NonNull
  public final TextView tvFenshuIgnore;

  @NonNull
  public final TextView tvFushuState;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvShenhebeizhu;

  @NonNull
  public final TextView tvShenhebenzhuLeft;

  /**
   * Private, so the only caller is bind. bind passes the root and then the thirty-one views in
   * field order, each already checked to be non-null.
   */
  private KpstartexpanditemBinding(@NonNull FrameLayout rootView, @NonNull View gapIv,
      @NonNull ImageView ivIcon, @NonNull RadioButton kpDisqualification,
      @NonNull RadioButton kpInvalid, @NonNull RadioButton kpQualified,
      @NonNull EditText kpRemark, @NonNull ImageView kpRemarkScreenshot,
      @NonNull TextView kpStartEvent, @NonNull RecyclerView kpStartImg,
      @NonNull CustomLayout kpstartItemCustomLayout, @NonNull EditText kpstartScore,
      @NonNull RelativeLayout kpstartScoreRl, @NonNull TextView kpstartScoreStandard,
      @NonNull RadioGroup kpstartStatusRG, @NonNull LinearLayout kpstartStatusRGLay,
      @NonNull LinearLayout layFenshu, @NonNull LinearLayout llContent, @NonNull LinearLayout llScore,
      @NonNull RelativeLayout relBeizhu, @NonNull RelativeLayout relShenhebeizhu,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvBenzhu, @NonNull TextView tvBenzhuLeft,
      @NonNull TextView tvBiaozhuntu, @NonNull TextView tvCategoryScore,
      @NonNull TextView tvCategoryScoreTotal, @NonNull TextView tvFenshuIgnore,
      @NonNull TextView tvFushuState, @NonNull TextView tvIgnore, @NonNull TextView tvShenhebeizhu,
      @NonNull TextView tvShenhebenzhuLeft) {
    this.rootView = rootView;
    this.gapIv = gapIv;
    this.ivIcon = ivIcon;
    this.kpDisqualification = kpDisqualification;
    this.kpInvalid = kpInvalid;
    this.kpQualified = kpQualified;
    this.kpRemark = kpRemark;
    this.kpRemarkScreenshot = kpRemarkScreenshot;
    this.kpStartEvent = kpStartEvent;
    this.kpStartImg = kpStartImg;
    this.kpstartItemCustomLayout = kpstartItemCustomLayout;
    this.kpstartScore = kpstartScore;
    this.kpstartScoreRl = kpstartScoreRl;
    this.kpstartScoreStandard = kpstartScoreStandard;
    this.kpstartStatusRG = kpstartStatusRG;
    this.kpstartStatusRGLay = kpstartStatusRGLay;
    this.layFenshu = layFenshu;
    this.llContent = llContent;
    this.llScore = llScore;
    this.relBeizhu = relBeizhu;
    this.relShenhebeizhu = relShenhebeizhu;
    this.rlTitle = rlTitle;
    this.tvBenzhu = tvBenzhu;
    this.tvBenzhuLeft = tvBenzhuLeft;
    this.tvBiaozhuntu = tvBiaozhuntu;
    this.tvCategoryScore = tvCategoryScore;
    this.tvCategoryScoreTotal = tvCategoryScoreTotal;
    this.tvFenshuIgnore = tvFenshuIgnore;
    this.tvFushuState = tvFushuState;
    this.tvIgnore = tvIgnore;
    this.tvShenhebeizhu = tvShenhebeizhu;
    this.tvShenhebenzhuLeft = tvShenhebenzhuLeft;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows ViewBinding's View return type to FrameLayout.
    return rootView;
  }

  @NonNull
  public static KpstartexpanditemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no layout params built for a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpstartexpanditemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView attaches instead, so parent only
    // shapes layout params when attachToParent is false. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.kpstartexpanditem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpstartexpanditemBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    String missingId;
    // Each break skips the return and reaches the throw below, carrying the name last stored in
    // missingId.
    missingId: {
      missingId = "gapIv";
      // findViewById checks rootView itself and then its descendants, so an ID on the root would
      // match too.
      View gapIv = rootView.findViewById(R.id.gap_iv);
      if (gapIv == null) {
        break missingId;
      }

      missingId = "ivIcon";
      ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      missingId = "kpDisqualification";
      RadioButton kpDisqualification = rootView.findViewById(R.id.kp_disqualification);
      if (kpDisqualification == null) {
        break missingId;
      }

      missingId = "kpInvalid";
      RadioButton kpInvalid = rootView.findViewById(R.id.kp_invalid);
      if (kpInvalid == null) {
        break missingId;
      }

      missingId = "kpQualified";
      RadioButton kpQualified = rootView.findViewById(R.id.kp_qualified);
      if (kpQualified == null) {
        break missingId;
      }

      missingId = "kpRemark";
      EditText kpRemark = rootView.findViewById(R.id.kp_remark);
      if (kpRemark == null) {
        break missingId;
      }

      missingId = "kpRemarkScreenshot";
      ImageView kpRemarkScreenshot = rootView.findViewById(R.id.kp_remark_screenshot);
      if (kpRemarkScreenshot == null) {
        break missingId;
      }

      missingId = "kpStartEvent";
      TextView kpStartEvent = rootView.findViewById(R.id.kp_startEvent);
      if (kpStartEvent == null) {
        break missingId;
      }

      missingId = "kpStartImg";
      RecyclerView kpStartImg = rootView.findViewById(R.id.kp_start_img);
      if (kpStartImg == null) {
        break missingId;
      }

      missingId = "kpstartItemCustomLayout";
      // findViewById's result is cast to the local's type on assignment, so a view of another
      // class under this ID throws ClassCastException here instead of being reported as missing.
      CustomLayout kpstartItemCustomLayout = rootView.findViewById(R.id.kpstartItemCustomLayout);
      if (kpstartItemCustomLayout == null) {
        break missingId;
      }

      missingId = "kpstartScore";
      EditText kpstartScore = rootView.findViewById(R.id.kpstart_score);
      if (kpstartScore == null) {
        break missingId;
      }

      missingId = "kpstartScoreRl";
      RelativeLayout kpstartScoreRl = rootView.findViewById(R.id.kpstart_score_rl);
      if (kpstartScoreRl == null) {
        break missingId;
      }

      missingId = "kpstartScoreStandard";
      TextView kpstartScoreStandard = rootView.findViewById(R.id.kpstart_scoreStandard);
      if (kpstartScoreStandard == null) {
        break missingId;
      }

      missingId = "kpstartStatusRG";
      RadioGroup kpstartStatusRG = rootView.findViewById(R.id.kpstart_statusRG);
      if (kpstartStatusRG == null) {
        break missingId;
      }

      missingId = "kpstartStatusRGLay";
      LinearLayout kpstartStatusRGLay = rootView.findViewById(R.id.kpstart_statusRG_lay);
      if (kpstartStatusRGLay == null) {
        break missingId;
      }

      missingId = "layFenshu";
      // If two views share an ID, findViewById returns the first one its search reaches, and only
      // that one is bound.
      LinearLayout layFenshu = rootView.findViewById(R.id.lay_fenshu);
      if (layFenshu == null) {
        break missingId;
      }

      missingId = "llContent";
      LinearLayout llContent = rootView.findViewById(R.id.ll_content);
      if (llContent == null) {
        break missingId;
      }

      missingId = "llScore";
      LinearLayout llScore = rootView.findViewById(R.id.ll_score);
      if (llScore == null) {
        break missingId;
      }

      missingId = "relBeizhu";
      RelativeLayout relBeizhu = rootView.findViewById(R.id.rel_beizhu);
      if (relBeizhu == null) {
        break missingId;
      }

      missingId = "relShenhebeizhu";
      RelativeLayout relShenhebeizhu = rootView.findViewById(R.id.rel_shenhebeizhu);
      if (relShenhebeizhu == null) {
        break missingId;
      }

      missingId = "rlTitle";
      RelativeLayout rlTitle = rootView.findViewById(R.id.rl_title);
      if (rlTitle == null) {
        break missingId;
      }

      missingId = "tvBenzhu";
      TextView tvBenzhu = rootView.findViewById(R.id.tv_benzhu);
      if (tvBenzhu == null) {
        break missingId;
      }

      missingId = "tvBenzhuLeft";
      TextView tvBenzhuLeft = rootView.findViewById(R.id.tv_benzhu_left);
      if (tvBenzhuLeft == null) {
        break missingId;
      }

      missingId = "tvBiaozhuntu";
      TextView tvBiaozhuntu = rootView.findViewById(R.id.tv_biaozhuntu);
      if (tvBiaozhuntu == null) {
        break missingId;
      }

      missingId = "tvCategoryScore";
      TextView tvCategoryScore = rootView.findViewById(R.id.tv_category_score);
      if (tvCategoryScore == null) {
        break missingId;
      }

      missingId = "tvCategoryScoreTotal";
      TextView tvCategoryScoreTotal = rootView.findViewById(R.id.tv_category_score_total);
      if (tvCategoryScoreTotal == null) {
        break missingId;
      }

      missingId = "tvFenshuIgnore";
      TextView tvFenshuIgnore = rootView.findViewById(R.id.tv_fenshu_ignore);
      if (tvFenshuIgnore == null) {
        break missingId;
      }

      missingId = "tvFushuState";
      TextView tvFushuState = rootView.findViewById(R.id.tv_fushu_state);
      if (tvFushuState == null) {
        break missingId;
      }

      missingId = "tvIgnore";
      TextView tvIgnore = rootView.findViewById(R.id.tv_ignore);
      if (tvIgnore == null) {
        break missingId;
      }

      missingId = "tvShenhebeizhu";
      TextView tvShenhebeizhu = rootView.findViewById(R.id.tv_shenhebeizhu);
      if (tvShenhebeizhu == null) {
        break missingId;
      }

      missingId = "tvShenhebenzhuLeft";
      // Last lookup; passing it means all thirty-one views were found and the return below runs.
      TextView tvShenhebenzhuLeft = rootView.findViewById(R.id.tv_shenhebenzhu_left);
      if (tvShenhebenzhuLeft == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException even
      // after every child lookup succeeded.
      return new KpstartexpanditemBinding((FrameLayout) rootView, gapIv, ivIcon, kpDisqualification,
          kpInvalid, kpQualified, kpRemark, kpRemarkScreenshot, kpStartEvent, kpStartImg,
          kpstartItemCustomLayout, kpstartScore, kpstartScoreRl, kpstartScoreStandard,
          kpstartStatusRG, kpstartStatusRGLay, layFenshu, llContent, llScore, relBeizhu,
          relShenhebeizhu, rlTitle, tvBenzhu, tvBenzhuLeft, tvBiaozhuntu, tvCategoryScore,
          tvCategoryScoreTotal, tvFenshuIgnore, tvFushuState, tvIgnore, tvShenhebeizhu,
          tvShenhebenzhuLeft);
    }
    // Names only the first view that was not found, as a field name. For example, with kp_remark
    // and tv_ignore both absent, the message ends in kpRemark, because the search stops there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
