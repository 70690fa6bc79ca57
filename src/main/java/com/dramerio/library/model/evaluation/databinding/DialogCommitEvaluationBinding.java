/*
 * Wraps the dialog_commit_evaluation layout. The inflate methods build the view tree and pass its
 * root to bind, which looks up ten child views by ID and stores them, with the root, in final
 * fields. Callers reach the child views through the public fields and the whole tree through
 * getRoot. A binding is created only when every lookup succeeds; a missing view or a root of
 * another type ends in an exception, never a half-filled object.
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
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

/**
 * Instances are immutable holders, and the private constructor means bind, called directly or
 * through inflate, is the only way to get one.
 */
public final class DialogCommitEvaluationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnComCancel;

  @NonNull
  public final TextView btnComCheck;

  @NonNull
  public final TextView btnComSure;

  @NonNull
  public final TextView btnInfo;

  @NonNull
  public final RelativeLayout layComCheck;

  @NonNull
  public final LinearLayout llBtnComContent;

  @NonNull
  public final TextView tvAllfenshu;

  @NonNull
  public final TextView tvFenshu;

  @NonNull
  public final TextView tvHegefenshu;

  @NonNull
  public final TextView tvRemindInfo;

  /**
   * Stores the views exactly as given and does no lookups or null checks itself; bind has already
   * made those checks.
   */
  private DialogCommitEvaluationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnComCancel, @NonNull TextView btnComCheck, @NonNull TextView btnComSure,
      @NonNull TextView btnInfo, @NonNull RelativeLayout layComCheck,
      @NonNull LinearLayout llBtnComContent, @NonNull TextView tvAllfenshu,
      @NonNull TextView tvFenshu, @NonNull TextView tvHegefenshu, @NonNull TextView tvRemindInfo) {
    this.rootView = rootView;
    this.btnComCancel = btnComCancel;
    this.btnComCheck = btnComCheck;
    this.btnComSure = btnComSure;
    this.btnInfo = btnInfo;
    this.layComCheck = layComCheck;
    this.llBtnComContent = llBtnComContent;
    this.tvAllfenshu = tvAllfenshu;
    this.tvFenshu = tvFenshu;
    this.tvHegefenshu = tvHegefenshu;
    this.tvRemindInfo = tvRemindInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container and
   * the caller must place it somewhere.
   */
  @NonNull
  public static DialogCommitEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the add goes through
   * parent.addView.
   */
  @NonNull
  public static DialogCommitEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent still supplies layout params but the returned
    // view is the layout's own root rather than the parent; any add is done by hand below.
    View root = inflater.inflate(R.layout.dialog_commit_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Checks views in the fixed order below and stops at the first miss. If btn_com_cancel is found
   * but btn_com_check is not, the message ends in btnComCheck and the eight later IDs are never
   * looked up.
   */
  @NonNull
  public static DialogCommitEvaluationBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    int id;
    String missingId;
    missingId: {
      id = R.id.btn_com_cancel;
      TextView btnComCancel = rootView.findViewById(id);
      if (btnComCancel == null) {
        missingId = "btnComCancel";
        break missingId;
      }

      id = R.id.btn_com_check;
      TextView btnComCheck = rootView.findViewById(id);
      if (btnComCheck == null) {
        missingId = "btnComCheck";
        break missingId;
      }

      id = R.id.btn_com_sure;
      TextView btnComSure = rootView.findViewById(id);
      if (btnComSure == null) {
        missingId = "btnComSure";
        break missingId;
      }

      id = R.id.btn_info;
      TextView btnInfo = rootView.findViewById(id);
      if (btnInfo == null) {
        missingId = "btnInfo";
        break missingId;
      }

      id = R.id.lay_com_check;
      RelativeLayout layComCheck = rootView.findViewById(id);
      if (layComCheck == null) {
        missingId = "layComCheck";
        break missingId;
      }

      id = R.id.ll_btn_com_content;
      LinearLayout llBtnComContent = rootView.findViewById(id);
      if (llBtnComContent == null) {
        missingId = "llBtnComContent";
        break missingId;
      }

      id = R.id.tv_allfenshu;
      TextView tvAllfenshu = rootView.findViewById(id);
      if (tvAllfenshu == null) {
        missingId = "tvAllfenshu";
        break missingId;
      }

      id = R.id.tv_fenshu;
      TextView tvFenshu = rootView.findViewById(id);
      if (tvFenshu == null) {
        missingId = "tvFenshu";
        break missingId;
      }

      id = R.id.tv_hegefenshu;
      TextView tvHegefenshu = rootView.findViewById(id);
      if (tvHegefenshu == null) {
        missingId = "tvHegefenshu";
        break missingId;
      }

      id = R.id.tv_remind_info;
      TextView tvRemindInfo = rootView.findViewById(id);
      if (tvRemindInfo == null) {
        missingId = "tvRemindInfo";
        break missingId;
      }

      // Throws ClassCastException when rootView is not a RelativeLayout, even if every child
      // lookup succeeded.
      return new DialogCommitEvaluationBinding((RelativeLayout) rootView, btnComCancel, btnComCheck,
          btnComSure, btnInfo, layComCheck, llBtnComContent, tvAllfenshu, tvFenshu, tvHegefenshu,
          tvRemindInfo);
    }
    // Reached only through a break, which sets missingId first, so concat never receives null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
