/*
 * Shows the paged alarm list, filtered by date range, store and handling state, and opens a player
 * on the matching store channel when an alarm is tapped. Pulling down resets mCurrentPage to 1,
 * and pulling up advances it. request() sends alarm_list through FigureManager, and the
 * FigureEntity or VolleyEntity reply arrives on EventBus at an onEventMainThread overload. Filter
 * pickers run as separate activities; their results in onActivityResult update startTime, endTime,
 * store_id or is_deal and call autoRefresh, so each change reloads from page 1. An item tap first
 * fetches the store's channels through CStoreManager, then starts playback with the channel whose
 * device and channel ids match the alarm.
 */
package com.dramerio.model.figurewarming.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.adapter.FigureAdapter;
import com.dramerio.model.figurewarming.fragment.FigureStoreFragment;
import com.dramerio.model.figurewarming.model.ChoostimeBean;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.dialog.CanlendarChooseDialog;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureHadAlarmEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureItemEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreEntity;
import com.dramerio.model.thridpart.listener.DateChooseListener;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;

import java.util.ArrayList;
import java.util.List;

public class FigureListActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener, AdapterView.OnItemClickListener, DateChooseListener {
    private LinearLayout figurelist_time, figurelist_store, figurelist_state;
    private RadioGroup figurelist_time_data;
    private LinearLayout figurelist_time_data_LL;
    private FrameLayout figureStorefl;
    private LinearLayout figureStorefl_LL;
    private FigureAdapter adapter;
    private NameValueUtils nameValueUtils;
    private PullToRefreshListView figureList_list;
    private FigureStoreFragment storeFrag;
    private boolean mIsFirst = true;
    private int mCurrentPage = 1;
    /**
     * Kept as a string and sent as page_size.
     */
    private static final String PAGE_LIMIT = "20";
    private RadioGroup figurelist_stute_data;
    private RadioButton figurelist_today, figurelist_yesterday, figurelist_beforeYesterday, figurelist_custom, figurelist_nodeal, figurelist_deal;
    private CanlendarChooseDialog mCanlendarDialog;
    private TextView figureStorefl_LL_transparent;
    private TextView figurelist_time_text, figurelist_store_text, figurelist_state_text;

    /**
     * startTime starts from the same DateUtils value that initData puts in chooseTime. endTime
     * stays null until a time picker result sets it.
     */
    private String startTime = DateUtils.getInstance().createDateToYMD();
    private String endTime;

