/*
 * Shows a bottom popup with two wheels of whole-hour labels, 00:00 to 23:00, for picking a start
 * and an end time, and reports them as SelectTimeBean objects through OnPopupWheelCallback. Each
 * wheel is fed from a string list built alongside a bean list in the same order, so a wheel
 * position, a list position and a bean's index all mean the same hour. The select listeners keep
 * mSelectStartTime and mSelectEndTime in step with the wheels; showing restores the wheels from
 * those fields, and confirming checks that the start is not after the end before reporting and
 * hiding. The constructor runs setup in the order popup, views, adapter, listeners, each step
 * using what the previous one made.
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

import java.io.Serializable;
import java.util.ArrayList;

public class SelectStartAndEndTimePopWindow extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;

    private WheelView mWheelStartTime;
    private WheelView mWheelEndTime;
    private TextView mTvOutSide;
    private TextView tv_popup_wheel_cacel;
    private TextView tv_popup_wheel_sure;
    /**
     * Beans for each wheel, where index equals list position and hour; read by the select
     * listeners and by the lookup in showPopupWindow.
     */
    private ArrayList<SelectTimeBean> mListStartTime = new ArrayList<>();
    private ArrayList<SelectTimeBean> mListEndTime = new ArrayList<>();

    /**
     * Current picks, set to the 00:00 beans by fillAdapter and replaced only with beans from the
     * lists.
     */
    private SelectTimeBean mSelectStartTime;
    private SelectTimeBean mSelectEndTime;

    private OnPopupWheelCallback mCallback;

    public SelectStartAndEndTimePopWindow(Context context) {
        super(context);
        mContext = context;
        initPopup();
        initViews();
        fillAdapter();
        registListener();
    }

    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_select_start_and_endtime, null);
        makePopupWindow(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext) - getStatusBarHeight(), false, false);
    }

    private void initViews() {
        // The start wheel uses the layout's hour id and the end wheel its minute id.
        mWheelStartTime = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_hour);
        mWheelEndTime = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_minute);
        mTvOutSide = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_outside);
        tv_popup_wheel_cacel = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_cacel);
        tv_popup_wheel_sure = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_sure);
    }

    /**
     * Returns fresh default beans for 00:00 and 23:00; showPopupWindow matches them to list
     * entries by index, not by identity.
     */
    public static SelectTimeBean getStartTimeBean() {
        return new SelectTimeBean(0, "00:00");
    }

    public static SelectTimeBean getEndTimeBean() {
        return new SelectTimeBean(23, "23:00");
    }

    private void fillAdapter() {
        mListStartTime.clear();
        mListEndTime.clear();
        ArrayList<String> mListTmpStartTime = new ArrayList<>();
        ArrayList<String> mListTmpEndTime = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            // Bean and label are added together so position i in the label list and in the bean
            // list both mean hour i.
            mListStartTime.add(new SelectTimeBean(i, String.format("%02d", i) + ":00"));
            mListTmpStartTime.add(String.format("%02d", i) + ":00");
        }
        for (int i = 0; i <= 23; i++) {
            mListEndTime.add(new SelectTimeBean(i, String.format("%02d", i) + ":00"));
            mListTmpEndTime.add(String.format("%02d", i) + ":00");
        }
        mWheelStartTime.setItems(mListTmpStartTime, 0);
        mWheelEndTime.setItems(mListTmpEndTime, 0);
        // Both picks start at 00:00, the end included, not at the 23:00 of getEndTimeBean.
        mSelectStartTime = mListStartTime.get(0);
        mSelectEndTime = mListEndTime.get(0);

        mWheelStartTime.setTextColor(ContextCompat.getColor(mContext, R.color.ulu20_999999), ContextCompat.getColor(mContext, R.color.yellowFF860D));
        mWheelStartTime.setTextSize(16);

        mWheelEndTime.setTextColor(ContextCompat.getColor(mContext, R.color.ulu20_999999), ContextCompat.getColor(mContext, R.color.yellowFF860D));
        mWheelEndTime.setTextSize(16);

        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setRatio(1F);
        config.setColor(ContextCompat.getColor(mContext, R.color.ulu20_eeeeee));
        config.setAlpha(100);
        config.setThick(ConvertUtils.toPx(mContext, 1F));

        mWheelStartTime.setDividerConfig(config);
        mWheelEndTime.setDividerConfig(config);
    }

    private void registListener() {
        mWheelStartTime.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int i) {
                mSelectStartTime = mListStartTime.get(i);
            }
        });
        mWheelEndTime.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int i) {
                mSelectEndTime = mListEndTime.get(i);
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
            // Reopening restores the wheels to the stored picks, so an earlier choice stays until
            // it is changed.
            mWheelStartTime.setSelectedIndex(mSelectStartTime.index);
            mWheelEndTime.setSelectedIndex(mSelectEndTime.index);
        }
    }

    public void showPopupWindow(SelectTimeBean startTime, SelectTimeBean endTime ) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Takes the list bean whose index matches; a null or unmatched argument keeps the
            // earlier pick, so an index of 30 leaves the stored start time as it was.
            for (SelectTimeBean beanStartTime : mListStartTime){
                if(startTime != null && startTime.index == beanStartTime.index){
                    mSelectStartTime = beanStartTime;
                    break;
                }
            }

            for (SelectTimeBean beanEndTime : mListEndTime){
                if(endTime != null && endTime.index == beanEndTime.index){
                    mSelectEndTime = beanEndTime;
                    break;
                }
            }
            mWheelStartTime.setSelectedIndex(mSelectStartTime.index);
            mWheelEndTime.setSelectedIndex(mSelectEndTime.index);
        }
    }

    @Override
    public void hidePopupWindow() {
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
                // A start after the end shows a toast and keeps the popup open; equal hours pass,
                // so 09:00 to 09:00 is accepted. With no callback set, nothing is checked or
                // reported.
                if(mSelectStartTime.index > mSelectEndTime.index){
                    Toast.makeText(mContext, R.string.comm_select_startendtime3, Toast.LENGTH_SHORT).show();
                }else{
                    mCallback.onPopupWheelResult(this, mSelectStartTime, mSelectEndTime);
                    hidePopupWindow();
                }
            }
        } else if (id == R.id.tv_popup_wheel_outside) {
            hidePopupWindow();
        }
    }


    public interface OnPopupWheelCallback {
        void onPopupWheelResult(SelectStartAndEndTimePopWindow popupWheel, SelectTimeBean startTime, SelectTimeBean endTime);
    }

    /**
     * Being Serializable, it can be stored in Intent or Bundle extras; toString returns the label.
     */
    public static class SelectTimeBean implements Serializable {
        /**
         * Hour 0 to 23, which is also the bean's position in the lists and on the wheel.
         */
        public int index;
        public String timestr;

        public SelectTimeBean(int index, String timestr) {
            this.index = index;
            this.timestr = timestr;
        }

        @Override
        public String toString() {
            return timestr;
        }
    }
}
