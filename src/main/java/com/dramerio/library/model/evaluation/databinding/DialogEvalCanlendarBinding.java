/*
 * Binds the dialog_eval_canlendar layout, whose root is a LinearLayout. The layout holds a
 * CalendarView, a TextView named calendarCenter, two ImageButtons and a RelativeLayout. Inflate
 * builds the tree and hands it to bind, which checks the five views in order before building the
 * holder. Callers then use the fields to reach those views and getRoot to reach the tree.
 */
package com.dramerio.library.model.evaluation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramerio.evaluation.dialog.CalendarView;
import com.dramerio.library.model.evaluation.R;

/**
 * Holds one reference to each required view. No fields change after construction.
 */
public final class DialogEvalCanlendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final TextView calendarCenter;

  @NonNull
  public final ImageButton calendarLeft;

  @NonNull
  public final ImageButton calendarRight;

  @NonNull
  public final RelativeLayout layoutCalendar;

  private DialogEvalCanlendarBinding(@NonNull LinearLayout rootView, @NonNull CalendarView calendar,
      @NonNull TextView calendarCenter, @NonNull ImageButton calendarLeft,
      @NonNull ImageButton calendarRight, @NonNull RelativeLayout layoutCalendar) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.calendarCenter = calendarCenter;
    this.calendarLeft = calendarLeft;
    this.calendarRight = calendarRight;
    this.layoutCalendar = layoutCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEvalCanlendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEvalCanlendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only lends layout params. Any add to parent happens on the
    // next line, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_eval_canlendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is calendar, calendarCenter, calendarLeft, calendarRight, then layout_calendar. If only
   * calendarRight is absent, the first three are found and the exception names calendarRight.
   */
  @NonNull
  public static DialogEvalCanlendarBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first missing view.
    int id;
    String missingId;
    missingId: {
      id = R.id.calendar;
      CalendarView calendar = rootView.findViewById(id);
      if (calendar == null) {
        missingId = "calendar";
        break missingId;
      }

      id = R.id.calendarCenter;
      TextView calendarCenter = rootView.findViewById(id);
      if (calendarCenter == null) {
        missingId = "calendarCenter";
        break missingId;
      }

      id = R.id.calendarLeft;
      ImageButton calendarLeft = rootView.findViewById(id);
      if (calendarLeft == null) {
        missingId = "calendarLeft";
        break missingId;
      }

      id = R.id.calendarRight;
      ImageButton calendarRight = rootView.findViewById(id);
      if (calendarRight == null) {
        missingId = "calendarRight";
        break missingId;
      }

      id = R.id.layout_calendar;
      RelativeLayout layoutCalendar = rootView.findViewById(id);
      if (layoutCalendar == null) {
        missingId = "layoutCalendar";
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even after all five lookups
      // pass.
      return new DialogEvalCanlendarBinding((LinearLayout) rootView, calendar, calendarCenter,
          calendarLeft, calendarRight, layoutCalendar);
    }
    // missingId is always set by the break that leads here, so the message names exactly one
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