    /**
     * initData sets type 0, which setDateTag shows as comm_date_today.
     */
    public ChoostimeBean chooseTime;//启动的时候获取时间
    private LinearLayout figurelist_stute_data_LL;
    final private int REQUEST_TIME = 1;
    final private int REQUEST_STORE = 2;
    final private int REQUEST_STATUS = 3;
    private TextView figurelist_time_data_LL_transparent;
    private TextView figurelist_stute_data_LL_transparent;
    /**
     * Only "0" and "1" are ever assigned, by figureOnclick and onActivityResult. The value is also
     * handed to the status picker so it can preselect it.
     */
    private String is_deal = "0";
    /**
     * Null until a store is chosen. It becomes "" after chooseStore receives "-1", or a
     * comma-separated id list from the chooser.
     */
    private String store_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.figurelist);
        initViews();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView midView, TextView rightView) {
        super.onChangedTitleBarStyle(leftView, midView, rightView);
        leftView.setText(R.string.figureWarming);
    }


    private void initViews() {
        figureList_list = (PullToRefreshListView) findViewById(R.id.figureList_list);
        figureList_list.setCanPullUpAndDowm(true, true, true);
        figurelist_time_data = (RadioGroup) findViewById(R.id.figurelist_time_data);
        figurelist_stute_data = (RadioGroup) findViewById(R.id.figurelist_stute_data);
        figurelist_time_text = (TextView) findViewById(R.id.figurelist_time_text);
        figurelist_store_text = (TextView) findViewById(R.id.figurelist_store_text);
        figurelist_state_text = (TextView) findViewById(R.id.figurelist_state_text);
        figurelist_time_data_LL = (LinearLayout) findViewById(R.id.figurelist_time_data_LL);
        figurelist_stute_data_LL = (LinearLayout) findViewById(R.id.figurelist_stute_data_LL);
        figureStorefl_LL = (LinearLayout) findViewById(R.id.figureStorefl_LL);
        figurelist_time_data_LL_transparent = (TextView) findViewById(R.id.figurelist_time_data_LL_transparent);
        figurelist_stute_data_LL_transparent = (TextView) findViewById(R.id.figurelist_stute_data_LL_transparent);
        figureStorefl_LL_transparent = (TextView) findViewById(R.id.figureStorefl_LL_transparent);
        figureList_list.setOnRefreshListener(this);
        figureList_list.setOnRefreshDistanceListener(this);
        // Pull, pull-distance and row-tap callbacks all come back to this activity.
        figureList_list.setOnItemClickListener(this);
    }

    public void initData() {

        // Depends on initViews having already found figureList_list, since the adapter is attached
        // to it here.
        chooseTime = new ChoostimeBean();
        chooseTime.setTime(0);
        chooseTime.setStartTime(DateUtils.getInstance().createDateToYMD());
        chooseTime.setEndTime(DateUtils.getInstance().createDateToYMD());
        nameValueUtils = new NameValueUtils();
        adapter = new FigureAdapter(this);
        figureList_list.setAdapter(adapter);

        if (mIsFirst) {
            figureList_list.autoRefresh();
            mIsFirst = false;
        }

    }

    /**
     * A tap on any of the three transparent overlays hides all three dropdown panels. The time,
     * store and state entries open their pickers. Every other id also hides the panels, and only
     * the nodeal and deal ids then change is_deal and reload.
     */
    public void figureOnclick(View v) {
        int id = v.getId();
        if (id == R.id.figurelist_time_data_LL_transparent || id == R.id.figurelist_stute_data_LL_transparent
                || id == R.id.figureStorefl_LL_transparent) {
            setDataUIVis(View.GONE);
        } else if (id == R.id.figurelist_time) {
            selectTime();
        } else if (id == R.id.figurelist_store) {
            selectStore();
        } else if (id == R.id.figurelist_state) {
            selectStatus();
        } else {
            /**
             * 标记报警列表事件
             */
            setDataUIVis(View.GONE);
            if (id == R.id.figurelist_nodeal) {
                figurelist_state_text.setText(getString(R.string.figure_nodeal));
                is_deal = "0";
                figureList_list.autoRefresh();
            } else if (id == R.id.figurelist_deal) {
                figurelist_state_text.setText(getString(R.string.figure_deal));
                is_deal = "1";
                figureList_list.autoRefresh();
            }
        }
    }


    /**
     * "-1" means no store filter and is stored as "". The store panel is hidden and the list
     * reloads from page 1.
     */
    public void chooseStore(FigureStoreEntity.FigureStoretData count) {
        if (count.store_id.equals("-1")) {
            store_id = "";
        } else {
            store_id = count.store_id;
        }
        figurelist_store_text.setText(count.store);
        figureStorefl_LL.setVisibility(View.INVISIBLE);
        figureList_list.autoRefresh();

    }

    /**
     * Applies one visibility to the time, status and store panels together, so closing any of them
     * closes all three.
     */
    private void setDataUIVis(int visibility) {
        figurelist_time_data_LL.setVisibility(visibility);
        figurelist_stute_data_LL.setVisibility(visibility);
        figureStorefl_LL.setVisibility(visibility);
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView) {
        mCurrentPage = 1;
        request();

    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView) {
        mCurrentPage++;
        request();
    }

    public void request() {
        // Reuses the nameValueUtils created in initData. Each call puts all six keys again with
        // the current page and filter values.
        nameValueUtils.put("page_size", PAGE_LIMIT);
        nameValueUtils.put("page_num", mCurrentPage);
        nameValueUtils.put("start_time", startTime);
        nameValueUtils.put("end_time", endTime);
        nameValueUtils.put("store_id", store_id);
        nameValueUtils.put("is_deal", is_deal);//0=未处理 1=已处理
        FigureManager.getInstance().alarm_list(nameValueUtils);
    }

    /**
     * Reply to alarm_list. The adapter flag and the refresh-or-load choice are both true only on
     * page 1, and the finish status is 0.
     */
    public void onEventMainThread(FigureEntity entity) {
        adapter.updateAdapter(entity.data.list, mCurrentPage <= 1 ? true : false);
        onFinishRefreshOrLoad(mCurrentPage <= 1 ? true : false, 0);
    }

    /**
     * On error, status 1 ends the pending refresh or load. A failed load-more steps the page
     * counter back so the same page is requested again.
     */
    public void onEventMainThread(VolleyEntity entity) {
        // isRefresh is computed before the counter steps back, so the finish call matches the
        // failed request. For example, a failed page 2 drops mCurrentPage to 1 but still ends the
        // load-more.
        boolean isRefresh = mCurrentPage <= 1 ? true : false;
        if (!isRefresh) {
            mCurrentPage--;
        }
        onFinishRefreshOrLoad(isRefresh, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Looks up the tapped row's alarm by position i and starts the channel lookup for it.
        FigureItemEntity figureItemEntity = adapter.getItem(i);
        requestData(figureItemEntity);
    }

    /**
     * Asks for the channels of the alarm's store. On success, a StorePlayerBuilder with play type
     * 2 is built from the matching channel and the alarm item. On failure, a short figure_playfail
     * toast is shown.
     */
    private void requestData(final FigureItemEntity item) {
        CStoreManager.getInstance().requestStoreChannel(item.store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> m) {
                new StorePlayerBuilder(FigureListActivity.this)
                        .putPlayType(2)
                        .putPlayKey(getStoreChannel(m, item))
                        .putHumanoidItem(item)
                        .builder();
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                Toast.makeText(FigureListActivity.this, getString(R.string.figure_playfail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the first channel whose device auto id and channel id both equal the item's. For
     * example, with channels (A,1) and (A,2), an alarm for A/2 gets the second. A null or empty
     * list, or no match, yields null, which is then passed to putPlayKey.
     */
    private IStoreChannel getStoreChannel(List<IStoreChannel> storeChannels, FigureItemEntity item) {
        if (null != storeChannels && storeChannels.size() != 0) {
            for (int i = 0; i < storeChannels.size(); i++) {
                if (storeChannels.get(i).getDeviceAutoId().equals(item.device_auto_id) && storeChannels.get(i).getChannelID().equals(item.channel_id)) {
                    return storeChannels.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Status is 0 after success and 1 after an error. Routing goes to refreshFinish or
     * loadmoreFinish according to the gesture the caller derived from mCurrentPage.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, int status) {
        if (isRefresh) {
            figureList_list.refreshFinish(status);
        } else {
            figureList_list.loadmoreFinish(status);
        }
        adapter.getCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check keeps a repeated onResume from registering twice; onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void selectTime() {
        Intent intent = new Intent(this, FigureChooseTimeActivity.class);
        // The current selection is passed so the picker opens on the range in use.
        intent.putExtra("chooseTime", chooseTime);
        startActivityForResult(intent, REQUEST_TIME);
    }

    private void selectStatus() {
        Intent intent = new Intent(this, FigureChooseStatusActivity.class);
        // The current is_deal is sent so the status picker can preselect it.
        intent.putExtra("event_handle_status", is_deal);
        startActivityForResult(intent, REQUEST_STATUS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, leaves every filter as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TIME) {
                // A null extra leaves startTime and endTime unchanged, though chooseTime itself
                // becomes null.
                chooseTime = (ChoostimeBean) data.getSerializableExtra("chooseTime");
                if (chooseTime != null) {
                    startTime = chooseTime.getStartTime();
                    endTime = chooseTime.getEndTime();

                    setDateTag(chooseTime.getTime());
                    figureList_list.autoRefresh();
                }
            } else if (requestCode == REQUEST_STORE) {
                // The chooser returns a comma-separated id list. For example, "3,8" splits into 2
                // parts, so the label reads str9 + "2" + str10. An empty or null result still
                // replaces store_id, which request() then sends, but it updates neither the label
                // nor the list.
                store_id = data.getStringExtra("choose_store_id");
                if (store_id != null && store_id.length() > 0) {
                    int length = store_id.split(",").length;
                    figurelist_store_text.setText(getString(R.string.figurewarming_str9) + length + getString(R.string.figurewarming_str10));
                    figureList_list.autoRefresh();
                }
            } else if (requestCode == REQUEST_STATUS) {
                // Only "0" and "1" change the label and is_deal and trigger a reload; any other
                // value leaves everything as it was.
                String status = data.getStringExtra("event_handle_status");
                if (status.equals("0")) {
                    figurelist_state_text.setText(getString(R.string.figure_nodeal));
                    is_deal = "0";
                    figureList_list.autoRefresh();
                } else if (status.equals("1")) {
                    figurelist_state_text.setText(getString(R.string.figure_deal));
                    is_deal = "1";
                    figureList_list.autoRefresh();
                }
            }

        }
    }

    /**
     * Maps chooseTime's type to a label. Values 1 to 5 select the matching resource, and any other
     * value, including the initial 0, keeps comm_date_today.
     */
    private void setDateTag(int type) {
        String time = getResources().getString(R.string.comm_date_today);
        switch (type) {
            case 1:
                time = getResources().getString(R.string.firgure_week);
                break;
            case 2:
                time = getResources().getString(R.string.firgure_month);
                break;
            case 3:
                time = getResources().getString(R.string.firgure_3month);
                break;
            case 4:
                time = getResources().getString(R.string.firgure_semester);
                break;
            case 5:
                time = getResources().getString(R.string.comm_date_custom);
                break;
        }
        figurelist_time_text.setText(time);
    }

    private void selectStore() {
        // This local params object is separate from the nameValueUtils field that request()
        // reuses.
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("flag", "1");
        FigureManager.getInstance().getHadAlarm(nameValueUtils);

    }

    /**
     * Reply to getHadAlarm; opens the multi-store chooser with store_id preselected. The cast
     * needs entity.data to be an ArrayList instance. With null data, no store_id_filter extra is
     * added.
     */
    public void onEventMainThread(FigureHadAlarmEntity entity) {
        Intent intent = new Intent(this, CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", store_id);
        intent.putExtra("issupportmorestore", true);
        List<String> list = entity.data;
        if (list != null) {
            intent.putStringArrayListExtra("store_id_filter", (ArrayList<String>) list);
        }
        startActivityForResult(intent, REQUEST_STORE);

    }

    /**
     * Pull distance changes are received but ignored.
     */
    @Override
    public void onRefreshDistance(float distance) {

    }

    /**
     * Calendar dialog callbacks do nothing here; startTime and endTime change only through the
     * FigureChooseTimeActivity result.
     */
    @Override
    public void onDialogCommit(String start, String end) {

    }

    @Override
    public void onDialogCommit(String date) {

    }

    @Override
    public void onDialogCannel() {

    }


}
