/*
 * Runs a passenger-traffic screen with two tabs that share one time range and one store selection,
 * plus a data type (1 or 2) used only by the second tab. On create it sets a default range, shows
 * the loading view and asks CPassengerManager for the store list. When that returns with stores,
 * it joins them into a comma-separated id string and clicks the tab chosen by "extra_select_page",
 * so changeFragment adds or shows the matching fragment with the current filters. New ranges or
 * stores come back from the picker activities through onActivityResult, which updates the labels
 * and pushes the filters to every fragment that already exists.
 */
package com.dramerio.model.traffic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.DoubleClickUtil;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.traffic.fragment.PlateFragment;
import com.dramerio.model.traffic.fragment.RankingContentFragmentNew;
import com.dramerio.model.traffic.fragment.StatisticsFragment;
import com.dramerio.model.traffic.http.entity.PassengerStoreEntity;
import com.dramerio.model.traffic.model.CPassengerManager;
import com.dramerio.model.traffic.model.interf.IPassengerStoreListCallback;
import com.dramerio.model.traffic.pop.ChePaiPopWindow;
import com.dramerio.model.traffic.utils.FormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*view : 客流统计
 *该页 包含2个fragment：StatisticsFragment、PlateFragment
 *  时间选择、门店选择、数据选择（弹出ChePaiPopWindow）
 */
public class TrafficStatisticsActivity extends BaseTitleBarActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, RankingContentFragmentNew.ShowLoadingListener {

    /**
     * onActivityResult tells the two pickers apart by these codes; both are only handled when the
     * result is RESULT_OK.
     */
    private static final int REQUEST_CODE_TIME = 1002;
    private static final int REQUEST_CODE_STORE = 1001;

    private ImageView ivBack;
    private ImageView ivSearch;
    private RadioButton rbManage;
    private RadioButton rbCensus;
    private FrameLayout flTimeName;
    private TextView tvTimeName;
    private FrameLayout flStoreName;
    private TextView tvStoreName;
    private FrameLayout fl_data;
    private FragmentManager fragmentManager;
    private StatisticsFragment mStatisticsFragment;
    private PlateFragment mPlateFragment;

    private ChooseTimeBean chooseTime;
    private String selectStoreIds;
    /**
     * Set only by the pop-window callbacks and passed only to PlateFragment; StatisticsFragment
     * never receives it.
     */
    private int mDataType = 1; // 1全量 2去重
    private TextView tv_data;


    /**
     * Replaced by a new list when the store list loads, but cleared and refilled in place after
     * the store picker returns.
     */
    public ArrayList<String> mChooseStores = new ArrayList<>();//选中的门店id
    /**
     * Filled from the loaded store list and not changed by the picker result, so the picker always
     * gets the same "store_id_filter" set.
     */
    private ArrayList<String> mChooseStoresCopy = new ArrayList<>();

