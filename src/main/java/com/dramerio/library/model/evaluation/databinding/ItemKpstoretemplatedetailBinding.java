/*
 * Gives typed access to the two views of the item_kpstoretemplatedetail layout, whose top view
 * must be a LinearLayout. Either inflate method builds the layout and hands it to bind, which
 * looks up each child by id in field order and then either builds the binding or throws, naming
 * the first view it could not find; getRoot returns the exact view bind received.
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

public final class ItemKpstoretemplatedetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layAllAges;

  @NonNull
  public final TextView tvStorename;

  /**
   * Private, so a binding exists only after bind has found every view, which is what lets each
   * field be marked NonNull.
   */
  private ItemKpstoretemplatedetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layAllAges, @NonNull TextView tvStorename) {
    this.rootView = rootView;
    this.layAllAges = layAllAges;
    this.tvStorename = tvStorename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKpstoretemplatedetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKpstoretemplatedetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params that fit parent;
    // attaching happens separately below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_kpstoretemplatedetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKpstoretemplatedetailBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, so it names the first missing one.
    String missingId;
    // The labelled block lets any failed lookup jump to the single throw after it, so the
    // constructor runs only when every view was found.
    missingId: {
      missingId = "layAllAges";
      LinearLayout layAllAges = rootView.findViewById(R.id.lay_all_ages);
      if (layAllAges == null) {
        break missingId;
      }

      missingId = "tvStorename";
      TextView tvStorename = rootView.findViewById(R.id.tv_storename);
      if (tvStorename == null) {
        break missingId;
      }

      return new ItemKpstoretemplatedetailBinding((LinearLayout) rootView, layAllAges,
          tvStorename);
    }
    // Reached only through a break; for example, if lay_all_ages is missing, the message ends in
    // layAllAges and the later lookup for tv_storename never runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
