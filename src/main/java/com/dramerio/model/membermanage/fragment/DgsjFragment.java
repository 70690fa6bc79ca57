/*
 * Shows shopping-guide statistics for a chosen date range and set of stores: four overview counts,
 * a per-day line chart of arrived versus bound customers, a per-store scatter chart, three
 * task-completion rings and a top-five rank list. The first onStart draws empty charts and zero
 * rings, then triggers a pull-to-refresh. Each refresh clears the chart tooltip overlays and, 100
 * ms later through the handler, fires five independent network requests whose callbacks fill their
 * own views. startDate, endDate, mStoreIDS and mIndex are the shared query state: the store and
 * date pickers update them through onActivityResult, every request reads them, and the detail
 * screens receive them as extras.
 */
package com.dramerio.model.membermanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.DjsjDgRankActivity;
import com.dramerio.model.membermanage.activity.DssjSjDetailActivity;
import com.dramerio.model.membermanage.activity.DssjTaskDetailActivity;
import com.dramerio.model.membermanage.listener.ColmChartTouchListener;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.adapter.CommonAdapter;
import com.dramerio.model.thridpart.adapter.ViewHolder;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.BindDistributeEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideDataOverViewEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideGuiderRankEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideStoreRankEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskOverviewEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.StoreBindDistributeEntity;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.view.CircleProgressView2;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.UserListItemView2;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.ChartBean;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartAddGridUtils;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ChartViewUtils;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 导购数据
 */
public class DgsjFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {


    /**
     * Extra keys under which the date range and the comma-separated store id string are handed to
     * the detail and rank screens opened from onClick.
     */
    public static final String EXTRA_STOREIDS = "storeids";
    public static final String EXTRA_STARTDATE = "startdate";
    public static final String EXTRA_ENDDATE = "enddate";
    private PullableScrollView scrollview;
    LinearLayout lay_selectdate, lay_selectstore;
    TextView tv_selectdate, tv_selectstore, tv_gkzs, tv_ybdgk, tv_dgzs, tv_dgrjgk, tv_storewd, tv_daogouwd, tv_info2;
    ComListView ranklistview;//排行listview
    LinearLayout lay_colmchartslt, lay_colmchartbdqs;
    LineChartView linechartslt, linechartbdqs;
    UserListItemView2 itemview_sjzl, itemview_rwwcd, itemview_mdph;
    CircleProgressView2 progressbar_dgbd, progressbar_fzhy, progressbar_sjhbd;
    private PullToRefreshLayout mRefreshLayout;
    private CommonAdapter mListAdapter;
    /**
     * Read by both chart builders: when true, each chart gets a bottom X axis and a left Y axis
     * with grid lines, and hasColumnAxesNames adds localized axis titles.
     */
    private boolean hasColumnAxes = true;
    private boolean hasColumnAxesNames = true;
    private boolean hasColumnLabels = false;
    private boolean hasColumnLabelForSelected = true;
    /**
     * Comma-separated store ids as returned by the store picker. Null or empty means no store_ids
     * parameter is sent. The same string is handed back to the picker when it is reopened.
     */
    private String mStoreIDS;
    /**
     * True until the first onRefresh runs, so only the first onStart draws the empty placeholders
     * and auto-refreshes; later onStart calls keep whatever data is already shown.
     */
    private boolean mIsFirst = true;
    /**
     * Decides in finishRefreshOrLoadmore whether a refresh or a load-more is ended; onRefresh sets
     * it to true.
     */
    private boolean mIsRefresh = true;
    /**
     * Backing list of the rank adapter. Both rank callbacks clear and refill this same instance
     * before notifying the adapter, so it should stay the list the adapter was built with.
     */
    private List<DjsjDgRankActivity.DataBean> mAllList = new ArrayList<>();
    /**
     * Parsed form of mStoreIDS, used to count the chosen stores for the selector label.
     */
    public ArrayList<String> mChooseStores = new ArrayList<>();

    /**
     * Preset index sent to ChooseDateActivity and replaced by the index it returns; it always
     * travels together with startDate and endDate.
     */
    private int mIndex = 2;
    /**
     * Range used until the user picks dates; the strings go as-is into the start_date and end_date
     * parameters and bound the day chart's axis.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();

    public static DgsjFragment newInstance() {
        return new DgsjFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dgsj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Binds views from the inflated root v. Both line charts get horizontal zoom and container
     * scrolling inside the pull-to-refresh scroll view, and value selection so touched points can
     * drive the tooltip overlays. The rank adapter is attached here, before any rank request is
     * sent.
     */
    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        lay_selectdate = (LinearLayout) v.findViewById(R.id.lay_selectdate);
        lay_selectstore = (LinearLayout) v.findViewById(R.id.lay_selectstore);
        tv_selectdate = (TextView) v.findViewById(R.id.tv_selectdate);
        tv_selectstore = (TextView) v.findViewById(R.id.tv_selectstore);
        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        scrollview = (PullableScrollView) v.findViewById(R.id.scrollview);
        mRefreshLayout.setOnRefreshListener(this);

