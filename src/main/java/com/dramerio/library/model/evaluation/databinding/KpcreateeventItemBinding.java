/*
 * Gives typed access to the fourteen children of a LinearLayout-rooted layout, among them a
 * CheckBox, a CacheImageView and several text views and containers. Instances come only from bind,
 * reached directly or through either inflate overload, which inflates the layout and hands its
 * root to bind. bind resolves each id in field order and throws a NullPointerException naming the
 * first view it cannot find, so every field of a returned binding refers to a real view. The
 * binding holds no other state and never refreshes its fields.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.view.CacheImageView;

public final class KpcreateeventItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts the incoming root to that type only after
   * all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kpCreateEventAddress;

  /**
   * Typed as CheckBox, so the view with id kpCreateEvent_Check, spelled with a capital C unlike
   * the other ids, must be a CheckBox or subclass for the cast in bind to succeed.
   */
  @NonNull
  public final CheckBox kpCreateEventCheck;

  @NonNull
  public final TextView kpCreateEventDesignate;

  @NonNull
  public final TextView kpCreateEventDesignateGzr;

  @NonNull
  public final LinearLayout kpCreateEventHide;

  @NonNull
  public final TextView kpCreateEventName;

  /**
   * bind casts the view with id kpCreateEvent_pic to CacheImageView, so the layout must declare
   * that class or a subclass at that id.
   */
  @NonNull
  public final CacheImageView kpCreateEventPic;

  @NonNull
  public final TextView kpCreateEventRemark;

  @NonNull
  public final LinearLayout kpCreateEventRemarkLl;

  @NonNull
  public final LinearLayout kpCreateEventRemarkLlGzr;

  @NonNull
  public final TextView kpCreateEventScore;

  @NonNull
  public final TextView kpCreateEventScoreUnit;

  @NonNull
  public final TextView kpCreateEventStatus;

  @NonNull
  public final TextView kpCreateEventTime;

  /**
   * Only bind calls this, after checking each view for null, so it copies the arguments into the
   * final fields without checks of its own.
   */
  private KpcreateeventItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView kpCreateEventAddress, @NonNull CheckBox kpCreateEventCheck,
      @NonNull TextView kpCreateEventDesignate, @NonNull TextView kpCreateEventDesignateGzr,
      @NonNull LinearLayout kpCreateEventHide, @NonNull TextView kpCreateEventName,
      @NonNull CacheImageView kpCreateEventPic, @NonNull TextView kpCreateEventRemark,
      @NonNull LinearLayout kpCreateEventRemarkLl,
      @NonNull LinearLayout kpCreateEventRemarkLlGzr, @NonNull TextView kpCreateEventScore,
      @NonNull TextView kpCreateEventScoreUnit, @NonNull TextView kpCreateEventStatus,
      @NonNull TextView kpCreateEventTime) {
    this.rootView = rootView;
    this.kpCreateEventAddress = kpCreateEventAddress;
    this.kpCreateEventCheck = kpCreateEventCheck;
    this.kpCreateEventDesignate = kpCreateEventDesignate;
    this.kpCreateEventDesignateGzr = kpCreateEventDesignateGzr;
    this.kpCreateEventHide = kpCreateEventHide;
    this.kpCreateEventName = kpCreateEventName;
    this.kpCreateEventPic = kpCreateEventPic;
    this.kpCreateEventRemark = kpCreateEventRemark;
    this.kpCreateEventRemarkLl = kpCreateEventRemarkLl;
    this.kpCreateEventRemarkLlGzr = kpCreateEventRemarkLlGzr;
    this.kpCreateEventScore = kpCreateEventScore;
    this.kpCreateEventScoreUnit = kpCreateEventScoreUnit;
    this.kpCreateEventStatus = kpCreateEventStatus;
    this.kpCreateEventTime = kpCreateEventTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcreateeventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcreateeventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root, not parent; parent
    // only lends layout params, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.kpcreateevent_item, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, and bind is then
    // never reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcreateeventItemBinding bind(@NonNull View rootView) {
    // Carries the field name of the current lookup out of the labeled block; it is reassigned
    // before each search so a break reports the right view.
    String missingView;
    missingId: {
      missingView = "kpCreateEventAddress";
      TextView kpCreateEventAddress = (TextView) rootView.findViewById(R.id.kpCreateEvent_address);
      if (kpCreateEventAddress == null) {
        break missingId;
      }

      missingView = "kpCreateEventCheck";
      CheckBox kpCreateEventCheck = (CheckBox) rootView.findViewById(R.id.kpCreateEvent_Check);
      if (kpCreateEventCheck == null) {
        break missingId;
      }

      missingView = "kpCreateEventDesignate";
      TextView kpCreateEventDesignate = (TextView) rootView.findViewById(R.id.kpCreateEvent_designate);
      if (kpCreateEventDesignate == null) {
        break missingId;
      }

      missingView = "kpCreateEventDesignateGzr";
      TextView kpCreateEventDesignateGzr = (TextView) rootView.findViewById(R.id.kpCreateEvent_designate_gzr);
      if (kpCreateEventDesignateGzr == null) {
        break missingId;
      }

      missingView = "kpCreateEventHide";
      LinearLayout kpCreateEventHide = (LinearLayout) rootView.findViewById(R.id.kpCreateEvent_hide);
      if (kpCreateEventHide == null) {
        break missingId;
      }

      missingView = "kpCreateEventName";
      TextView kpCreateEventName = (TextView) rootView.findViewById(R.id.kpCreateEvent_name);
      if (kpCreateEventName == null) {
        break missingId;
      }

      missingView = "kpCreateEventPic";
      CacheImageView kpCreateEventPic = (CacheImageView) rootView.findViewById(R.id.kpCreateEvent_pic);
      if (kpCreateEventPic == null) {
        break missingId;
      }

      missingView = "kpCreateEventRemark";
      TextView kpCreateEventRemark = (TextView) rootView.findViewById(R.id.kpCreateEvent_remark);
      if (kpCreateEventRemark == null) {
        break missingId;
      }

      missingView = "kpCreateEventRemarkLl";
      LinearLayout kpCreateEventRemarkLl = (LinearLayout) rootView.findViewById(R.id.kpCreateEvent_remark_ll);
      if (kpCreateEventRemarkLl == null) {
        break missingId;
      }

      missingView = "kpCreateEventRemarkLlGzr";
      LinearLayout kpCreateEventRemarkLlGzr = (LinearLayout) rootView.findViewById(R.id.kpCreateEvent_remark_ll_gzr);
      if (kpCreateEventRemarkLlGzr == null) {
        break missingId;
      }

      missingView = "kpCreateEventScore";
      TextView kpCreateEventScore = (TextView) rootView.findViewById(R.id.kpCreateEvent_score);
      if (kpCreateEventScore == null) {
        break missingId;
      }

      missingView = "kpCreateEventScoreUnit";
      TextView kpCreateEventScoreUnit = (TextView) rootView.findViewById(R.id.kpCreateEvent_score_unit);
      if (kpCreateEventScoreUnit == null) {
        break missingId;
      }

      missingView = "kpCreateEventStatus";
      TextView kpCreateEventStatus = (TextView) rootView.findViewById(R.id.kpCreateEvent_status);
      if (kpCreateEventStatus == null) {
        break missingId;
      }

      missingView = "kpCreateEventTime";
      TextView kpCreateEventTime = (TextView) rootView.findViewById(R.id.kpCreateEvent_time);
      if (kpCreateEventTime == null) {
        break missingId;
      }

      // Reached only when no break fired, meaning all fourteen lookups returned a view; the root
      // cast to LinearLayout comes last and throws ClassCastException if the root is another type.
      return new KpcreateeventItemBinding((LinearLayout) rootView, kpCreateEventAddress,
          kpCreateEventCheck, kpCreateEventDesignate, kpCreateEventDesignateGzr, kpCreateEventHide,
          kpCreateEventName, kpCreateEventPic, kpCreateEventRemark, kpCreateEventRemarkLl,
          kpCreateEventRemarkLlGzr, kpCreateEventScore, kpCreateEventScoreUnit, kpCreateEventStatus,
          kpCreateEventTime);
    }
    // Example: if the layout lacks kpCreateEvent_hide, the first four lookups succeed, missingView
    // is kpCreateEventHide, and the message names that field rather than the resource id. Later
    // lookups are skipped, so at most one absent view is reported per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
