/*
 * Shows a bottom popup with an hour wheel and a minute wheel and reports the chosen hour and
 * minute as ints through OnPopupWheelCallback. Each wheel shows text labels made of a two-digit
 * number and a unit string, and the int value is recovered by parsing the label's leading digits
 * whenever a wheel moves and whenever the popup opens. Both constructors run setup in a fixed
 * order, popup, views, adapter, listeners, because each step uses fields the previous one set.
 * Every show resets both wheels to the first label, and a progress overlay disables the confirm
 * button while it is visible.
 */
package com.dramerio.model.thridpart.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.ScreenUtils;

import java.util.ArrayList;

public class SelectHourAndMinPopWindow extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    /**
     * type value that switches the minute wheel to five-minute steps; any other type gives every
     * minute.
     */
    public static final int FIVE_MINUTES = 1;

    private WheelView mWheelHour;
    private WheelView mWheelMinute;
    private TextView mTvOutSide;
    private TextView tv_popup_wheel_cacel;
    private TextView tv_popup_wheel_sure;
    private ArrayList<String> mListHour = new ArrayList<>();
    private ArrayList<String> mListMinute = new ArrayList<>();

    /**
     * Last chosen hour (0 to 23) and minute, kept in step with the wheels by the select listeners
     * and read on confirm.
     */
    private int mSelectHour;
    private int mSelectMinute;

    private OnPopupWheelCallback mCallback;
    private RelativeLayout rel_progress;
    /**
     * Stays 0 with the first constructor, which gives a 60-entry minute wheel.
     */
    int type = 0;

    public SelectHourAndMinPopWindow(Context context) {
        super(context);
        mContext = context;
        initPopup();
        initViews();
        fillAdapter();
        registListener();
    }

    public SelectHourAndMinPopWindow(Context context, int type) {
        super(context);
        // type is set before fillAdapter runs, because fillAdapter reads it to choose the minute
        // list.
        this.type = type;
        mContext = context;
        initPopup();
        initViews();
        fillAdapter();
        registListener();
    }

    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_select_hour_and_miniute, null);
        makePopupWindow(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext) - getStatusBarHeight(), false, false);
    }

    private void initViews() {
        mWheelHour = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_hour);
        mWheelMinute = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_minute);
        mTvOutSide = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_outside);
        tv_popup_wheel_cacel = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_cacel);
        tv_popup_wheel_sure = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_sure);
        rel_progress = (RelativeLayout) mViewContent.findViewById(R.id.rel_progress);
    }

    /**
     * Shows the overlay and disables confirm, so taps cannot fire the callback again until
     * hidePregress re-enables the button.
     */
    public void showProgress() {
        rel_progress.setVisibility(View.VISIBLE);
        tv_popup_wheel_sure.setEnabled(false);
    }

    public void hidePregress() {
        rel_progress.setVisibility(View.GONE);
        tv_popup_wheel_sure.setEnabled(true);
    }

    private void fillAdapter() {
        // Lists are cleared first so a repeat call rebuilds them instead of appending a second
        // copy.
        mListHour.clear();
        mListMinute.clear();
        for (int i = 0; i <= 23; i++) {
            // Builds 24 labels, 00 to 23, each followed by the hour unit string.
            mListHour.add(String.format("%02d", i) + mContext.getResources().getString(R.string.select_hour_min_str1));
        }
        if (type == FIVE_MINUTES) {
            // i runs 0 to 11 while i*5 stays below 60, giving 12 labels 00, 05 up to 55; for
            // example i=11 yields 55.
            for (int i = 0; i * 5 < 60; i++) {
                mListMinute.add(String.format("%02d", i * 5) + mContext.getResources().getString(R.string.select_hour_min_str2));
            }
        } else {
            // Builds 60 labels, 00 to 59.
            for (int i = 0; i <= 59; i++) {
                mListMinute.add(String.format("%02d", i) + mContext.getResources().getString(R.string.select_hour_min_str2));
            }
        }
        mWheelHour.setItems(mListHour, 0);
        mWheelMinute.setItems(mListMinute, 0);
        // the number is the leading digits of the label, before the unit suffix
        mSelectHour = Integer.parseInt(mListHour.get(0).split("[^\\d]")[0]);
        mSelectMinute = Integer.parseInt(mListMinute.get(0).split("[^\\d]")[0]);

        mWheelHour.setTextColor(ContextCompat.getColor(mContext, R.color.ulu20_999999), ContextCompat.getColor(mContext, R.color.yellowFF860D));
        mWheelHour.setTextSize(16);

        mWheelMinute.setTextColor(ContextCompat.getColor(mContext, R.color.ulu20_999999), ContextCompat.getColor(mContext, R.color.yellowFF860D));
        mWheelMinute.setTextSize(16);

        // One divider config object is shared by both wheels.
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setRatio(1F);
        config.setColor(ContextCompat.getColor(mContext, R.color.ulu20_eeeeee));
        config.setAlpha(100);
        config.setThick(ConvertUtils.toPx(mContext, 1F));

        mWheelHour.setDividerConfig(config);
        mWheelMinute.setDividerConfig(config);
    }

    private void registListener() {
        mWheelHour.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int i) {
                // Position i indexes the same list that fed the wheel, so the parsed label is the
                // one shown; for "07" followed by the suffix, the split yields "07" and the hour
                // becomes 7.
                mSelectHour = Integer.parseInt(mListHour.get(i).split("[^\\d]")[0]);
            }
        });
        mWheelMinute.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int i) {
                mSelectMinute = Integer.parseInt(mListMinute.get(i).split("[^\\d]")[0]);
            }
        });
        mTvOutSide.setOnClickListener(this);
        tv_popup_wheel_cacel.setOnClickListener(this);
        tv_popup_wheel_sure.setOnClickListener(this);
    }

    public void addCallback(OnPopupWheelCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Each opening resets both wheels and both stored values to the first label, so an
            // earlier choice is not carried over.
            mWheelHour.setSelectedIndex(0);
            mWheelMinute.setSelectedIndex(0);
            mSelectHour = Integer.parseInt(mListHour.get(0).split("[^\\d]")[0]);
            mSelectMinute = Integer.parseInt(mListMinute.get(0).split("[^\\d]")[0]);
        }
    }

    @Override
    public void hidePopupWindow() {
        // Dismisses only while showing, so a second call does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_popup_wheel_cacel) {
            hidePopupWindow();
        } else if (id == R.id.tv_popup_wheel_sure) {
            if (mCallback != null) {
                // Confirm reports the values but leaves the popup open; the caller closes it with
                // hidePopupWindow. With no callback set, confirm does nothing.
                mCallback.onPopupWheelResult(this, mSelectHour, mSelectMinute);
            }
        } else if (id == R.id.tv_popup_wheel_outside) {
            hidePopupWindow();
        }
    }


    /**
     * hour is 0 to 23; minute is 0 to 59, or a multiple of 5 when type is FIVE_MINUTES.
     */
    public interface OnPopupWheelCallback {
        void onPopupWheelResult(SelectHourAndMinPopWindow popupWheel, int hour, int minute);
    }

}
