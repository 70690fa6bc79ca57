/*
 * Decorator that rewrites a cell's day number and underlines it only on today's cell, reading the
 * today flag that setState stored before decorators run.
 */
package com.dramerio.library.timessquare;

import android.content.Context;
import android.graphics.Paint;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期格子的装饰: 写上几号, 今天加下划线. isZh 为中文界面 (月份标题的写法由 CalendarPickerView 按 Locale 定).
 */
public class SampleDecorator implements CalendarCellDecorator {
    private final boolean isZh;

    public SampleDecorator(boolean isZh) {
        this.isZh = isZh;
    }

    @Override
    public void decorate(CalendarCellView cellView, Date date, Context mContext) {
        if (cellView.getDayOfMonthTextView() == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        cellView.getDayOfMonthTextView().setText(String.valueOf(day));
        int flags = cellView.getDayOfMonthTextView().getPaintFlags();
        // Only the underline bit is set or cleared; the other paint flags are kept.
        cellView.getDayOfMonthTextView().setPaintFlags(cellView.isToday() ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
