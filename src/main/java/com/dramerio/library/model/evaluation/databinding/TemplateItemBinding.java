/*
 * Wraps the template_item layout, keeping its LinearLayout root, a CheckBox, a TextView and a
 * RelativeLayout. The inflate overloads build the tree and pass the root to bind. bind resolves
 * all three children and throws a NullPointerException naming the first one it cannot find.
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

public final class TemplateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox createCheck;

  @NonNull
  public final TextView createStoreName;

  @NonNull
  public final RelativeLayout rlClick;

  private TemplateItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox createCheck,
      @NonNull TextView createStoreName, @NonNull RelativeLayout rlClick) {
    this.rootView = rootView;
    this.createCheck = createCheck;
    this.createStoreName = createStoreName;
    this.rlClick = rlClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater returns the new root, which is what bind needs.
    // The parent, if given, still supplies layout parameters and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.template_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // If rl_click is absent, the first two lookups succeed and the thrown message ends with
    // rlClick, because missingName is overwritten before every lookup.
    missingId: {
      id = R.id.createCheck;
      missingName = "createCheck";
      CheckBox createCheck = rootView.findViewById(id);
      if (createCheck == null) {
        break missingId;
      }

      id = R.id.createStoreName;
      missingName = "createStoreName";
      TextView createStoreName = rootView.findViewById(id);
      if (createStoreName == null) {
        break missingId;
      }

      id = R.id.rl_click;
      missingName = "rlClick";
      RelativeLayout rlClick = rootView.findViewById(id);
      if (rlClick == null) {
        break missingId;
      }

      return new TemplateItemBinding((LinearLayout) rootView, createCheck, createStoreName,
          rlClick);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
