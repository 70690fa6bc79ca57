/*
 * Gives typed access to a RelativeLayout root, a LinearLayout inside it and two TextViews. The
 * inflate overloads create the view tree from the layout resource and pass it to bind. bind alone
 * builds the instance, and it only does so once all three children are found under the root.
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

public final class CaogaoMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layPop;

  @NonNull
  public final TextView tvEvaluation;

  @NonNull
  public final TextView tvEvent;

  private CaogaoMenuBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layPop,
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
  public static CaogaoMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must place the returned root into
    // a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaogaoMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.caogao_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaogaoMenuBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      // The same lay_pop ID is also looked up by the auto mission menu binding. findViewById
      // searches only this rootView and its descendants, so a view with that ID in another tree is
      // not picked up.
      id = R.id.lay_pop;
      missingName = "layPop";
      LinearLayout layPop = rootView.findViewById(id);
      if (layPop == null) {
        break missingId;
      }

      id = R.id.tv_evaluation;
      missingName = "tvEvaluation";
      TextView tvEvaluation = rootView.findViewById(id);
      if (tvEvaluation == null) {
        break missingId;
      }

      id = R.id.tv_event;
      missingName = "tvEvent";
      TextView tvEvent = rootView.findViewById(id);
      if (tvEvent == null) {
        break missingId;
      }

      return new CaogaoMenuBinding((RelativeLayout) rootView, layPop, tvEvaluation, tvEvent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
