/*
 * Binds activity_kp_sign to typed fields: an ImageView img_sign, a nested LinearLayout lay_first
 * and seven TextViews. The inflate overloads produce the tree and defer to bind, which resolves
 * nine ids in declaration order and stops at the first one that returns null. Success yields an
 * instance whose fields all point into that single tree. Failure throws NullPointerException
 * carrying the missing field's name, so no partly filled binding is returned.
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

public final class ActivityKpSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSign;

  /**
   * A LinearLayout inside the tree, distinct from rootView, which is private and reached only
   * through getRoot.
   */
  @NonNull
  public final LinearLayout layFirst;

  @NonNull
  public final TextView tvCommit;

  /**
   * A separate view from tvCommit with its own id tv_commit2; both must exist for bind to succeed.
   */
  @NonNull
  public final TextView tvCommit2;

  @NonNull
  public final TextView tvKpscore;

  @NonNull
  public final TextView tvKptime;

  @NonNull
  public final TextView tvKpuser;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvStorename;

  private ActivityKpSignBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSign,
      @NonNull LinearLayout layFirst, @NonNull TextView tvCommit, @NonNull TextView tvCommit2,
      @NonNull TextView tvKpscore, @NonNull TextView tvKptime, @NonNull TextView tvKpuser,
      @NonNull TextView tvSign, @NonNull TextView tvStorename) {
    this.rootView = rootView;
    this.imgSign = imgSign;
    this.layFirst = layFirst;
    this.tvCommit = tvCommit;
    this.tvCommit2 = tvCommit2;
    this.tvKpscore = tvKpscore;
    this.tvKptime = tvKptime;
    this.tvKpuser = tvKpuser;
    this.tvSign = tvSign;
    this.tvStorename = tvStorename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKpSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKpSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; that is left to the addView call, so one path serves both
    // attach choices.
    View root = inflater.inflate(R.layout.activity_kp_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKpSignBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // Nine lookups follow; the first absent one ends the block, so later ids are not searched at
    // all.
    missingId: {
      missingId = "imgSign";
      ImageView imgSign = rootView.findViewById(R.id.img_sign);
      if (imgSign == null) {
        break missingId;
      }

      missingId = "layFirst";
      LinearLayout layFirst = rootView.findViewById(R.id.lay_first);
      if (layFirst == null) {
        break missingId;
      }

      missingId = "tvCommit";
      TextView tvCommit = rootView.findViewById(R.id.tv_commit);
      if (tvCommit == null) {
        break missingId;
      }

      missingId = "tvCommit2";
      TextView tvCommit2 = rootView.findViewById(R.id.tv_commit2);
      if (tvCommit2 == null) {
        break missingId;
      }

      missingId = "tvKpscore";
      TextView tvKpscore = rootView.findViewById(R.id.tv_kpscore);
      if (tvKpscore == null) {
        break missingId;
      }

      missingId = "tvKptime";
      TextView tvKptime = rootView.findViewById(R.id.tv_kptime);
      if (tvKptime == null) {
        break missingId;
      }

      missingId = "tvKpuser";
      TextView tvKpuser = rootView.findViewById(R.id.tv_kpuser);
      if (tvKpuser == null) {
        break missingId;
      }

      missingId = "tvSign";
      TextView tvSign = rootView.findViewById(R.id.tv_sign);
      if (tvSign == null) {
        break missingId;
      }

      missingId = "tvStorename";
      TextView tvStorename = rootView.findViewById(R.id.tv_storename);
      if (tvStorename == null) {
        break missingId;
      }

      // Every local is non-null at this point, matching the @NonNull fields; the root cast
      // requires a LinearLayout.
      return new ActivityKpSignBinding((LinearLayout) rootView, imgSign, layFirst, tvCommit,
          tvCommit2, tvKpscore, tvKptime, tvKpuser, tvSign, tvStorename);
    }
    // If tv_kptime is missing but all earlier ids exist, missingId is "tvKptime" and the message
    // is "Missing required view with ID: tvKptime".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
