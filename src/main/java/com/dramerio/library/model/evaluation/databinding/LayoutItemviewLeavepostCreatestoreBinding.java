/*
 * Binds the layout_itemview_leavepost_createstore layout: a LinearLayout root with a CheckBox, a
 * TextView and a RelativeLayout looked up by ID. inflate creates the tree and calls bind, and bind
 * checks the three views in order before calling the private constructor. The first absent view
 * makes bind throw a NullPointerException naming its field, so callers get either a complete
 * binding or an exception.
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

public final class LayoutItemviewLeavepostCreatestoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox createCheck;

  @NonNull
  public final TextView createStoreName;

  @NonNull
  public final RelativeLayout rlClick;

  /**
   * Stores the three views exactly as bind found them.
   */
  private LayoutItemviewLeavepostCreatestoreBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox createCheck, @NonNull TextView createStoreName,
      @NonNull RelativeLayout rlClick) {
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
  public static LayoutItemviewLeavepostCreatestoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemviewLeavepostCreatestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind requires; attaching is done
    // separately.
    View root = inflater.inflate(R.layout.layout_itemview_leavepost_createstore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemviewLeavepostCreatestoreBinding bind(@NonNull View rootView) {
    // Each step records the field name of the view it looks up, reported if that view is missing.
    String missingId;
    // Views are checked in declaration order; for example, a missing R.id.createStoreName leaves
    // missingId as "createStoreName" and skips the rl_click lookup.
    missingId: {
      missingId = "createCheck";
      CheckBox createCheck = rootView.findViewById(R.id.createCheck);
      if (createCheck == null) {
        break missingId;
      }

      missingId = "createStoreName";
      TextView createStoreName = rootView.findViewById(R.id.createStoreName);
      if (createStoreName == null) {
        break missingId;
      }

      missingId = "rlClick";
      RelativeLayout rlClick = rootView.findViewById(R.id.rl_click);
      if (rlClick == null) {
        break missingId;
      }

      // ClassCastException results if the root view is not a LinearLayout.
      return new LayoutItemviewLeavepostCreatestoreBinding((LinearLayout) rootView, createCheck,
          createStoreName, rlClick);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
