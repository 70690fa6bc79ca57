/*
 * Binds activity_leavepost_createstore, a RelativeLayout with a Button, a ListView and a TextView,
 * to typed fields. bind checks createConfirm, create_list and textview in that order and throws,
 * naming the first one that is absent.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ActivityLeavepostCreatestoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by the camel-case id createConfirm, unlike the underscore ids of the other two
   * views.
   */
  @NonNull
  public final Button createConfirm;

  @NonNull
  public final ListView createList;

  @NonNull
  public final TextView textview;

  private ActivityLeavepostCreatestoreBinding(@NonNull RelativeLayout rootView,
      @NonNull Button createConfirm, @NonNull ListView createList, @NonNull TextView textview) {
    this.rootView = rootView;
    this.createConfirm = createConfirm;
    this.createList = createList;
    this.textview = textview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeavepostCreatestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller decides where the returned root is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeavepostCreatestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only informs layout params here; addView below adds the root, so a true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_leavepost_createstore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeavepostCreatestoreBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // missingId is assigned before each search, so the throw below can name whichever lookup broke
    // out.
    missingId: {
      missingId = "createConfirm";
      Button createConfirm = rootView.findViewById(R.id.createConfirm);
      if (createConfirm == null) {
        break missingId;
      }

      missingId = "createList";
      ListView createList = rootView.findViewById(R.id.create_list);
      if (createList == null) {
        break missingId;
      }

      missingId = "textview";
      TextView textview = rootView.findViewById(R.id.textview);
      if (textview == null) {
        break missingId;
      }

      // Constructed only when all three views exist; a root that is not a RelativeLayout fails
      // this cast.
      return new ActivityLeavepostCreatestoreBinding((RelativeLayout) rootView, createConfirm,
          createList, textview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
