/*
 * Backs a grid with one cell per week of a month, each week held in MonthBean.weeklist as a String
 * array of start and end date. getView labels each cell with resource text around its one-based
 * week number and shows "start-end". It highlights a cell when today falls inside that range or
 * when its position equals the week set through setmCurrWeek. setMonthBean and setmCurrWeek both
 * replace state and call notifyDataSetChanged so the grid redraws. Date checks parse strings with
 * the pattern yyyy年MM月dd日, and any parse failure counts as false.
 */
package com.dramerio.model.passengeranalyzer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.utils.AnaDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 周的适配器
 */
public class WeekAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Only the Context constructor sets this and mContext, and getView uses both.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * -1 matches no position, so until setmCurrWeek is called only today's week is highlighted.
     */
    private int mCurrWeek = -1;

    /**
     * Starts with an empty list, so getCount returns 0 until setMonthBean supplies weeks.
     */
    MonthBean monthBean = new MonthBean();

    public WeekAdapter() {

    }

    public WeekAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return monthBean.weeklist.size();
    }

    @Override
    public Object getItem(int position) {
        return monthBean.weeklist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder pattern: a fresh view caches its child lookups in a MyHolder tag, and a recycled
        // convertView reuses that tag.
        MyHolder myHolder = null;
        View view = null;
        if (convertView == null) {
            myHolder = new MyHolder();
            view = mLayoutInflater.inflate(R.layout.item_week_gridview, parent, false);
            myHolder.tv_left = (TextView) view.findViewById(R.id.tv_left);
            myHolder.tv_right = (TextView) view.findViewById(R.id.tv_right);
            myHolder.lay_calendar_item = (RelativeLayout) view.findViewById(R.id.lay_calendar_item);
            view.setTag(myHolder);
        } else {
            view = convertView;
            myHolder = (MyHolder) view.getTag();
        }
        // Each array must hold at least two elements: index 0 is the start date and index 1 is the
        // end date.
        String[] week = monthBean.weeklist.get(position);

        String start = week[0];
        String end = week[1];

        // The number is position + 1, so position 2 is labelled as week 3 between the two resource
        // strings.
        myHolder.tv_left.setText(mContext.getResources().getString(R.string.week_string1) + (position + 1) + mContext.getResources().getString(R.string.week_string2));
        myHolder.tv_right.setText(start + "-" + end);

        // Either condition highlights the cell, so today's week and a different selected week can
        // both show as pressed.
        if (isCurrentWeek(start, end) || mCurrWeek == position) {
            myHolder.lay_calendar_item.setBackgroundResource(R.drawable.bg_calendar_btn_pressed_wb);
            myHolder.tv_left.setTextColor(Color.parseColor("#ffffff"));
            myHolder.tv_right.setTextColor(Color.parseColor("#ffffff"));
        } else {
            myHolder.lay_calendar_item.setBackgroundResource(R.drawable.bg_calendar_btn_normal_wb);
            myHolder.tv_left.setTextColor(Color.parseColor("#808080"));
            myHolder.tv_right.setTextColor(Color.parseColor("#808080"));
        }
        return view;
    }

    public class MyHolder {
        public TextView tv_left;
        public TextView tv_right;
        public RelativeLayout lay_calendar_item;
    }

    public class MonthBean {
        public int year, month, day;
        public int weekPosion;
        public List<String[]> weeklist = new ArrayList<>();

        public MonthBean() {

        }

        /**
         * Stores the caller's list reference as is, so later changes to that list show after the
         * next refresh.
         */
        public MonthBean(List<String[]> list, int mYear, int mMonth, int day) {
            super();
            this.weeklist = list;
            this.year = mYear;
            this.month = mMonth;
            this.day = day;
        }
    }

    public void setMonthBean(MonthBean monthBean) {
        this.monthBean = monthBean;
        notifyDataSetChanged();
    }

    public void setmCurrWeek(int mCurrWeek) {
        this.mCurrWeek = mCurrWeek;
        notifyDataSetChanged();
    }

    /**
     * Today is formatted by AnaDateUtils and parsed back with the same pattern, which drops the
     * time of day. Because of that, a week that ends today still matches on its end date. If
     * getFormatDate returns another pattern, parsing throws and the result is false.
     */
    public boolean isCurrentWeek(String start, String end) {
        String date = AnaDateUtils.getFormatDate(Calendar.getInstance().getTime());
        //确定解析类的格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            //将String类型的日期解析成为date类型的日期
            Date d = simpleDateFormat.parse(date);
            Date startDate = simpleDateFormat.parse(start);
            Date endDate = simpleDateFormat.parse(end);
            if (d.getTime() >= startDate.getTime() && d.getTime() <= endDate.getTime()) {
                return true;
            }
        } catch (ParseException e) {
        }
        return false;
    }

    /**
     * True only when start is strictly after today: a start equal to today, or a string that fails
     * to parse, gives false.
     */
    public boolean dayuCurrentTime(String start) {
        String date = AnaDateUtils.getFormatDate(Calendar.getInstance().getTime());
        //确定解析类的格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            //将String类型的日期解析成为date类型的日期
            Date d = simpleDateFormat.parse(date);
            Date startDate = simpleDateFormat.parse(start);
            if (startDate.getTime() > d.getTime()) {
                return true;
            }
        } catch (ParseException e) {
        }
        return false;
    }
}
