/*
 * Holds the activity_user_detail layout's LinearLayout root together with a RecyclerView and a
 * TextView. bind locates both children by id and throws on the first one absent, and the inflate
 * overloads funnel into it.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ActivityUserDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView userDetailName;

  private ActivityUserDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleview, @NonNull TextView userDetailName) {
    this.rootView = rootView;
    this.recycleview = recycleview;
    this.userDetailName = userDetailName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so bind gets the layout root. A true attachToParent then
    // calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDetailBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "recycleview";
      RecyclerView recycleview = rootView.findViewById(R.id.recycleview);
      if (recycleview == null) {
        break missingId;
      }

      missingId = "userDetailName";
      TextView userDetailName = rootView.findViewById(R.id.user_detail_name);
      if (userDetailName == null) {
        break missingId;
      }

      // The cast needs the bound view to be a LinearLayout. Passing a child of the layout instead
      // of its root throws either the missing-view error, if the child lacks these ids, or
      // ClassCastException.
      return new ActivityUserDetailBinding((LinearLayout) rootView, recycleview, userDetailName);
    }
    // With neither child present, the message ends in recycleview, since that lookup comes first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
