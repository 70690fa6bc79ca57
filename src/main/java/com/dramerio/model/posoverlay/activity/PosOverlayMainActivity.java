/*
 * Shows a day's POS transaction dashboard for one or more stores, with totals, day-over-day
 * change, an hourly line chart, per-store fragments and the latest trades. On creation it moves
 * the date back one day, loads the store list, selects every store and calls refreshData.
 * refreshData fires three PosManager requests. Their replies, and failures as VolleyEntity, come
 * back as EventBus events to the onEventMainThread overloads. The graph reply chooses the fragment
 * and starts a camera-bind request, whose reply fills that fragment and hides the loading view.
 * The date and store pickers report back through onActivityResult, which updates mCalendar,
 * mChooseStores and mStoreIDS and refreshes again.
 */
package com.dramerio.model.posoverlay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.frame.lib.log.L;
import com.dramerio.model.posoverlay.adapter.PosOverlayOrderAdapter;
import com.dramerio.model.posoverlay.utils.IntentAction;
import com.dramerio.model.posoverlay.utils.PosOverlayUtils;
import com.dramerio.model.posoverlay.utils.SelectorTradeEntity;
import com.dramerio.model.posoverlay.view.FormsBar;
import com.dramerio.model.posoverlay.view.PosOverlayStoreFragment;
import com.dramerio.model.posoverlay.view.PosOverlayStoresFragment;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayCountEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayGraphEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTradeByNumEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.ListViewForScrollView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import demo.ulucu.com.posoverlay.R;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

public class PosOverlayMainActivity extends BaseTitleBarActivity implements View.OnClickListener {


    private Context mContext;

    /**
     * X-axis labels, one per time bucket; generateLineData rebuilds them from each graph reply and
     * updateChartData hands them to the bottom axis.
     */
    private List<AxisValue> axisXValues = new ArrayList<>();
    private List<AxisValue> axisYValues = new ArrayList<>();
    /**
     * The selected day. It starts at the current time, and initData moves it back one day while
     * keeping the time of day. The date picker replaces it, and the count handler compares replies
     * against it with equals.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Selected store IDs, filled with every store after the list loads and replaced from the store
     * picker's result; each request's store filter is built from it.
     */
    public ArrayList<String> mChooseStores = new ArrayList<>();
    private List<IStoreList> mStoreList = new ArrayList<>();
    /**
     * The selected store IDs as one comma-separated string, e.g. "A,B". It is handed to the store
     * picker and overwritten by the picker's returned string.
     */
    private String mStoreIDS = "";

    private TextView mTxtDate;
    private TextView mTxtStore;
    private FormsBar mFormsBarNum;
    private FormsBar mFormsBarStore;
    private FormsBar mFormsBarStoreZero;
    private TextView mTxtNum;
    private TextView mTxtChange;
    private LineChartView mChart;
    private TextView mTxtMoreOrders;
    private ListViewForScrollView mListView;

    /**
     * Counts for the selected day, kept so that the following previous-day reply can be compared
     * against them.
     */
    private PosOverlayCountEntity mCurPosOverlayCountEntity;
    /**
     * The last graph reply; the bind handler reads its first and last ranked store IDs to pair the
     * two bind entries.
     */
    private PosOverlayGraphEntity mGraphEntity;
    /**
     * The last bind reply, passed on to the trade list screen together with the store list.
     */
    private PosOverlayBindEntity mBindEntity;

