/*
 * Binds a small LinearLayout-rooted layout made of one ImageView and one TextView. Either inflate
 * overload inflates the resource and passes the root to bind. bind looks up the image first and
 * the text second, returning a populated holder or throwing on the first missing ID.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ChooseEvautionplanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivName;

  @NonNull
  public final TextView tvName;

  private ChooseEvautionplanItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivName,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivName = ivName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseEvautionplanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseEvautionplanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_evautionplan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseEvautionplanItemBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.iv_name;
      missingName = "ivName";
      ImageView ivName = rootView.findViewById(id);
      if (ivName == null) {
        break missingId;
      }

      // Reached only when iv_name was found. If both are missing, the message names ivName, since
      // that lookup breaks first.
      id = R.id.tv_name;
      missingName = "tvName";
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The returned holder keeps references to the views bind found, so its fields stay tied to
      // this rootView for as long as the binding is kept.
      return new ChooseEvautionplanItemBinding((LinearLayout) rootView, ivName, tvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
