/*
 * Binds the five children of a LinearLayout-rooted layout, one LinearLayout and four TextViews.
 * Both inflate overloads end in bind, which looks each id up in field order and throws a
 * NullPointerException naming the first one missing, so the private constructor only ever receives
 * non-null views.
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

public final class KpitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout relItem;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvRankRanking;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvrate;

  private KpitemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout relItem,
      @NonNull TextView tvCount, @NonNull TextView tvRankRanking, @NonNull TextView tvStoreName,
      @NonNull TextView tvrate) {
    this.rootView = rootView;
    this.relItem = relItem;
    this.tvCount = tvCount;
    this.tvRankRanking = tvRankRanking;
    this.tvStoreName = tvStoreName;
    this.tvrate = tvrate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the layout root, not parent, is handed to bind; attachToParent
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.kpitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpitemBinding bind(@NonNull View rootView) {
    String missingView;
    missingId: {
      missingView = "relItem";
      // findViewById also matches rootView itself, so if the root carries the relItem id, relItem
      // and getRoot return the same object.
      LinearLayout relItem = (LinearLayout) rootView.findViewById(R.id.relItem);
      if (relItem == null) {
        break missingId;
      }

      missingView = "tvCount";
      TextView tvCount = (TextView) rootView.findViewById(R.id.tvCount);
      if (tvCount == null) {
        break missingId;
      }

      missingView = "tvRankRanking";
      TextView tvRankRanking = (TextView) rootView.findViewById(R.id.tv_rank_ranking);
      if (tvRankRanking == null) {
        break missingId;
      }

      missingView = "tvStoreName";
      TextView tvStoreName = (TextView) rootView.findViewById(R.id.tvStoreName);
      if (tvStoreName == null) {
        break missingId;
      }

      missingView = "tvrate";
      TextView tvrate = (TextView) rootView.findViewById(R.id.tvrate);
      if (tvrate == null) {
        break missingId;
      }

      return new KpitemBinding((LinearLayout) rootView, relItem, tvCount, tvRankRanking, tvStoreName,
          tvrate);
    }
    // Example: if tvrate is missing, four lookups succeed and the message ends with tvrate; for
    // this field the name equals the id, unlike tvRankRanking, whose id is tv_rank_ranking.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
