/*
 * Binds the pop_hongxian_tip layout to typed fields: a RelativeLayout root, the layPop container,
 * the scollview scroll container and the tvTip text view. inflate creates the tree and defers to
 * bind. bind finds each child by id and throws NullPointerException naming the first missing one,
 * so callers can read all three fields without null checks.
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
import com.dramerio.model.thridpart.view.MaxHeightScrollView;

public final class PopHongxianTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layPop;

  /**
   * Typed as MaxHeightScrollView, so a view of another class under the id scollview fails with
   * ClassCastException in bind rather than being reported as missing.
   */
  @NonNull
  public final MaxHeightScrollView scollview;

  @NonNull
  public final TextView tvTip;

  private PopHongxianTipBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layPop,
      @NonNull MaxHeightScrollView scollview, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.layPop = layPop;
    this.scollview = scollview;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHongxianTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHongxianTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching happens afterwards only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pop_hongxian_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHongxianTipBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingName;
    // Lookups go layPop, scollview, tvTip, and the label lets one throw statement serve every
    // failed lookup.
    missingId: {
      missingName = "layPop";
      LinearLayout layPop = rootView.findViewById(R.id.lay_pop);
      if (layPop == null) {
        break missingId;
      }

      missingName = "scollview";
      MaxHeightScrollView scollview = rootView.findViewById(R.id.scollview);
      if (scollview == null) {
        break missingId;
      }

      missingName = "tvTip";
      TextView tvTip = rootView.findViewById(R.id.tv_tip);
      if (tvTip == null) {
        break missingId;
      }

      return new PopHongxianTipBinding((RelativeLayout) rootView, layPop, scollview, tvTip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