        itemview_sjzl = (UserListItemView2) v.findViewById(R.id.itemview_sjzl);
        tv_gkzs = (TextView) v.findViewById(R.id.tv_gkzs);
        tv_ybdgk = (TextView) v.findViewById(R.id.tv_ybdgk);
        tv_dgzs = (TextView) v.findViewById(R.id.tv_dgzs);
        tv_dgrjgk = (TextView) v.findViewById(R.id.tv_dgrjgk);
        linechartslt = (LineChartView) v.findViewById(R.id.linechartslt);
        lay_colmchartslt = (LinearLayout) v.findViewById(R.id.lay_colmchartslt);
        linechartslt.setZoomEnabled(true);
        linechartslt.setZoomType(ZoomType.HORIZONTAL);
        linechartslt.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        linechartslt.setOnTouchListener(new ColmChartTouchListener(scrollview));
        linechartslt.setValueSelectionEnabled(true);
        linechartbdqs = (LineChartView) v.findViewById(R.id.linechartbdqs);
        lay_colmchartbdqs = (LinearLayout) v.findViewById(R.id.lay_colmchartbdqs);
        linechartbdqs.setZoomEnabled(true);
        linechartbdqs.setZoomType(ZoomType.HORIZONTAL);
        linechartbdqs.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        linechartbdqs.setOnTouchListener(new ColmChartTouchListener(scrollview));
        linechartbdqs.setValueSelectionEnabled(true);
        itemview_rwwcd = (UserListItemView2) v.findViewById(R.id.itemview_rwwcd);
        progressbar_dgbd = (CircleProgressView2) v.findViewById(R.id.progressbar_dgbd);
        progressbar_fzhy = (CircleProgressView2) v.findViewById(R.id.progressbar_fzhy);
        progressbar_sjhbd = (CircleProgressView2) v.findViewById(R.id.progressbar_sjhbd);
        itemview_mdph = (UserListItemView2) v.findViewById(R.id.itemview_mdph);
        tv_storewd = (TextView) v.findViewById(R.id.tv_storewd);
        tv_daogouwd = (TextView) v.findViewById(R.id.tv_daogouwd);
        tv_info2 = (TextView) v.findViewById(R.id.tv_info2);
        ranklistview = (ComListView) v.findViewById(R.id.ranklistview);
        ranklistview.setFocusable(false);
        setRankAdapter();

