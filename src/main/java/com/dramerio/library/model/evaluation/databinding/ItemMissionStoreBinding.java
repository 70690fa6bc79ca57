/*
 * Binds the seven child views of the item_mission_store layout, whose top view must be a
 * LinearLayout. Either inflate method builds the layout and passes it to bind. bind looks up each
 * id in a fixed order and either returns a binding holding all the views or throws naming the
 * first view it did not find. The fields are final and NonNull, and getRoot returns the top view
 * passed to bind.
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

public final class ItemMissionStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView whose field name and id are both event, without the tv prefix the other text fields
   * use.
   */
  @NonNull
  public final TextView event;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layKpCount;

  /**
   * Found by the id root and kept apart from rootView, though the two coincide if the top view
   * itself carries that id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvEventNum;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvStoreName;

  /**
   * Arguments come in the order bind finds them, and each is stored in the matching field.
   */
  private ItemMissionStoreBinding(@NonNull LinearLayout rootView, @NonNull TextView event,
      @NonNull ImageView icon, @NonNull LinearLayout layKpCount, @NonNull LinearLayout root,
      @NonNull TextView tvEventNum, @NonNull TextView tvFrequency, @NonNull TextView tvStoreName) {
    this.rootView = rootView;
    this.event = event;
    this.icon = icon;
    this.layKpCount = layKpCount;
    this.root = root;
    this.tvEventNum = tvEventNum;
    this.tvFrequency = tvFrequency;
    this.tvStoreName = tvStoreName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMissionStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMissionStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get fitting layout params; whether to attach is decided just
    // after, and attaching calls addView on parent, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_mission_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMissionStoreBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, so it names the first missing one.
    String missingId;
    // The labelled block turns each null lookup into a jump to the single throw, leaving missingId
    // set to the name of the failed view.
    missingId: {
      missingId = "event";
      TextView event = rootView.findViewById(R.id.event);
      if (event == null) {
        break missingId;
      }

      missingId = "icon";
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      missingId = "layKpCount";
      // Must be a LinearLayout; a view of another class with this id raises ClassCastException
      // rather than the missing-view error.
      LinearLayout layKpCount = rootView.findViewById(R.id.lay_kp_count);
      if (layKpCount == null) {
        break missingId;
      }

      missingId = "root";
      LinearLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        break missingId;
      }

      missingId = "tvEventNum";
      TextView tvEventNum = rootView.findViewById(R.id.tv_event_num);
      if (tvEventNum == null) {
        break missingId;
      }

      missingId = "tvFrequency";
      TextView tvFrequency = rootView.findViewById(R.id.tv_frequency);
      if (tvFrequency == null) {
        break missingId;
      }

      missingId = "tvStoreName";
      TextView tvStoreName = rootView.findViewById(R.id.tv_store_name);
      if (tvStoreName == null) {
        break missingId;
      }

      // The cast needs the top view to be a LinearLayout, so bind fails on a view of another type
      // even when every child is found.
      return new ItemMissionStoreBinding((LinearLayout) rootView, event, icon, layKpCount, root,
          tvEventNum, tvFrequency, tvStoreName);
    }
    // For example, if lay_kp_count is absent the message ends in layKpCount, and the lookups for
    // root and the later views never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
