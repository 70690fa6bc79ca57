/*
 * Keeps direct references to the six child views of the storetemplateitem layout plus its
 * LinearLayout root. Both inflate overloads create the layout and pass its root to bind. bind
 * finds each child by ID in a fixed order and builds the holder only when all of them are present;
 * otherwise it throws, naming the first absent view. The fields are final, so the references stay
 * fixed for the holder's lifetime.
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

public final class StoretemplateitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView kpstartGroupcheck;

  @NonNull
  public final LinearLayout layRight;

  @NonNull
  public final TextView topGap;

  @NonNull
  public final TextView tvEventnum;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTemplateName;

  private StoretemplateitemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView kpstartGroupcheck, @NonNull LinearLayout layRight,
      @NonNull TextView topGap, @NonNull TextView tvEventnum, @NonNull TextView tvScore,
      @NonNull TextView tvTemplateName) {
    this.rootView = rootView;
    this.kpstartGroupcheck = kpstartGroupcheck;
    this.layRight = layRight;
    this.topGap = topGap;
    this.tvEventnum = tvEventnum;
    this.tvScore = tvScore;
    this.tvTemplateName = tvTemplateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoretemplateitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoretemplateitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent rather than
    // the new root that bind needs. The parent still supplies layout parameters, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.storetemplateitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoretemplateitemBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each step stores the ID and field name before the lookup, so a break leaves missingName
    // naming the failing view. If tv_score were absent, the first three views are found and the
    // message ends with tvScore.
    missingId: {
      id = R.id.kpstartGroupcheck;
      missingName = "kpstartGroupcheck";
      ImageView kpstartGroupcheck = rootView.findViewById(id);
      if (kpstartGroupcheck == null) {
        break missingId;
      }

      id = R.id.lay_right;
      missingName = "layRight";
      LinearLayout layRight = rootView.findViewById(id);
      if (layRight == null) {
        break missingId;
      }

      id = R.id.top_gap;
      missingName = "topGap";
      TextView topGap = rootView.findViewById(id);
      if (topGap == null) {
        break missingId;
      }

      id = R.id.tv_eventnum;
      missingName = "tvEventnum";
      TextView tvEventnum = rootView.findViewById(id);
      if (tvEventnum == null) {
        break missingId;
      }

      id = R.id.tv_score;
      missingName = "tvScore";
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_template_name;
      missingName = "tvTemplateName";
      TextView tvTemplateName = rootView.findViewById(id);
      if (tvTemplateName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new StoretemplateitemBinding((LinearLayout) rootView, kpstartGroupcheck, layRight,
          topGap, tvEventnum, tvScore, tvTemplateName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