        //门店维度默认选中
        tv_storewd.setSelected(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only before the first refresh: both charts are drawn with null data (axes with zero
        // points), the rings reset to 0%, and autoRefresh starts the pull-to-refresh that ends in
        // onRefresh.
        if (mIsFirst) {
            setLineChartbdqs(null);
            setLineChartslt(null);
            setDefaultProgressValue();
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Each row shows the 1-based rank, the name and the bound-customer count; position 0 displays
     * "1". The adapter reads mAllList, which the rank callbacks refill.
     */
    private void setRankAdapter() {
        mListAdapter = new CommonAdapter<DjsjDgRankActivity.DataBean>(getActivity(), mAllList, R.layout.item_face_shop_rank_detail) {
            @Override
            public void convert(ViewHolder helper, DjsjDgRankActivity.DataBean item, int position) {
                helper.setText(R.id.lay_paihang, position + 1 + "");
                helper.setText(R.id.lay_storename, item.name);
                helper.setText(R.id.lay_order1, item.bind_customer);
            }
        };
        ranklistview.setAdapter(mListAdapter);
    }

    /**
     * Resets all three rings to 0 with a "0%" label. It returns early when the fragment is
     * detached, because getString needs an attached host.
     */
    private void setDefaultProgressValue() {
        if (getActivity() == null)
            return;
        progressbar_dgbd.setProgressData(0, "0%", getString(R.string.repeatcustomerfaceshop471));
        progressbar_fzhy.setProgressData(0, "0%", getString(R.string.repeatcustomerfaceshop472));
        progressbar_sjhbd.setProgressData(0, "0%", getString(R.string.repeatcustomerfaceshop473));
    }

    /**
     * Every clickable area routes to onClick on this fragment.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        lay_selectstore.setOnClickListener(this);
        lay_selectdate.setOnClickListener(this);
        itemview_sjzl.setOnClickListener(this);
        itemview_rwwcd.setOnClickListener(this);
        itemview_mdph.setOnClickListener(this);
        tv_storewd.setOnClickListener(this);
        tv_daogouwd.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    /**
     * The three summary rows open detail screens with the current range and store ids. The two
     * dimension tabs are mutually exclusive, change the rank column caption and reload only the
     * rank list.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_selectstore) {
            openSelectStore();
        } else if (id == R.id.lay_selectdate) {
            openSelectDate();
        } else if (id == R.id.itemview_sjzl) {//数据总览
            Intent intent = new Intent(getActivity(), DssjSjDetailActivity.class);
            intent.putExtra(EXTRA_STARTDATE, startDate);
            intent.putExtra(EXTRA_ENDDATE, endDate);
            intent.putExtra(EXTRA_STOREIDS, mStoreIDS);
            startActivity(intent);
        } else if (id == R.id.itemview_rwwcd) {
            Intent intent2 = new Intent(getActivity(), DssjTaskDetailActivity.class);
            intent2.putExtra(EXTRA_STARTDATE, startDate);
            intent2.putExtra(EXTRA_ENDDATE, endDate);
            intent2.putExtra(EXTRA_STOREIDS, mStoreIDS);
            startActivity(intent2);
        } else if (id == R.id.itemview_mdph) {//绑定数量排行
            Intent intent3 = new Intent(getActivity(), DjsjDgRankActivity.class);
            // true asks for the store dimension and false for the guider dimension, matching the
            // tab selected on this screen.
            intent3.putExtra("extra_rank_by", tv_storewd.isSelected());
            intent3.putExtra(EXTRA_STARTDATE, startDate);
            intent3.putExtra(EXTRA_ENDDATE, endDate);
            intent3.putExtra(EXTRA_STOREIDS, mStoreIDS);
            startActivity(intent3);
        } else if (id == R.id.tv_storewd) {//门店维度
            tv_storewd.setSelected(true);
            tv_daogouwd.setSelected(false);
            tv_info2.setText(R.string.repeatcustomer27);
            // Only the rank list reloads on a tab switch; the other sections keep their data.
            requestRankData();
        } else if (id == R.id.tv_daogouwd) {
            tv_storewd.setSelected(false);
            tv_daogouwd.setSelected(true);
            tv_info2.setText(R.string.repeatcustomerfaceshop489);
            requestRankData();
        }
    }

    /**
     * Request code 1 is the store picker and 2 the date picker, matching openSelectStore and
     * openSelectDate. Each result updates the shared query state and then calls autoRefresh so all
     * sections reload; cancelled results are ignored and the previous selection stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setStoreNumTextView(data.getStringExtra("choose_store_id"));
                    mRefreshLayout.autoRefresh();
                    break;
                case 2:
                    ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
                    setDateTextView(chooseDateInfo.mIndex, chooseDateInfo.mDataStr, chooseDateInfo.mDataStrEnd);
                    mRefreshLayout.autoRefresh();
                    break;
            }
        }
    }

    /**
     * Stores the picker's comma string and labels the selector with the store count. For example
     * "12,15,20" gives 3 in the formatted gkfx_ketj319 text. An empty or null string clears the
     * label, which also means no store filter is sent.
     */
    public void setStoreNumTextView(String chooseStoreId) {
        mStoreIDS = chooseStoreId;
        this.mChooseStores.clear();
        this.mChooseStores.addAll(getStoreIds(mStoreIDS));
        if (mChooseStores.size() > 0) {
            tv_selectstore.setText(String.format(getString(R.string.gkfx_ketj319), mChooseStores.size()));
        } else {
            tv_selectstore.setText("");
        }
    }

    /**
     * Splits on commas without trimming, and null or empty input gives an empty list. String.split
     * drops trailing empty strings, so "a,b," yields 2 entries, while "a,,b" yields 3 including an
     * empty one.
     */
    public static ArrayList<String> getStoreIds(String chooseStoreId) {
        ArrayList<String> dataList = new ArrayList<>();
        if (!TextUtils.isEmpty(chooseStoreId)) {
            String[] array = chooseStoreId.split(",");
            for (String id : array) {
                dataList.add(id);
            }
        }
        return dataList;
    }

    /**
     * Overwrites the shared range and picker index and shows the range as start-end. It does not
     * reload, so callers trigger a refresh themselves, as onActivityResult does.
     */
    public void setDateTextView(int mIndex, String mDataStrStart, String mDataStrEnd) {
        this.mIndex = mIndex;
        this.startDate = mDataStrStart;
        this.endDate = mDataStrEnd;
        tv_selectdate.setText(mDataStrStart + "-" + mDataStrEnd);
    }

    /**
     * issupportmorestore enables multiple selection. The result comes back under choose_store_id
     * to onActivityResult with request code 1.
     */
    public void openSelectStore() {
        Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", true);
        startActivityForResult(intent, 1);
    }


    /**
     * Passes the current index and range so the picker opens on them; the result returns with
     * request code 2.
     */
    public void openSelectDate() {
        Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivityForResult(intent, 2);
    }

    /**
     * Empties the two tooltip containers, then posts message 1 with a 100 ms delay, which
     * MyHandler turns into requestData. mIsFirst becomes false here, so later onStart calls do not
     * auto-refresh again.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mIsFirst = false;
        mIsRefresh = true;
        removeAllAboveView();
        hander.sendEmptyMessageDelayed(1, 100);
    }


    /**
     * requestData calls this with 0 right after issuing its requests, so the indicator closes
     * before the responses arrive.
     */
    private void finishRefreshOrLoadmore(int delayMillis) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(delayMillis);
        } else {
            mRefreshLayout.loadmoreFinish(delayMillis);
        }
    }


    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    /**
     * Issues the five requests one after another without waiting. Each callback updates only its
     * own section, so responses may arrive in any order. All of them read startDate, endDate and
     * mStoreIDS at call time.
     */
    private void requestData() {
        requestOverview();
        requestfaceShoppingGuideStoreBindDistribute();
        requestfaceShoppingGuideBindDistribute();
        requestfaceShoppingGuideGuidersTaskOverview();
        requestRankData();
        finishRefreshOrLoadmore(0);
    }

    /**
     * Each date and the store filter is added only when non-empty; a missing value sends no
     * parameter at all.
     */
    private void requestOverview() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        if (!TextUtils.isEmpty(startDate))
            nameValueUtils.put("start_date", startDate);
        if (!TextUtils.isEmpty(endDate))
            nameValueUtils.put("end_date", endDate);
        if (!TextUtils.isEmpty(mStoreIDS))
            nameValueUtils.put("store_ids", mStoreIDS);
        CustomerManager.getInstance().faceShoppingGuideOverview(nameValueUtils, new BaseIF<GuideDataOverViewEntity>() {
            @Override
            public void onSuccess(GuideDataOverViewEntity response) {
                // Callbacks can arrive after the fragment has been detached; this check stops view
                // updates in that case.
                if (getActivity() == null)
                    return;
                // A null body or data shows "0" in all four counts, while a present but empty
                // field shows "--" through getStr.
                if (response == null || response.data == null) {
                    setDefaultSjzl();
                    return;
                }
                tv_gkzs.setText(getStr(response.data.total_customers));
                tv_ybdgk.setText(getStr(response.data.bind_guide_customers));
                tv_dgzs.setText(getStr(response.data.shopping_guiders));
                tv_dgrjgk.setText(getStr(response.data.avg_bind_customer));
            }

            // On failure nothing changes, so the counts keep their previous values; the other
            // requests behave the same way.
            @Override
            public void onFailed(VolleyEntity response) {

            }
        });
    }

