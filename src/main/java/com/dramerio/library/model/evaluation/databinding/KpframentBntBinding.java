/*
 * Binds the views of a RelativeLayout-rooted layout holding five buttons, two LinearLayout
 * containers, two inner RelativeLayouts and two text views. Either inflate overload inflates the
 * layout and passes its root to bind, which is the sole caller of the private constructor. bind
 * resolves all eleven ids in field order and stops with a NullPointerException naming the first
 * absent one, so a returned binding has no null fields.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpframentBntBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout kpFramentSc;

  @NonNull
  public final Button kpstartCancel;

  @NonNull
  public final LinearLayout kpstartCheckbntll;

  @NonNull
  public final Button kpstartCommit;

  @NonNull
  public final LinearLayout kpstartCommitbntll;

  @NonNull
  public final Button kpstartNopass;

  @NonNull
  public final Button kpstartPass;

  @NonNull
  public final Button kpstartSavedrafts;

  @NonNull
  public final RelativeLayout layKpBottomFenshu;

  @NonNull
  public final TextView tvKpScore1;

  @NonNull
  public final TextView tvKpScore2;

  /**
   * Assigns the arguments as given; bind has already rejected any null, so the fields need no
   * checks later.
   */
  private KpframentBntBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout kpFramentSc, @NonNull Button kpstartCancel,
      @NonNull LinearLayout kpstartCheckbntll, @NonNull Button kpstartCommit,
      @NonNull LinearLayout kpstartCommitbntll, @NonNull Button kpstartNopass,
      @NonNull Button kpstartPass, @NonNull Button kpstartSavedrafts,
      @NonNull RelativeLayout layKpBottomFenshu, @NonNull TextView tvKpScore1,
      @NonNull TextView tvKpScore2) {
    this.rootView = rootView;
    this.kpFramentSc = kpFramentSc;
    this.kpstartCancel = kpstartCancel;
    this.kpstartCheckbntll = kpstartCheckbntll;
    this.kpstartCommit = kpstartCommit;
    this.kpstartCommitbntll = kpstartCommitbntll;
    this.kpstartNopass = kpstartNopass;
    this.kpstartPass = kpstartPass;
    this.kpstartSavedrafts = kpstartSavedrafts;
    this.layKpBottomFenshu = layKpBottomFenshu;
    this.tvKpScore1 = tvKpScore1;
    this.tvKpScore2 = tvKpScore2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpframentBntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpframentBntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root rather than parent; bind
    // must receive that root to find the children.
    View root = inflater.inflate(R.layout.kpframent_bnt, parent, false);
    // Manual attach: true requires a non-null parent, since addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpframentBntBinding bind(@NonNull View rootView) {
    String missingView;
    missingId: {
      missingView = "kpFramentSc";
      RelativeLayout kpFramentSc = (RelativeLayout) rootView.findViewById(R.id.kpFrament_sc);
      if (kpFramentSc == null) {
        break missingId;
      }

      missingView = "kpstartCancel";
      // Each cast, like this one to Button, throws ClassCastException if the id is on a view of
      // another type, a different failure from the missing-view exception.
      Button kpstartCancel = (Button) rootView.findViewById(R.id.kpstart_cancel);
      if (kpstartCancel == null) {
        break missingId;
      }

      missingView = "kpstartCheckbntll";
      LinearLayout kpstartCheckbntll = (LinearLayout) rootView.findViewById(R.id.kpstart_checkbntll);
      if (kpstartCheckbntll == null) {
        break missingId;
      }

      missingView = "kpstartCommit";
      Button kpstartCommit = (Button) rootView.findViewById(R.id.kpstart_commit);
      if (kpstartCommit == null) {
        break missingId;
      }

      missingView = "kpstartCommitbntll";
      LinearLayout kpstartCommitbntll = (LinearLayout) rootView.findViewById(R.id.kpstart_commitbntll);
      if (kpstartCommitbntll == null) {
        break missingId;
      }

      missingView = "kpstartNopass";
      Button kpstartNopass = (Button) rootView.findViewById(R.id.kpstart_nopass);
      if (kpstartNopass == null) {
        break missingId;
      }

      missingView = "kpstartPass";
      Button kpstartPass = (Button) rootView.findViewById(R.id.kpstart_pass);
      if (kpstartPass == null) {
        break missingId;
      }

      missingView = "kpstartSavedrafts";
      Button kpstartSavedrafts = (Button) rootView.findViewById(R.id.kpstart_savedrafts);
      if (kpstartSavedrafts == null) {
        break missingId;
      }

      missingView = "layKpBottomFenshu";
      RelativeLayout layKpBottomFenshu = (RelativeLayout) rootView.findViewById(R.id.lay_kp_bottom_fenshu);
      if (layKpBottomFenshu == null) {
        break missingId;
      }

      missingView = "tvKpScore1";
      TextView tvKpScore1 = (TextView) rootView.findViewById(R.id.tv_kp_score1);
      if (tvKpScore1 == null) {
        break missingId;
      }

      missingView = "tvKpScore2";
      TextView tvKpScore2 = (TextView) rootView.findViewById(R.id.tv_kp_score2);
      if (tvKpScore2 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all children were found.
      return new KpframentBntBinding((RelativeLayout) rootView, kpFramentSc, kpstartCancel,
          kpstartCheckbntll, kpstartCommit, kpstartCommitbntll, kpstartNopass, kpstartPass,
          kpstartSavedrafts, layKpBottomFenshu, tvKpScore1, tvKpScore2);
    }
    // Example: with kpstart_pass absent, six lookups succeed, the seventh breaks, and the message
    // ends with kpstartPass; kpstart_savedrafts and the later ids are not checked in that call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
