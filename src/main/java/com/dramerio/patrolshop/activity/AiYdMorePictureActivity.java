/*
 * Shows a paged, two-column grid of AI-recognised pictures for one model, store set and date
 * range, fetched from the server page by page with a cursor. onCreate reads the intent extras,
 * initUI binds the views and the date label, and initAdapter wires the grid to mDataList, the list
 * this class shares with the adapter. onRefresh clears next_cursor and calls requestData;
 * onLoadMore calls it only while a cursor remains. setData then stores the new cursor and fills
 * mDataList. mIsRefresh, set by whichever of the two ran last, decides which spinner is finished
 * and whether the list is replaced or appended to.
 */
package com.dramerio.patrolshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.AIPicCursorEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupItemsBean;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.EmptyRecyclerViewAdapter;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.ReportYdDetailAdapter;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiContentBean;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiHeadBean;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiTopBean;
import com.dramerio.patrolshop.pop.PicAiDetailPopwindow;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.util.ArrayList;
import java.util.List;

public class AiYdMorePictureActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Intent extra keys read in onCreate; when EXTRA_NO_SELECT is true the whole selection bar is
     * hidden.
     */
    public static final String EXTRA_MODELID = "extra_modelid";
    public static final String EXTRA_STOREID = "extra_storeid";
    public static final String EXTRA_STORENAME = "extra_storename";
    public static final String EXTRA_NO_SELECT = "extra_noselect";
    /**
     * Request codes that onActivityResult uses to tell the store picker's result from the date
     * picker's.
     */
    public static final int REQUEST_CODE_SELECT_STORE = 1;
    public static final int REQUEST_CODE_SELECT_DATE = 2;

    String storename = "";
    String modelid = "";
    /**
     * Comma-separated store ids, sent as store_ids and split into mChooseStores by getStoreIds.
     */
    private String mStoreIDS = "";
    boolean noselect = false;
    private PullToRefreshLayout refreshLayout;
    private PullableRecycleView rvList;
    /**
     * Mixed head and content beans shown by the adapter; the span lookup reads this same list to
     * size each cell.
     */
    private List<Object> mDataList = new ArrayList<>();
    EmptyRecyclerViewAdapter mEmptyAdapter;
    /**
     * True until the first onRefresh runs, so window focus triggers an automatic refresh only
     * before any refresh has happened.
     */
    boolean mIsFirst = true;
    /**
     * True after a pull-down refresh and false after a load more; it picks the finish call and
     * decides whether new data replaces or extends mDataList.
     */
    boolean mIsRefresh = true;

    public ArrayList<String> mChooseStores = new ArrayList<>();
    /**
     * Date-range choice passed to and returned from ChooseDateActivity; it becomes 2 when the
     * intent carries no "mIndex" extra.
     */
    private int mIndex = 0;
    /**
     * These defaults are replaced in onCreate by the "mDateStrStart" and "mDateStrEnd" extras.
     */
    String startDate = DateUtils.getInstance().createDateToYMD();
    String endDate = DateUtils.getInstance().createDateToYMD();

    LinearLayout lay_select;

    LinearLayout lay_selectdate;
    TextView tv_selectdate;
    LinearLayout lay_selectstore;
    TextView tv_selectstore;
    PicAiDetailPopwindow picpop;
    /**
     * Paging cursor from the last response; an empty value means the first page is requested or no
     * further page exists.
     */
    String next_cursor = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modelid = getIntent().getStringExtra(EXTRA_MODELID);
        mStoreIDS = getIntent().getStringExtra(EXTRA_STOREID);
        storename = getIntent().getStringExtra(EXTRA_STORENAME);
        noselect = getIntent().getBooleanExtra(EXTRA_NO_SELECT, false);

        // These extras use the same keys that openSelectDate sends to ChooseDateActivity.
        mIndex = getIntent().getIntExtra("mIndex", 2);
        startDate = getIntent().getStringExtra("mDateStrStart");
        endDate = getIntent().getStringExtra("mDateStrEnd");
        // The layout must be set before initUI, because initUI looks its views up by id.
        setContentView(R.layout.activity_ajydjc_bjtj_detail);
        initUI();
        initAdapter();
    }

    private void initUI() {
        lay_select = (LinearLayout) findViewById(R.id.lay_select);
        lay_selectdate = (LinearLayout) findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);
        lay_selectstore = (LinearLayout) findViewById(R.id.lay_selectstore);
        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
        lay_selectstore.setOnClickListener(this);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        rvList = (PullableRecycleView) findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(this);
        // Enables both pull-down refresh and pull-up load more.
        rvList.setCanPullUpAndDown(true, true);
        setDate();
        tv_selectstore.setText(storename);
        lay_select.setVisibility(noselect ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView centerView, TextView rightView, TextView moreView) {
        super.onChangedTitleBarStyle(leftView, centerView, rightView, moreView);
        leftView.setText(R.string.patrolshop_string362);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst && hasFocus) {
            refreshLayout.autoRefresh();
        }
    }

    private void initAdapter() {
        ReportYdDetailAdapter adapter = new ReportYdDetailAdapter(this, mDataList);
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Top beans, head beans, positions beyond the list and any other type take both
                // columns; only content beans take one, so pictures lie two to a row under a
                // full-width head.
                if (mDataList.size() > position) {
                    if (mDataList.get(position) instanceof ReportYdAiTopBean) {
                        return manager.getSpanCount();
                    } else if (mDataList.get(position) instanceof ReportYdAiContentBean) {
                        return 1;
                    } else if (mDataList.get(position) instanceof ReportYdAiHeadBean) {
                        return manager.getSpanCount();
                    }
                }
                return manager.getSpanCount();
            }
        });
        rvList.setLayoutManager(manager);
        // The empty-state wrapper is what the RecyclerView shows, and its refresh callback starts
        // a new refresh.
        mEmptyAdapter = new EmptyRecyclerViewAdapter(adapter, this);
        rvList.setAdapter(mEmptyAdapter);
        mEmptyAdapter.setEmptyCallBack(new EmptyRecyclerViewAdapter.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View v) {
                refreshLayout.autoRefresh();
            }
        });
        adapter.setOnItemClickListener(new ReportYdDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemPictureClick(final ReportYdAiContentBean copybean) {
                if (copybean != null) {
                    // showPop is given the previous popup and its return value replaces the field,
                    // so one popup object is passed back in on each tap.
                    picpop = PicAiDetailPopwindow.showPop(AiYdMorePictureActivity.this, picpop,copybean.imagebean,true);
                    picpop.setLookVideoListener(new PicAiDetailPopwindow.LookVideoListener() {
                        @Override
                        public void lookVideo() {
                            PatrolShopUtls.player(copybean,AiYdMorePictureActivity.this);
                        }
                    });
                }
            }

            @Override
            public void onItemLookVideoClick(ReportYdAiContentBean copybean) {
                PatrolShopUtls.player(copybean,AiYdMorePictureActivity.this);
            }

            @Override
            public void onItemLookMoreClick(ReportYdAiHeadBean headBean) {
                // Only shows a toast; the head beans built in setData set isShowMoreButton to
                // false.
                Toast.makeText(AiYdMorePictureActivity.this, R.string.patrolshop_str8, Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        mIsFirst = false;
        mIsRefresh = true;
        // An empty cursor makes requestData fetch the first page again.
        next_cursor = "";
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        mIsRefresh = false;
        // With no cursor left, load more ends at once with state 6 and sends no request.
        if (TextUtils.isEmpty(next_cursor)) {
            refreshLayout.loadmoreFinish(6);
        } else {
            requestData();
        }
    }

    /**
     * Callers pass 0 on success and 1 on failure; onLoadMore passes 6 directly when no cursor
     * remains.
     */
    private void finishRefreshOrLoadmore(int state) {
        if (mIsRefresh)
            refreshLayout.refreshFinish(state);
        else
            refreshLayout.loadmoreFinish(state);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // store selection is not offered here; only the date picker reacts
        if (id == R.id.lay_selectdate) {
            openSelectDate();
        }
    }

    /**
     * Sends the current ids and limits the picker to a single store; the result comes back under
     * REQUEST_CODE_SELECT_STORE.
     */
    public void openSelectStore() {
        Intent intent = new Intent(this, CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", false);
        startActivityForResult(intent, REQUEST_CODE_SELECT_STORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied, so a cancelled picker leaves the selection and the
        // list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_STORE) {
                setStore(data.getStringExtra("choose_store_id"));
                refreshLayout.autoRefresh();
            } else if (requestCode == REQUEST_CODE_SELECT_DATE) {
                // Takes the range index and both dates from the picker result, updates the label
                // and reloads from the first page.
                ChooseDateActivity.ChooseDateInfo d = ChooseDateActivity.getDateArray(data);
                mIndex = d.mIndex;
                startDate = d.mDataStr;
                endDate = d.mDataStrEnd;
                setDate();
                refreshLayout.autoRefresh();
            }
        }
    }

    private void setStore(String stores) {
        // An empty result keeps the previous selection; otherwise the label shows the count, e.g.
        // "12,34" gives 2.
        if (TextUtils.isEmpty(stores)) {
            return;
        }
        this.mStoreIDS = stores;
        mChooseStores.clear();
        mChooseStores.addAll(getStoreIds(stores));
        tv_selectstore.setText(String.format(getString(R.string.patrolshop_str7), mChooseStores.size()));
    }

    private void setDate() {
        tv_selectdate.setText(startDate + "~" + endDate);
    }

    /**
     * Splits on commas, e.g. "12,34" gives [12, 34]; String.split drops trailing empty pieces, so
     * "12," gives [12].
     */
    public static ArrayList<String> getStoreIds(String stores) {
        ArrayList<String> mChooseStores = new ArrayList<>();
        String[] store = stores.split(",");
        for (String s : store) {
            mChooseStores.add(s);
        }
        return mChooseStores;
    }

    public void openSelectDate() {
        Intent intent = new Intent(this, ChooseDateActivity.class);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        intent.putExtra("extra_show_lastday", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_DATE);
    }

    /**
     * Builds the query: ai_type "1", dates widened to whole days (start plus " 00:00:00", end plus
     * " 23:59:59"), optional store and model filters, 28 items per page, and the current cursor.
     */
    private void requestData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("ai_type", "1");
        if (!TextUtils.isEmpty(startDate))
            nameValueUtils.put("start_time", startDate + " 00:00:00");
        if (!TextUtils.isEmpty(endDate))
            nameValueUtils.put("end_time", endDate + " 23:59:59");
        if (!TextUtils.isEmpty(mStoreIDS))
            nameValueUtils.put("store_ids", mStoreIDS);
        if (!TextUtils.isEmpty(modelid))
            nameValueUtils.put("model_ids", modelid);
        nameValueUtils.put("count", 28);
        nameValueUtils.put("cursor", next_cursor);
        PatrolshopManager.getInstance().youxunPicCursor(nameValueUtils, new BaseIF<AIPicCursorEntity>() {
            @Override
            public void onSuccess(AIPicCursorEntity entity) {
                // The spinner finishes before the data is applied, so a null payload still ends
                // the refresh.
                finishRefreshOrLoadmore(0);
                setData(entity);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    private void setData(AIPicCursorEntity entity) {
        // With no payload the list and the cursor stay as they were.
        if (entity == null || entity.data == null) {
            return;
        }
        List<ReportYdAiHeadBean> headList = new ArrayList<>();
        if (entity != null && entity.data != null) {
            // Saved for the next load more; an empty value makes onLoadMore stop without a
            // request.
            next_cursor = entity.data.next_cursor;
            AIPicCursorEntity.AIPicCursorBean cursorAdapter = entity.data;
            // Each response yields one head bean labelled with the store name and ids, holding one
            // content bean per returned picture.
            ReportYdAiHeadBean headbean = new ReportYdAiHeadBean();
            headbean.head_name = storename;
            headbean.head_id = mStoreIDS;
            headbean.isShowMoreButton = false;
            List<ReportYdAiContentBean> contentList = new ArrayList<>();
            if (cursorAdapter != null && cursorAdapter.items != null) {
                for (YouxunPicGroupItemsBean item : cursorAdapter.items) {
                    ReportYdAiContentBean contentbean = new ReportYdAiContentBean();
                    contentbean.imagebean = item;
                    contentList.add(contentbean);
                }
            }
            headbean.contentList = contentList;
            headList.add(headbean);
        }
        // A refresh replaces the list and a load more appends to it.
        if (mIsRefresh) {
            mDataList.clear();
        }
        mDataList.addAll(getDataReload(headList));
        mEmptyAdapter.notifyAdapter();
    }

    /**
     * The head bean is added only on refresh, so later pages put their pictures under the existing
     * head: a first page of 28 pictures gives 29 entries, and a second page of 28 brings the list
     * to 57.
     */
    public List<Object> getDataReload(List<ReportYdAiHeadBean> headList) {
        List<Object> objectList = new ArrayList<>();
        for (ReportYdAiHeadBean headBean : headList) {
            if (mIsRefresh) {
                objectList.add(headBean);
            }
            objectList.addAll(headBean.contentList);
        }
        return objectList;
    }
}
