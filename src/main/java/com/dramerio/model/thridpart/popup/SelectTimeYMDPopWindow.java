/*
 * Shows a popup anchored to the bottom of the screen with three wheels for picking a year, month
 * and day, and reports the choice through a callback. The constructor inflates the layout, looks
 * up the wheels, fills them and then attaches listeners, in that order, because each step uses the
 * views or lists the step before it set up. Each wheel is backed by a list of SelectTimeBean whose
 * index matches the wheel position, and the selected beans are kept in fields that the listeners
 * update. Changing the year or month rebuilds the day list from getDay. Confirming rejects a date
 * later than today before calling back.
 */
package com.dramerio.model.thridpart.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class SelectTimeYMDPopWindow extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    private WheelView mWheelyear, mWheelmonth, mWheelday;
    private TextView mTvOutSide;
    private TextView tv_popup_wheel_cacel,tv_popup_wheel_sure;
    private OnPopupWheelCallback mCallback;
    /**
     * These lists hold the beans behind the year, month and day wheels; a bean's index equals its
     * list position, so a wheel index can be passed straight to get.
     */
    private ArrayList<SelectTimeBean> mListYear = new ArrayList<>();
    private ArrayList<SelectTimeBean> mListMonth = new ArrayList<>();
    private  ArrayList<SelectTimeBean> mListDay = new ArrayList<>();
    /**
     * Current selections, set by fillAdapter and setDayWheel before any listener runs, so they are
     * non-null after construction; getDay relies on this.
     */
    private SelectTimeBean mSelectYear;
    private SelectTimeBean mSelectMonth;
    private SelectTimeBean mSelectDay;
    int textSize = 16;
    /**
     * Receives the confirmed year, month and day beans, only after the not-in-the-future check in
     * onClick has passed.
     */
    public interface OnPopupWheelCallback{
        public void onPopupWheelResult(SelectTimeYMDPopWindow window, SelectTimeBean selectItemBean1, SelectTimeBean selectItemBean2, SelectTimeBean selectItemBean3);
    }
    /**
     * index is the position in its list and wheel, time is the numeric year, month or day, and
     * showtimestr is the label that toString returns.
     */
    public static class SelectTimeBean{
        public int index;
        public int time;
        public String showtimestr;
        public SelectTimeBean(int index,int time,String showtimestr){
            this.index = index;
            this.time = time;
            this.showtimestr = showtimestr;
        }
        @Override
        public String toString() {
            return showtimestr;
        }
    }


    public SelectTimeYMDPopWindow(Context context){
        super(context);
        mContext = context;
        initPopup();
        initViews();
        fillAdapter();
        registListener();
    }

    private void initPopup(){
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_select_time_ymd, null);
        // The popup takes the full screen width and the screen height minus the status bar;
        // tapping the tv_popup_wheel_outside view inside it closes the popup.
        int width= ScreenUtils.getScreenWidth(mContext);
        int height=ScreenUtils.getScreenHeight(mContext) - getStatusBarHeight();
        makePopupWindow(width, height,false,false);
    }

    private void initViews(){
        mWheelyear = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_year);
        mWheelmonth = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_month);
        mWheelday = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_day);
        mTvOutSide = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_outside);
        tv_popup_wheel_cacel = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_cacel);
        tv_popup_wheel_sure = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_sure);
    }
    /**
     * Defaults only: fillAdapter overwrites startYear and endYear from the system year before
     * either is read.
     */
    private int startYear = 1990;
    private int endYear = 2050;
    /**
     * Number of years before the current one to include; the range is inclusive, so a current year
     * Y gives Y-99 through Y, which is 100 entries.
     */
    private int yearDuring = 99;
    public static int getSysYear(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }
    private int startMonth = 1;
    private int startDay = 1;


    private void fillAdapter(){
        mListYear.clear();
        mListMonth.clear();

        // Because the range ends at the current year, no later year can be chosen, so onClick only
        // has to check months and days within the current year.
        this.endYear = getSysYear();
        this.startYear = endYear - yearDuring;
        ArrayList<String> mListYearStr = new ArrayList<>();
        ArrayList<String> mListMonthStr = new ArrayList<>();
        for(int i = startYear;i <= endYear;i++){
            mListYear.add(new SelectTimeBean(i - startYear,i,i+""+mContext.getString(R.string.com_select_year)));
            mListYearStr.add(i+""+mContext.getString(R.string.com_select_year));
        }
        for(int i = startMonth;i <= 12;i++){
            mListMonth.add(new SelectTimeBean(i - startMonth,i,i+""+mContext.getString(R.string.com_select_month)));
            mListMonthStr.add(i+""+mContext.getString(R.string.com_select_month));
        }

        // Both wheels start at position 0, which is the earliest year and month 1, matching the
        // beans stored just below.
        mWheelyear.setItems(mListYearStr, 0);
        mWheelmonth.setItems(mListMonthStr, 0);

        mSelectYear = mListYear.get(0);
        mSelectMonth = mListMonth.get(0);
        mWheelyear.setTextColor(ContextCompat.getColor(mContext,R.color.ulu20_999999),ContextCompat.getColor(mContext,R.color.yellowFF860D));
        mWheelyear.setTextSize(textSize);
        mWheelmonth.setTextColor(ContextCompat.getColor(mContext,R.color.ulu20_999999),ContextCompat.getColor(mContext,R.color.yellowFF860D));
        mWheelmonth.setTextSize(textSize);
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setRatio(1.0F);//线比文字宽或窄
        dividerConfig.setColor(ContextCompat.getColor(mContext, R.color.ulu20_eeeeee));//线颜色
        dividerConfig.setThick(ConvertUtils.toPx(mContext, 1));//线粗细
        mWheelyear.setDividerConfig(dividerConfig);
        mWheelmonth.setDividerConfig(dividerConfig);
        mWheelday.setDividerConfig(dividerConfig);
        // Must run after mSelectYear and mSelectMonth are set, because getDay reads them.
        setDayWheel();

    }

    /**
     * Rebuilds the day list for the selected year and month and resets the day to 1, dropping any
     * earlier day choice; for example, February of a leap year gives days 1 to 29.
     */
    private void setDayWheel(){

        mListDay.clear();
        ArrayList<String> mListDayStr = new ArrayList<>();
        for(int i = startDay;i <= getDay();i++){
            mListDay.add(new SelectTimeBean(i - startDay,i,i+""+mContext.getString(R.string.com_select_day)));
            mListDayStr.add(i+""+mContext.getString(R.string.com_select_day));
        }
        mWheelday.setItems(mListDayStr, 0);
        mSelectDay = mListDay.get(0);

        mWheelday.setTextColor(ContextCompat.getColor(mContext,R.color.ulu20_999999),ContextCompat.getColor(mContext,R.color.yellowFF860D));
        mWheelday.setTextSize(textSize);
    }

    private void registListener(){

        mWheelyear.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // Year and month changes rebuild the day list, so a day beyond the new month's
                // length cannot stay selected.
                mSelectYear = mListYear.get(index);
                setDayWheel();
            }
        });
        mWheelmonth.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                mSelectMonth = mListMonth.get(index);
                setDayWheel();
            }
        });

        mWheelday.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // Day changes only record the choice and affect no other wheel.
                mSelectDay = mListDay.get(index);
            }
        });
        mTvOutSide.setOnClickListener(this);
        tv_popup_wheel_cacel.setOnClickListener(this);
        tv_popup_wheel_sure.setOnClickListener(this);
    }

    public void addCallback(OnPopupWheelCallback cb){
        mCallback = cb;
    }

    @Override
    public void showPopupWindow() {
        // After showing, the stored selections are re-applied to the wheels, so reopening the
        // popup starts from the last recorded choice.
        if(mPopupWindow != null && !mPopupWindow.isShowing()){
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mWheelyear.setSelectedIndex(mSelectYear.index);
            mWheelmonth.setSelectedIndex(mSelectMonth.index);
            mWheelday.setSelectedIndex(mSelectDay.index);
        }
    }

    /**
     * Selects the entries whose time matches the arguments. A value that is not found leaves the
     * previous selection in place. The day list is rebuilt for the chosen year and month before
     * the day is matched, so a day that is not found falls back to day 1.
     */
    public void showPopupWindow(int years,int month,int days){
        if(mPopupWindow != null && !mPopupWindow.isShowing()){
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            for (SelectTimeBean mListYearBean:mListYear) {
                if(mListYearBean.time == years){
                    mSelectYear = mListYearBean;
                    break;
                }
            }
            for (SelectTimeBean mListMonthBean:mListMonth) {
                if(mListMonthBean.time == month){
                    mSelectMonth = mListMonthBean;
                    break;
                }
            }
            // The rebuild uses the year and month just matched, so the day lookup searches the
            // right month length; for example, asking for day 31 in April finds no match and day 1
            // stays selected.
            setDayWheel();
            for (SelectTimeBean mListDayBean:mListDay) {
                if(mListDayBean.time == days){
                    mSelectDay = mListDayBean;
                    break;
                }
            }
            if (mSelectYear  == null) {
                mSelectYear = mListYear.get(0);
            }
            mWheelyear.setSelectedIndex(mSelectYear.index);
            if (mSelectMonth  == null) {
                mSelectMonth = mListMonth.get(0);
            }
            mWheelmonth.setSelectedIndex(mSelectMonth.index);

            if (mSelectDay != null) {
                mWheelday.setSelectedIndex(mSelectDay.index);
            }
        }
    }

    @Override
    public void hidePopupWindow() {
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_popup_wheel_cacel) {
            hidePopupWindow();
        } else if (id == R.id.tv_popup_wheel_sure) {
            // With no callback registered, confirming does nothing and the popup stays open.
            if(mCallback != null){
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1 to compare it with the 1–12 month
                // values.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // && binds tighter than ||, so this refuses a later month in the current year or a
                // later day in the current month. If today is month 3 day 10, month 4 or month 3
                // day 11 shows a toast and keeps the popup open, while month 3 day 10 passes.
                if (mSelectYear.time == year && mSelectMonth.time > month || mSelectYear.time == year && mSelectMonth.time == month && mSelectDay.time > day) {
                    Toast.makeText(mContext, R.string.comm_data_cannot_dayu_today, Toast.LENGTH_SHORT).show();
                    return;
                }
                mCallback.onPopupWheelResult(this,mSelectYear,mSelectMonth,mSelectDay);
                hidePopupWindow();
            }
        } else if (id == R.id.tv_popup_wheel_outside) {
            hidePopupWindow();
        }
    }

    // 是否为闰年
    public boolean isLeapyear(int year) {
        boolean isLeap = false;
        // Gregorian rule: 2000 is a leap year because it divides by 400, while 1900 is not because
        // it divides by 100 but not by 400.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            isLeap = true;
        }
        return isLeap;
    }

    // 每月多少天
    private int getDay() {
        int currSelectYear = mSelectYear.time;
        int currSelectMonth = mSelectMonth.time;
        int day = 30;
        boolean isLeapyear = isLeapyear(currSelectYear);
        switch (currSelectMonth) {
            case 1:
                day = 31;
                break;
            // February gets 29 days only when isLeapyear returns true for the selected year.
            case 2:
                day = 28;
                if (isLeapyear) {
                    day = 29;
                }
                break;
            case 3:
                day = 31;
                break;
            case 4:
                day = 30;
                break;
            case 5:
                day = 31;
                break;
            case 6:
                day = 30;
                break;
            case 7:
                day = 31;
                break;
            case 8:
                day = 31;
                break;
            case 9:
                day = 30;
                break;
            case 10:
                day = 31;
                break;
            case 11:
                day = 30;
                break;
            case 12:
                day = 31;
                break;

            default:
                break;
        }
        return day;
    }

}