    private PosOverlayOrderAdapter mAdapter;
    private PosOverlayStoreFragment mStoreFragment;
    private PosOverlayStoresFragment mStoresFragment;
    /**
     * The fragment currently shown in the frame; changeFragment hides it first, so at most one of
     * the two fragments is visible.
     */
    private BaseFragment mBaseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_posoverlay_main);
        // initViews must run before initData, because updateDate and updateStore write to the text
        // views that initViews looks up.
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs every time the activity returns to the foreground, so the check avoids
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onResume.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * A VolleyEntity event is treated as a failed request. It only logs and removes the loading
     * view; the views keep their previous data.
     */
    public void onEventMainThread(VolleyEntity entity) {
        L.d("posoverlay_log", "查询失败，" + entity.getMsg());
        hideViewStubLoading();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView txtTitle, TextView txtLeft, TextView txtRight) {
        super.onChangedTitleBarStyle(txtTitle, txtLeft, txtRight);
        txtTitle.setText(getString(R.string.str_posoverlay_1));
    }


    private void initViews() {
        mTxtDate = (TextView) findViewById(R.id.posoverlay_main_txt_date);
        mTxtDate.setOnClickListener(this);

        mTxtStore = (TextView) findViewById(R.id.posoverlay_main_txt_store);
        mTxtStore.setOnClickListener(this);

        mFormsBarNum = (FormsBar) findViewById(R.id.posoverlay_main_fbar_num);
        mFormsBarStore = (FormsBar) findViewById(R.id.posoverlay_main_fbar_store);
        mFormsBarStoreZero = (FormsBar) findViewById(R.id.posoverlay_main_fbar_store_zero);

        mTxtNum = (TextView) findViewById(R.id.posoverlay_main_txt_num);
        mTxtChange = (TextView) findViewById(R.id.posoverlay_main_txt_change);

        mChart = (LineChartView) findViewById(R.id.posoverlay_main_chart);
        // Needs mChart to be assigned first, because it configures that view.
        initLineChart();

        mTxtMoreOrders = (TextView) findViewById(R.id.posoverlay_stores_txt_moreorders);
        mTxtMoreOrders.setOnClickListener(this);
        mListView = (ListViewForScrollView) findViewById(R.id.posoverlay_stores_list_moreorders);
        // One adapter serves the whole lifetime; the trade and bind handlers push the store list,
        // the bind list and the items into it.
        mAdapter = new PosOverlayOrderAdapter(mContext);
        mListView.setAdapter(mAdapter);
    }

    private void initLineChart() {
        // Pinch zoom is off, but the chart stays interactive so that a point can be selected. The
        // touch listener does nothing.
        mChart.setZoomEnabled(false);
        mChart.setOnValueTouchListener(new LineChartView.LineChartOnValueTouchListener() {
            @Override
            public void onValueTouched(int i, int i1, PointValue pointValue, float v, float v1) {
            }

            @Override
            public void onNothingTouched() {
            }
        });
        mChart.setInteractive(true);
        // Selection is what makes point labels appear, because generateLineData enables labels
        // only for the selected point.
        mChart.setValueSelectionEnabled(true);
        mChart.setZoomType(ZoomType.HORIZONTAL);
        // Lets the chart scroll sideways inside its scrolling parent, since updateChartData shows
        // only part of the x range at a time.
        mChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mCalendar.add(Calendar.DAY_OF_MONTH, -1); //默认查询昨天数据
        updateDate();
        // Shows the single-store fragment until the store list arrives, so the frame is not empty
        // meanwhile.
        changeFragment(1); //默认初始化单个门店的销售信息
        CStoreManager.getInstance().queryStoreList("", new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> entity) {
                mChooseStores.clear();
                mStoreList.clear();
                mStoreList.addAll(entity);
                // Selects every returned store and appends ",id" for each one. For IDs A and B the
                // string becomes ",A,B", and the replaceFirst below turns it into "A,B".
                for (IStoreList store : entity) {
                    String storeId = store.getStoreId();
                    mChooseStores.add(storeId);
                    mStoreIDS += ("," + storeId);
                }
                mStoreIDS = mStoreIDS.replaceFirst(",", "");
                // The store label is set before refreshData, so it matches the filter that the
                // requests use.
                updateStore();
                changeFragment(2);
                refreshData();
            }

            @Override
            public void onStoreListFailed(VolleyEntity volleyEntity) {
                // On failure nothing is requested and the loading view is never shown, so the
                // screen keeps the initial date and fragment.
                L.w("posoverlay_log", "门店列表查询失败");
            }
        });
    }

    /**
     * Fragments are created on first use and then toggled with hide and show, so their state
     * survives switches. Index 0 only hides the current one and leaves the frame empty.
     * commitAllowingStateLoss lets this run from event callbacks even after the instance state has
     * been saved.
     */
    private void changeFragment(int index) {
        int containerId = R.id.posoverlay_main_frame;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mBaseFragment != null)
            transaction.hide(mBaseFragment);
        switch (index) {
            case 1:
                if (mStoreFragment == null) {
                    mStoreFragment = new PosOverlayStoreFragment();
                    transaction.add(containerId, mStoreFragment);
                } else
                    transaction.show(mStoreFragment);
                mBaseFragment = mStoreFragment;
                break;
            // Nothing is shown; mBaseFragment still points at the hidden fragment, which a later
            // switch simply hides again.
            case 0:
                break;
            case 2:
                if (mStoresFragment == null) {
                    mStoresFragment = new PosOverlayStoresFragment();
                    transaction.add(containerId, mStoresFragment);
                } else
                    transaction.show(mStoresFragment);
                mBaseFragment = mStoresFragment;
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void updateDate() {
        Calendar calendar = Calendar.getInstance();
        // Builds today at 00:00:00 and subtracts the selected time. For yesterday at 14:00 the
        // difference is 10 hours, within one day, so it shows str_posoverlay_2. Any time today
        // gives a difference of zero or less, which shows str_posoverlay_23. Two days back at
        // 14:00 gives 34 hours, which shows the formatted date.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long diff = calendar.getTimeInMillis() - mCalendar.getTimeInMillis();
        if (diff <= 0) {
            mTxtDate.setText(getResources().getString(R.string.str_posoverlay_23));
        } else if (diff > 0 && diff <= 24 * 60 * 60 * 1000) {
            mTxtDate.setText(getResources().getString(R.string.str_posoverlay_2));
        } else {
            mTxtDate.setText(getYMD(mCalendar));
        }
    }

    private String getYMD(Calendar c) {
        return DateUtils.getInstance()
                .createDateToYMD(c.getTimeInMillis());
    }

    /**
     * For a single store it shows that store's name, and leaves the text unchanged if the ID is
     * not in mStoreList. Any other count, zero included, shows the count through
     * str_posoverlay_26.
     */
    private void updateStore() {
        //更新门店信息
        if (mChooseStores.size() == 1) {
            for (IStoreList store : mStoreList) {
                if (store.getStoreId().equals(mChooseStores.get(0))) {
                    mTxtStore.setText(store.getStoreName());
                }
            }
        } else {
            mTxtStore.setText(getResources().getString(R.string.str_posoverlay_26, mChooseStores.size()));
        }
    }

    //刷新统计数据
    private void refreshData() {
        // The loading view is hidden again by the graph handler when there are no stores, by the
        // bind handler or by a failure event.
        showViewStubLoading();
        // The Calendar is passed through so that the reply can show which day it answers.
        requestPosQueryOverlayCount(mCalendar);
        requestPosQueryOverlayGraph();
        requestPosQueryTradeByNum();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.posoverlay_main_txt_date) {
            Intent intent = new Intent(this, PosOverlaySelectorDateActivity.class);
            // The Calendar goes as a serializable extra, and the picker is expected to return it
            // under the same key.
            intent.putExtra("choose_date", mCalendar);
            startActivityForResult(intent, IntentAction.CODE.POSOVERLAY_CHOOSE_DATE);
        } else if (id == R.id.posoverlay_main_txt_store) {
            L.i("store_log", "ChooseStoreActivity start " + mStoreIDS);
            Intent intent = new Intent(this, CommChooseStoreActivity.class);
            intent.putExtra("choose_store_id", mStoreIDS);
            intent.putExtra("issupportmorestore", true);
            startActivityForResult(intent, IntentAction.CODE.POSOVERLAY_CHOOSE_STORES);
            L.i("store_log", "startActivityForResult start");
        } else if (id == R.id.posoverlay_stores_txt_moreorders) {
            Intent intent = new Intent(this, PosOverlaySelectorTradeActivity.class);
            intent.putExtra("choose_stores", PosOverlayUtils.getStoreIds(mChooseStores));
            // The whole selected day as a range from the first to the last second.
            intent.putExtra("start_date", getYMD(mCalendar) + " 00:00:00");
            intent.putExtra("end_date", getYMD(mCalendar) + " 23:59:59");
            intent.putExtra("bind_entity", new SelectorTradeEntity(mStoreList, mBindEntity));
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the date and stores unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IntentAction.CODE.POSOVERLAY_CHOOSE_DATE:
                    // Replaces the Calendar object instead of changing it, so count replies are
                    // checked against the new day.
                    mCalendar = (Calendar) data.getSerializableExtra("choose_date");
                    updateDate();
                    refreshData();
                    break;
                case IntentAction.CODE.POSOVERLAY_CHOOSE_STORES:
                    String storeIds = data.getStringExtra("choose_store_id");
                    mStoreIDS = storeIds;
                    L.i("store_log", "onActivityResult:" + storeIds);
                    mChooseStores.clear();
                    // The returned comma string is split back into the list that builds the
                    // request filters.
                    mChooseStores.addAll(PosOverlayUtils.getStoreIds(storeIds));
                    updateStore();
                    refreshData();
                    break;
            }
        }
        // This request code refreshes whatever the result code is.
        if (requestCode == 6) {
            refreshData();
        }
    }

    //****************************************昨天 数量 + 门店 + 流水量 统计*******************************************
    private void requestPosQueryOverlayCount(Calendar calendar) {
        NameValueUtils nameValue = new NameValueUtils();
        // Start and end are the same day, so the counts cover exactly one day.
        nameValue.put("store_ids", PosOverlayUtils.getStoreIds(mChooseStores));
        nameValue.put("start_date", getYMD(calendar));
        nameValue.put("end_date", getYMD(calendar));
        PosManager.getInstance().requestPosQueryOverlayCount(nameValue, calendar);
    }

    /**
     * Each refresh runs this twice. The first reply, for mCalendar, fills the three bars and the
     * total and then asks for the day before. The second reply, for that earlier day, is turned
     * into percentage changes against the saved counts.
     */
    public void onEventMainThread(PosOverlayCountEntity entity) {
        if (entity.calendar.equals(mCalendar)) {
            mCurPosOverlayCountEntity = entity;
            mFormsBarNum.setNums(entity.data.tTotalNum);
            mFormsBarStore.setNums(entity.data.tUseTradeStore);
            mFormsBarStoreZero.setNums(entity.data.tNoUseTradeStore);

            mTxtNum.setText(String.valueOf(entity.data.tTotalNum));

            // The day before is built on a copy, so mCalendar is not moved. For a selected 10th
            // the request is for the 9th.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(entity.calendar.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, -1);
            requestPosQueryOverlayCount(c);
        } else {
            NumberFormat percent = NumberFormat.getPercentInstance();
            percent.setMaximumFractionDigits(2);
            percent.setMinimumFractionDigits(2);
            // A previous total of zero has no ratio, so the str_posoverlay_31 placeholder is shown
            // on both the bar and the main change label.
            if (entity.data.tTotalNum == 0) {
                mFormsBarNum.setChange(getResources().getString(R.string.str_posoverlay_31));
                setChange(getResources().getString(R.string.str_posoverlay_31));
            } else {
                // The change is (current − previous) / previous. A current total of 120 against
                // 100 gives 0.2, rounded to 0.2000 and formatted as "20.00%". A total of 80
                // against 100 gives "-20.00%".
                int curNum = mCurPosOverlayCountEntity.data.tTotalNum - entity.data.tTotalNum;
                BigDecimal numDivide = new BigDecimal(Float.valueOf(curNum) / Float.valueOf(entity.data.tTotalNum == 0 ? 1 : entity.data.tTotalNum));
                // Four decimal places of the ratio match the two fraction digits of the percent
                // formatter.
                numDivide = numDivide.setScale(4, BigDecimal.ROUND_HALF_UP);
                Double changeNum = numDivide.doubleValue();
                mFormsBarNum.setChange(percent.format(changeNum));
                setChange(percent.format(changeNum));
            }

            //计算和前一天相比，门店数量的变化
            if (entity.data.tUseTradeStore == 0) {
                mFormsBarStore.setChange(getResources().getString(R.string.str_posoverlay_31));
            } else {
                int curStoreCount = mCurPosOverlayCountEntity.data.tUseTradeStore - entity.data.tUseTradeStore;
                BigDecimal curStoreDivide = new BigDecimal(Float.valueOf(curStoreCount) / Float.valueOf(entity.data.tUseTradeStore == 0 ? 1 : entity.data.tUseTradeStore));
                curStoreDivide = curStoreDivide.setScale(4, BigDecimal.ROUND_HALF_UP);
                Double curStoreChange = curStoreDivide.doubleValue();
                mFormsBarStore.setChange(percent.format(curStoreChange));
            }

            //计算0流水门店和前一天相比的上升下降
            if (entity.data.tNoUseTradeStore == 0) {
                mFormsBarStoreZero.setChange(getResources().getString(R.string.str_posoverlay_31));
            } else {
                int curNoUseStoreCount = mCurPosOverlayCountEntity.data.tNoUseTradeStore - entity.data.tNoUseTradeStore;
                BigDecimal noUseStoreDivide = new BigDecimal(Float.valueOf(curNoUseStoreCount) / Float.valueOf(entity.data.tNoUseTradeStore == 0 ? 1 : entity.data.tNoUseTradeStore));
                noUseStoreDivide = noUseStoreDivide.setScale(4, BigDecimal.ROUND_HALF_UP);
                Double curNoUseStoreChange = noUseStoreDivide.doubleValue();
                mFormsBarStoreZero.setChange(percent.format(curNoUseStoreChange));
            }
        }
    }

    /**
     * The label color and arrow follow the formatted string. A "-" anywhere gets the down arrow.
     * The exact strings "0%" and the placeholder get no arrow. Anything else gets the red color
     * and the up arrow, using FormsBar's drawables.
     */
    private void setChange(String change) {
        mTxtChange.setText(change);
        if (change.indexOf("-") >= 0) {
            mTxtChange.setTextColor(Color.parseColor("#ff00cc00"));
            mTxtChange.setCompoundDrawables(null, null, mFormsBarNum.mDrawableDown, null);
            mTxtChange.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.textsize_dp_2));
        } else {
            if (change.equals("0%") || change.equals(getResources().getString(R.string.str_posoverlay_31))) {
                mTxtChange.setTextColor(Color.parseColor("#ff00cc00"));
                mTxtChange.setCompoundDrawables(null, null, null, null);
                mTxtChange.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.textsize_dp_2));
            } else {
                mTxtChange.setTextColor(getResources().getColor(R.color.ulured_f03a3a));
                mTxtChange.setCompoundDrawables(null, null, mFormsBarNum.mDrawableUp, null);
                mTxtChange.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.textsize_dp_2));
            }
        }
    }

    //****************************************昨天分时间段数据统计*******************************************
    private void requestPosQueryOverlayGraph() {
        NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("store_ids", PosOverlayUtils.getStoreIds(mChooseStores));
        nameValue.put("start_date", getYMD(mCalendar));
        nameValue.put("end_date", getYMD(mCalendar));
        PosManager.getInstance().requestPosQueryOverlayGraph(nameValue);
    }

    /**
     * The chart is drawn first. The graph entity is saved before any bind request, because the
     * bind handler reads its ranking. The number of ranked stores then picks the fragment: none
     * hides the frame and ends loading here, since no bind request follows. One store fills the
     * single fragment. More fill the multi-store fragment from the first and last entries.
     */
    public void onEventMainThread(PosOverlayGraphEntity entity) {
        updateChartData(entity.data.item);
        mGraphEntity = entity;
        if (entity.data.sort_by_store.size() == 0) {
            changeFragment(0);
            hideViewStubLoading();
        } else if (entity.data.sort_by_store.size() == 1) {
            changeFragment(1);
            PosOverlayGraphEntity.GraphStore store = entity.data.sort_by_store.get(0);
            mStoreFragment.setOverlayNum(store.store_id, store.num, getYMD(mCalendar));
            requestPosQueryOverlayBindList(store.store_id);
        } else {
            changeFragment(2);
            PosOverlayGraphEntity.GraphStore store01 = entity.data.sort_by_store.get(0);
            PosOverlayGraphEntity.GraphStore store02 = entity.data.sort_by_store.get(entity.data.sort_by_store.size() - 1);
            mStoresFragment.setOverlayNum(store01.store_id, store01.num, store02.store_id, store02.num, getYMD(mCalendar));
            // The bind list is requested for the ranked stores, and its reply then completes the
            // chosen fragment.
            String storeIds = PosOverlayUtils.getSortStoreIds(entity.data.sort_by_store);
            requestPosQueryOverlayBindList(storeIds);
        }
    }

    private void updateChartData(List<PosOverlayGraphEntity.GraphTime> itemsGraphTime) {
        LineChartData lineData = generateLineData(itemsGraphTime);
        // With no graph items generateLineData returns null, and an empty LineChartData still gets
        // both axes.
        LineChartData lineChartData = lineData == null ? new LineChartData() : new LineChartData(lineData);
        Axis axisX = new Axis(axisXValues); // 底部的坐标
        Axis axisY = new Axis().setHasLines(true); // 左边的坐标
        lineChartData.setAxisXBottom(axisX);
        lineChartData.setAxisYLeft(axisY);
        // The data is set before the viewport is read, since the maximum viewport comes from that
        // data.
        mChart.setLineChartData(lineChartData);
        Viewport v = new Viewport(mChart.getMaximumViewport());
        // The window spans x from -1 to 10, about eleven buckets, and the rest is reached by
        // scrolling. The top gets 100 units of headroom above the tallest value so that point
        // labels fit.
        v.left = -1;
        v.right = 10;
        v.top = mChart.getMaximumViewport().height() + 100;
        v.bottom = -1;
        mChart.setCurrentViewport(v, false);
    }

    private LineChartData generateLineData(List<PosOverlayGraphEntity.GraphTime> itemsGraphTime) {
        LineChartData data;
        if (null == itemsGraphTime || itemsGraphTime.size() <= 0) {
            return null;
        } else {
            axisXValues.clear();
            axisYValues.clear();
        }
        int maxValue = 0;
        List<Line> lines = new ArrayList<>();
        List<PointValue> points = new ArrayList<>();
        for (int j = 0; j < itemsGraphTime.size(); j++) {
            PosOverlayGraphEntity.GraphTime graphTime = itemsGraphTime.get(j);
            // Each num string is parsed as a double, cut to an int and written back into the item,
            // so "12.7" becomes "12" in the label as well.
            int numTemp = Double.valueOf(graphTime.num).intValue();
            if (numTemp > maxValue)
                maxValue = numTemp;
            graphTime.num = "" + numTemp;
            // The last bucket gets an axis label but no point. For 25 items that gives points 0 to
            // 23 and 25 x labels, each point labelled with "j:00" and its count.
            if (j < itemsGraphTime.size() - 1) {
                points.add(new PointValue(j, numTemp).setLabel(getString(R.string.str_posoverlay_27, String.valueOf(j) + ":00", graphTime.num).toCharArray()));
            }
            axisXValues.add(new AxisValue(j).setValue(j).setLabel(graphTime.stats_time.toCharArray()));
        }
        Line line = new Line(points).setColor(ChartUtils.COLOR_CHART3);
        line.setCubic(false);
        line.setHasLabels(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setFilled(true);
        line.setPointRadius(3);
        line.setSolid(false);
        // Labels appear only for the point the user selects, matching setValueSelectionEnabled in
        // initLineChart.
        line.setHasLabelsOnlyForSelected(true);
        lines.add(line);

        data = new LineChartData(lines);
        data.setValueLabelBackgroundEnabled(true);
        data.setValueLabelBackgroundAuto(false);
        return data;
    }

    //****************************************最新的几笔流水信息*******************************************
    private void requestPosQueryTradeByNum() {
        NameValueUtils nameValue = new NameValueUtils();
        // Six trades are requested from page 1, but the handler shows at most five; total_count
        // tells it whether to offer the "more" link.
        nameValue.put("count", 6); //初始6条数据
        nameValue.put("page", 1);
        nameValue.put("store_ids", PosOverlayUtils.getStoreIds(mChooseStores));
        nameValue.put("start_time", getYMD(mCalendar) + " 00:00:00");
        nameValue.put("end_time", getYMD(mCalendar) + " 23:59:59");
        PosManager.getInstance().requestPosQueryTradeByNum(nameValue);
    }

    /**
     * The trade section is shown again first, because an earlier reply may have hidden it. Zero
     * current trades hide the whole section. A total of five or fewer hides the "more" link and
     * shows every item. Otherwise the first five are shown; a total of 12 with 6 returned shows 5,
     * with the link still visible.
     */
    public void onEventMainThread(PosTradeByNumEntity entity) {
        findViewById(R.id.posoverlay_stores_ly_moreorders).setVisibility(View.VISIBLE);
        mTxtMoreOrders.setVisibility(View.VISIBLE);
        // The store list is passed before the items so that the adapter has it when the rows are
        // rebuilt.
        mAdapter.updateStoreList(mStoreList);
        if (Integer.parseInt(entity.data.current_count) <= 0) {
            findViewById(R.id.posoverlay_stores_ly_moreorders).setVisibility(View.GONE);
            return;
        } else {
            if (Integer.parseInt(entity.data.total_count) <= 5) {
                mTxtMoreOrders.setVisibility(View.GONE);
                mAdapter.updateAdapter(entity.data.items);
            } else
                mAdapter.updateAdapter(entity.data.items.subList(0, 5));
        }
        ((ScrollView) findViewById(R.id.posoverlay_main_scrollview)).smoothScrollTo(0, 0);
    }

    //****************************************POS绑定的摄像机*******************************************
    private void requestPosQueryOverlayBindList(String storeIds) {
        NameValueUtils nameValue = new NameValueUtils();
        // The key is store_id even when the value is the comma-joined ranked list from
        // getSortStoreIds.
        nameValue.put("store_id", storeIds);
        PosManager.getInstance().requestPosQueryOverlayBindList(nameValue);
    }

    /**
     * One entry fills the single-store fragment, but only if its store is in mStoreList. Two
     * entries are matched to the graph's first and last ranked stores. Any other count empties the
     * frame.
     */
    public void onEventMainThread(PosOverlayBindEntity entity) {
        mBindEntity = entity;
        mAdapter.updateBindList(entity);
        switch (entity.data.size()) {
            default:
                changeFragment(0);
                break;
            case 1:
                for (IStoreList store : mStoreList) {
                    if (store.getStoreId().equals(entity.data.get(0).store_id)) {
                        mStoreFragment.setStore(entity.data.get(0));
                    }
                }
                break;
            case 2:
                String bindStoreNumMax = mGraphEntity.data.sort_by_store.get(0).store_id;
                String bindStoreNumMin = mGraphEntity.data.sort_by_store.get(mGraphEntity.data.sort_by_store.size() - 1).store_id;
                // i is 1 when entry 0 belongs to the first-ranked store, and i ^ 1 flips it
                // between 0 and 1. If sort_by_store starts with "A" and data[0] is "A", then i =
                // 1, so storeNumMax is data[0] and storeNumMin is data[1]. If data[0] is "B", they
                // swap.
                int i = bindStoreNumMax.equals(entity.data.get(0).store_id) ? 1 : 0;
                PosOverlayBindEntity.Obj storeNumMax = entity.data.get(i ^ 1);
                PosOverlayBindEntity.Obj storeNumMin = entity.data.get(i);
                // Each side is set only when its store ID is found in mStoreList.
                for (IStoreList store : mStoreList) {
                    if (store.getStoreId().equals(bindStoreNumMax))
                        mStoresFragment.setStoreMore(storeNumMax);
                    if (store.getStoreId().equals(bindStoreNumMin))
                        mStoresFragment.setStoreLess(storeNumMin);
                }
                break;
        }
        // Runs for every bind reply size, and it ends the loading state that refreshData began.
        hideViewStubLoading();
    }
}
