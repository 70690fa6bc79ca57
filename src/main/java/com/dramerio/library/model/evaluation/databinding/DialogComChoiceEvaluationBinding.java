/*
 * Binds a layout rooted in a LinearLayout holding three TextViews, a CheckBox and a RelativeLayout
 * container. inflate creates the tree and defers to bind, which resolves five IDs in field order
 * and throws a NullPointerException naming the first one it cannot find. The private constructor
 * is reached only from bind. Every instance returned therefore carries five non-null children and
 * the root it was bound from.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class DialogComChoiceEvaluationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnComCancel;

  /**
   * Unlike the neighbouring TextView fields this one is a CheckBox, so bind requires the view
   * under btn_com_not_remind to be a CheckBox or a subclass of it.
   */
  @NonNull
  public final CheckBox btnComNotRemind;

  @NonNull
  public final TextView btnComSure;

  @NonNull
  public final RelativeLayout llBtnComContent;

  @NonNull
  public final TextView tvRemindInfo;

  private DialogComChoiceEvaluationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnComCancel, @NonNull CheckBox btnComNotRemind,
      @NonNull TextView btnComSure, @NonNull RelativeLayout llBtnComContent,
      @NonNull TextView tvRemindInfo) {
    this.rootView = rootView;
    this.btnComCancel = btnComCancel;
    this.btnComNotRemind = btnComNotRemind;
    this.btnComSure = btnComSure;
    this.llBtnComContent = llBtnComContent;
    this.tvRemindInfo = tvRemindInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComChoiceEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComChoiceEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is inflated whether or not a parent is given. A null parent with attachToParent
    // true throws at addView only after inflation has already happened.
    View root = inflater.inflate(R.layout.dialog_com_choice_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComChoiceEvaluationBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.btn_com_cancel;
      missingName = "btnComCancel";
      TextView btnComCancel = rootView.findViewById(id);
      if (btnComCancel == null) {
        break missingId;
      }

      id = R.id.btn_com_not_remind;
      missingName = "btnComNotRemind";
      CheckBox btnComNotRemind = rootView.findViewById(id);
      if (btnComNotRemind == null) {
        break missingId;
      }

      id = R.id.btn_com_sure;
      missingName = "btnComSure";
      TextView btnComSure = rootView.findViewById(id);
      if (btnComSure == null) {
        break missingId;
      }

      // The container is checked after both TextViews and the CheckBox, so its absence is reported
      // only when the earlier three are present.
      id = R.id.ll_btn_com_content;
      missingName = "llBtnComContent";
      RelativeLayout llBtnComContent = rootView.findViewById(id);
      if (llBtnComContent == null) {
        break missingId;
      }

      id = R.id.tv_remind_info;
      missingName = "tvRemindInfo";
      TextView tvRemindInfo = rootView.findViewById(id);
      if (tvRemindInfo == null) {
        break missingId;
      }

      // Arguments follow the constructor order, which matches field order. Swapping two TextView
      // arguments would still compile and bind the wrong views.
      return new DialogComChoiceEvaluationBinding((LinearLayout) rootView, btnComCancel,
          btnComNotRemind, btnComSure, llBtnComContent, tvRemindInfo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