    /**
     * A value of 2 opens the second tab once the stores load; any other value opens the first.
     */
    int select_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        select_page = getIntent().getIntExtra("extra_select_page",1);
        setContentView(R.layout.activity_traffic_statistics);
        setTitleBarViewGone();
        fragmentManager = getSupportFragmentManager();
        // Fragments restored into the content area are dropped at once, before they build their
        // views; changeFragment adds fresh ones.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f.getId() == R.id.fl_content) fragmentManager.beginTransaction().remove(f).commitNowAllowingStateLoss();
        }
        // initViews wires the listeners and then calls initData, so no tab is checked, and no
        // fragment exists, until the store request succeeds.
        initViews();
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        rbManage = (RadioButton) findViewById(R.id.rb_manage);
        rbCensus = (RadioButton) findViewById(R.id.rb_census);
        flTimeName = (FrameLayout) findViewById(R.id.fl_time_name);
        tvTimeName = (TextView) findViewById(R.id.tv_time_name);
        flStoreName = (FrameLayout) findViewById(R.id.fl_store_name);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        fl_data = (FrameLayout) findViewById(R.id.fl_data);
        tv_data = (TextView) findViewById(R.id.tv_data);

        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        // Both tabs report to onCheckedChanged, which ignores unchecks, so each switch changes the
        // page once.
        rbManage.setOnCheckedChangeListener(this);
        rbCensus.setOnCheckedChangeListener(this);

        flTimeName.setOnClickListener(this);
        tvTimeName.setOnClickListener(this);
        flStoreName.setOnClickListener(this);
        tvStoreName.setOnClickListener(this);

        // The frame and its label both open the data-type pop window; the frame is shown only
        // while the second tab is active.
        fl_data.setOnClickListener(this);
        tv_data.setOnClickListener(this);

        initData();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            int id = buttonView.getId();
            if (id == R.id.rb_manage) {
                // Hidden on the first tab because the data type affects only PlateFragment.
                fl_data.setVisibility(View.GONE);
                changeFragment(1);
            } else if (id == R.id.rb_census) {
                fl_data.setVisibility(View.VISIBLE);
                changeFragment(2);
            }

        }
    }

    //切换fragment
    private void changeFragment(int index) {
        // Hides every existing fragment and then adds or shows the chosen one in the same
        // transaction, so only one is visible in fl_content. Each fragment is created once and
        // reused afterwards.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 1:
                if (mStatisticsFragment == null) {
                    mStatisticsFragment = new StatisticsFragment();
                    mStatisticsFragment.setShowLoadingListener(this);
                    transaction.add(R.id.fl_content, mStatisticsFragment);
                } else {
                    transaction.show(mStatisticsFragment);
                }
                // The current filters are handed over on every switch, not only on creation.
                mStatisticsFragment.setTimeAndStore(chooseTime,selectStoreIds,mChooseStores);
                break;
            case 2:
                if (mPlateFragment == null) {
                    mPlateFragment = new PlateFragment();
                    mPlateFragment.setShowLoadingListener(this);
                    transaction.add(R.id.fl_content, mPlateFragment);
                } else {
                    transaction.show(mPlateFragment);
                }
                mPlateFragment.setTimeAndStore(chooseTime,selectStoreIds,mDataType);
                break;
        }
        // Commits even after state has been saved, so a late tab switch does not throw; such a
        // change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (mStatisticsFragment != null) {
            transaction.hide(mStatisticsFragment);
        }
        if (mPlateFragment != null) {
            transaction.hide(mPlateFragment);
        }
    }

    private void initData() {
        //初始化默认查询为近7天,
        chooseTime = new ChooseTimeBean();
        // Index 2 is the same choice getCurrTime handles with the start offset 6 and today's end,
        // so the picker opens on the matching option.
        chooseTime.setTime(2);
        chooseTime.setStartTime(DateUtils.getInstance().createDateToYMD(6));
        chooseTime.setEndTime(DateUtils.getInstance().createDateToYMD());
        setTimeStr();
        // Stays up until a fragment calls onHide, or until the failure branches below hide it.
        showViewStubLoading();
        CPassengerManager.getInstance().passengerStoreList(new IPassengerStoreListCallback() {
            @Override
            public void onPassengerStoreListSuccess(PassengerStoreEntity entity) {
                // A null entity, null data or an empty list all take the else branch: loading is
                // hidden, a toast shows, the label shows a count of 0 and no tab is clicked.
                if (entity != null && entity.data != null && entity.data.size() > 0) {
                    List<String> listStores = entity.data;
                    StringBuilder sb = new StringBuilder();
                    for (String store :
                            listStores) {
                        // Each id gets a trailing comma and the last one is cut off below, e.g.
                        // ["a","b"] gives "a,b," and then "a,b".
                        sb.append(store + ",");
                    }
                    if (sb.length() > 0) {
                        String ids = sb.toString();
                        selectStoreIds = ids.substring(0, ids.length() - 1);
                    }
                    // mChooseStores is rebuilt from the joined string rather than from listStores.
                    mChooseStores = FormatUtil.getStoreIds(selectStoreIds);

                    // Runs once per successful load and gives the picker filter its full set of
                    // stores.
                    mChooseStoresCopy.addAll(mChooseStores);
                    setStoreStr();
                    // After a rotation the restored tab already made its page, before the stores came.
                    requestData();
                    if (2 == select_page) {
                        // performClick checks the button and fires onCheckedChanged, which calls
                        // changeFragment; on an already checked radio button it does not fire,
                        // which is why requestData runs first.
                        rbCensus.performClick();
                    } else {
                        //默认选中管理页签
                        rbManage.performClick();
                    }
                } else {
                    hideViewStubLoading();
                    Toast.makeText(TrafficStatisticsActivity.this, R.string.comm_thirdpart_str_67, Toast.LENGTH_SHORT).show();
                    String storeNames = getResources().getString(R.string.traffic_store_select_str, 0);
                    tvStoreName.setText(storeNames);
                }
            }

            @Override
            public void onPassengerStoreListFailed(VolleyEntity entity) {
                // Only the loading view is hidden; the labels keep their defaults and no tab is
                // selected.
                hideViewStubLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the previous one is dropped.
        if(DoubleClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_search) {
            //车牌搜索
            startActivity(new Intent(this, LicensePlateRecordActivity.class));
        } else if (id == R.id.fl_time_name || id == R.id.tv_time_name) {
            Intent intent = new Intent(this, ChooseDateActivity.class);
            intent.putExtra("mIndex", chooseTime.getTime());
            // Only the part before the first space is sent, so a time part after the date is
            // dropped.
            intent.putExtra("mDateStrStart", chooseTime.getStartTime().split(" ")[0]);
            intent.putExtra("mDateStrEnd", chooseTime.getEndTime().split(" ")[0]);
            intent.putExtra("from_type", 1);
            startActivityForResult(intent, REQUEST_CODE_TIME);
        } else if (id == R.id.fl_store_name || id == R.id.tv_store_name) {
            Intent intent1 = new Intent(this, CommChooseStoreActivity.class);
            intent1.putExtra("issupportmorestore",true);
            intent1.putExtra("choose_store_id",selectStoreIds);
            // Always the list taken at load time, not the current selection.
            intent1.putStringArrayListExtra("store_id_filter",mChooseStoresCopy);
            startActivityForResult(intent1, REQUEST_CODE_STORE);
        } else if (id == R.id.fl_data || id == R.id.tv_data) {
            //数据选择
            if (mChePaiPopWindow == null) {
                // Created on the first open and reused; the callback is set again on every open.
                mChePaiPopWindow = new ChePaiPopWindow(this,fl_data);
            }
            mChePaiPopWindow.setmCallback(new ChePaiPopWindow.CallBackListener() {
                @Override
                public void clickQuanLiang() {
                    // Stored even while PlateFragment does not exist yet, so changeFragment passes
                    // it on when that tab is first opened.
                    mDataType = 1;
                    if(mPlateFragment != null){//判断是否为空
                        mPlateFragment.updateTimeAndStore(chooseTime, selectStoreIds, mDataType);
                    }
                    tv_data.setText(R.string.traffic_str04);
                }

                @Override
                public void clickQuChong() {
                    mDataType = 2;
                    if(mPlateFragment != null){//判断是否为空
                        mPlateFragment.updateTimeAndStore(chooseTime, selectStoreIds, mDataType);
                    }
                    tv_data.setText(R.string.traffic_str05);
                }
            });
            mChePaiPopWindow.showPopupWindow();
        }
    }

    ChePaiPopWindow mChePaiPopWindow;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to PlateFragment, whatever the request code or result code,
        // before this activity handles its own two codes.
        if(mPlateFragment != null){
            mPlateFragment.onActivityResult(requestCode,resultCode,data);
        }
        if(Activity.RESULT_OK == resultCode){
            switch (requestCode){
                case REQUEST_CODE_TIME:
                    //时间选择
                    if (data == null) return;
                    // Builds a new bean from the returned index, so the label, the fragments and
                    // the next picker launch all use the new range.
                    chooseTime = getCurrTime(data);
                    setTimeStr();
                    requestData();
                    break;
                case REQUEST_CODE_STORE:
                    if (data == null) return;
                    //门店信息修改
                    selectStoreIds = data.getStringExtra("choose_store_id");
                    mChooseStores.clear();
                    mChooseStores.addAll(FormatUtil.getStoreIds(selectStoreIds));
                    setStoreStr();
                    requestData();
                    break;
            }
        }
    }


    /**
     * Updates only fragments that already exist; a fragment created later gets the same filters
     * through changeFragment.
     */
    private void requestData() {
        if(mStatisticsFragment != null){//判断是否为空
            mStatisticsFragment.updateTimeAndStore(chooseTime,selectStoreIds,mChooseStores);
        }
        if(mPlateFragment != null){//判断是否为空
            mPlateFragment.updateTimeAndStore(chooseTime, selectStoreIds, mDataType);
        }
    }

    /**
     * 时间赋值
     */
    private void setTimeStr() {
        StringBuilder sb = new StringBuilder();
        // The label is "start~end" using only the part of each value before the first space.
        String mDateStrStart = chooseTime.getStartTime().split(" ")[0];
        String mDateStrEnd = chooseTime.getEndTime().split(" ")[0];
        sb.append(mDateStrStart);
        sb.append("~").append(mDateStrEnd);
        tvTimeName.setText(sb.toString());
    }

    /**
     * 门店赋值
     */
    private void setStoreStr() {
        // With exactly one store, the label is filled later with that store's name from a lookup
        // and keeps its old text if the lookup fails or returns nothing. Any other count, 0
        // included, is shown through the count format string.
        if (mChooseStores.size() == 1) {
            CStoreManager.getInstance().queryStoreList(mChooseStores.get(0), new IStoreListCallback<List<IStoreList>>() {
                @Override
                public void onStoreListSuccess(List<IStoreList> iStoreLists) {
                    if (iStoreLists != null && iStoreLists.size() > 0) {
                        IStoreList item = iStoreLists.get(0);
                        tvStoreName.setText(item.getStoreName());
                    }
                }

                @Override
                public void onStoreListFailed(VolleyEntity volleyEntity) {

                }
            });
        } else {
            String storeNames = getResources().getString(R.string.traffic_store_select_str, mChooseStores.size());
            tvStoreName.setText(storeNames);
        }
    }

    private ChooseTimeBean getCurrTime(Intent data) {
        // Index from the picker, defaulting to 2; any index outside the cases below gives today as
        // both start and end, with the index still stored.
        int time = data.getIntExtra("mIndex", 2);
        ChooseTimeBean bean = new ChooseTimeBean();
        String timeStart = DateUtils.getInstance().createDateToYMD();
        String timeEnd = DateUtils.getInstance().createDateToYMD();
        String[] currTime = {timeStart, timeEnd};
        // The picker's own dates are read only for index 5 and only when both are non-empty;
        // otherwise index 5 falls back to today for both start and end.
        if (time == 5 &&
                !TextUtils.isEmpty(data.getStringExtra("mDateStrStart")) && !TextUtils.isEmpty(data.getStringExtra("mDateStrEnd"))) {
            timeStart = data.getStringExtra("mDateStrStart");
            timeEnd = data.getStringExtra("mDateStrEnd");
        }
        switch (time) {
            case 0:
                // timeStart is still today here, so index 0 is a single-day range ending today.
                currTime[0] = timeStart;
                currTime[1] = timeStart;
                break;
            case 5:
                currTime[0] = timeStart;
                currTime[1] = timeEnd;
                break;
            case 2:
                // Indexes 2, 3, 6 and 7 share the pattern of today as the end and a start offset
                // of 6, 29, 89 and 179 passed to createDateToYMD.
                currTime[0] = DateUtils.getInstance().createDateToYMD(6);
                currTime[1] = DateUtils.getInstance().createDateToYMD();
                break;
            case 3:
                currTime[0] = DateUtils.getInstance().createDateToYMD(29);
                currTime[1] = DateUtils.getInstance().createDateToYMD();
                break;
            case 6:
                currTime[0] = DateUtils.getInstance().createDateToYMD(89);
                currTime[1] = DateUtils.getInstance().createDateToYMD();
                break;
            case 7:
                currTime[0] = DateUtils.getInstance().createDateToYMD(179);
                currTime[1] = DateUtils.getInstance().createDateToYMD();
                break;
            case 4:
                Calendar cals = Calendar.getInstance();
                // Start is day 1 of the previous month; Calendar adjusts the year, so in January
                // both ends fall in December of the year before.
                cals.add(Calendar.MONTH, -1);
                cals.set(Calendar.DAY_OF_MONTH, 1);
                currTime[0] = DateUtils.getInstance().createDateToYMD(cals.getTime());

                Calendar cale = Calendar.getInstance();
                // Day 0 of the current month rolls back to the last day of the previous month,
                // e.g. 28 or 29 when that month is February.
                cale.set(Calendar.DAY_OF_MONTH, 0);
                currTime[1] = DateUtils.getInstance().createDateToYMD(cale.getTime());
                break;
        }
        bean.setStartTime(currTime[0]);
        bean.setEndTime(currTime[1]);
        // The index is kept so the next date picker launch passes it back as "mIndex".
        bean.setTime(time);
        return bean;
    }

    /**
     * 显示loading
     */
    @Override
    public void onShow() {
        // Skips the call while isLoadingShow reports the loading view as showing, so overlapping
        // fragment loads do not show it twice.
        if(!isLoadingShow()){
            showViewStubLoading();
        }
    }

    /**
     * 隐藏loading
     */
    @Override
    public void onHide() {
        hideViewStubLoading();
    }
}
