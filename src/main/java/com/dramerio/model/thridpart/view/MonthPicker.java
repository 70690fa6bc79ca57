/*
 * Shows a year header over a grid of twelve months, marks months outside the begin–end range
 * invalid, and reports a chosen valid month. The header opens a popup of years in the range. Both
 * a year picked there and setTimeInterval go through update(), which rebuilds all twelve entries
 * and hands them to the adapter. initData sets a default range reaching back about three years
 * from now.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.adapter.MonthPickerAdapter;
import com.dramerio.model.thridpart.popup.YearPickerPopupWindow;
import com.dramerio.play.support.L;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthPicker extends RelativeLayout {

    private Context mContext;
    private TextView mTxtYear;
    private GridView mGridView;
    private MonthPickerAdapter mAdapter;
    private Calendar mBeginCalendar;
    private Calendar mEndCalendar;
    /**
     * Only its YEAR field is read; it decides which year the grid shows.
     */
    private Calendar mCurYear;
    private OnSelectListener mListener;

    public interface OnSelectListener {
        void onSelect(int year, int month);
    }

    public MonthPicker(Context context) {
        super(context, null);
    }

    public MonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews(context, attrs);
    }

    private void initViews(final Context context, AttributeSet attrs) {
        inflate(context, R.layout.month_picker, this);
        mTxtYear = (TextView) findViewById(R.id.month_picker_year);
        mTxtYear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<Integer> list = getYearList();
                // Index of the shown year in the descending list, or 0 (the end year) if it is not
                // there.
                int pos = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (mCurYear.get(Calendar.YEAR) == list.get(i)) {
                        pos = i;
                        break;
                    }
                }
                YearPickerPopupWindow yearPickerPopupWindow = new YearPickerPopupWindow(context, mTxtYear, list, pos);
                yearPickerPopupWindow.setOnItemClickListener(new YearPickerPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // pos indexes the same list shown in the popup, captured as final.
                        mCurYear.set(Calendar.YEAR, list.get(pos));
                        update();
                    }
                });
                yearPickerPopupWindow.showPopupWindow();
            }
        });
        mGridView = findViewById(R.id.month_picker_month);
        mAdapter = new MonthPickerAdapter(mContext);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position doubles as the zero-based month, since update() puts month i + 1 at key
                // i: tapping the third cell reports 2.
                MonthPickerAdapter.Obj obj = (MonthPickerAdapter.Obj) parent.getItemAtPosition(position);
                if (obj.valid) {
                    MonthPickerAdapter.ViewHolder holder = (MonthPickerAdapter.ViewHolder) view.getTag();
                    // The highlight goes straight onto the tapped cell's holder rather than
                    // through adapter data.
                    holder.txt.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_month_picker_select));
                    holder.txt.setTextColor(ContextCompat.getColor(mContext, R.color.yellowFF860D));
                    if (mListener != null) {
                        // Without a listener the cell is still highlighted, but nothing is
                        // reported or logged.
                        mListener.onSelect(mCurYear.get(Calendar.YEAR), position);
                        L.d("_fanlin", "当前选择：" + mCurYear.get(Calendar.YEAR) + "-" + position);
                    }
                } else {
                    Toast.makeText(mContext, R.string.str_thirdpart_str_32, Toast.LENGTH_SHORT).show();
                }
            }
        });
        initData();
    }

    private List<Integer> getYearList() {
        List<Integer> list = new ArrayList<>();
        int startYear = mBeginCalendar.get(Calendar.YEAR);
        int endYear = mEndCalendar.get(Calendar.YEAR);
        // Inclusive and newest first: begin year B and end year B + 3 give B + 3, B + 2, B + 1, B.
        for (int i = endYear; i >= startYear; i--) {
            list.add(i);
        }
        return list;
    }

    private void initData() {
        mEndCalendar = Calendar.getInstance();
        mBeginCalendar = Calendar.getInstance();
        mCurYear = Calendar.getInstance();
        // Three 365-day years is 94,608,000,000 ms, beyond int range, so the 24L makes the product
        // long; leap days are not counted.
        mBeginCalendar.setTimeInMillis(mEndCalendar.getTimeInMillis() - 3 * 365 * 24L * 60 * 60 * 1000);// 可查询三年内
        // Runs last in initViews because update() needs mAdapter and mTxtYear to exist.
        update();
    }

    public void setListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setTimeInterval(final Calendar begin, final Calendar end) {
        // The caller's Calendar objects are kept, not copied, so changing them later moves the
        // range.
        mEndCalendar = end;
        mBeginCalendar = begin;
        mCurYear.setTimeInMillis(end.getTimeInMillis());
        update();
    }

    private void update() {
        mTxtYear.setText(getResources().getString(R.string.str_thirdpart_str_30, mCurYear.get(Calendar.YEAR)));
        SparseArray<MonthPickerAdapter.Obj> array = new SparseArray<>();
        for (int i = 0; i < 12; i++) {
            MonthPickerAdapter.Obj obj = new MonthPickerAdapter.Obj();
            obj.valid = true;
            obj.txt = getResources().getString(R.string.str_thirdpart_str_31, i + 1);
            // Calendar.MONTH is zero-based like i. At or before the begin year, months after the
            // end month are invalid when that year is also the end year, and otherwise months
            // before the begin month are; with a begin month of May, cells 0 to 3 are invalid.
            if (mCurYear.get(Calendar.YEAR) <= mBeginCalendar.get(Calendar.YEAR)) {
                if (mCurYear.get(Calendar.YEAR) == mEndCalendar.get(Calendar.YEAR)) {
                    if (i > mEndCalendar.get(Calendar.MONTH)) {
                        obj.valid = false;
                    }
                } else {
                    if (i < mBeginCalendar.get(Calendar.MONTH)) {
                        obj.valid = false;
                    }
                }
            } else if (mCurYear.get(Calendar.YEAR) >= mEndCalendar.get(Calendar.YEAR)) {
                // At or after the end year, months past the end month are invalid; years strictly
                // between begin and end keep all twelve valid.
                if (i > mEndCalendar.get(Calendar.MONTH)) {
                    obj.valid = false;
                }
            }
            array.put(i, obj);
        }
        mAdapter.updateArray(array);
    }
}
