/*
 * A header view that shows a start and end date pair and a store label, and turns a preset index
 * into date ranges for charts. Taps on the date or store area are only forwarded to a
 * CusCallBackListener. The host picks a range and passes it back as an Intent to getDateArray,
 * which writes the two dates into the TextViews and returns a ChooseDateInfo. That result bundles
 * the index, the X-axis labels from getAxisValues and the comparison ranges from
 * getLastSelectDayBean, all keyed by the same index (0, 2, 3, 4, 5, 6 or 7). The static helpers
 * need no view instance and can be called on their own.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceDeviceStoreEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.CusStoreList;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

public class CustomerSelectDateViewNew extends LinearLayout implements View.OnClickListener {


    /**
     * Bound in onFinishInflate rather than in the constructor, so they stay null until that
     * callback has run.
     */
    TextView tv_enddate, tv_startdate, tv_selectstore, tv_storenum;
    LinearLayout lay_selectdate, lay_selectstore;



    /**
     * Receives date and store taps; while it is null, onClick does nothing.
     */
    private CusCallBackListener cusCallBackListener;

    private boolean isStoreSingleChoose = false;

    public CustomerSelectDateViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout as children of this view itself, so the ids looked up in
        // onFinishInflate resolve against that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.itemview_cus_selectdate_new, CustomerSelectDateViewNew.this);
    }

    public CustomerSelectDateViewNew(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lay_selectdate = (LinearLayout) findViewById(R.id.lay_selectdate);
        tv_startdate = (TextView) findViewById(R.id.tv_startdate);
        tv_enddate = (TextView) findViewById(R.id.tv_enddate);


        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
        lay_selectstore = (LinearLayout) findViewById(R.id.lay_selectstore);
        tv_storenum = (TextView) findViewById(R.id.tv_storenum);


        // Listener registration and the default date must come after the lookups above, because
        // registerListener and setText dereference these fields.
        registerListener();

        // 默认最近7天
        setDefaultDate(2);
    }

    public void setStoreSingleChoose(boolean isStoreSingleChoose) {
        this.isStoreSingleChoose = isStoreSingleChoose;
    }
    /**
     * Shows the single store's name when the list has exactly one entry, otherwise the list size
     * formatted into repeatcustomer113; an empty list gives a count of 0, the same text as a null
     * list.
     */
    public void setStoreNum(List<FaceDeviceStoreEntity.FaceStoreBean> stroeName) {
        if (stroeName != null) {
            if (stroeName.size() == 1) {
                tv_storenum.setText("" + stroeName.get(0).store_name);
            } else {
                tv_storenum.setText(String.format(getContext().getString(R.string.repeatcustomer113), "" + stroeName.size()));
            }
        } else {
            tv_storenum.setText(String.format(getContext().getString(R.string.repeatcustomer113), "" + 0));
        }
    }

    /**
     * Same rule as setStoreNum, applied to CusStoreList entries.
     */
    public void setStoreNum2(List<CusStoreList> stroeName) {
        if (stroeName != null) {
            if (stroeName.size() == 1) {
                tv_storenum.setText("" + stroeName.get(0).store_name);
            } else {
                tv_storenum.setText(String.format(getContext().getString(R.string.repeatcustomer113), "" + stroeName.size()));
            }
        } else {
            tv_storenum.setText(String.format(getContext().getString(R.string.repeatcustomer113), "" + 0));
        }
    }
    /**
     * Writes the label directly, bypassing the count formatting of setStoreNum.
     */
    public void setStroreName(String str) {
        tv_storenum.setText(str);
    }

    private void registerListener() {
        lay_selectdate.setOnClickListener(this);
        lay_selectstore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only forwards the tap; no text changes here, so the host must call getDateArray or
        // setStoreNum afterwards to update the display.
        int id = v.getId();
        if (id == R.id.lay_selectdate) {
            if (cusCallBackListener != null) cusCallBackListener.onclickDate();
        } else if (id == R.id.lay_selectstore) {
            if (cusCallBackListener != null) cusCallBackListener.onclickStore();
        }
    }


    public void setCusCallBackListener(CusCallBackListener cusCallBackListener) {
        this.cusCallBackListener = cusCallBackListener;
    }

    /**
     * Builds a throwaway Intent carrying only mIndex so the default goes through the same path as
     * a real selection; the returned ChooseDateInfo is dropped and only the TextViews change.
     */
    private void setDefaultDate(int type) {
        Intent intent = new Intent();
        intent.putExtra("mIndex", type);
        getDateArray(intent);
    }


    /**
     * Reads mIndex (default 2) and, for index 5, the mDateStrStart and mDateStrEnd extras, then
     * shows the resolved pair and returns it with axis labels and comparison ranges. A null Intent
     * keeps index 2 but skips every branch, so the TextViews show today to today while the axis
     * and bean still describe the seven-day window. An unknown index also shows today to today,
     * and then axisValues is null and the bean is empty.
     */
    public ChooseDateInfo getDateArray(Intent intent) {
        String temp_mDataStr = DateUtils.getInstance().createDateToYMD();
        String temp_mDataStrEnd = DateUtils.getInstance().createDateToYMD();
        // Both slots start at today, which is what index 0 and any unmatched index end up showing.
        String[] temp_mLastDateStrArray = {temp_mDataStr, temp_mDataStr};
        int type = 2;
        if (intent != null) {
            type = intent.getIntExtra("mIndex", 2);
            // Custom dates are taken only when both extras are non-empty; otherwise index 5 keeps
            // today to today.
            if (type == 5 && !TextUtils.isEmpty(intent.getStringExtra("mDateStrStart")) && !TextUtils.isEmpty(intent.getStringExtra("mDateStrEnd"))) {
                temp_mDataStr = intent.getStringExtra("mDateStrStart");
                temp_mDataStrEnd = intent.getStringExtra("mDateStrEnd");
            }
            //今天
            if (type == 0) {
                temp_mLastDateStrArray[0] = temp_mDataStr;
                temp_mLastDateStrArray[1] = temp_mDataStr;
            }
            // 当天的7天
            else if (type == 2) {
                // End is today and start is createDateToYMD(6), which together give the seven-day
                // window; the 30, 90 and 180 day branches use 29, 89 and 179 the same way, one
                // less than the window length because today is counted.
                temp_mLastDateStrArray[0] = DateUtils.getInstance().createDateToYMD(6);
                temp_mLastDateStrArray[1] = DateUtils.getInstance().createDateToYMD();
            }
            //  最近30天
            else if (type == 3) {
                temp_mLastDateStrArray[0] = DateUtils.getInstance().createDateToYMD(29);
                temp_mLastDateStrArray[1] = DateUtils.getInstance().createDateToYMD();
            }
            // 最近一自然月
            else if (type == 4) {
                // Start is day 1 of the previous month. For the end, setting DATE to 0 on a
                // current-month calendar rolls back, under Calendar's default lenient mode, to the
                // last day of the previous month; run in March, the range is the first to the last
                // day of February.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1);
                calendar.set(Calendar.DATE, 1);
                DateUtils.getInstance();
                temp_mLastDateStrArray[0] = DateUtils.createDateToYMD(calendar.getTime());
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(Calendar.DATE, 0);
                DateUtils.getInstance();
                temp_mLastDateStrArray[1] = DateUtils.createDateToYMD(calendar2.getTime());
            }
            //当天的90天
            else if (type == 6) {
                temp_mLastDateStrArray[0] = DateUtils.getInstance().createDateToYMD(89);
                temp_mLastDateStrArray[1] = DateUtils.getInstance().createDateToYMD();
            }
            //当天的180天
            else if (type == 7) {
                temp_mLastDateStrArray[0] = DateUtils.getInstance().createDateToYMD(179);
                temp_mLastDateStrArray[1] = DateUtils.getInstance().createDateToYMD();
            }
            //自定义日期
            else if (type == 5) {
                temp_mLastDateStrArray[0] = temp_mDataStr;
                temp_mLastDateStrArray[1] = temp_mDataStrEnd;
            }
        }
        // The visible dates are updated before the result is built, so getStartDate and getEndDate
        // match what is returned.
        setText(temp_mLastDateStrArray);
        ChooseDateInfo mChooseDateInfo = new ChooseDateInfo();
        mChooseDateInfo.mDataStr = temp_mLastDateStrArray[0];
        mChooseDateInfo.mDataStrEnd = temp_mLastDateStrArray[1];
        mChooseDateInfo.mIndex = type;
        // Axis and comparison data are derived from the index and the resolved pair, not from the
        // Intent again.
        mChooseDateInfo.axisValues = getAxisValues(type, temp_mLastDateStrArray[0], temp_mLastDateStrArray[1]);
        mChooseDateInfo.mLastSelectDayBean = getLastSelectDayBean(type, temp_mLastDateStrArray[0], temp_mLastDateStrArray[1], getContext());
        return mChooseDateInfo;
    }

    /**
     * Repeats getDateArray's Intent parsing and returns only the axis labels, with the same
     * defaults: index 2 for a missing Intent or extra, today for missing custom dates. Because
     * missing custom dates leave today to today, an index-5 Intent without both extras yields the
     * 24 hourly labels.
     */
    public static String[] getAxisValues(Intent intent) {
        String temp_mDataStr = DateUtils.getInstance().createDateToYMD();
        String temp_mDataStrEnd = DateUtils.getInstance().createDateToYMD();

        int type = 2;
        {

            if (intent != null)
                type = intent.getIntExtra("mIndex", 2);
            if (intent != null) {
                if (type == 5 && !TextUtils.isEmpty(intent.getStringExtra("mDateStrStart")) && !TextUtils.isEmpty(intent.getStringExtra("mDateStrEnd"))) {
                    temp_mDataStr = intent.getStringExtra("mDateStrStart");
                    temp_mDataStrEnd = intent.getStringExtra("mDateStrEnd");
                }
            }
            return getAxisValues(type, temp_mDataStr, temp_mDataStrEnd);
        }
    }

    /**
     * Fills the selected range and two comparison ranges: the hb pair is the equal-length window
     * just before the selection, and the tb pair is the start and end each passed through
     * getLastYearDateYMD. For the seven-day index the selection is offsets 6 to 0 and hb is 13 to
     * 7. info gets one label string per index; an unknown index returns a bean whose fields are
     * all null.
     */
    static public LastSelectDayBean getLastSelectDayBean(int type, String mDataStr, String mDataStrEnd, Context mContext) {
        LastSelectDayBean mLastDateStrArray = new LastSelectDayBean();
        //今天
        if (type == 0) {
            mLastDateStrArray.startDate = DateUtils.getInstance().createDateToYMD();
            mLastDateStrArray.endDate = DateUtils.getInstance().createDateToYMD();
            // For a single day both hb ends use offset 1, the day before.
            mLastDateStrArray.hbLastStartDate = DateUtils.getInstance().createDateToYMD(1);
            mLastDateStrArray.hbLastEndDate = DateUtils.getInstance().createDateToYMD(1);
            DateUtils.getInstance();
            mLastDateStrArray.tbLastStartDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.startDate);
            DateUtils.getInstance();
            mLastDateStrArray.tbLastEndDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.endDate);
            mLastDateStrArray.info = mContext.getString(R.string.gkfx_ketj165);
        }
        // 当天的7天
        else if (type == 2) {
            mLastDateStrArray.startDate = DateUtils.getInstance().createDateToYMD(6);
            mLastDateStrArray.endDate = DateUtils.getInstance().createDateToYMD();
            mLastDateStrArray.hbLastStartDate = DateUtils.getInstance().createDateToYMD(13);
            mLastDateStrArray.hbLastEndDate = DateUtils.getInstance().createDateToYMD(7);
            DateUtils.getInstance();
            mLastDateStrArray.tbLastStartDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.startDate);
            DateUtils.getInstance();
            mLastDateStrArray.tbLastEndDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.endDate);
            mLastDateStrArray.info = mContext.getString(R.string.gkfx_ketj166);
        }

        //  最近30天
        else if (type == 3) {
            mLastDateStrArray.startDate = DateUtils.getInstance().createDateToYMD(29);
            mLastDateStrArray.endDate = DateUtils.getInstance().createDateToYMD();
            // Offsets 59 to 30 are the thirty days just before the 29 to 0 selection.
            mLastDateStrArray.hbLastStartDate = DateUtils.getInstance().createDateToYMD(59);
            mLastDateStrArray.hbLastEndDate = DateUtils.getInstance().createDateToYMD(30);
            DateUtils.getInstance();
            mLastDateStrArray.tbLastStartDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.startDate);
            DateUtils.getInstance();
            mLastDateStrArray.tbLastEndDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.endDate);
            mLastDateStrArray.info = mContext.getString(R.string.gkfx_ketj167);
        }
        // 最近一自然月
        else if (type == 4) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);
            calendar.set(Calendar.DATE, 1);
            DateUtils.getInstance();
            mLastDateStrArray.startDate = DateUtils.createDateToYMD(calendar.getTime());
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.DATE, 0);
            DateUtils.getInstance();
            mLastDateStrArray.endDate = DateUtils.createDateToYMD(calendar2.getTime());

            // The hb range is the month before the selected month: day 1 two months back, and day
            // 0 of last month, which rolls to the last day of the month two back.
            Calendar calendar3 = Calendar.getInstance();
            calendar3.add(Calendar.MONTH, -2);
            calendar3.set(Calendar.DATE, 1);
            DateUtils.getInstance();
            mLastDateStrArray.hbLastStartDate = DateUtils.createDateToYMD(calendar3.getTime());
            Calendar calendar4 = Calendar.getInstance();
            calendar4.add(Calendar.MONTH, -1);
            calendar4.set(Calendar.DATE, 0);
            DateUtils.getInstance();
            mLastDateStrArray.hbLastEndDate = DateUtils.createDateToYMD(calendar4.getTime());
            DateUtils.getInstance();
            mLastDateStrArray.tbLastStartDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.startDate);
            DateUtils.getInstance();
            mLastDateStrArray.tbLastEndDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.endDate);
            mLastDateStrArray.info = mContext.getString(R.string.gkfx_ketj168);
            //当天的90天
        } else if (type == 6) {
            mLastDateStrArray.startDate = DateUtils.getInstance().createDateToYMD(89);
            mLastDateStrArray.endDate = DateUtils.getInstance().createDateToYMD();
            mLastDateStrArray.hbLastStartDate = DateUtils.getInstance().createDateToYMD(179);
            mLastDateStrArray.hbLastEndDate = DateUtils.getInstance().createDateToYMD(90);
            DateUtils.getInstance();
            mLastDateStrArray.tbLastStartDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.startDate);
            DateUtils.getInstance();
            mLastDateStrArray.tbLastEndDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.endDate);
            mLastDateStrArray.info = mContext.getString(R.string.gkfx_ketj169);
        }
        //当天的180天
        else if (type == 7) {
            mLastDateStrArray.startDate = DateUtils.getInstance().createDateToYMD(179);
            mLastDateStrArray.endDate = DateUtils.getInstance().createDateToYMD();
            // Offsets 359 to 180 are the 180 days just before the 179 to 0 selection.
            mLastDateStrArray.hbLastStartDate = DateUtils.getInstance().createDateToYMD(359);
            mLastDateStrArray.hbLastEndDate = DateUtils.getInstance().createDateToYMD(180);
            DateUtils.getInstance();
            mLastDateStrArray.tbLastStartDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.startDate);
            DateUtils.getInstance();
            mLastDateStrArray.tbLastEndDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.endDate);
            mLastDateStrArray.info = mContext.getString(R.string.gkfx_ketj170);
        }
        //自定义日期
        else if (type == 5) {
            // With either custom date empty, the bean comes back with every field null, info
            // included.
            if (TextUtils.isEmpty(mDataStr) || TextUtils.isEmpty(mDataStrEnd)) {
                return mLastDateStrArray;
            }
            mLastDateStrArray.startDate = mDataStr;
            mLastDateStrArray.endDate = mDataStrEnd;
            mLastDateStrArray.info = mContext.getString(R.string.gkfx_ketj171);
            // The number of days in the range sizes the hb window: hb start shifts mDataStr by
            // that count and hb end by 1, matching the presets, where for seven days the hb end is
            // one past the start offset (7 against 6) and the hb start is seven past it (13
            // against 6).
            String[] mEveryDayStrArray = DateUtils.getAllDateBetweenDate1AndDateYMD(mDataStr, mDataStrEnd);
            mLastDateStrArray.hbLastStartDate = DateUtils.createDateToYMD(mDataStr, mEveryDayStrArray.length);
            mLastDateStrArray.hbLastEndDate = DateUtils.createDateToYMD(mDataStr, 1);
            DateUtils.getInstance();
            mLastDateStrArray.tbLastStartDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.startDate);
            DateUtils.getInstance();
            mLastDateStrArray.tbLastEndDate = DateUtils.getLastYearDateYMD(mLastDateStrArray.endDate);
        }

        return mLastDateStrArray;
    }

    /**
     * Index 0 gives 24 hour labels 00:00 to 23:00, the day-count presets give one date per day
     * oldest first, the calendar month gives one per day of last month, and index 5 gives every
     * date between the custom bounds. Returns null for an unknown index or an empty custom bound.
     */
    static public String[] getAxisValues(int type, String mDataStr, String mDataStrEnd) {
        String[] axisValues = null;
        //根据日期生成X轴数据
        //当天
        if (type == 0) {
            axisValues = new String[24];
            for (int index = 0; index < 24; index++) axisValues[index] = String.format("%02d", index) + ":00";
        }
        // 7天
        else if (type == 2) {
            axisValues = new String[7];
            for (int index = 0; index < 7; index++)
                axisValues[index] = DateUtils.getInstance().createDateToYMD(7 - index - 1);
        }
        //  最近30天
        else if (type == 3) {
            axisValues = new String[30];
            for (int index = 0; index < 30; index++)
                axisValues[index] = DateUtils.getInstance().createDateToYMD(30 - index - 1);
        }
        // 最近一自然月
        else if (type == 4) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);
            // The array is sized to the previous month's actual length (28 to 31), and the same
            // calendar is stepped through days 1 to maxDate, which stays inside that month.
            int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            axisValues = new String[maxDate];
            for (int index = 0; index < maxDate; index++) {
                calendar.set(Calendar.DATE, index + 1);
                DateUtils.getInstance();
                axisValues[index] = DateUtils.createDateToYMD(calendar.getTime());
            }
        }
        //当天的90天
        else if (type == 6) {
            axisValues = new String[90];
            for (int index = 0; index < 90; index++)
                axisValues[index] = DateUtils.getInstance().createDateToYMD(90 - index - 1);
        }
        //当天的180天
        else if (type == 7) {
            axisValues = new String[180];
            for (int index = 0; index < 180; index++)
                axisValues[index] = DateUtils.getInstance().createDateToYMD(180 - index - 1);
        }
        //自定义日期
        else if (type == 5) {
            if (TextUtils.isEmpty(mDataStr) || TextUtils.isEmpty(mDataStrEnd)) {
                return axisValues;
            }
            //开始日期等于结束日期时按当天处理
            if (mDataStr.equals(mDataStrEnd)) {
                return getAxisValues(0, null, null);
            }
            axisValues = DateUtils.getAllDateBetweenDate1AndDateYMD(mDataStr, mDataStrEnd);

        }
        return axisValues;
    }

    /**
     * Only an array of exactly two entries is written, first to start and second to end; null or
     * any other length leaves the text unchanged.
     */
    public void setText(String[] temp_mDataStrArray) {
        if (temp_mDataStrArray != null) {
            if (temp_mDataStrArray.length == 2) {
                tv_startdate.setText(temp_mDataStrArray[0]);
                tv_enddate.setText(temp_mDataStrArray[1]);
            }
        }
    }

    /**
     * Reads back the text last written by setText rather than any stored value.
     */
    public String getStartDate() {
        return tv_startdate.getText().toString();
    }

    public String getEndDate() {
        return tv_enddate.getText().toString();
    }


    /**
     * Result of getDateArray: mDataStr and mDataStrEnd are the shown pair and mIndex is the index
     * they were resolved from.
     */
    public static class ChooseDateInfo {
        public String mDataStr;
        public String mDataStrEnd;
        public int mIndex;
        public String[] axisValues;
        public LastSelectDayBean mLastSelectDayBean;
    }

    /**
     * Date strings for the selected range and its two comparison ranges, with info holding the
     * label string chosen per index.
     */
    public static class LastSelectDayBean {
        public String startDate;
        public String endDate;
        public String hbLastStartDate;
        public String hbLastEndDate;
        public String tbLastStartDate;
        public String tbLastEndDate;
        public String info;

        /**
         * With isCompareByHb it writes the gkfx_ketj163 prefix and the hb pair, otherwise the
         * gkfx_ketj164 prefix and the tb pair, joined by a full-width tilde. The two conditions
         * exclude each other, so at most one part is added, and the result is empty when either
         * end of the chosen pair is empty.
         */
        public String text(boolean isCompareByHb, Context context) {
            StringBuilder text = new StringBuilder();
            if (isCompareByHb && !TextUtils.isEmpty(hbLastStartDate) && !TextUtils.isEmpty(hbLastEndDate)) {
                String timeSpan = hbLastStartDate + "～" + hbLastEndDate;
                text.append(context.getString(R.string.gkfx_ketj163));
                text.append(timeSpan);
            }

            if (!isCompareByHb && !TextUtils.isEmpty(tbLastStartDate) && !TextUtils.isEmpty(tbLastEndDate)) {
                String timeSpan = tbLastStartDate + "～" + tbLastEndDate;
                text.append(context.getString(R.string.gkfx_ketj164));
                text.append(timeSpan);
            }
            return text.toString();
        }
    }


    /**
     * Implemented by the host to open its own date or store picker; each tap calls one method with
     * no arguments.
     */
    public interface CusCallBackListener {

        void onclickDate();

        void onclickStore();
    }
}
