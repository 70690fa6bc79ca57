/*
 * Gives typed handles to the pop_setkpvalue layout: its RelativeLayout root, the layPop container
 * and three text views, tvEmptyvalue, tvMaxvalue and tvMinvalue. A caller either inflates the
 * layout through inflate, which then calls bind, or binds a tree it already has. bind verifies
 * each child by id in turn and throws on the first absent one, so a constructed binding never
 * holds a null view.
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

public final class PopSetkpvalueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layPop;

  @NonNull
  public final TextView tvEmptyvalue;

  @NonNull
  public final TextView tvMaxvalue;

  @NonNull
  public final TextView tvMinvalue;

  private PopSetkpvalueBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layPop,
      @NonNull TextView tvEmptyvalue, @NonNull TextView tvMaxvalue, @NonNull TextView tvMinvalue) {
    this.rootView = rootView;
    this.layPop = layPop;
    this.tvEmptyvalue = tvEmptyvalue;
    this.tvMaxvalue = tvMaxvalue;
    this.tvMinvalue = tvMinvalue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSetkpvalueBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSetkpvalueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the new root. The parent, if any, only shapes its layout
    // params until the optional addView below.
    View root = inflater.inflate(R.layout.pop_setkpvalue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSetkpvalueBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingName;
    // Order matters for the error text: with both tvMaxvalue and tvMinvalue absent, the break
    // happens at tvMaxvalue and only that name is reported.
    missingId: {
      missingName = "layPop";
      LinearLayout layPop = rootView.findViewById(R.id.lay_pop);
      if (layPop == null) {
        break missingId;
      }

      missingName = "tvEmptyvalue";
      TextView tvEmptyvalue = rootView.findViewById(R.id.tv_emptyvalue);
      if (tvEmptyvalue == null) {
        break missingId;
      }

      missingName = "tvMaxvalue";
      TextView tvMaxvalue = rootView.findViewById(R.id.tv_maxvalue);
      if (tvMaxvalue == null) {
        break missingId;
      }

      missingName = "tvMinvalue";
      TextView tvMinvalue = rootView.findViewById(R.id.tv_minvalue);
      if (tvMinvalue == null) {
        break missingId;
      }

      return new PopSetkpvalueBinding((RelativeLayout) rootView, layPop, tvEmptyvalue, tvMaxvalue,
          tvMinvalue);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
