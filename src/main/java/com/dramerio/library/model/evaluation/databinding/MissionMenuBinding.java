/*
 * Binds the mission_menu layout, a RelativeLayout root holding layPop, tvEvaluation and tvEvent,
 * to final fields. inflate creates the tree from the layout and passes its root to bind, while
 * bind alone can wrap a tree made elsewhere. Both paths end in the same checks, so a returned
 * binding always has all three children.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class MissionMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layPop;

  @NonNull
  public final TextView tvEvaluation;

  @NonNull
  public final TextView tvEvent;

  private MissionMenuBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layPop,
      @NonNull TextView tvEvaluation, @NonNull TextView tvEvent) {
    this.rootView = rootView;
    this.layPop = layPop;
    this.tvEvaluation = tvEvaluation;
    this.tvEvent = tvEvent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done by the addView
    // below so that the binding's root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.mission_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionMenuBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingName;
    // If tvEvent were absent, missingName would already be tvEvent when the break runs, giving
    // "Missing required view with ID: tvEvent".
    missingId: {
      missingName = "layPop";
      LinearLayout layPop = rootView.findViewById(R.id.lay_pop);
      if (layPop == null) {
        break missingId;
      }

      missingName = "tvEvaluation";
      TextView tvEvaluation = rootView.findViewById(R.id.tv_evaluation);
      if (tvEvaluation == null) {
        break missingId;
      }

      missingName = "tvEvent";
      TextView tvEvent = rootView.findViewById(R.id.tv_event);
      if (tvEvent == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException at this point.
      return new MissionMenuBinding((RelativeLayout) rootView, layPop, tvEvaluation, tvEvent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
