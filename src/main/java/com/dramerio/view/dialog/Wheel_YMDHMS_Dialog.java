/*
 * Shows a bottom-anchored dialog with six wheels (year, month, day, hour, minute, second) and
 * hands the chosen moment to a callback only if it is not later than the time the dialog was
 * shown. onCreate builds everything in a fixed order: views are looked up, numeric adapters and
 * styling are attached, then listeners are registered. showDialog must be called to display it. It
 * sizes the window, positions the wheels from the given Calendar, trims the day wheel to the
 * month's length and records the current time in mCalendar for checkTime. Finishing a scroll on
 * the year or month wheel recomputes the day range, and the confirm button validates, builds a
 * Calendar and calls back.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.wheel.AbstractWheelTextAdapter;
import com.dramerio.model.thridpart.view.wheel.NumericWheelAdapter;
import com.dramerio.model.thridpart.view.wheel.OnWheelScrollListener;
import com.dramerio.model.thridpart.view.wheel.WheelView;

import java.util.Calendar;

public class Wheel_YMDHMS_Dialog extends BaseDialog implements OnWheelScrollListener {

    private TextView cancel_tv;
    private TextView sure_tv;
    private TextView title_tv;
    private WheelView year_wv;
    private WheelView month_wv;
    private WheelView day_wv;
    private WheelView hour_wv;
    private WheelView minute_wv;
    private WheelView second_wv;
    /**
     * First year of the year wheel, one before the current year. A year wheel index plus this
     * value gives the year, so index 0 is last year and index 1 is this year.
     */
    private int startYear;
    /**
     * Moment captured at the end of showDialog. checkTime rejects any selection after it, so
     * showDialog must run before the confirm button is pressed.
     */
    private Calendar mCalendar;
    private onDialogWheelCallback mCallback;

    public Wheel_YMDHMS_Dialog(Context context) {
        super(context,R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_ymdhms_view);
        // Views must be found first because fillAdapter and initListener use the wheel fields.
        initView();
        fillAdapter();
        initListener();
    }

    private void initView() {
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        sure_tv = (TextView) findViewById(R.id.sure_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        year_wv = (WheelView) findViewById(R.id.year_wv);
        month_wv = (WheelView) findViewById(R.id.month_wv);
        day_wv = (WheelView) findViewById(R.id.day_wv);
        hour_wv = (WheelView) findViewById(R.id.hour_wv);
        minute_wv = (WheelView) findViewById(R.id.minute_wv);
        second_wv = (WheelView) findViewById(R.id.second_wv);
    }

    private void fillAdapter() {
        // The year wheel holds only two values: if the current year is Y, they are Y-1 and Y.
        startYear = Calendar.getInstance().get(Calendar.YEAR)-1;
        NumericWheelAdapter numericWheelAdapterYear = new NumericWheelAdapter(mContext, startYear, Calendar.getInstance().get(Calendar.YEAR));
        NumericWheelAdapter numericWheelAdapterMonth = new NumericWheelAdapter(mContext, 1, 12);
        // The day wheel starts with 31 entries; updateDayView later shrinks it to the real length
        // of the selected month.
        NumericWheelAdapter numericWheelAdapterDay = new NumericWheelAdapter(mContext, 1, 31);
        NumericWheelAdapter numericWheelAdapterHour = new NumericWheelAdapter(mContext, 0, 23);
        NumericWheelAdapter numericWheelAdapterMinute = new NumericWheelAdapter(mContext, 0, 59);
        NumericWheelAdapter numericWheelAdapterSecond = new NumericWheelAdapter(mContext, 0, 59);
        setStyle(numericWheelAdapterYear);
        setStyle(numericWheelAdapterMonth);
        setStyle(numericWheelAdapterDay);
        setStyle(numericWheelAdapterHour);
        setStyle(numericWheelAdapterMinute);
        setStyle(numericWheelAdapterSecond);
        year_wv.setViewAdapter(numericWheelAdapterYear);
        month_wv.setViewAdapter(numericWheelAdapterMonth);
        day_wv.setViewAdapter(numericWheelAdapterDay);
        hour_wv.setViewAdapter(numericWheelAdapterHour);
        minute_wv.setViewAdapter(numericWheelAdapterMinute);
        second_wv.setViewAdapter(numericWheelAdapterSecond);
        // Every wheel except the year wheel wraps around. The year wheel stays non-cyclic and only
        // has its center lines hidden below.
        setWheelViewPorp(month_wv);
        setWheelViewPorp(day_wv);
        setWheelViewPorp(hour_wv);
        setWheelViewPorp(minute_wv);
        setWheelViewPorp(second_wv);
        year_wv.setShowCenterDoubleLine(false);
    }

    private void setWheelViewPorp(WheelView wheelview) {
        wheelview.setShowCenterDoubleLine(false);
        wheelview.setCyclic(true);
    }

    /**
     * Applies the same spacing, colors and current-item text size to each adapter, so all six
     * wheels look alike.
     */
    private void setStyle(AbstractWheelTextAdapter adapter) {
        adapter.setPaddingvertical(22);
        adapter.setCurTextColor(mContext.getResources().getColor(R.color.textcolorFF860D));
        adapter.setTextColor(Color.parseColor("#99999999"));
        adapter.setCurTextSize(18);
    }


    private void initListener() {
        cancel_tv.setOnClickListener(this::clickfunc);
        sure_tv.setOnClickListener(this::clickfunc);
        // Only month and year changes can alter the number of days in the month, so only these two
        // wheels trigger updateDayView.
        month_wv.addScrollingListener(this);
        year_wv.addScrollingListener(this);

    }


    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Runs for whichever of the two registered wheels stopped scrolling.
        updateDayView();
    }

    //根据日期控制天数
    private void updateDayView() {
        Calendar maxCalendar = Calendar.getInstance();
        // The month index is 0-based, so index+1 names the following month; day 1 there, stepped
        // back one day, is the last day of the selected month. Example: year index 1 with month
        // index 1 gives the first of March this year, which becomes 28 or 29 February. For
        // December (index 11), month value 12 rolls into January of the next year under the
        // default lenient Calendar.
        maxCalendar.set(startYear+year_wv.getCurrentItem(),month_wv.getCurrentItem()+1,1);
        maxCalendar.add(Calendar.DAY_OF_MONTH, -1);
        int oldDay = day_wv.getCurrentItem();
        if (day_wv.getViewAdapter() instanceof NumericWheelAdapter)
            ((NumericWheelAdapter)day_wv.getViewAdapter()).updateValues(1,maxCalendar.get(Calendar.DAY_OF_MONTH));
        // Keeps the old day index unless it no longer exists. For example, index 30 (the 31st) in
        // a 28-day month is clamped to 27, the 28th.
        int newDay = (oldDay > day_wv.getViewAdapter().getItemsCount() - 1)? day_wv.getViewAdapter().getItemsCount() - 1 : oldDay;
        // Redraws so the wheel reflects the new item count.
        day_wv.invalidateWheel(false);
        day_wv.setCurrentItem(newDay);
    }

    /**
     * Sets back-key and outside-touch dismissal together.
     */
    public void setCanceled(boolean cancel){
        setBackKeyToDismiss(cancel);
        setCanceledOnTouchOutside(cancel);
    }

    public void clickfunc(View view) {
        int id = view.getId();
        if (id == R.id.cancel_tv) {
            dismiss();
        } else if (id == R.id.sure_tv) {
            onSureClick();
        }
    }

    private void onSureClick() {
        // Without a callback nothing is validated and the dialog simply closes.
        if (mCallback != null) {
            if (checkTime()) {
                Calendar selectCa = Calendar.getInstance();
                int yearIndex = year_wv.getCurrentItem();
                // The month wheel index is already the 0-based Calendar month, while the day index
                // needs +1. Fields not set here, such as milliseconds, keep the values from
                // Calendar.getInstance().
                selectCa.set(startYear+yearIndex,month_wv.getCurrentItem(),day_wv.getCurrentItem()+1,hour_wv.getCurrentItem(),minute_wv.getCurrentItem(),second_wv.getCurrentItem());
                mCallback.onDialogWheelResult(selectCa);
            }else {
                Toast.makeText(mContext,R.string.view_str_258, Toast.LENGTH_SHORT).show();
                // Returning here keeps the dialog open so the user can correct the time.
                return;
            }
        }
        dismiss();
    }

    /**
     * Returns false only when the selection is later than mCalendar. Any year other than
     * mCalendar's year passes. Within that year, fields are compared from month down to second:
     * the first larger field fails and the first smaller one passes. Example: in the same month,
     * choosing day 5 on day 4 fails at the day check.
     */
    private boolean checkTime() {
        if (year_wv.getCurrentItem() + startYear == mCalendar.get(Calendar.YEAR)) {
            if (month_wv.getCurrentItem() > mCalendar.get(Calendar.MONTH)) {
                return false;
            } else if (month_wv.getCurrentItem() == mCalendar.get(Calendar.MONTH)) {
                if (day_wv.getCurrentItem() + 1 > mCalendar.get(Calendar.DAY_OF_MONTH)) {
                    return false;
                } else if (day_wv.getCurrentItem() + 1 == mCalendar.get(Calendar.DAY_OF_MONTH)) {
                    if (hour_wv.getCurrentItem() > mCalendar.get(Calendar.HOUR_OF_DAY)) {
                        return false;
                    } else if (hour_wv.getCurrentItem() == mCalendar.get(Calendar.HOUR_OF_DAY)) {
                        if (minute_wv.getCurrentItem() > mCalendar.get(Calendar.MINUTE)) {
                            return false;
                        } else if (minute_wv.getCurrentItem() == mCalendar.get(Calendar.MINUTE)) {
                            if (second_wv.getCurrentItem() > mCalendar.get(Calendar.SECOND)) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }


    public void showDialog (Calendar selectCalendar){
        // show() runs first so that onCreate has built the wheels before they are positioned
        // below.
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is two fifths of the screen height, for example 800 px on a 2000 px screen.
        windowParams.height = (int) (ScreenUtils.getScreenHeight(mContext) * 2.0f / 5);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(windowParams);

        // Wheel indexes come from the Calendar: the year as an offset from startYear, the 0-based
        // month unchanged, and the day minus one.
        year_wv.setCurrentItem(selectCalendar.get(Calendar.YEAR)-startYear);
        month_wv.setCurrentItem(selectCalendar.get(Calendar.MONTH));
        day_wv.setCurrentItem(selectCalendar.get(Calendar.DAY_OF_MONTH)-1);
        hour_wv.setCurrentItem(selectCalendar.get(Calendar.HOUR_OF_DAY));
        minute_wv.setCurrentItem(selectCalendar.get(Calendar.MINUTE));
        second_wv.setCurrentItem(selectCalendar.get(Calendar.SECOND));

        // Trims the day wheel to the given month and clamps the day if needed.
        updateDayView();

        year_wv.invalidateWheel(false);
        month_wv.invalidateWheel(false);
        day_wv.invalidateWheel(false);
        hour_wv.invalidateWheel(false);
        minute_wv.invalidateWheel(false);
        second_wv.invalidateWheel(false);

        // Captured after positioning, this becomes the upper bound that checkTime uses later.
        mCalendar = Calendar.getInstance();
    }


    /**
     * Receives the confirmed selection once per successful confirm press, just before the dialog
     * closes.
     */
    public interface onDialogWheelCallback{
        void onDialogWheelResult(Calendar result);
    }

    public void setmCallback(onDialogWheelCallback mCallback) {
        this.mCallback = mCallback;
    }
}
