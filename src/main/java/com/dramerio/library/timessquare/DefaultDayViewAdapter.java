package com.dramerio.library.timessquare;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/** Mediates between a day Date value and its visual representation as a {@link View}. */
public class DefaultDayViewAdapter implements DayViewAdapter {
  @Override public void makeCellView(CalendarCellView parent) {
    // Attaching to parent returns the parent itself, so the lookups below search the whole cell.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.day, parent, true);
    // The circle and day text must be found and set before the cell is shown, or its setters will
    // hold nothing.
    parent.setContentView(view);
    parent.setCircleView(view.findViewById(R.id.circle));
    parent.setDayOfMonthTextView((TextView) view.findViewById(R.id.tv_day));
  }
}
