/*
 * Binds the kpmymisson_item layout to public final fields: a LinearLayout root with nine
 * TextViews, two Buttons and a nested LinearLayout. bind resolves those twelve IDs one by one and
 * returns an instance only when all are found, so holders of this binding never see a null field.
 * When a view is absent, bind stops at it and throws NullPointerException with that field's name.
 * inflate builds the tree and defers to bind.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;

public final class KpmymissonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kpMymissionCycle;

  @NonNull
  public final TextView kpMymissionFrequency;

  @NonNull
  public final TextView kpMymissionProgress;

  @NonNull
  public final TextView kpMymissionReport;

  @NonNull
  public final TextView kpMymissionStore;

  @NonNull
  public final TextView kpMymissionStored;

  /**
   * Typed Button. Because Button extends TextView, a Button placed at one of the TextView IDs
   * would still bind, but a plain TextView here fails the assignment cast with ClassCastException.
   */
  @NonNull
  public final Button kpMymissonLocale;

  @NonNull
  public final Button kpMymissonRemote;

  /**
   * A nested LinearLayout, separate from the root even though both have the same type.
   */
  @NonNull
  public final LinearLayout layAllButton;

  @NonNull
  public final TextView myMissionName;

  @NonNull
  public final TextView myMissionTime;

  @NonNull
  public final TextView textView;

  /**
   * Takes thirteen parameters: the root first, then the twelve children in the same order bind
   * looks them up. Any change must keep both lists in step, because several share the TextView
   * type and a swap would still compile.
   */
  private KpmymissonItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView kpMymissionCycle, @NonNull TextView kpMymissionFrequency,
      @NonNull TextView kpMymissionProgress, @NonNull TextView kpMymissionReport,
      @NonNull TextView kpMymissionStore, @NonNull TextView kpMymissionStored,
      @NonNull Button kpMymissonLocale, @NonNull Button kpMymissonRemote,
      @NonNull LinearLayout layAllButton, @NonNull TextView myMissionName,
      @NonNull TextView myMissionTime, @NonNull TextView textView) {
    this.rootView = rootView;
    this.kpMymissionCycle = kpMymissionCycle;
    this.kpMymissionFrequency = kpMymissionFrequency;
    this.kpMymissionProgress = kpMymissionProgress;
    this.kpMymissionReport = kpMymissionReport;
    this.kpMymissionStore = kpMymissionStore;
    this.kpMymissionStored = kpMymissionStored;
    this.kpMymissonLocale = kpMymissonLocale;
    this.kpMymissonRemote = kpMymissonRemote;
    this.layAllButton = layAllButton;
    this.myMissionName = myMissionName;
    this.myMissionTime = myMissionTime;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpmymissonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpmymissonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's own root for bind. addView
    // then attaches it if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.kpmymisson_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpmymissonItemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The ID and name are updated before each lookup so that missingId always matches the view
    // that failed. Mixed ID spellings, such as kp_mymissionCycle and kpMymisson_locale, must match
    // the layout exactly as declared.
    missingId: {
      id = R.id.kp_mymissionCycle;
      missingId = "kpMymissionCycle";
      TextView kpMymissionCycle = rootView.findViewById(id);
      if (kpMymissionCycle == null) {
        break missingId;
      }

      id = R.id.kp_mymissionFrequency;
      missingId = "kpMymissionFrequency";
      TextView kpMymissionFrequency = rootView.findViewById(id);
      if (kpMymissionFrequency == null) {
        break missingId;
      }

      id = R.id.kp_mymissionProgress;
      missingId = "kpMymissionProgress";
      TextView kpMymissionProgress = rootView.findViewById(id);
      if (kpMymissionProgress == null) {
        break missingId;
      }

      id = R.id.kp_mymissionReport;
      missingId = "kpMymissionReport";
      TextView kpMymissionReport = rootView.findViewById(id);
      if (kpMymissionReport == null) {
        break missingId;
      }

      id = R.id.kp_mymissionStore;
      missingId = "kpMymissionStore";
      TextView kpMymissionStore = rootView.findViewById(id);
      if (kpMymissionStore == null) {
        break missingId;
      }

      id = R.id.kp_mymissionStored;
      missingId = "kpMymissionStored";
      TextView kpMymissionStored = rootView.findViewById(id);
      if (kpMymissionStored == null) {
        break missingId;
      }

      id = R.id.kpMymisson_locale;
      missingId = "kpMymissonLocale";
      Button kpMymissonLocale = rootView.findViewById(id);
      if (kpMymissonLocale == null) {
        break missingId;
      }

      id = R.id.kpMymisson_remote;
      missingId = "kpMymissonRemote";
      Button kpMymissonRemote = rootView.findViewById(id);
      if (kpMymissonRemote == null) {
        break missingId;
      }

      id = R.id.lay_all_button;
      missingId = "layAllButton";
      LinearLayout layAllButton = rootView.findViewById(id);
      if (layAllButton == null) {
        break missingId;
      }

      id = R.id.myMission_name;
      missingId = "myMissionName";
      TextView myMissionName = rootView.findViewById(id);
      if (myMissionName == null) {
        break missingId;
      }

      id = R.id.myMission_time;
      missingId = "myMissionTime";
      TextView myMissionTime = rootView.findViewById(id);
      if (myMissionTime == null) {
        break missingId;
      }

      id = R.id.textView;
      missingId = "textView";
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new KpmymissonItemBinding((LinearLayout) rootView, kpMymissionCycle,
          kpMymissionFrequency, kpMymissionProgress, kpMymissionReport, kpMymissionStore,
          kpMymissionStored, kpMymissonLocale, kpMymissonRemote, layAllButton, myMissionName,
          myMissionTime, textView);
    }
    // For example, a row missing only myMission_time reports myMissionTime after ten successful
    // lookups, and textView is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
