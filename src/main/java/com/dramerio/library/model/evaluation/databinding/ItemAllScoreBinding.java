/*
 * Binds the item_all_score layout, rooted in a RelativeLayout, to its TextViews tvScore1 and
 * tvScore2, looked up by the same two ids as the score bottom include. inflate builds the tree and
 * passes its root to bind, which looks both views up and throws NullPointerException naming the
 * first absent one.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class ItemAllScoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvScore1;

  @NonNull
  public final TextView tvScore2;

  private ItemAllScoreBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvScore1,
      @NonNull TextView tvScore2) {
    this.rootView = rootView;
    this.tvScore1 = tvScore1;
    this.tvScore2 = tvScore2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_all_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllScoreBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A break out of this block skips construction and lands on the throw, whose message carries
    // the last name stored in missingId.
    missingId: {
      missingId = "tvScore1";
      id = R.id.tv_score1;
      TextView tvScore1 = rootView.findViewById(id);
      if (tvScore1 == null) {
        break missingId;
      }

      missingId = "tvScore2";
      id = R.id.tv_score2;
      TextView tvScore2 = rootView.findViewById(id);
      if (tvScore2 == null) {
        break missingId;
      }

      return new ItemAllScoreBinding((RelativeLayout) rootView, tvScore1, tvScore2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
