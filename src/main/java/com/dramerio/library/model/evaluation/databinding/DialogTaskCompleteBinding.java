/*
 * Binds the dialog_task_complete layout, whose LinearLayout root must contain one TextView with ID
 * btn_com_sure. Inflate builds the tree and passes it to bind, which checks for that view before
 * building the holder.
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

public final class DialogTaskCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnComSure;

  private DialogTaskCompleteBinding(@NonNull LinearLayout rootView, @NonNull TextView btnComSure) {
    this.rootView = rootView;
    this.btnComSure = btnComSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only lends layout params. When attachToParent is true, parent
    // must be non-null for the add below.
    View root = inflater.inflate(R.layout.dialog_task_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskCompleteBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    int id;
    String missingId;
    missingId: {
      // This layout has a single required view, so a failed lookup always produces the message
      // ending in btnComSure.
      id = R.id.btn_com_sure;
      TextView btnComSure = rootView.findViewById(id);
      if (btnComSure == null) {
        missingId = "btnComSure";
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the child was
      // found.
      return new DialogTaskCompleteBinding((LinearLayout) rootView, btnComSure);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
