/*
 * Wraps the activity_store_template_sumary layout, exposing its LinearLayout root, an expandable
 * list and two TextViews. The inflate overloads build the view tree and delegate to bind, which
 * resolves the three children by id in order. Only when all three are present does the private
 * constructor run, so each public field is non-null for the life of the instance.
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

import com.dramerio.evaluation.view.PinnedHeaderExpandableListView;
import com.dramerio.library.model.evaluation.R;

/**
 * Binds activity_store_template_sumary; the list view type comes from com.dramerio.evaluation.view,
 * so the layout must declare that exact class for the lookup to return it.
 */
public final class ActivityStoreTemplateSumaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinnedHeaderExpandableListView expandlistview;

  @NonNull
  public final TextView tvKptime;

  @NonNull
  public final TextView tvStorename;

  private ActivityStoreTemplateSumaryBinding(@NonNull LinearLayout rootView,
      @NonNull PinnedHeaderExpandableListView expandlistview, @NonNull TextView tvKptime,
      @NonNull TextView tvStorename) {
    this.rootView = rootView;
    this.expandlistview = expandlistview;
    this.tvKptime = tvKptime;
    this.tvStorename = tvStorename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreTemplateSumaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreTemplateSumaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwarding false instead of attachToParent keeps the return value the layout root. A true
    // flag then attaches the root via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_store_template_sumary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreTemplateSumaryBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Breaking out of this labeled block skips the constructor call and lands on the throw, with
    // missingId still set to the lookup that failed.
    missingId: {
      missingId = "expandlistview";
      // findViewById infers its type from the assignment, so a view with this id of an unrelated
      // class throws ClassCastException here, not the missing-view error.
      PinnedHeaderExpandableListView expandlistview = rootView.findViewById(R.id.expandlistview);
      if (expandlistview == null) {
        break missingId;
      }

      missingId = "tvKptime";
      TextView tvKptime = rootView.findViewById(R.id.tv_kptime);
      if (tvKptime == null) {
        break missingId;
      }

      missingId = "tvStorename";
      TextView tvStorename = rootView.findViewById(R.id.tv_storename);
      if (tvStorename == null) {
        break missingId;
      }

      return new ActivityStoreTemplateSumaryBinding((LinearLayout) rootView, expandlistview,
          tvKptime, tvStorename);
    }
    // For example, a tree holding expandlistview and tv_kptime but not tv_storename throws with a
    // message ending in tvStorename.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
