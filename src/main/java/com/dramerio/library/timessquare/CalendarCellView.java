/*
 * One day cell of the calendar. It holds the day-number text, the record dot and an optional
 * content view. It keeps the selectable, month, today, selected and range flags for readers such
 * as decorators, and setState turns those flags into background and text styling. setHighlighted
 * toggles the dot on its own.
 */
package com.dramerio.library.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 日历里的一天: 日期文字, 标记圆点 (有录像等), 以及选中/区间/今天/不可选的样子.
 */
public class CalendarCellView extends FrameLayout {
    /**
     * Where the day sits in a chosen range; only MIDDLE gets the lighter range background.
     */
    public enum RangeState {NONE, FIRST, MIDDLE, LAST}

    private static final int COLOR_SELECTED = 0xFFFF860D;
    /**
     * Same color as COLOR_SELECTED with a low alpha, used behind days between the two range ends.
     */
    private static final int COLOR_RANGE = 0x33FF860D;
    /**
     * These child views stay null until their setters run; setState and setHighlighted skip any
     * that are missing.
     */
    private TextView dayOfMonthTextView;
    private View circleView;
    private View contentView;
    private boolean isSelectable, isCurrentMonth, isToday, isSelected, isHighlighted;
    private RangeState rangeState = RangeState.NONE;

    public CalendarCellView(Context context) {
        this(context, null);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentView(View view) {
        this.contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    public void setDayOfMonthTextView(TextView textView) {
        this.dayOfMonthTextView = textView;
    }

    public TextView getDayOfMonthTextView() {
        return dayOfMonthTextView;
    }

    public void setCircleView(View circleView) {
        this.circleView = circleView;
    }

    public View getCircleView() {
        return circleView;
    }

    /** 有记录的日子显示标记点 */
    public void setHighlighted(boolean highlighted) {
        this.isHighlighted = highlighted;
        if (circleView != null) {
            // INVISIBLE rather than GONE keeps the dot's space, so cells with and without records
            // line up the same.
            circleView.setVisibility(highlighted ? VISIBLE : INVISIBLE);
        }
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public boolean isToday() {
        return isToday;
    }

    public boolean isSelectedDay() {
        return isSelected;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    /**
     * Called by CalendarPickerView for each cell it builds; these are the flags the is... getters
     * report afterwards.
     */
    void setState(boolean selectable, boolean currentMonth, boolean today, boolean selected, RangeState range) {
        this.isSelectable = selectable;
        this.isCurrentMonth = currentMonth;
        this.isToday = today;
        this.isSelected = selected;
        this.rangeState = range;
        // Middle days of a range take the translucent background even when selected; other days
        // are solid when selected and clear otherwise.
        if (range == RangeState.MIDDLE) {
            setBackgroundColor(COLOR_RANGE);
        } else {
            setBackgroundColor(selected ? COLOR_SELECTED : Color.TRANSPARENT);
        }
        if (dayOfMonthTextView != null) {
            // Priority: days outside the month get no visible text, then selected non-middle days
            // are white on the solid background, then selectable days are dark and unselectable
            // ones light gray.
            int color = !currentMonth ? Color.TRANSPARENT : selected && range != RangeState.MIDDLE ? Color.WHITE
                    : selectable ? 0xFF333333 : 0xFFCCCCCC;
            dayOfMonthTextView.setTextColor(color);
            dayOfMonthTextView.setTypeface(today ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
