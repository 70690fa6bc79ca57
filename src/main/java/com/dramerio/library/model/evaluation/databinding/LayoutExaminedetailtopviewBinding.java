/*
 * Binds the layout_examinedetailtopview layout, rooted at a LinearLayout, to a holder of
 * thirty-three child views: one ImageView, seven LinearLayouts, one RelativeLayout and twenty-four
 * TextViews. Either inflate overload inflates without attaching and passes the root to bind, which
 * looks each child up under the root in the same order as the fields and builds the holder only
 * when every lookup succeeds. All fields are final and assigned once in the private constructor,
 * so a constructed binding never changes which views it points to.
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

public final class LayoutExaminedetailtopviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once from a successful lookup in bind, so none is null on a
   * constructed binding.
   */
  @NonNull
  public final ImageView imgWenhao;

  @NonNull
  public final LinearLayout layJudgeScore;

  @NonNull
  public final LinearLayout layKpalltime;

  @NonNull
  public final LinearLayout layLowScoreRate;

  @NonNull
  public final LinearLayout layMissionTitle;

  @NonNull
  public final LinearLayout layScore;

  @NonNull
  public final LinearLayout layShowOrHide;

  @NonNull
  public final LinearLayout layZhankaishouqi;

  @NonNull
  public final RelativeLayout relTopBg;

  /**
   * Several TextViews come in pairs with a partner ending in Left or All, such as tvComefrom and
   * tvComefromLeft; each member is its own id and lookup, and either one missing makes bind fail.
   */
  @NonNull
  public final TextView tvComefrom;

  @NonNull
  public final TextView tvComefromLeft;

  @NonNull
  public final TextView tvJudgeScore;

  @NonNull
  public final TextView tvJudgeScoreAll;

  @NonNull
  public final TextView tvKhuserntvEventame;

  @NonNull
  public final TextView tvKhuserntvEventameLeft;

  @NonNull
  public final TextView tvKhyhUsername;

  @NonNull
  public final TextView tvKhyhUsernameLeft;

  @NonNull
  public final TextView tvKpalltime;

  @NonNull
  public final TextView tvKpfangshi;

  @NonNull
  public final TextView tvKpfangshiLeft;

  @NonNull
  public final TextView tvKptime;

  @NonNull
  public final TextView tvMissionTitle;

  @NonNull
  public final TextView tvMissionTitleLeft;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreAll;

  @NonNull
  public final TextView tvShenheusername;

  @NonNull
  public final TextView tvShtime;

  @NonNull
  public final TextView tvStorename;

  @NonNull
  public final TextView tvTemplateTitle;

  @NonNull
  public final TextView tvTjtime;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvUsernameLeft;

  @NonNull
  public final TextView tvZhankaishouqi;

  /**
   * Arguments follow the order of the fields and of the lookups in bind; since many share the type
   * TextView or LinearLayout, swapping two of the same type still compiles, so any change here
   * must keep the call in bind aligned.
   */
  private LayoutExaminedetailtopviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgWenhao, @NonNull LinearLayout layJudgeScore,
      @NonNull LinearLayout layKpalltime, @NonNull LinearLayout layLowScoreRate,
      @NonNull LinearLayout layMissionTitle, @NonNull LinearLayout layScore,
      @NonNull LinearLayout layShowOrHide, @NonNull LinearLayout layZhankaishouqi,
      @NonNull RelativeLayout relTopBg, @NonNull TextView tvComefrom,
      @NonNull TextView tvComefromLeft, @NonNull TextView tvJudgeScore,
      @NonNull TextView tvJudgeScoreAll, @NonNull TextView tvKhuserntvEventame,
      @NonNull TextView tvKhuserntvEventameLeft, @NonNull TextView tvKhyhUsername,
      @NonNull TextView tvKhyhUsernameLeft, @NonNull TextView tvKpalltime,
      @NonNull TextView tvKpfangshi, @NonNull TextView tvKpfangshiLeft, @NonNull TextView tvKptime,
      @NonNull TextView tvMissionTitle, @NonNull TextView tvMissionTitleLeft,
      @NonNull TextView tvScore, @NonNull TextView tvScoreAll, @NonNull TextView tvShenheusername,
      @NonNull TextView tvShtime, @NonNull TextView tvStorename,
      @NonNull TextView tvTemplateTitle, @NonNull TextView tvTjtime, @NonNull TextView tvUsername,
      @NonNull TextView tvUsernameLeft, @NonNull TextView tvZhankaishouqi) {
    this.rootView = rootView;
    this.imgWenhao = imgWenhao;
    this.layJudgeScore = layJudgeScore;
    this.layKpalltime = layKpalltime;
    this.layLowScoreRate = layLowScoreRate;
    this.layMissionTitle = layMissionTitle;
    this.layScore = layScore;
    this.layShowOrHide = layShowOrHide;
    this.layZhankaishouqi = layZhankaishouqi;
    this.relTopBg = relTopBg;
    this.tvComefrom = tvComefrom;
    this.tvComefromLeft = tvComefromLeft;
    this.tvJudgeScore = tvJudgeScore;
    this.tvJudgeScoreAll = tvJudgeScoreAll;
    this.tvKhuserntvEventame = tvKhuserntvEventame;
    this.tvKhuserntvEventameLeft = tvKhuserntvEventameLeft;
    this.tvKhyhUsername = tvKhyhUsername;
    this.tvKhyhUsernameLeft = tvKhyhUsernameLeft;
    this.tvKpalltime = tvKpalltime;
    this.tvKpfangshi = tvKpfangshi;
    this.tvKpfangshiLeft = tvKpfangshiLeft;
    this.tvKptime = tvKptime;
    this.tvMissionTitle = tvMissionTitle;
    this.tvMissionTitleLeft = tvMissionTitleLeft;
    this.tvScore = tvScore;
    this.tvScoreAll = tvScoreAll;
    this.tvShenheusername = tvShenheusername;
    this.tvShtime = tvShtime;
    this.tvStorename = tvStorename;
    this.tvTemplateTitle = tvTemplateTitle;
    this.tvTjtime = tvTjtime;
    this.tvUsername = tvUsername;
    this.tvUsernameLeft = tvUsernameLeft;
    this.tvZhankaishouqi = tvZhankaishouqi;
  }

  /**
   * Returns the LinearLayout the holder was built from, the view to add to a container when the
   * binding was inflated without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExaminedetailtopviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, parent-dependent layout attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExaminedetailtopviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the call returns the layout's own root rather than the
    // parent, which bind requires.
    View root = inflater.inflate(R.layout.layout_examinedetailtopview, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExaminedetailtopviewBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Every lookup below breaks out of this labeled block on failure, skipping all later lookups
    // and landing on the throw after it.
    missingId: {
      // Example: if img_wenhao and tv_score are both absent, the break happens here with missingId
      // "imgWenhao", tv_score is never looked up, and the message is "Missing required view with
      // ID: imgWenhao"; only once img_wenhao exists would a retry report tvScore.
      missingId = "imgWenhao";
      ImageView imgWenhao = rootView.findViewById(R.id.img_wenhao);
      if (imgWenhao == null) {
        break missingId;
      }

      missingId = "layJudgeScore";
      LinearLayout layJudgeScore = rootView.findViewById(R.id.lay_judge_score);
      if (layJudgeScore == null) {
        break missingId;
      }

      missingId = "layKpalltime";
      LinearLayout layKpalltime = rootView.findViewById(R.id.lay_kpalltime);
      if (layKpalltime == null) {
        break missingId;
      }

      missingId = "layLowScoreRate";
      // This resource id is already camel case, so field and id names match, unlike the underscore
      // ids used elsewhere in this method.
      LinearLayout layLowScoreRate = rootView.findViewById(R.id.layLowScoreRate);
      if (layLowScoreRate == null) {
        break missingId;
      }

      missingId = "layMissionTitle";
      LinearLayout layMissionTitle = rootView.findViewById(R.id.lay_mission_title);
      if (layMissionTitle == null) {
        break missingId;
      }

      missingId = "layScore";
      LinearLayout layScore = rootView.findViewById(R.id.lay_score);
      if (layScore == null) {
        break missingId;
      }

      missingId = "layShowOrHide";
      // The id lay_showOrHide mixes underscores and camel case; the reported name is the field
      // name layShowOrHide, so map it back to this id when tracing a failure.
      LinearLayout layShowOrHide = rootView.findViewById(R.id.lay_showOrHide);
      if (layShowOrHide == null) {
        break missingId;
      }

      missingId = "layZhankaishouqi";
      LinearLayout layZhankaishouqi = rootView.findViewById(R.id.lay_zhankaishouqi);
      if (layZhankaishouqi == null) {
        break missingId;
      }

      missingId = "relTopBg";
      // findViewById returns its result as the declared type, so if the view with this id is not a
      // RelativeLayout the assignment throws ClassCastException instead of reaching the null
      // check; the same holds for every lookup here.
      RelativeLayout relTopBg = rootView.findViewById(R.id.rel_top_bg);
      if (relTopBg == null) {
        break missingId;
      }

      missingId = "tvComefrom";
      TextView tvComefrom = rootView.findViewById(R.id.tv_comefrom);
      if (tvComefrom == null) {
        break missingId;
      }

      missingId = "tvComefromLeft";
      TextView tvComefromLeft = rootView.findViewById(R.id.tv_comefrom_left);
      if (tvComefromLeft == null) {
        break missingId;
      }

      missingId = "tvJudgeScore";
      TextView tvJudgeScore = rootView.findViewById(R.id.tv_judge_score);
      if (tvJudgeScore == null) {
        break missingId;
      }

      missingId = "tvJudgeScoreAll";
      TextView tvJudgeScoreAll = rootView.findViewById(R.id.tv_judge_score_all);
      if (tvJudgeScoreAll == null) {
        break missingId;
      }

      missingId = "tvKhuserntvEventame";
      TextView tvKhuserntvEventame = rootView.findViewById(R.id.tv_khuserntv_eventame);
      if (tvKhuserntvEventame == null) {
        break missingId;
      }

      missingId = "tvKhuserntvEventameLeft";
      // This id ends in a camel-case Left while tv_comefrom_left uses an underscore; both produce
      // field names ending in Left.
      TextView tvKhuserntvEventameLeft = rootView.findViewById(R.id.tv_khuserntv_eventameLeft);
      if (tvKhuserntvEventameLeft == null) {
        break missingId;
      }

      missingId = "tvKhyhUsername";
      TextView tvKhyhUsername = rootView.findViewById(R.id.tv_khyh_username);
      if (tvKhyhUsername == null) {
        break missingId;
      }

      missingId = "tvKhyhUsernameLeft";
      TextView tvKhyhUsernameLeft = rootView.findViewById(R.id.tv_khyh_username_left);
      if (tvKhyhUsernameLeft == null) {
        break missingId;
      }

      missingId = "tvKpalltime";
      TextView tvKpalltime = rootView.findViewById(R.id.tv_kpalltime);
      if (tvKpalltime == null) {
        break missingId;
      }

      missingId = "tvKpfangshi";
      TextView tvKpfangshi = rootView.findViewById(R.id.tv_kpfangshi);
      if (tvKpfangshi == null) {
        break missingId;
      }

      missingId = "tvKpfangshiLeft";
      TextView tvKpfangshiLeft = rootView.findViewById(R.id.tv_kpfangshi_left);
      if (tvKpfangshiLeft == null) {
        break missingId;
      }

      missingId = "tvKptime";
      TextView tvKptime = rootView.findViewById(R.id.tv_kptime);
      if (tvKptime == null) {
        break missingId;
      }

      missingId = "tvMissionTitle";
      TextView tvMissionTitle = rootView.findViewById(R.id.tv_mission_title);
      if (tvMissionTitle == null) {
        break missingId;
      }

      missingId = "tvMissionTitleLeft";
      TextView tvMissionTitleLeft = rootView.findViewById(R.id.tv_mission_title_left);
      if (tvMissionTitleLeft == null) {
        break missingId;
      }

      missingId = "tvScore";
      TextView tvScore = rootView.findViewById(R.id.tv_score);
      if (tvScore == null) {
        break missingId;
      }

      missingId = "tvScoreAll";
      TextView tvScoreAll = rootView.findViewById(R.id.tv_score_all);
      if (tvScoreAll == null) {
        break missingId;
      }

      missingId = "tvShenheusername";
      TextView tvShenheusername = rootView.findViewById(R.id.tv_shenheusername);
      if (tvShenheusername == null) {
        break missingId;
      }

      missingId = "tvShtime";
      TextView tvShtime = rootView.findViewById(R.id.tv_shtime);
      if (tvShtime == null) {
        break missingId;
      }

      missingId = "tvStorename";
      TextView tvStorename = rootView.findViewById(R.id.tv_storename);
      if (tvStorename == null) {
        break missingId;
      }

      missingId = "tvTemplateTitle";
      TextView tvTemplateTitle = rootView.findViewById(R.id.tv_template_title);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      missingId = "tvTjtime";
      TextView tvTjtime = rootView.findViewById(R.id.tv_tjtime);
      if (tvTjtime == null) {
        break missingId;
      }

      missingId = "tvUsername";
      TextView tvUsername = rootView.findViewById(R.id.tv_username);
      if (tvUsername == null) {
        break missingId;
      }

      missingId = "tvUsernameLeft";
      TextView tvUsernameLeft = rootView.findViewById(R.id.tv_username_left);
      if (tvUsernameLeft == null) {
        break missingId;
      }

      missingId = "tvZhankaishouqi";
      TextView tvZhankaishouqi = rootView.findViewById(R.id.tv_zhankaishouqi);
      if (tvZhankaishouqi == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; another type fails with
      // ClassCastException even after all thirty-three lookups have succeeded.
      return new LayoutExaminedetailtopviewBinding((LinearLayout) rootView, imgWenhao,
          layJudgeScore, layKpalltime, layLowScoreRate, layMissionTitle, layScore, layShowOrHide,
          layZhankaishouqi, relTopBg, tvComefrom, tvComefromLeft, tvJudgeScore, tvJudgeScoreAll,
          tvKhuserntvEventame, tvKhuserntvEventameLeft, tvKhyhUsername, tvKhyhUsernameLeft,
          tvKpalltime, tvKpfangshi, tvKpfangshiLeft, tvKptime, tvMissionTitle, tvMissionTitleLeft,
          tvScore, tvScoreAll, tvShenheusername, tvShtime, tvStorename, tvTemplateTitle, tvTjtime,
          tvUsername, tvUsernameLeft, tvZhankaishouqi);
    }
    // Reached only through a break, so missingId holds the name set just before the failing
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
