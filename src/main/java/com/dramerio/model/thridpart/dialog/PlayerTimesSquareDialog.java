/*
 * Shows a full-screen calendar for picking a day from the first day of the month two years back
 * through tomorrow. onCreate sizes the window, wires the close label and sets up the
 * CalendarPickerView; show() then applies the selected date, the per-day recording data and the
 * top margin each time the dialog opens. Callers store state through setSelectDate, setRecoded and
 * show(int) before showing, and a tapped day goes to the OnDateSelectedListener given to the
 * constructor, which must not be null.
 */
package com.dramerio.model.thridpart.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.library.timessquare.CalendarCellDecorator;
import com.dramerio.library.timessquare.CalendarPickerView;
import com.dramerio.library.timessquare.SampleDecorator;
import com.dramerio.model.thridpart.http.manager.device.entity.RecordEntity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日历dialog
 */
public class PlayerTimesSquareDialog extends BaseDialog {
    private CalendarPickerView dialogView;
    private TextView mCancel;
    private Date mSelectDate = null;
    private int mMarginTop = 0;
    /**
     * Recording data from the last setRecoded call; it is turned into a date-keyed map on each
     * show().
     */
    private RecordEntity mRecoded;
    /**
     * Becomes true on the first setRecoded call and never resets, so callers can tell whether data
     * was ever supplied.
     */
    private boolean isRequestRecoded = false;
    private OnDateSelectedListener mDateListener = null;

    public PlayerTimesSquareDialog(Context context,  OnDateSelectedListener listener) {
        super(context, R.style.DialogCalendarStyle);
        setBackKeyToDismiss(true);
        mDateListener = listener;
    }

    public PlayerTimesSquareDialog(Context context, Date date,  OnDateSelectedListener listener) {
        super(context, R.style.DialogCalendarStyle);
        setBackKeyToDismiss(true);
        mDateListener = listener;
        setSelectDate(date);
    }

    public void setSelectDate(Date date) {
        mSelectDate = date;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_v3_dialog_times_square);
        resetWindowSize();
        mCancel = (TextView) findViewById(R.id.dialog_times_square_txt_close);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        initCalendar();
    }

    private void initCalendar() {
        dialogView = (CalendarPickerView) findViewById(R.id.dialog_times_square_calendar_view);
        Calendar minDate = Calendar.getInstance();
        // Sets the day before going back in years, so day 15 of a month becomes day 1 of the same
        // month two years earlier.
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        minDate.add(Calendar.YEAR, -2);
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DAY_OF_MONTH, 1);// 最大日期为明天
        dialogView.setDecorators(Arrays.<CalendarCellDecorator>asList(new SampleDecorator(LanguageUtils.isZh())));
        L.d("fanlin", "时间起点：" + DateUtils.getInstance().createDateToYMDHMS(minDate.getTimeInMillis()) + ", 时间终点：" + DateUtils.getInstance().createDateToYMDHMS(maxDate.getTimeInMillis()));
        // The calendar always uses the Shanghai time zone and Chinese locale, whatever the
        // device's settings, and selects today first.
        dialogView.init(minDate.getTime(), maxDate.getTime(), TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINESE)
                .withSelectedDate(Calendar.getInstance().getTime());
        // A preset date replaces today's selection.
        if( mSelectDate != null ) {
            dialogView.selectDate(mSelectDate);
        }
        dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Called unconditionally, which is why the listener passed to the constructor must
                // be non-null.
                mDateListener.onDateSelected( date );
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });
        dialogView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
            @Override
            public void onInvalidDateSelected(Date date) {
                Toast.makeText(mContext, mContext.getString(R.string.str_thirdpart_str_28), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void resetWindowSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Casts mContext to Activity, so the dialog must be created with an Activity context.
        Display display = ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(outMetrics);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = outMetrics.widthPixels;
        // Height is the screen height minus the status bar, with no dimming behind the dialog.
        params.height = outMetrics.heightPixels - getStatusBarHeight();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    public void show(int height) {
        // The top spacer margin is the given height plus 40 dp in pixels; if 40 dp is 120 px, a
        // height of 200 gives 320.
        mMarginTop = height + DPUtils.dp2px( mContext, 40.0f );
        show();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so dialogView exists before the calls
        // below use it.
        super.show();
        if( mSelectDate != null ) {
            dialogView.selectDate(mSelectDate);
        }
        // Any missing level (entity, data or items) clears the calendar's recording marks rather
        // than keeping marks from an earlier show.
        if (mRecoded != null) {
            if (mRecoded.getData() != null) {
                if (mRecoded.getData().getItems() != null) {
                    HashMap<String, Integer> recodedHashMap = new HashMap<String, Integer>();
                    for (RecordEntity.Item item : mRecoded.getData().getItems()) {
                        // Keyed by the item's date string; if two items share a date, the later
                        // one's value wins.
                        recodedHashMap.put(item.getDate(), item.getRecorded());
                    }
                    dialogView.setRecoded(recodedHashMap);
                } else {
                    dialogView.setRecoded(null);
                }
            } else {
                dialogView.setRecoded(null);
            }
        } else {
            dialogView.setRecoded(null);
        }
        // Applied on every show, so a plain show() after show(int) keeps the last margin.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(0, mMarginTop, 0, 0);
        findViewById(R.id.dialog_times_square_space).setLayoutParams(layoutparams);
    }

    /**
     * Only stores the entity; the calendar changes at the next show().
     */
    public void setRecoded(RecordEntity mRecoded) {
        this.mRecoded = null;
        this.mRecoded = mRecoded;
        isRequestRecoded = true;
    }

    public boolean isRequestRecoded(){
        return isRequestRecoded;
    }
}
