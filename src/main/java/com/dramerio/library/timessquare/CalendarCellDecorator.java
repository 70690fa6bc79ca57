/*
 * Callback that adjusts one calendar cell view for its date and context.
 */
package com.dramerio.library.timessquare;

import android.content.Context;

import java.util.Date;

public interface CalendarCellDecorator {
    void decorate(CalendarCellView cellView, Date date,Context mContext);
}
