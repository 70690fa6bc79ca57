/*
 * Shows AI-detected pictures for one model in a two-column grid, grouped by store and filtered by
 * a date range and a store selection. onCreate reads the model, store, date and picture extras and
 * sets the starting dates. On first window focus it pops up the picture passed in the intent, then
 * starts an auto refresh. Each refresh runs requestData, whose grouped reply setData flattens into
 * mDataList as a head row followed by its picture rows. The store and date pickers report back
 * through onActivityResult, which updates the fields requestData reads and refreshes again.
 */
package com.dramerio.patrolshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicCoordinatesEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupEntity;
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

public class AiYdjcDetailActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * When this boolean extra is true, onCreate sets mIndex to 1 and moves both dates to
     * DateUtils.createDateToYMD(1) before the views are built.
     */
    public static final String EXTRA_IS_LAST_DAY = "extra_is_last_day";

    public static final int REQUEST_CODE_SELECT_STORE = 1;
    public static final int REQUEST_CODE_SELECT_DATE = 2;
    /**
     * Sent as the "count" request parameter. setData also compares against it: a group with at
     * least this many pictures gets a "more" button.
     */
    public static final int PIC_COUNT = 6;

    LinearLayout lay_selectdate;
    TextView tv_selectdate;
    LinearLayout lay_selectstore;
    TextView tv_selectstore;

    private PullToRefreshLayout refreshLayout;
    private PullableRecycleView rvList;
    EmptyRecyclerViewAdapter mEmptyAdapter;
    /**
     * A mixed list of ReportYdAiHeadBean and ReportYdAiContentBean rows. It is shared by the
     * adapter and the span lookup, so it must only change before notifyAdapter is called.
     */
    private List<Object> mDataList = new ArrayList<>();
    /**
     * Stays true until onRefresh first runs, which limits the intent picture popup and the
     * automatic refresh to the first focus gain.
     */
    boolean mIsFirst = true;
    /**
     * Records whether the running request came from a pull-down refresh or a load-more, so
     * finishRefreshOrLoadmore closes the matching indicator.
     */
    boolean mIsRefresh = true;

    /**
     * Comma-separated store ids. While empty, requestData sends no store_ids filter.
     */
    private String mStoreIDS = "";
    public ArrayList<String> mChooseStores = new ArrayList<String>();
    /**
     * Index of the date option. It is exchanged with ChooseDateActivity and forwarded to the
     * "more" screen along with the two dates.
     */
    private int mIndex = 0;
    /**
     * Both dates default to the string DateUtils returns with no offset. requestData appends
     * time-of-day suffixes to them.
     */
    String startDate = DateUtils.getInstance().createDateToYMD();
    String endDate = DateUtils.getInstance().createDateToYMD();
    String modelid;
    boolean isLastDay;

    String storeid;
    String storename;
    String arrivetime;
    String deviceautoid;
    String channelid;
    /**
     * Built from the intent extras in initMessageImage. The coordinates callback later adds coords
     * to its imagebean.
     */
    ReportYdAiContentBean bean;
    String image_url;
    String alarm_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modelid = getIntent().getStringExtra("extra_modelid");
        storeid = getIntent().getStringExtra("extra_storeid");
        storename = getIntent().getStringExtra("extra_storename");
        isLastDay = getIntent().getBooleanExtra(EXTRA_IS_LAST_DAY, false);

        arrivetime = getIntent().getStringExtra("extra_arrive_time");
        deviceautoid = getIntent().getStringExtra("extra_device_auto_id");
        channelid = getIntent().getStringExtra("extra_channel_id");
        image_url = getIntent().getStringExtra("extra_image_url");
        alarm_id = getIntent().getStringExtra("extra_alarm_id");
        // Example: a true EXTRA_IS_LAST_DAY gives mIndex 1 and startDate equal to endDate, both
        // taken from createDateToYMD(1). The date label then shows that same value on both sides
        // of "~".
        if (isLastDay) {
            mIndex = 1;
            startDate = DateUtils.getInstance().createDateToYMD(1);
            endDate = DateUtils.getInstance().createDateToYMD(1);
        }
        // Must come before initUI, whose findViewById calls and setDate/setStore text updates need
        // this layout.
        setContentView(R.layout.activity_ajydjc_bjtj_detail);
        initUI();
        initAdapter();
    }

    private void initUI() {
        lay_selectdate = (LinearLayout) findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);
        lay_selectstore = (LinearLayout) findViewById(R.id.lay_selectstore);
        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
        lay_selectstore.setOnClickListener(this);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        rvList = (PullableRecycleView) findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(this);
        rvList.setCanPullUpAndDown(false, true);
        setDate();
        // Uses the store id from the intent as the initial filter. A null or empty id leaves
        // mStoreIDS empty, so no store filter is applied.
        setStore(storeid);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView middleView, TextView rightView, TextView subView) {
        super.onChangedTitleBarStyle(leftView, middleView, rightView, subView);
        leftView.setText(R.string.patrolshop_string339);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both the popup and autoRefresh wait for window focus, so they run after the views are
        // laid out.
        if (mIsFirst && hasFocus) {
            initMessageImage();
            refreshLayout.autoRefresh();
        }
    }

    PicAiDetailPopwindow picpop;

    private void initAdapter() {
        ReportYdDetailAdapter mAdapter = new ReportYdDetailAdapter(this, mDataList);
        GridLayoutManager manager = new GridLayoutManager(this, 2);//grid
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Content beans take one of the two columns, so pictures sit in pairs. Head and
                // top rows take the full width. Any other type, and any position past the end of
                // mDataList, also spans the full width.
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
        mEmptyAdapter = new EmptyRecyclerViewAdapter(mAdapter, this);
        rvList.setAdapter(mEmptyAdapter);
        mEmptyAdapter.setEmptyCallBack(new EmptyRecyclerViewAdapter.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View v) {
                refreshLayout.autoRefresh();
            }
        });
        mAdapter.setOnItemClickListener(new ReportYdDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemPictureClick(ReportYdAiContentBean bean) {
                if (bean != null) {
                    // showPop gets the current picpop and returns the popup to keep, so repeated
                    // taps reuse one reference.
                    picpop = PicAiDetailPopwindow.showPop(AiYdjcDetailActivity.this, picpop, bean.imagebean,true);
                    picpop.setLookVideoListener(new PicAiDetailPopwindow.LookVideoListener() {
                        @Override
                        public void lookVideo() {
                            onItemLookVideoClick(bean);
                        }
                    });
                }
            }

            @Override
            public void onItemLookVideoClick(ReportYdAiContentBean bean) {
                PatrolShopUtls.player(bean, AiYdjcDetailActivity.this);
            }

            @Override
            public void onItemLookMoreClick(ReportYdAiHeadBean bean) {
                // requestData groups by store_id, so the head id and name passed here are a
                // store's id and name.
                startActivityToYdAiMore(bean.head_id, bean.head_name);
            }
        });
    }

    private void initMessageImage() {
        // The popup is built only when store, device, channel, image url and arrive time are all
        // present. Model id, store name and alarm id may be absent.
        if (!TextUtils.isEmpty(storeid) && !TextUtils.isEmpty(deviceautoid) && !TextUtils.isEmpty(channelid) && !TextUtils.isEmpty(image_url) && !TextUtils.isEmpty(arrivetime)) {
            bean = new ReportYdAiContentBean();
            bean.imagebean = new YouxunPicGroupItemsBean();
            bean.imagebean.model_id = modelid;
            bean.imagebean.channel_id = channelid;
            bean.imagebean.store_id = storeid;
            bean.imagebean.store_name = storename;
            bean.imagebean.device_id = deviceautoid;
            bean.imagebean.url = image_url;
            bean.imagebean.screenshot_time = arrivetime;


            if (bean != null) {
                picpop = PicAiDetailPopwindow.showPop(AiYdjcDetailActivity.this, picpop, bean.imagebean,true);
                // Captures the bean as a final local so the video listener plays this exact
                // picture.
                final ReportYdAiContentBean copybean = bean;
                picpop.setLookVideoListener(new PicAiDetailPopwindow.LookVideoListener() {
                    @Override
                    public void lookVideo() {
                        PatrolShopUtls.player(copybean, AiYdjcDetailActivity.this);
                    }
                });
            }

            // Coordinates are fetched only after the popup is shown. On success the popup's page
            // data is reset only if it is still showing. A failure leaves the popup without
            // coordinates.
            if (!TextUtils.isEmpty(alarm_id)) {

                NameValueUtils nameValueUtils = new NameValueUtils();
                nameValueUtils.put("alarm_id", alarm_id);
                PatrolshopManager.getInstance().youxun_pic_coordinates(nameValueUtils, new BaseIF<YouxunPicCoordinatesEntity>() {
                    @Override
                    public void onSuccess(YouxunPicCoordinatesEntity youxunPicCoordinatesEntity) {
                        if (youxunPicCoordinatesEntity != null && youxunPicCoordinatesEntity.data != null) {
                            List<YouxunPicGroupItemsBean.YouxunPicGroupCoordsBean> coords = youxunPicCoordinatesEntity.data.coordinates;
                            if (coords != null && coords.size() > 0) {
                                bean.imagebean.coords = coords;
                                if (picpop != null && picpop.isShowing()) {
                                    picpop.setPageData(bean.imagebean,true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity entity) {

                    }
                });

            }

        }
    }

    /**
     * Opens the per-store picture list using the same model, date index and date range as this
     * screen.
     */
    private void startActivityToYdAiMore(String id, String name) {
        Intent intent = new Intent(this, AiYdMorePictureActivity.class);
        intent.putExtra("extra_storeid", id);
        intent.putExtra("extra_storename", name);
        intent.putExtra("extra_modelid", modelid);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivity(intent);
    }

    /*******************列表操作****************************/
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing mIsFirst here stops later focus changes from showing the intent picture again
        // or re-triggering the refresh.
        mIsFirst = false;
        mIsRefresh = true;
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Only marks the mode as load-more; no request is sent, so paging does not happen from
        // this screen.
        mIsRefresh = false;
    }

    /**
     * Callers pass 0 after a successful request and 1 after a failed one.
     */
    private void finishRefreshOrLoadmore(int result) {
        if (mIsRefresh) {
            refreshLayout.refreshFinish(result);
        } else {
            refreshLayout.loadmoreFinish(result);
        }
    }

    /**********************操作************************/
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.lay_selectstore == id) {
            openSelectStore();
        } else if (R.id.lay_selectdate == id) {
            openSelectDate();
        }
    }

    public void openSelectStore() {
        Intent intent = new Intent(this, CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_STORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_STORE) {
                // The store picker returns a comma-separated id string. setStore ignores an empty
                // one, but the refresh still runs.
                String storeIds = data.getStringExtra("choose_store_id");
                setStore(storeIds);
                refreshLayout.autoRefresh();
            } else if (requestCode == REQUEST_CODE_SELECT_DATE) {
                ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = chooseDateInfo.mIndex;
                startDate = chooseDateInfo.mDataStr;
                endDate = chooseDateInfo.mDataStrEnd;
                setDate();
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * An empty or null string keeps the previous selection and label.
     */
    private void setStore(String storeIds) {
        if (!TextUtils.isEmpty(storeIds)) {
            mStoreIDS = storeIds;
            mChooseStores.clear();
            mChooseStores.addAll(getStoreIds(mStoreIDS));
            // The label shows only a count. Example: "a,b,c" gives 3.
            tv_selectstore.setText(String.format(getString(R.string.patrolshop_str7), mChooseStores.size()));
        }
    }

    private void setDate() {
        tv_selectdate.setText(startDate + "~" + endDate);
    }

    /**
     * Example: "s1,s2" gives [s1, s2]. String.split drops trailing empty strings, so "s1," gives
     * [s1].
     */
    public static ArrayList<String> getStoreIds(String commidStr) {
        ArrayList<String> list = new ArrayList<String>();
        String[] array = commidStr.split(",");
        for (String str : array) {
            list.add(str);
        }
        return list;
    }

    public void openSelectDate() {
        Intent intent = new Intent(this, ChooseDateActivity.class);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        // Asks the date picker to include its last-day option, which matches the mIndex 1 state
        // set in onCreate.
        intent.putExtra("extra_show_lastday", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_DATE);
    }

    /*********************请求数据******************/
    private void requestData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("ai_type","1");
        // The suffixes make the range cover whole days, from the start of startDate to the last
        // second of endDate.
        nameValueUtils.put("start_time", startDate + " 00:00:00");
        nameValueUtils.put("end_time", endDate + " 23:59:59");
        if (!TextUtils.isEmpty(mStoreIDS)) {
            nameValueUtils.put("store_ids", mStoreIDS);
        }
        nameValueUtils.put("model_ids", modelid);
        // Grouping by store_id makes each returned group one store, which is why group_id is later
        // used as a store id.
        nameValueUtils.put("group", "store_id");
        nameValueUtils.put("count", PIC_COUNT);
        PatrolshopManager.getInstance().youxunPicGroup(nameValueUtils, new BaseIF<YouxunPicGroupEntity>() {
            @Override
            public void onSuccess(YouxunPicGroupEntity youxunPicGroupEntity) {
                // The refresh indicator closes before the list is rebuilt, and on failure the old
                // list stays visible.
                finishRefreshOrLoadmore(0);
                setData(youxunPicGroupEntity);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * A null entity or null data leaves mDataList unchanged. A non-null empty data list clears it,
     * which lets the empty view appear.
     */
    private void setData(YouxunPicGroupEntity entity) {
        if (entity != null && entity.data != null) {
            List<ReportYdAiHeadBean> list = new ArrayList<ReportYdAiHeadBean>();
            for (YouxunPicGroupEntity.YouxunPicGroupBean mGroupBean : entity.data) {
                ReportYdAiHeadBean head = new ReportYdAiHeadBean();
                head.head_name = mGroupBean.group_name;
                head.head_id = mGroupBean.group_id;
                List<ReportYdAiContentBean> items = new ArrayList<ReportYdAiContentBean>();
                if (mGroupBean != null && mGroupBean.items != null) {
                    for (YouxunPicGroupItemsBean imagebean : mGroupBean.items) {
                        ReportYdAiContentBean content = new ReportYdAiContentBean();
                        content.imagebean = imagebean;
                        items.add(content);
                    }
                }
                head.contentList = items;
                // Example: with PIC_COUNT 6, a group returning 6 items shows "more", while one
                // returning 5 does not.
                head.isShowMoreButton = items.size() >= PIC_COUNT;
                list.add(head);
            }
            mDataList.clear();
            mDataList.addAll(getDataReload(list));
            mEmptyAdapter.notifyAdapter();
        }
    }

    /**
     * Flattens the groups in order. Example: head A with pictures a1 and a2, then head B with
     * none, gives [A, a1, a2, B].
     */
    public static List<Object> getDataReload(List<ReportYdAiHeadBean> list) {
        List<Object> listFill = new ArrayList<Object>();
        for (ReportYdAiHeadBean bean : list) {
            listFill.add(bean);
            listFill.addAll(bean.contentList);
        }
        return listFill;
    }

}
