/*
 * Contract for filling an empty calendar cell view with its content.
 */
package com.dramerio.library.timessquare;

public interface DayViewAdapter {
    void makeCellView(CalendarCellView parent);
}
