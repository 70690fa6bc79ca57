/*
 * Shows a pull-to-refresh list of POS history records, filtered by a store picked in
 * RankCreateStoreActivity and by a single date from CalendarDialog. The boolean extra
 * "extra_module_type" picks one of two sources. In customer mode pages are fetched by number
 * through CustomerManager.tradeList, and its callback fills CustomerPosListAdapter. Otherwise
 * AnalyzeManager is asked for cursor-based pages, and the results, like deletions started by a
 * long press, arrive as PosListEntity events delivered to onEventMainThread. mIsRefresh records
 * whether the last request was a refresh or a load-more, so that the matching finish call on the
 * list is made.
 */
package com.dramerio.model.passengeranalyzer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.adapter.CustomerPosListAdapter;
import com.dramerio.model.passengeranalyzer.adapter.PosListAdapter;
import com.dramerio.model.passengeranalyzer.dialog.CalendarDialog;
import com.dramerio.model.passengeranalyzer.http.entity.PosListEntity;
import com.dramerio.model.passengeranalyzer.http.entity.PosListInfo;
import com.dramerio.model.passengeranalyzer.model.AnalyzeManager;
import com.dramerio.model.passengeranalyzer.utils.AnaDateUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.TradeListsEntity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class PassengerAnalyzerPosListActivity extends BaseTitleBarActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener, AdapterView.OnItemLongClickListener {

    /**
     * Request code for the store picker; its result changes the store filter.
     */
    public static final int REQUESTCODE_STORE = 1;
    public static final int REQUESTCODE_MODIFY = 2;
    /**
     * Page size for both sources; customer mode also uses it to decide whether another page
     * exists.
     */
    private static final int COUNT_LIMIT = 10;
    private PosListAdapter mListAdapter;

    private PullToRefreshListView mRefreshListView;
    /**
     * Page number in customer mode, reset to 1 on refresh and moved back when a load-more fails.
     */
    private int mPageIndex = 1;
    /**
     * Total record count reported by the server in customer mode.
     */
    private int mTotal = 0;
    /**
     * Stays true until the first onRefresh, so each focus gain before that starts a refresh.
     */
    private boolean mIsFirst = true;
    /**
     * True for a refresh and false for a load-more; it picks refreshFinish or loadmoreFinish and
     * tells the adapter whether to replace or append.
     */
    private boolean mIsRefresh = true;
    Button btn_search;

    TextView et_pos_search, analyzer_pos_time;
    CalendarDialog dialog;
    String selectDate = "";
    private String mStoreID = "";
    private String mStoreName;

    private CustomerPosListAdapter mCustomerPosListAdapter;
    boolean isCustomer = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passengeranalyzer_pos_history_list);
        EventBus.getDefault().register(this);
        // Only one of the two adapters is created, depending on this flag, and only that one may
        // be used afterwards.
        isCustomer = getIntent().getBooleanExtra("extra_module_type", false);
        initViews();
        fillAdapter();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView title, TextView right, TextView left) {
        super.onChangedTitleBarStyle(title, right, left);
        title.setText(R.string.analyzer_pos28);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus that onCreate registered with, so no more PosListEntity
        // events reach this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

        et_pos_search = (TextView) findViewById(R.id.et_pos_search);
        et_pos_search.setOnClickListener(this);

        analyzer_pos_time = (TextView) findViewById(R.id.analyzer_pos_time);
        analyzer_pos_time.setOnClickListener(this);

        mRefreshListView = (PullToRefreshListView) findViewById(R.id.analyzer_pos_history_lv);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
    }

    private void fillAdapter() {
        if(isCustomer){
            mCustomerPosListAdapter = new CustomerPosListAdapter(this);
            mRefreshListView.setAdapter(mCustomerPosListAdapter);
        }else {
            mListAdapter = new PosListAdapter(this);
            mRefreshListView.setAdapter(mListAdapter);
        }
    }

    private void registListener() {
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnItemClickListener(this);
        // Long-press deletion is only offered for the non-customer list.
        if(!isCustomer){
            mRefreshListView.setOnItemLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_search) {
            mRefreshListView.autoRefresh();
        } else if (id == R.id.analyzer_pos_time) {
            if (dialog == null) {
                dialog = new CalendarDialog(this);
                dialog.setCallback(new CalendarDialog.DialogCallBack() {
                    @Override
                    public void callback(String date) {
                        // The dialog's date is converted to yyyy-MM-dd for display and for the
                        // filter, and the list reloads with it.
                        analyzer_pos_time.setText(AnaDateUtils.changeTime(date, "yyyy年MM月dd日", "yyyy-MM-dd"));
                        selectDate = AnaDateUtils.changeTime(date, "yyyy年MM月dd日", "yyyy-MM-dd");
                        mRefreshListView.autoRefresh();
                    }
                });
            }
            dialog.show();
        } else if (id == R.id.et_pos_search) {
            // The current store id and name go to the picker, which answers through
            // onActivityResult with REQUESTCODE_STORE.
            Intent intent = new Intent(PassengerAnalyzerPosListActivity.this, RankCreateStoreActivity.class);
            intent.putExtra("storeid",mStoreID);
            intent.putExtra("storename",mStoreName);
            startActivityForResult(intent,REQUESTCODE_STORE);
        }
    }

    public void onEventMainThread(PosListEntity obj) {
        if (obj != null) {
            // Delete replies carry isDelPos; everything else is treated as a page of the cursor
            // list.
            if (obj.isDelPos) {
                hideViewStubLoading();
                if ("0".equals(obj.getCode())) {
                    Toast.makeText(this, R.string.analyzer_pos41, Toast.LENGTH_SHORT).show();
                    int position = obj.deletePosPosition;
                    // A position of -1 shows success without removing a row.
                    if (position != -1) {
                        mListAdapter.removeView(position);
                    }
                } else {
                    Toast.makeText(this, R.string.analyzer_pos42, Toast.LENGTH_SHORT).show();
                }
            } else {
                if ("0".equals(obj.getCode())) {
                    PosListEntity.PosItem data = obj.getData();

                    if (data != null) {
                        String page_count = data.getPage_count();
                        String current_count = data.getCurrent_count();
                        String current_cursor = data.getCurrent_cursor();
                        String next_cursor = data.getNext_cursor();


                        // Starts as an empty list so a page without items still updates the
                        // adapter.
                        List<PosListInfo> mListData = new ArrayList<>();
                        if (data.getItems() != null) {
                            mListData = data.getItems();
                        }

                        // The page's count and cursor fields are copied onto every item of the
                        // page.
                        for (PosListInfo posListInfo : mListData) {
                            posListInfo.setPage_count(page_count);
                            posListInfo.setCurrent_count(current_count);
                            posListInfo.setCurrent_cursor(current_cursor);
                            posListInfo.setNext_cursor(next_cursor);

                        }

                        mListAdapter.updateAdapter(mListData, mIsRefresh);

                        finishRefreshOrLoadmore(0);
                        return;
                    }
                }
                // A non-"0" code or missing data passes null to the adapter and ends the request
                // with result 1.
                mListAdapter.updateAdapter(null, mIsRefresh);
                finishRefreshOrLoadmore(1);
            }
        }
    }

    private void finishRefreshOrLoadmore(int resultMode) {
        // Result 0 follows a successful page, 1 a failed one and 2 a load-more with nothing left.
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(resultMode);
        } else {
            mRefreshListView.loadmoreFinish(resultMode);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // A pull-down clears the first-load flag, so later focus changes no longer auto-refresh.
        mIsFirst = false;
        mIsRefresh = true;
        if(isCustomer){
            mPageIndex = 1;
            requestData();
        }else {
            // An empty cursor asks AnalyzeManager for the first page.
            AnalyzeManager.getInstance().requestPosItemList("", COUNT_LIMIT, mStoreID, selectDate);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        mIsRefresh = false;
        if(isCustomer){
            // Another page exists only while the total exceeds the rows already covered, e.g.
            // total 25 at page 2 gives 25 > 20 and loads page 3, while at page 3 it gives 25 > 30,
            // false, and finishes with 2.
            if(mTotal > mPageIndex * COUNT_LIMIT){
                mPageIndex++;
                requestData();
            }else {
                finishRefreshOrLoadmore(2);
            }
        } else{
            // The cursor comes from the adapter; when it is empty, the load-more finishes with 2.
            String next_cursor = mListAdapter.getNextCursor();
            if (next_cursor == null || next_cursor.trim().length() == 0) {
                finishRefreshOrLoadmore(2);
            } else {
                AnalyzeManager.getInstance().requestPosItemList(next_cursor, COUNT_LIMIT, mStoreID, selectDate);
            }
        }
    }

    private void requestData(){
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id",mStoreID);
        // The same date is sent as start and end, so the request covers one day.
        nameValueUtils.put("start_time",selectDate);
        nameValueUtils.put("end_time",selectDate);
        nameValueUtils.put("page",mPageIndex);
        nameValueUtils.put("page_size",COUNT_LIMIT);
        CustomerManager.getInstance().tradeList(nameValueUtils, new BaseIF<TradeListsEntity>() {
            @Override
            public void onSuccess(TradeListsEntity response) {
                if(!isFinishing()){
                    if(null != response.data){
                        if(!TextUtils.isEmpty(response.data.page)){
                            // The server's page and total replace the local values when present,
                            // and they drive the next onLoadMore check.
                            mPageIndex = Integer.valueOf(response.data.page);
                        }
                        if(!TextUtils.isEmpty(response.data.total)){
                            mTotal = Integer.valueOf(response.data.total);
                        }
                        mCustomerPosListAdapter.updateAdapter(response.data.list,mIsRefresh);
                    }
                    finishRefreshOrLoadmore(0);
                }
            }

            @Override
            public void onFailed(VolleyEntity response) {
                if(!isFinishing()){
                    // A failed load-more moves the page back, so the next attempt asks for the
                    // same page again.
                    if(!mIsRefresh && mPageIndex > 1){
                        mPageIndex--;
                    }
                    finishRefreshOrLoadmore(1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_STORE:
                if (resultCode == RESULT_OK) {
                    // The picker answers with "store_ids" and "storename"; the name is shown in
                    // the search field and the list reloads.
                    mStoreID = data.getStringExtra("store_ids");
                    mStoreName = data.getStringExtra("storename");
                    et_pos_search.setText(mStoreName);
                    mRefreshListView.autoRefresh();
                }
                break;
            case REQUESTCODE_MODIFY:
                // A modify request reloads the list whatever the result code is.
                if(requestCode == REQUESTCODE_MODIFY){
                    mRefreshListView.autoRefresh();
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new AlertDialog.Builder(this).setTitle(R.string.analyzer_pos45)
                .setMessage(R.string.analyzer_pos44)
                .setPositiveButton(R.string.analyzer_pos46, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showViewStubLoading();
                        // The item is read at the long-pressed position, and the position is sent
                        // along so the delete reply can remove that row.
                        PosListInfo posListInfo = mListAdapter.getItem(position);
                        AnalyzeManager.getInstance().requestDeletePosById(posListInfo.getId(), position);
                    }
                })
                .setNegativeButton(R.string.analyzer_pos47, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

}