    private void setDefaultSjzl() {
        tv_gkzs.setText("0");
        tv_ybdgk.setText("0");
        tv_dgzs.setText("0");
        tv_dgrjgk.setText("0");
    }

    /**
     * Feeds the per-store scatter chart. Null data redraws it empty instead of leaving the
     * previous stores on screen.
     */
    private void requestfaceShoppingGuideStoreBindDistribute() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        if (!TextUtils.isEmpty(startDate))
            nameValueUtils.put("start_date", startDate);
        if (!TextUtils.isEmpty(endDate))
            nameValueUtils.put("end_date", endDate);
        if (!TextUtils.isEmpty(mStoreIDS))
            nameValueUtils.put("store_ids", mStoreIDS);
        CustomerManager.getInstance().faceShoppingGuideStoreBindDistribute(nameValueUtils, new BaseIF<StoreBindDistributeEntity>() {
            @Override
            public void onSuccess(StoreBindDistributeEntity response) {
                if (getActivity() == null)
                    return;
                if (response == null || response.data == null) {
                    setLineChartslt(null);
                    return;
                }

                setLineChartslt(response.data);
            }

            @Override
            public void onFailed(VolleyEntity response) {

            }
        });
    }

    /**
     * Feeds the per-day chart. With null data every day still gets a zero point, so the axis spans
     * the whole range.
     */
    private void requestfaceShoppingGuideBindDistribute() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        if (!TextUtils.isEmpty(startDate))
            nameValueUtils.put("start_date", startDate);
        if (!TextUtils.isEmpty(endDate))
            nameValueUtils.put("end_date", endDate);
        if (!TextUtils.isEmpty(mStoreIDS))
            nameValueUtils.put("store_ids", mStoreIDS);
        CustomerManager.getInstance().faceShoppingGuideBindDistribute(nameValueUtils, new BaseIF<BindDistributeEntity>() {
            @Override
            public void onSuccess(BindDistributeEntity response) {
                if (getActivity() == null)
                    return;
                if (response == null || response.data == null) {
                    setLineChartbdqs(null);
                    return;
                }
                setLineChartbdqs(response.data);
            }

            @Override
            public void onFailed(VolleyEntity response) {

            }
        });

    }

    /**
     * Feeds the three completion rings from the task overview list.
     */
    private void requestfaceShoppingGuideGuidersTaskOverview() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        if (!TextUtils.isEmpty(startDate))
            nameValueUtils.put("start_date", startDate);
        if (!TextUtils.isEmpty(endDate))
            nameValueUtils.put("end_date", endDate);
        if (!TextUtils.isEmpty(mStoreIDS))
            nameValueUtils.put("store_ids", mStoreIDS);
        CustomerManager.getInstance().faceShoppingGuideGuidersTaskOverview(nameValueUtils, new BaseIF<GuideTaskOverviewEntity>() {
            @Override
            public void onSuccess(GuideTaskOverviewEntity response) {
                if (getActivity() == null)
                    return;
                // A missing or empty list resets all rings to 0%. Otherwise, a ring whose type is
                // absent from the list keeps its previous value.
                if (response == null || response.data == null || response.data.size() <= 0) {
                    setDefaultProgressValue();
                    return;
                }
                for (GuideTaskOverviewEntity.GuideTaskOverviewBean bean : response.data) {
                    // The ring value is capped at 100 while the label shows the uncapped number.
                    // For example, complete_percent "135" draws a full ring labelled "135.0%",
                    // because a float concatenates with one decimal.
                    float value = StringUtils.strToFloat(bean.complete_percent);
                    if (value > 100)
                        value = 100;
                    // Type "1" drives the first ring, "2" the second and "3" the third. Other
                    // types are ignored, and a repeated type overwrites the earlier entry.
                    if ("1".equals(bean.type)) {
                        progressbar_dgbd.setProgressData(value, StringUtils.strToFloat(bean.complete_percent) + "%", getString(R.string.repeatcustomerfaceshop471));
                    } else if ("2".equals(bean.type)) {
                        progressbar_fzhy.setProgressData(value, StringUtils.strToFloat(bean.complete_percent) + "%", getString(R.string.repeatcustomerfaceshop472));
                    } else if ("3".equals(bean.type)) {
                        progressbar_sjhbd.setProgressData(value, StringUtils.strToFloat(bean.complete_percent) + "%", getString(R.string.repeatcustomerfaceshop473));
                    }

                }
            }

            @Override
            public void onFailed(VolleyEntity response) {

            }
        });
    }

    /**
     * Returns the text unchanged, or "--" for null or empty, so a missing field reads differently
     * from a zero count.
     */
    private String getStr(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        return "--";
    }

    /**
     * Loads the top five for the selected tab: the store ranking when tv_storewd is selected,
     * otherwise the guider ranking. Unlike the other requests, dates are sent only as a pair, when
     * both are non-empty. Both branches use page 1, page_size 5, order_by 1 and sort "2", and map
     * each row to DataBean name and bind_customer.
     */
    private void requestRankData() {
        if (tv_storewd.isSelected()) {//门店维度
            NameValueUtils nameValueUtils = new NameValueUtils();
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                nameValueUtils.put("start_date", startDate);
                nameValueUtils.put("end_date", endDate);
            }
            if (!TextUtils.isEmpty(mStoreIDS))
                nameValueUtils.put("store_ids", mStoreIDS);
            nameValueUtils.put("page", String.valueOf(1));
            nameValueUtils.put("page_size", 5);
            nameValueUtils.put("order_by", 1);
            nameValueUtils.put("sort", "2");
            CustomerManager.getInstance().faceShoppingGuideStoreRank(nameValueUtils, new BaseIF<GuideStoreRankEntity>() {
                @Override
                public void onSuccess(GuideStoreRankEntity response) {
                    if (getActivity() == null)
                        return;
                    // Cleared before the null check, so a null body empties the list instead of
                    // leaving rows from the previous load or the other tab.
                    mAllList.clear();
                    if (response != null && response.data != null && response.data.list != null) {
                        for (GuideStoreRankEntity.GuideStoreBean bean : response.data.list) {
                            DjsjDgRankActivity.DataBean dataBean = new DjsjDgRankActivity.DataBean();
                            dataBean.name = bean.store_name;
                            dataBean.bind_customer = bean.bind_customer;
                            mAllList.add(dataBean);
                        }
                    }
                    mListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(VolleyEntity response) {

                }
            });

        } else {
            NameValueUtils nameValueUtils = new NameValueUtils();
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                nameValueUtils.put("start_date", startDate);
                nameValueUtils.put("end_date", endDate);
            }
            if (!TextUtils.isEmpty(mStoreIDS))
                nameValueUtils.put("store_ids", mStoreIDS);
            nameValueUtils.put("page", String.valueOf(1));
            nameValueUtils.put("page_size", 5);
            nameValueUtils.put("order_by", 1);
            nameValueUtils.put("sort", "2");
            CustomerManager.getInstance().faceShoppingGuideGuidersRank(nameValueUtils, new BaseIF<GuideGuiderRankEntity>() {
                @Override
                public void onSuccess(GuideGuiderRankEntity response) {
                    if (getActivity() == null)
                        return;
                    // Same in-place refill as the store branch, with the guider's realname as the
                    // row name.
                    mAllList.clear();
                    if (response != null && response.data != null && response.data.list != null) {
                        for (GuideGuiderRankEntity.GuideGuiderBean bean : response.data.list) {
                            DjsjDgRankActivity.DataBean dataBean = new DjsjDgRankActivity.DataBean();
                            dataBean.name = bean.realname;
                            dataBean.bind_customer = bean.bind_customer;
                            mAllList.add(dataBean);
                        }
                    }
                    mListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(VolleyEntity response) {

                }
            });
        }
    }


    /**
     * Runs requestData when message 1 arrives after the refresh delay. The fragment is held
     * through a WeakReference, so a queued message does not keep it reachable.
     */
    private static class MyHandler extends Handler {
        //持有弱引用,GC回收时会被回收掉.
        private final WeakReference<DgsjFragment> mActivity;

        public MyHandler(DgsjFragment activity) {
            mActivity = new WeakReference<DgsjFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DgsjFragment activity = mActivity.get();
            if (msg.what == 1) {
                activity.requestData();
            }

        }
    }

    /**
     * Created together with the fragment; onDestroy removes its queued messages.
     */
    private final MyHandler hander = new MyHandler(this);

    @Override
    public void onDestroy() {
        // Drops any pending delayed refresh so requestData does not run after the fragment is
        // destroyed.
        hander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds the per-day chart: one X position per date between startDate and endDate, labelled
     * MM-dd, and two series, arrived customers and bound customers. The first bean whose day
     * equals the date supplies both values, and days with no bean get 0 in both series. Because
     * each index adds exactly one point to each list, pointValues1.get(i) and pointValues2.get(i)
     * line up with label i in the tooltip loop below.
     */
    private void setLineChartbdqs(List<BindDistributeEntity.BindDistributeBean> pieDatasdtl) {
        if (getActivity() == null)
            return;
        List<PointValue> pointValues1 = new ArrayList<>();
        List<PointValue> pointValues2 = new ArrayList<>();
        List<AxisValue> xLablesAxisValues = new ArrayList<>();
        List<Line> lines = new ArrayList<Line>();
        // The Y maximum starts at 1 so an all-zero range still has some height. For example,
        // values 3 and 12 give maxY 12 and a top edge of 12.5.
        float maxY = 1.0f;
        // This array drives both the X labels and the point indices; an empty array leaves both
        // series, the labels and the tooltips empty.
        String[] dateStrs = DateUtils.getAllDateBetweenDate1AndDateYMD(startDate, endDate);
        for (int i = 0; i < dateStrs.length; ++i) {
            String dateStr = DateUtils.changeTimeFormat1ToFormat2(dateStrs[i], "yyyy-MM-dd", "MM-dd");
            AxisValue xAxisValue = new AxisValue(i).setLabel(dateStr.toCharArray());
            xLablesAxisValues.add(xAxisValue);
            boolean isHasObject = false;
            boolean isHasObject2 = false;
            if (pieDatasdtl != null && pieDatasdtl.size() > 0) {
                for (BindDistributeEntity.BindDistributeBean bean : pieDatasdtl) {
                    // Bean days are compared without separators, so a yyyy-MM-dd date string
                    // becomes yyyyMMdd before matching.
                    if (bean.day.equals(dateStrs[i].replace("-", ""))) {
                        float x = StringUtils.strToFloat(bean.arrive_customer);
                        float y = StringUtils.strToFloat(bean.bind_customer);
                        if (x > maxY)
                            maxY = x;
                        if (y > maxY)
                            maxY = y;
                        PointValue value1 = null;
                        try {
                            value1 = new PointValue(i, x);
                            pointValues1.add(value1);
                        } catch (Exception e) {
                            value1 = new PointValue(i, 0);
                            pointValues1.add(value1);
                        }
                        PointValue value2 = null;
                        try {
                            value2 = new PointValue(i, y);
                            pointValues2.add(value2);
                        } catch (Exception e) {
                            value2 = new PointValue(i, 0);
                            pointValues2.add(value2);
                        }
                        isHasObject = true;
                        isHasObject2 = true;
                        // only the first entry for the day is used
                        break;
                    }
                }
            }
            if (!isHasObject)
                pointValues1.add(new PointValue(i, 0));
            if (!isHasObject2)
                pointValues2.add(new PointValue(i, 0));
        }

        // Both series are drawn as straight connected lines with hollow points of radius 3. Their
        // colors COLOR_CHART1 and COLOR_CHART4 match the legend entries built below.
        Line line = getLine(pointValues1, ChartUtils.COLOR_CHART1, true);
        lines.add(line);
        Line line2 = getLine(pointValues2, ChartUtils.COLOR_CHART4, true);
        lines.add(line2);

        LineChartData data = new LineChartData(lines);
        if (hasColumnAxes) {
            Axis axisX = new Axis(xLablesAxisValues);
            Axis axisY = new Axis().setHasLines(true);
            if (hasColumnAxesNames) {
                axisX.setName(getString(R.string.gkfx_ketj317));
                axisY.setName(getString(R.string.gkfx_ketj318));
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        linechartbdqs.setLineChartData(data);
        // Copies the maximum viewport and narrows only the visible window: left and bottom 0, and
        // outside the Float.MIN_VALUE case right 6.5 and top maxY + 0.5. A right edge of 6.5 shows
        // positions 0 to 6 before horizontal scrolling. Only the current viewport is set, so the
        // rest of the date range stays reachable by scrolling and zooming.
        Viewport v = new Viewport(linechartbdqs.getMaximumViewport());
        Log.i("libin", "viewport2:" + linechartbdqs.getMaximumViewport().width() + "," + linechartbdqs.getMaximumViewport().height());
        float oldRight = linechartslt.getMaximumViewport().right;
        float oldTop = linechartslt.getMaximumViewport().top;
        if (oldRight == Float.MIN_VALUE) {
            v.right = 1;
        } else {
            v.right = 6.5f;
        }
        if (oldTop == Float.MIN_VALUE) {
            v.top = 1;
        } else {
            v.top = maxY + 0.5f;
        }
        v.left = 0;
        v.bottom = 0;
        linechartbdqs.setCurrentViewport(v, false);
        Log.i("libin", "viewport2_:" + linechartbdqs.getMaximumViewport().width() + "," + linechartbdqs.getMaximumViewport().height());

        // Legend entries for the two series, laid out in lay_colmchartbdqs. Their content strings
        // are reused as the prefixes of the tooltip lines.
        List<ChartBean> chartBeans = new ArrayList<>();
        ChartBean chartBean = new ChartBean();
        chartBean.content = getString(R.string.repeatcustomer131);
        chartBean.color = ChartUtils.COLOR_CHART1;
        chartBeans.add(chartBean);
        ChartBean chartBean2 = new ChartBean();
        chartBean2.content = getString(R.string.repeatcustomerfaceshop464);
        chartBean2.color = ChartUtils.COLOR_CHART4;
        chartBeans.add(chartBean2);
        new ChartAddGridUtils().addChartGridView(getActivity(), lay_colmchartbdqs, chartBeans, 2, ChartAddGridUtils.TypeGravity.Center);

        // One tooltip bean per date label. It shows the date and both series values truncated to
        // int, so a value of 7.0 prints as 7.
        ArrayList<ChartViewUtils.ChartAboveViewBean> chartAboveViewBeans = new ArrayList<>();
        for (int i = 0; i < xLablesAxisValues.size(); ++i) {
            AxisValue axisValue = xLablesAxisValues.get(i);
            ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
            chartAboveViewBean.title = String.valueOf(axisValue.getLabel());
            chartAboveViewBean.text1 = chartBeans.get(0).content + "：" + (int) pointValues1.get(i).getY();
            chartAboveViewBean.text2 = chartBeans.get(1).content + "：" + (int) pointValues2.get(i).getY();
            chartAboveViewBean.color1 = chartBeans.get(0).color;
            chartAboveViewBean.color2 = chartBeans.get(1).color;
            chartAboveViewBeans.add(chartAboveViewBean);
        }
        // The overlay container is looked up on the root view this.v, because the local v above
        // holds the viewport.
        ViewGroup viewGroup = (ViewGroup) this.v.findViewById(R.id.linechart_bdqs_above_view);
        ChartViewUtils.addOnValueTouchLineChartListener(linechartbdqs, viewGroup, chartAboveViewBeans);
    }

    /**
     * Builds the per-store scatter chart: each store is one unconnected point at (arrive_customer,
     * bind_customer), labelled with its store name, with radius 4 and setSolid(true). maxX and
     * maxY start at 1 and grow to the largest values, so neither axis collapses to zero width.
     */
    private void setLineChartslt(List<StoreBindDistributeEntity.StoreBindDistributeBean> pieDatasdtl) {
        if (getActivity() == null)
            return;
        List<PointValue> pointValues1 = new ArrayList<>();
        List<Line> lines = new ArrayList<Line>();
        float maxX = 1.0f, maxY = 1.0f;
        if (pieDatasdtl != null) {
            for (StoreBindDistributeEntity.StoreBindDistributeBean bean : pieDatasdtl) {
                float x = StringUtils.strToFloat(bean.arrive_customer);
                if (x > maxX)
                    maxX = x;
                float y = StringUtils.strToFloat(bean.bind_customer);
                if (y > maxY)
                    maxY = y;
                PointValue value = new PointValue(x, y);
                value.setLabel(bean.store_name.toCharArray());
                pointValues1.add(value);
            }
        }

        Line line = getLine(pointValues1, ChartUtils.COLOR_CHART1, false, true, 4);
        lines.add(line);
        LineChartData data = new LineChartData(lines);
        if (hasColumnAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (hasColumnAxesNames) {
                axisX.setName(getString(R.string.gkfx_ketj315));
                axisY.setName(getString(R.string.gkfx_ketj316));
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        linechartslt.setLineChartData(data);
        // Unlike the day chart, both the maximum and the current viewport are set. Outside the
        // Float.MIN_VALUE case they span 0 to maxX + 0.5 by 0 to maxY + 0.5; for example, largest
        // arrivals 40 and bindings 25 give a 40.5 by 25.5 window.
        Viewport v = new Viewport(linechartslt.getMaximumViewport());
        Log.i("libin", "viewport1:" + linechartslt.getMaximumViewport().width() + "," + linechartslt.getMaximumViewport().height());
        float oldRight = linechartslt.getMaximumViewport().right;
        float oldTop = linechartslt.getMaximumViewport().top;
        if (oldRight == Float.MIN_VALUE) {
            v.right = 1;
        } else {
            v.right = maxX + 0.5f;
        }
        if (oldTop == Float.MIN_VALUE) {
            v.top = 1;
        } else {
            v.top = maxY + 0.5f;
        }
        v.left = 0;
        v.bottom = 0;
        linechartslt.setMaximumViewport(v);
        linechartslt.setCurrentViewport(v, true);
        Log.i("libin", "viewport1_:" + linechartslt.getMaximumViewport().width() + "," + linechartslt.getMaximumViewport().height());

        // Three legend entries. The one with the vertical-arrow icon uses the same string as the
        // tooltip's Y value line, the horizontal-arrow one matches the X value line, and the third
        // has no icon.
        List<ChartBean> chartBeans = new ArrayList<>();
        ChartBean chartBean = new ChartBean();
        chartBean.content = getString(R.string.repeatcustomerfaceshop537);
        chartBean.color = ChartUtils.COLOR_CHART1;
        chartBean.drawable_res = R.drawable.icon_jiantou_zong;
        chartBeans.add(chartBean);
        ChartBean chartBean2 = new ChartBean();
        chartBean2.content = getString(R.string.repeatcustomerfaceshop538);
        chartBean2.color = ChartUtils.COLOR_CHART1;
        chartBean2.drawable_res = R.drawable.icon_jiantou_heng;
        chartBeans.add(chartBean2);
        ChartBean chartBean3 = new ChartBean();
        chartBean3.content = getString(R.string.repeatcustomerfaceshop539);
        chartBean3.color = ChartUtils.COLOR_CHART1;
        chartBeans.add(chartBean3);
        // Chinese text gets 3 with centered gravity and other languages 1 with left gravity in the
        // ChartAddGridUtils call.
        if (LanguageUtils.isZh()) {
            new ChartAddGridUtils().addChartGridView(getActivity(), lay_colmchartslt, chartBeans, 3, ChartAddGridUtils.TypeGravity.Center);
        } else {
            new ChartAddGridUtils().addChartGridView(getActivity(), lay_colmchartslt, chartBeans, 1, ChartAddGridUtils.TypeGravity.Left);
        }

        // One tooltip bean per store point. The title counts how many points share its
        // integer-truncated coordinates. For points (3.0, 2.0), (3.7, 2.2) and (5.0, 1.0), the
        // first two both truncate to (3, 2), so each of them reports 2 and the third reports 1.
        // The inner loop makes this quadratic in the number of stores.
        ArrayList<ChartViewUtils.ChartAboveViewBean> chartAboveViewBeans = new ArrayList<>();
        for (int i = 0; i < pointValues1.size(); ++i) {
            PointValue pointValue = pointValues1.get(i);
            ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
            int x = (int) pointValue.getX();
            int y = (int) pointValue.getY();
            int storeNum = 0;
            for (PointValue value : pointValues1) {
                int valueX = (int) value.getX();
                int valueY = (int) value.getY();
                if (x == valueX && y == valueY)
                    ++storeNum;
            }
            chartAboveViewBean.title = String.format(getString(R.string.gkfx_ketj314), storeNum);
            chartAboveViewBean.text1 = getString(R.string.repeatcustomerfaceshop538) + "：" + x + getString(R.string.gkfx_ketj172);
            chartAboveViewBean.text2 = getString(R.string.repeatcustomerfaceshop537) + "：" + y + getString(R.string.gkfx_ketj172);
            chartAboveViewBean.color1 = ChartUtils.COLOR_CHART1;
            chartAboveViewBean.color2 = ChartUtils.COLOR_CHART1;
            chartAboveViewBeans.add(chartAboveViewBean);
        }
        ViewGroup viewGroup = (ViewGroup) this.v.findViewById(R.id.linechart_slt_above_view);
        ChartViewUtils.addOnValueTouchLineChartListener(linechartslt, viewGroup, chartAboveViewBeans);
    }


    /**
     * Empties both tooltip containers that the chart builders pass to ChartViewUtils, so overlays
     * built from the previous data are gone before the refreshed charts are built.
     */
    private void removeAllAboveView() {
        ViewGroup viewGroup = (ViewGroup) v.findViewById(R.id.linechart_bdqs_above_view);
        viewGroup.removeAllViews();
        ViewGroup viewGroup2 = (ViewGroup) v.findViewById(R.id.linechart_slt_above_view);
        viewGroup2.removeAllViews();
    }

    /**
     * Shortcut for the per-day chart's style: setSolid(false) and a point radius of 3.
     */
    private Line getLine(List<PointValue> pointValues, int color, boolean isHasLines) {
        return getLine(pointValues, color, isHasLines, false, 3);
    }

    /**
     * Applies the shared style: straight (non-cubic) segments, visible points, no fill and no
     * value labels. isHasLines decides whether the points are connected, isSolid is passed to
     * setSolid, and PointRadius sets the point size.
     */
    private Line getLine(List<PointValue> pointValues, int color, boolean isHasLines, boolean isSolid, int PointRadius) {
        Line line = new Line(pointValues);
        line.setColor(color);
        line.setCubic(false);
        line.setHasLines(isHasLines);
        line.setHasPoints(true);
        line.setFilled(false);
        line.setPointRadius(PointRadius);
        line.setSolid(isSolid);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(false);
        return line;
    }

}
