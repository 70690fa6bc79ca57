/*
 * Edits a device's weekly recording schedule as day-and-time periods and posts it to the server.
 * getParentData turns incoming PeriodNode extras, whose times carry seconds such as "08:30:00",
 * into StorageTimeBean rows in "08:30" form, sorts them and copies them to mBackListData as the
 * saved baseline. The wheel dialog reports a start and an end day and time. onDialogWheelResult
 * rejects overlaps through checkTime, enforces a per-day cap, splits multi-day ranges into one row
 * per day, then resorts and refreshes the grid. saveData converts rows back to seconds, sends them
 * as JSON and on success resets the baseline and returns the list as the activity result; leaving
 * with unsaved edits asks first.
 */
package com.dramerio.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.frame.lib.log.L;
import com.google.gson.Gson;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.DevicePlanGetEntity;
import com.dramerio.model.thridpart.http.manager.device.TFCardManager;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.MaxRecyclerView;
import com.dramerio.view.adapter.StoragePlanTFTimeAdapter;
import com.dramerio.evaluation.dialog.ComChoiceDialog;
import com.dramerio.view.dialog.WheelWeekDayDialog;
import com.dramerio.view.entity.StorageTimeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoragePlanSettingsActivity extends BaseTitleBarActivity implements WheelWeekDayDialog.onDialogWheelCallback {

    /**
     * initView replaces these labels with string resources, and onDialogWheelResult indexes them
     * as week - 1, so week values run from 1 to 7.
     */
    public static String[] mWeeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    public static final String EXTRA_PLAN_TIME = "extra_plan_time";
    /**
     * MAX_COUNT is the per-day limit enforced in moreThanFiveCount; MAX_TOTAL_COUNT equals 7 days
     * times 8 and hides the add button once the whole list reaches it.
     */
    private static final int MAX_COUNT = 8;
    private static final int MAX_TOTAL_COUNT = 56;
    private MaxRecyclerView choosed_time_recyclerview;
    private ImageView add_time;
    private TextView save_btn;
    private WheelWeekDayDialog mWheelWeekDayDialog;

    private List<StorageTimeBean> mListData = new ArrayList<>();
    /**
     * Snapshot of the rows as last loaded or saved; modifyData compares the live list against it.
     */
    private List<StorageTimeBean> mBackListData = new ArrayList<>();
    private StoragePlanTFTimeAdapter planTFTimeAdapter;

    private static final String STARTTIME = "00:00";
    private static final String ENDTIME = "24:00";
    private String mDeviceSn;
    private String mChannelId;
    /**
     * Holds PeriodNode objects with seconds: the incoming extras at load time, then the converted
     * rows at save time, which also become the result extra.
     */
    private List<DevicePlanGetEntity.PeriodNode> mHasSecondListData = new ArrayList<>();

    /**
     * The caller gets the saved list back under EXTRA_PLAN_TIME with RESULT_OK; planTime is cast
     * to Serializable, so the list passed in must be a serializable implementation.
     */
    public static void StartAction(Activity activity, List<DevicePlanGetEntity.PeriodNode> planTime, String device_sn, String channel_id, int requestCode) {
        Intent intent = new Intent(activity, StoragePlanSettingsActivity.class);
        intent.putExtra(EXTRA_PLAN_TIME, (Serializable)planTime);
        intent.putExtra("device_sn", device_sn);
        intent.putExtra("channel_id", channel_id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_plan_settings);
        // getParentData must run before initView because the adapter is built on mListData;
        // updateAddShow needs add_time, which initView looks up.
        getParentData();
        initView();
        initListerner();
        updateAddShow();
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        if (modifyData()) {
            showSaveRemind();
        } else {
            super.onTitleBarClickLeft(v);
        }
    }

    @Override
    public void onBackPressed() {
        if (modifyData()) {
            showSaveRemind();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reports a change when the sizes differ or when some current row is not found in the
     * baseline; with equal sizes this depends on how StorageTimeBean equality compares rows.
     */
    private boolean modifyData() {
        if (mBackListData.size() != mListData.size()) {
            return true;
        }

        return !mBackListData.containsAll(mListData);
    }

    private void getParentData() {
        mHasSecondListData.clear();
        mDeviceSn = getIntent().getStringExtra("device_sn");
        mChannelId = getIntent().getStringExtra("channel_id");
        List<DevicePlanGetEntity.PeriodNode> tmpList = (List<DevicePlanGetEntity.PeriodNode>) getIntent().getSerializableExtra(EXTRA_PLAN_TIME);
        if (tmpList != null && !tmpList.isEmpty()) {
            mHasSecondListData.addAll(tmpList);
        }
        mListData.clear();
        for (DevicePlanGetEntity.PeriodNode node : mHasSecondListData) {
            // Skips nodes with a missing start or end, and zero-length periods whose start equals
            // their end.
            if (!TextUtils.isEmpty(node.start) && !TextUtils.isEmpty(node.end) && (TextUtils.isEmpty(node.start) || !node.start.equals(node.end))) {
                mListData.add(new StorageTimeBean(changeTimeSecond(node.start, false), changeTimeSecond(node.end, false), node.week));
            }
        }
        // Sorting before the snapshot gives the baseline and the live list the same order.
        sortListData();

        mBackListData.clear();
        mBackListData.addAll(mListData);
    }

    private void initView() {
        choosed_time_recyclerview = findViewById(R.id.choosed_time_recyclerview);
        add_time = findViewById(R.id.add_time);
        save_btn = findViewById(R.id.save_btn);
        mWeeks = new String[]{getString(R.string.view_str_373), getString(R.string.view_str_374), getString(R.string.view_str_375), getString(R.string.view_str_376), getString(R.string.view_str_377), getString(R.string.view_str_378), getString(R.string.view_str_379)};
        planTFTimeAdapter = new StoragePlanTFTimeAdapter(mWeeks, mListData);
        GridLayoutManager mManager = new GridLayoutManager(this, 2);
        choosed_time_recyclerview.setLayoutManager(mManager);
        choosed_time_recyclerview.setAdapter(planTFTimeAdapter);
        // onDelete does not change mListData; it only re-checks the add button against the list's
        // current size.
        planTFTimeAdapter.setmCallback(this::onDelete);
    }

    private void initListerner() {
        add_time.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showTimePopUp();
            }
        });
        save_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                saveData();
            }
        });
    }

    private void showTimePopUp() {
        // The dialog is created on the first tap and reused afterwards, with its callback wired
        // once.
        if (mWheelWeekDayDialog == null) {
            mWheelWeekDayDialog = new WheelWeekDayDialog(StoragePlanSettingsActivity.this);
            mWheelWeekDayDialog.setmCallback(this::onDialogWheelResult);
        }
        mWheelWeekDayDialog.showDialog();
    }

    public void onDelete(int position) {
        updateAddShow();
    }

    /**
     * With add true, "08:30" becomes "08:30:00"; otherwise everything from the last colon on is
     * dropped, so "08:30:00" becomes "08:30". The input must contain a colon.
     */
    private String changeTimeSecond(String time, boolean add) {
        if (add) {
            return time + ":00";
        }
        return time.substring(0, time.lastIndexOf(":"));
    }

    private void saveData() {
        // An empty schedule is not sent; a toast with view_str_166 is shown instead.
        if (mListData.size() == 0) {
            Toast.makeText(this, R.string.view_str_166, Toast.LENGTH_SHORT).show();
            return;
        }

        mHasSecondListData.clear();
        for (StorageTimeBean bean : mListData) {
            DevicePlanGetEntity.PeriodNode node = new DevicePlanGetEntity.PeriodNode(changeTimeSecond(bean.startTime, true), changeTimeSecond(bean.endTime, true), bean.week);
            mHasSecondListData.add(node);
        }

        Gson gson = new Gson();
        String periodList = gson.toJson(mHasSecondListData);
        L.d("fanlin", "periodList = " + periodList);

        // The loading view stays up until one of the two callbacks hides it.
        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_sn", mDeviceSn);
        nvu.put("channel_id", mChannelId);
        nvu.put("period_list", periodList);
        TFCardManager.getInstance().devicePlanPeriodSet(nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                hideViewStubLoading();
                // Only a response whose code is "0" counts as success; any other code, or a null
                // entity, is handled like a failure.
                if (baseEntity != null && "0".equals(baseEntity.getCode())) {
                    // The baseline is refreshed before finishing so that modifyData reports no
                    // pending edits.
                    mBackListData.clear();
                    mBackListData.addAll(mListData);
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_PLAN_TIME, (Serializable) mHasSecondListData);
                    StoragePlanSettingsActivity.this.setResult(RESULT_OK, intent);
                    StoragePlanSettingsActivity.this.finish();
                } else {
                    showContent(StoragePlanSettingsActivity.this, R.string.view_str_167);
                }
            }

            @Override
            public void onFailed(VolleyEntity errorEntity) {
                hideViewStubLoading();
                showContent(StoragePlanSettingsActivity.this, R.string.view_str_167);
            }
        });
    }

    private void updateAddShow() {
        // Once 56 rows exist the add button is hidden; deletions go through onDelete, which can
        // show it again.
        if (mListData.size() >= MAX_TOTAL_COUNT) {
            add_time.setVisibility(View.GONE);
        } else {
            add_time.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDialogWheelResult(StorageTimeBean startTime, StorageTimeBean endTime) {
        // checkTime returns the index of the first conflicting row in the sorted list, or -1; the
        // message names that row's day, start and end.
        int i = checkTime(startTime, endTime);
        if (i >= 0) {
            showContent(this, String.format(getString(R.string.view_str_168), mWeeks[mListData.get(i).week - 1] + " " + mListData.get(i).startTime, mListData.get(i).endTime));
            return;
        }

        // A same-day range becomes one row, with an end of "23:59" stored as "24:00" by
        // changeEndTime.
        if (startTime.week == endTime.week) {
            if (moreThanFiveCount(startTime.week)) {
                return;
            }
            mListData.add(new StorageTimeBean(startTime.startTime, changeEndTime(endTime.startTime), startTime.week));
        } else if (startTime.week < endTime.week) {
            for (int j = startTime.week; j < endTime.week + 1; j++) {
                if (moreThanFiveCount(j)) {
                    return;
                }
            }
            for (int j = startTime.week; j < endTime.week + 1; j++) {
                if (j == startTime.week) {
                    mListData.add(new StorageTimeBean(startTime.startTime, ENDTIME, j));
                } else if (j == endTime.week) {
                    if (!STARTTIME.equals(endTime.startTime)) {
                        mListData.add(new StorageTimeBean(STARTTIME, changeEndTime(endTime.startTime), j));
                    }
                } else {
                    mListData.add(new StorageTimeBean(STARTTIME, ENDTIME, j));
                }
            }
        }
        sortListData();
        planTFTimeAdapter.notifyDataSetChanged();
        updateAddShow();
    }

    /**
     * Orders by week, then by start time as text; zero-padded "HH:mm" strings compare in time
     * order, so "09:00" sorts before "10:30".
     */
    private void sortListData() {
        Collections.sort(mListData, new Comparator<StorageTimeBean>() {
            @Override
            public int compare(StorageTimeBean o1, StorageTimeBean o2) {
                if (o1.week < o2.week 
                        || (o1.week == o2.week && o1.startTime.compareToIgnoreCase(o2.startTime) < 0)) {
                    return -1;
                }
                if (o1.week == o2.week && o1.startTime.compareToIgnoreCase(o2.startTime) == 0) {
                    return 0;
                }
                return 1;
            }
        });
    }

    /**
     * Maps "23:59" to "24:00" so that a period picked up to the last minute runs to the end of the
     * day, matching ENDTIME for full days.
     */
    private String changeEndTime(String endtime) {
        if ("23:59".equals(endtime)) {
            return ENDTIME;
        }
        return endtime;
    }

    /**
     * Counts the rows on that day; at MAX_COUNT or more it passes view_str_169 to showContent and
     * returns true, so a day that already has 8 rows takes no more.
     */
    private boolean moreThanFiveCount(int week) {
        int count = 0;
        for (int i = 0; i < mListData.size(); i++) {
            if (week == mListData.get(i).week) {
                count++;
            }
        }
        if (count >= MAX_COUNT) {
            showContent(this, R.string.view_str_169);
            return true;
        }
        return false;
    }

    /**
     * All comparisons are on fixed-width "HH:mm" strings, so text order equals time order. For a
     * multi-day range, a row conflicts if it is on the start day and ends after the new start, is
     * on the end day and begins before the new end, or falls on any day strictly between. Example:
     * an existing row on day 3, 10:00–11:00, blocks a new range from day 2 at 22:00 to day 4 at
     * 06:00.
     */
    private int checkTime(StorageTimeBean startTime, StorageTimeBean endTime) {
        int result = -1;
        if (startTime.week != endTime.week) {
            if (startTime.week < endTime.week) {

                for (int i = 0; i < mListData.size(); i++) {
                    StorageTimeBean node = mListData.get(i);
                    if (startTime.week == node.week
                            && startTime.startTime.compareToIgnoreCase(node.endTime) < 0) {//起始日，开始时间之后已有时段
                        return i;
                    }
                    if (endTime.week == node.week
                            && endTime.startTime.compareToIgnoreCase(node.startTime) > 0) {//结束日，结束时间之前已有时段
                        return i;
                    }
                    if (node.week < endTime.week
                            && node.week > startTime.week) {//中间周，已经有了
                        return i;
                    }
                }
            }
        } else {
            //同一天，有这么几种情况：
            //1.   |____________|---------------------------------------
            //     |---|
            //     2.   |____________|---------------------------------------
            //               |---|
            //     3.   |____________|---------------------------------------
            //               |____________|
            //     4.   |____________|---------------------------------------
            //  |______________|
            //  5.   |__________|-------------------------------------------
            //  |________________________|
            for (int i = 0; i < mListData.size(); i++) {
                StorageTimeBean node = mListData.get(i);
                if (startTime.week == node.week) {
                    // The four tests catch the new start inside a row, the new end inside a row, a
                    // row starting inside the new range, or a row ending inside it. Touching edges
                    // are allowed: an existing 08:00–10:00 and a new 10:00–12:00 fail every test,
                    // because each one needs a strict inequality at 10:00.
                    if ((node.startTime.compareToIgnoreCase(startTime.startTime) <= 0
                            && startTime.startTime.compareToIgnoreCase(node.endTime) < 0)
                            || (node.startTime.compareToIgnoreCase(endTime.startTime) < 0
                            && endTime.startTime.compareToIgnoreCase(node.endTime) <= 0)
                            || (node.startTime.compareToIgnoreCase(startTime.startTime) >= 0
                            && node.startTime.compareToIgnoreCase(endTime.startTime) < 0)
                            || (node.endTime.compareToIgnoreCase(startTime.startTime) > 0
                            && node.endTime.compareToIgnoreCase(endTime.startTime) <= 0)) {
                        return i;
                    }
                }

            }
        }
        return result;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title_name, TextView tv_title_left, TextView tv_title_right) {
        super.onChangedTitleBarStyle(tv_title_name, tv_title_left, tv_title_right);
        tv_title_name.setText(R.string.tf_plan_settings);
    }

    /**
     * The prompt cannot be dismissed by the back key or an outside touch. Confirm runs saveData,
     * which keeps the screen open if the list is empty or the request fails; cancel finishes and
     * discards the edits.
     */
    private void showSaveRemind() {
        ComChoiceDialog mChoiceDlg = new ComChoiceDialog(this);
        mChoiceDlg.setChoiceCallback(new ComChoiceDialog.IchoiceCallback() {
            @Override
            public void onSureClick(boolean checked) {
                saveData();
            }

            @Override
            public void onCancelClick(boolean checked) {
                finish();
            }
        });
        mChoiceDlg.show();
        mChoiceDlg.setMsg(getString(R.string.view_str_170));
        mChoiceDlg.setBackKeyToDismiss(false);
        mChoiceDlg.setCanceledOnTouchOutside(false);
    }
}
