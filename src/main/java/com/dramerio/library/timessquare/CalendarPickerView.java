/*
 * Lists one row per month between two dates and lets the user pick days in single, multiple or
 * range mode. init fixes the time zone, locale, [min, max) bounds and month list, and returns a
 * FluentInitializer for the mode and a preselected date. Every later change calls
 * notifyDataSetChanged, and MonthAdapter then rebuilds each month's grid from scratch in
 * buildMonth from selectedCals, recoded and the decorators. A tap on a selectable cell goes
 * through doSelect, which updates selectedCals for the current mode and fires
 * OnDateSelectedListener.
 */
package com.dramerio.library.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 按月纵向排列的日历选择器. init(min, max) 给出可选范围 [min, max), 选择方式有单选, 多选和区间.
 * 点了范围外的日子回调 OnInvalidDateSelectedListener.
 */
public class CalendarPickerView extends ListView {
    public enum SelectionMode {SINGLE, MULTIPLE, RANGE}

    private final MonthAdapter adapter = new MonthAdapter();
    private final List<Calendar> months = new ArrayList<>();
    /**
     * Chosen days at midnight, in the order picked; in RANGE mode at most two, start then end.
     */
    private final List<Calendar> selectedCals = new ArrayList<>();
    private List<CalendarCellDecorator> decorators;
    /**
     * Record counts by date key, used only to show the cell dot.
     */
    private HashMap<String, Integer> recoded;
    private final DayViewAdapter dayViewAdapter = new DefaultDayViewAdapter();
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private Calendar minCal, maxCal, today;
    private TimeZone timeZone = TimeZone.getDefault();
    private Locale locale = Locale.getDefault();
    private OnDateSelectedListener dateListener;
    private OnInvalidDateSelectedListener invalidDateListener;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setDividerHeight(0);
        setBackgroundColor(Color.WHITE);
        setAdapter(adapter);
    }

    public FluentInitializer init(Date minDate, Date maxDate) {
        return init(minDate, maxDate, TimeZone.getDefault(), Locale.getDefault());
    }

    public FluentInitializer init(Date minDate, Date maxDate, TimeZone zone, Locale loc) {
        if (minDate == null || maxDate == null || !minDate.before(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate");
        }
        // Zone and locale are stored before any dayOf call, since dayOf builds its Calendar from
        // them.
        this.timeZone = zone;
        this.locale = loc;
        today = Calendar.getInstance(zone, loc);
        minCal = dayOf(minDate);
        maxCal = dayOf(maxDate);
        // Each init resets to SINGLE and drops earlier selections; inMode on the returned
        // initializer changes the mode.
        selectionMode = SelectionMode.SINGLE;
        selectedCals.clear();
        months.clear();
        Calendar month = (Calendar) minCal.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // The last month is the one holding the final selectable instant, one millisecond before
        // maxDate. Example: min on the 15th of a month and max on the 1st two months later puts
        // last on the previous month's final day, so two months are listed.
        Calendar last = dayOf(new Date(maxDate.getTime() - 1));
        while (month.get(Calendar.YEAR) < last.get(Calendar.YEAR)
                || (month.get(Calendar.YEAR) == last.get(Calendar.YEAR) && month.get(Calendar.MONTH) <= last.get(Calendar.MONTH))) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    /**
     * Truncates to midnight in the picker's zone, so before/after checks compare whole days.
     */
    private Calendar dayOf(Date date) {
        Calendar cal = Calendar.getInstance(timeZone, locale);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            // The current selection is kept as is; switching modes does not clear selectedCals.
            selectionMode = mode;
            adapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer withSelectedDate(Date selectedDate) {
            // Goes through selectDate, so an out-of-range date is ignored and onDateSelected is
            // not called.
            if (selectedDate != null) selectDate(selectedDate);
            return this;
        }
    }

    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators = decorators;
        adapter.notifyDataSetChanged();
    }

    /** 有记录的日期 (key 为 yyyy-MM-dd 或 yyyyMMdd, 值大于 0 表示有记录), 显示标记点 */
    public void setRecoded(HashMap<String, Integer> recoded) {
        this.recoded = recoded;
        adapter.notifyDataSetChanged();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    public void setOnInvalidDateSelectedListener(OnInvalidDateSelectedListener listener) {
        this.invalidDateListener = listener;
    }

    private boolean isSelectable(Calendar day) {
        // Half-open check: minCal's day is selectable and maxCal's is not; before init every day
        // is unselectable.
        return minCal != null && !day.before(minCal) && day.before(maxCal);
    }

    /** 选中某天并滚到那个月; 范围外返回 false */
    public boolean selectDate(Date date) {
        if (minCal == null || date == null) return false;
        Calendar day = dayOf(date);
        if (!isSelectable(day)) return false;
        boolean ok = doSelect(day, false);
        int index = monthIndex(day);
        if (index >= 0) setSelection(index);
        return ok;
    }

    private int monthIndex(Calendar day) {
        for (int i = 0; i < months.size(); i++) {
            Calendar m = months.get(i);
            if (m.get(Calendar.YEAR) == day.get(Calendar.YEAR) && m.get(Calendar.MONTH) == day.get(Calendar.MONTH)) return i;
        }
        return -1;
    }

    private boolean doSelect(Calendar day, boolean fromUser) {
        switch (selectionMode) {
            case RANGE:
                // Range trace: pick the 5th gives [5th]; pick the 9th gives [5th, 9th]; a third
                // pick clears and starts over; picking a day before a lone start also restarts
                // with that day, so index 0 is never after index 1.
                if (selectedCals.size() > 1 || (selectedCals.size() == 1 && day.before(selectedCals.get(0)))) {
                    clearOldSelections();
                }
                break;
            case MULTIPLE:
                // Tapping an already chosen day toggles it off and returns false; the early return
                // ends the loop right after the removal.
                for (Calendar c : selectedCals) {
                    if (sameDay(c, day)) {
                        selectedCals.remove(c);
                        if (dateListener != null && fromUser) dateListener.onDateUnselected(day.getTime());
                        adapter.notifyDataSetChanged();
                        return false;
                    }
                }
                break;
            case SINGLE:
                // Clearing first leaves exactly one day chosen.
                clearOldSelections();
                break;
        }
        selectedCals.add(day);
        adapter.notifyDataSetChanged();
        if (dateListener != null && fromUser) dateListener.onDateSelected(day.getTime());
        return true;
    }

    /** 清掉已选的日子, 每一天回调 onDateUnselected */
    public void clearOldSelections() {
        // Copied first, so the listener callbacks run after selectedCals is already empty.
        List<Calendar> old = new ArrayList<>(selectedCals);
        selectedCals.clear();
        if (dateListener != null) {
            for (Calendar c : old) dateListener.onDateUnselected(c.getTime());
        }
        adapter.notifyDataSetChanged();
    }

    /** 已选日期; 区间模式下是从起点到终点的每一天 */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        // Example: a range from the 5th to the 9th gives five dates, both ends included; with only
        // a start picked, that single day is returned.
        if (selectionMode == SelectionMode.RANGE && selectedCals.size() == 2) {
            Calendar c = (Calendar) selectedCals.get(0).clone();
            while (!c.after(selectedCals.get(1))) {
                dates.add(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            for (Calendar c : selectedCals) dates.add(c.getTime());
        }
        return dates;
    }

    /**
     * Compares only year and day of year, so today, which keeps its time of day, still matches its
     * cell.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private boolean isSelected(Calendar day) {
        for (Calendar c : selectedCals) if (sameDay(c, day)) return true;
        return false;
    }

    private CalendarCellView.RangeState rangeState(Calendar day) {
        // Only a complete two-day range marks cells; FIRST is tested before LAST, so a range that
        // starts and ends on one day shows as FIRST.
        if (selectionMode != SelectionMode.RANGE || selectedCals.size() < 2) return CalendarCellView.RangeState.NONE;
        Calendar first = selectedCals.get(0), last = selectedCals.get(1);
        if (sameDay(day, first)) return CalendarCellView.RangeState.FIRST;
        if (sameDay(day, last)) return CalendarCellView.RangeState.LAST;
        if (day.after(first) && day.before(last)) return CalendarCellView.RangeState.MIDDLE;
        return CalendarCellView.RangeState.NONE;
    }

    private boolean hasRecord(Calendar day) {
        if (recoded == null) return false;
        // Both key shapes are tried, dashed first; the formatters use the picker's zone so the key
        // names the cell's own day.
        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US), f2 = new SimpleDateFormat("yyyyMMdd", Locale.US);
        f1.setTimeZone(timeZone);
        f2.setTimeZone(timeZone);
        Integer v = recoded.get(f1.format(day.getTime()));
        if (v == null) v = recoded.get(f2.format(day.getTime()));
        return v != null && v > 0;
    }

    private View buildMonth(Calendar month) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        title.setTextColor(0xFF333333);
        // Chinese locales get a year-month title, other locales the full month name and year.
        boolean zh = Locale.CHINESE.getLanguage().equals(locale.getLanguage());
        SimpleDateFormat titleFormat = new SimpleDateFormat(zh ? "yyyy年M月" : "MMMM yyyy", locale);
        titleFormat.setTimeZone(timeZone);
        title.setText(titleFormat.format(month.getTime()));
        layout.addView(title);
        LinearLayout header = new LinearLayout(context);
        String[] weekdays = DateFormatSymbols.getInstance(locale).getShortWeekdays();
        int firstDay = month.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xFF999999);
            // getShortWeekdays is indexed 1 to 7 from Sunday; shifting by firstDay starts the
            // header on the locale's first weekday. Example: Monday-first (2) gives indexes 2 to
            // 7, then 1.
            tv.setText(weekdays[(firstDay - 1 + i) % 7 + 1]);
            header.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(header);
        Calendar cal = (Calendar) month.clone();
        // Number of leading days taken from the previous month. Example: a month starting on
        // Wednesday (4) with Sunday first (1) gives 3, so the grid starts three days earlier.
        int offset = (cal.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
        cal.add(Calendar.DAY_OF_MONTH, -offset);
        for (int week = 0; week < 6; week++) {
            // The first row may begin in the previous month, so only later rows are checked; once
            // a row would start in the next month no more rows are added, which gives four to six
            // rows.
            if (week > 0 && cal.get(Calendar.MONTH) != month.get(Calendar.MONTH)) break;
            LinearLayout row = new LinearLayout(context);
            for (int d = 0; d < 7; d++) {
                // Cloned per cell, so each click listener keeps its own day while cal moves on.
                final Calendar day = (Calendar) cal.clone();
                boolean currentMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                CalendarCellView cell = new CalendarCellView(context);
                dayViewAdapter.makeCellView(cell);
                cell.setMinimumHeight((int) (40 * density));
                boolean selectable = currentMonth && isSelectable(day);
                // Cells outside the month are never shown as selected or in range, even when their
                // date is chosen.
                cell.setState(selectable, currentMonth, sameDay(day, today), currentMonth && isSelected(day), currentMonth ? rangeState(day) : CalendarCellView.RangeState.NONE);
                cell.setHighlighted(currentMonth && hasRecord(day));
                if (cell.getDayOfMonthTextView() != null) {
                    cell.getDayOfMonthTextView().setText(currentMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
                }
                if (currentMonth && decorators != null) {
                    // Decorators run after the default text and state, so they can overwrite both.
                    for (CalendarCellDecorator decorator : decorators) decorator.decorate(cell, day.getTime(), context);
                }
                if (currentMonth) {
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rechecked at tap time: current-month days outside [min, max) go to
                            // the invalid-date listener instead.
                            if (isSelectable(day)) {
                                doSelect(day, true);
                            } else if (invalidDateListener != null) {
                                invalidDateListener.onInvalidDateSelected(day.getTime());
                            }
                        }
                    });
                }
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            layout.addView(row);
        }
        return layout;
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows as a whole are not clickable; taps are handled by the cell listeners.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so each notifyDataSetChanged rebuilds the visible months
            // with the current state.
            return buildMonth(months.get(position));
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface OnInvalidDateSelectedListener {
        void onInvalidDateSelected(Date date);
    }
}
