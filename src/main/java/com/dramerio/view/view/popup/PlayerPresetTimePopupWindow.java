/*
 * Shows a near-full-screen popup with two wheels for picking a preset time: minutes 00 to 11 and
 * seconds 00 to 55 in steps of 5. Each wheel row is a zero-padded number followed by a suffix
 * string resource. The constructor inflates the layout, sizes the popup to the display, fills both
 * wheels and hooks up the listeners. mSelectMinute and mSelectSecond always hold the numeric value
 * of the current rows, read back from the labels. Confirm passes them to the registered callback
 * without closing the popup, and close only hides it.
 */
package com.dramerio.view.view.popup;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.view.activity.StorePlayerActivity;

import java.util.ArrayList;

public class PlayerPresetTimePopupWindow extends com.dramerio.model.thridpart.popup.BasePopupWindow implements View.OnClickListener {

    private WheelView mWheelMinute;
    private WheelView mWheelSecond;

    private TextView mTvOutSide;

    private ArrayList<String> mListMinute = new ArrayList<>();
    private ArrayList<String> mListSecond = new ArrayList<>();

    private StorePlayerActivity mActivity;

    /**
     * Each wheel gets 12 rows: minutes 0-11, and seconds 0-55 at 5-second steps.
     */
    private static final int mMaxMinuteIndex = 12;
    private static final int mMaxSecondIndex = 12;

    private int mDefaultMinuteIndex = 0;
    /**
     * Index 1 is the "05" seconds row, so a plain showPopupWindow() starts at 0 min 5 s until
     * showPopupWindow(int, int) replaces these defaults.
     */
    private int mDefaultSecondIndex = 1;

    private int mSelectMinute;
    private int mSelectSecond;

    public static interface OnPopupWheelCallback {
        void onPopupWheelResult(int selectMinute, int selectSecond);
    }


    private OnPopupWheelCallback mCallback;

    public PlayerPresetTimePopupWindow(Context context) {
        super(context);
        // The cast throws if the context is not a StorePlayerActivity, and initPopup needs it to
        // read the window's display metrics.
        this.mActivity = (StorePlayerActivity) context;
        // The order matters: initPopup inflates mViewContent, which initViews searches, and
        // fillAdapter and registListener use the wheels that initViews finds.
        initPopup();
        initViews();
        fillAdapter();
        registListener();
    }

    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.player_v3_popup_preset_times, null);
        DisplayMetrics outMetrics = new DisplayMetrics();
        mActivity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The height is the display height minus getStatusBarHeight(), so the popup fills the area
        // below the status bar.
        makePopupWindow(outMetrics.widthPixels, outMetrics.heightPixels - getStatusBarHeight(),
                false, false);
    }

    private void initViews() {
        mWheelMinute = mViewContent.findViewById(R.id.wv_popup_time_hour);
        mWheelSecond = mViewContent.findViewById(R.id.wv_popup_time_minute);

        mTvOutSide = mViewContent.findViewById(R.id.tv_popup_wheel_outside);
        mViewContent.findViewById(R.id.player_v3_popup_preset_close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hidePopupWindow();
            }
        });
        mViewContent.findViewById(R.id.player_v3_popup_preset_confirm).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mCallback != null) {
                    // The popup stays open after confirm and reports whatever the wheels currently
                    // show.
                    mCallback.onPopupWheelResult(mSelectMinute, mSelectSecond);
                }
            }
        });
    }

    private void fillAdapter() {
        mListMinute.clear();
        mListSecond.clear();
        int i = 0;
        while (i < mMaxMinuteIndex) {
            // For example, i=3 gives "03" followed by the minute suffix.
            mListMinute.add(String.format("%02d", i) + mContext.getResources().getString(R.string.player_view_38));
            // Both caps are 12, so this check always passes and both lists end with 12 entries.
            if (i < mMaxSecondIndex) {
                // Seconds step by 5, so i=11 gives "55" followed by the seconds suffix.
                mListSecond.add(String.format("%02d", i * 5) + mContext.getResources().getString(R.string.player_view_39));
            }
            i++;
        }
        mWheelMinute.setItems(mListMinute, 0);
        mWheelSecond.setItems(mListSecond, 0);
        // Splitting on any non-digit and taking the first piece gives the leading number:
        // "05"+suffix gives 5. This relies on every label starting with its digits.
        mSelectMinute = Integer.parseInt(mListMinute.get(0).split("[^\\d]")[0]);
        mSelectSecond = Integer.parseInt(mListSecond.get(0).split("[^\\d]")[0]);
        mWheelMinute.setTextColor(ContextCompat.getColor(mContext, R.color.ulu20_999999), ContextCompat.getColor(mContext, R.color.yellowFF860D));
        mWheelMinute.setTextSize(16);
        mWheelSecond.setTextColor(ContextCompat.getColor(mContext, R.color.ulu20_999999), ContextCompat.getColor(mContext, R.color.yellowFF860D));
        mWheelSecond.setTextSize(16);

        // One divider config is built once and shared by both wheels.
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setRatio(1.0f);
        dividerConfig.setColor(ContextCompat.getColor(mContext, R.color.ulu20_eeeeee));
        dividerConfig.setAlpha(100);
        dividerConfig.setThick(ConvertUtils.toPx(mContext, 1));

        mWheelMinute.setDividerConfig(dividerConfig);
        mWheelSecond.setDividerConfig(dividerConfig);
    }


    private void registListener() {
        mWheelMinute.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // Keeps the selected minute in step with scrolling, so confirm never has to query
                // the wheel.
                mSelectMinute = Integer.parseInt(mListMinute.get(index).split("[^\\d]")[0]);
            }
        });
        mWheelSecond.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                mSelectSecond = Integer.parseInt(mListSecond.get(index).split("[^\\d]")[0]);
            }
        });
        mTvOutSide.setOnClickListener(this);
    }

    public void addCallback(OnPopupWheelCallback callback) {
        mCallback = callback;
    }


    /**
     * The outside text view's height is set after the popup is shown, using the height the caller
     * passes in.
     */
    public void showPopupWindow(int height) {
        showPopupWindow();
        mTvOutSide.setHeight(height);
    }

    public void showPopupWindow(int height, int timeSeconds) {
        // Example: 135 s gives minutes 2 and a seconds index of 15/5 = 3 ("15"). 800 s gives 13
        // minutes, which is clamped to index 11. A remainder of 59 s rounds down to index 11
        // ("55").
        int minutes = timeSeconds / 60;
        mDefaultMinuteIndex = minutes >= mMaxMinuteIndex ? mMaxMinuteIndex - 1 : minutes;
        mDefaultSecondIndex = (timeSeconds % 60) / 5;
        showPopupWindow(height);
    }

    @Override
    public void showPopupWindow() {
        // The wheels are reset only when the popup is not yet showing, so repeated calls leave the
        // user's scrolling alone.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mWheelMinute.setSelectedIndex(mDefaultMinuteIndex);
            mWheelSecond.setSelectedIndex(mDefaultSecondIndex);
            // The selection fields are set straight from the default indices, so confirm reports
            // them even if the user never scrolls.
            mSelectMinute = Integer.parseInt(mListMinute.get(mDefaultMinuteIndex).split("[^\\d]")[0]);
            mSelectSecond = Integer.parseInt(mListSecond.get(mDefaultSecondIndex).split("[^\\d]")[0]);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The listener takes taps on the outside area and does nothing with them.
        if (v.getId() == R.id.tv_popup_wheel_outside) {
            // clicks on the outside area do nothing
        }
    }
}
