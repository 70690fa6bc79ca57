/*
 * Binds the six child views of the item_mission_detail_auto layout, whose top view must be a
 * RelativeLayout. inflate builds the view tree, optionally adds it to a parent, and passes it to
 * bind. bind checks every id in turn and either returns a binding holding all the views or throws
 * naming the first that was absent. After that, callers read the public fields and use getRoot to
 * reach the view bind was given.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ItemMissionDetailAutoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStatus;

  /**
   * A LinearLayout found by the id root inside a RelativeLayout top view, so here it is not the
   * view that getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTime;

  /**
   * Takes the views in the same order bind finds them, and only bind calls it.
   */
  private ItemMissionDetailAutoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivStatus, @NonNull LinearLayout root, @NonNull TextView tvEvent,
      @NonNull TextView tvName, @NonNull TextView tvScore, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.root = root;
    this.tvEvent = tvEvent;
    this.tvName = tvName;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMissionDetailAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMissionDetailAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the inflater build layout params that fit parent
    // without attaching; the following check does any attaching, and it needs parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_mission_detail_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMissionDetailAutoBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, so it names the first missing one.
    String missingId;
    // A break from this labelled block skips the return and lands on the throw, carrying the name
    // set just before the failed lookup.
    missingId: {
      missingId = "ivStatus";
      ImageView ivStatus = rootView.findViewById(R.id.iv_status);
      if (ivStatus == null) {
        break missingId;
      }

      // Any view of the tree with the id root, including the top view itself, matches; its class
      // must be LinearLayout, or the assignment fails with ClassCastException instead.
      missingId = "root";
      LinearLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        break missingId;
      }

      missingId = "tvEvent";
      TextView tvEvent = rootView.findViewById(R.id.tv_event);
      if (tvEvent == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      missingId = "tvScore";
      TextView tvScore = rootView.findViewById(R.id.tv_score);
      if (tvScore == null) {
        break missingId;
      }

      missingId = "tvTime";
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // Every lookup has succeeded here; the remaining risk is the cast, which needs the top view
      // to be a RelativeLayout.
      return new ItemMissionDetailAutoBinding((RelativeLayout) rootView, ivStatus, root, tvEvent,
          tvName, tvScore, tvTime);
    }
    // For example, a tree that has iv_status and root but not tv_event produces a message ending
    // in tvEvent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
