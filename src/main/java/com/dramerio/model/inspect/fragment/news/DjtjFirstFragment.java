/*
 * Shows inspection statistics about unqualified results for the chosen stores and date range. The
 * screen has a summary bar, two daily-trend line charts (one series per item, one per store) and
 * two short ranked lists. initUI binds the views and draws empty charts. initData builds the list
 * adapters and starts a first pull-to-refresh. Each refresh runs requestStoresStatisticData, whose
 * success fills the summary and both charts and only then starts the item and store ranking
 * requests, so the total they receive is current. The store and date pickers come back through
 * onActivityResult, which updates mStoreIDS, startDate, endDate and mIndex and refreshes again.
 */
package com.dramerio.model.inspect.fragment.news;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.frame.lib.utils.DensityUtil;
import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.activity.InspectAllItemSortActivity;
import com.dramerio.model.inspect.activity.InspectAllStoreSortActivity;
import com.dramerio.model.inspect.adapter.DjtjUnqualifiedItemsSortAdapter;
import com.dramerio.model.inspect.adapter.DjtjUnqualifiedStoresSortAdapter;
import com.dramerio.model.inspect.listener.ColmChartTouchListener;
import com.dramerio.model.inspect.pop.UnqualifiedItemDetailPopwindow;
import com.dramerio.model.inspect.pop.UnqualifiedStoreDetailPopwindow;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectStoresStatisticEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUnqualifiedItemsSort;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUnqualifiedStoresSort;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.Calendar;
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
 * Serves as its own click handler for the store, date and "show all" rows, and as the listener of
 * the pull-to-refresh layout.
 */
public class DjtjFirstFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    LinearLayout lay_selectstore, lay_selectdate;
    /**
     * Ids of the selected stores, rebuilt from the comma-separated picker result in
     * onActivityResult; its size feeds the store label and the single-store layout switch.
     */
    public ArrayList<String> mChooseStores = new ArrayList<>();
    /**
     * Takes no arguments, so every setting starts from the field defaults below.
     */
    public static DjtjFirstFragment newInstance() {
        return new DjtjFirstFragment();
    }
    // 选择门店 和 日期
    TextView tv_selectstore, tv_selectdate;
    /**
     * The default range matches the default mIndex of 2: getAxisValues case 2 builds its seven
     * labels with createDateToYMD(6) down to createDateToYMD(0), and the start date here uses that
     * same first argument.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();

    /**
     * Total unqualified count from the latest statistics response. It is 0 when the adapters are
     * created, is set in updateIllegalSummary, and is passed to both adapters on every update.
     */
    private int illegal_total_int = 0;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_djtj_first;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        // Every view is looked up from the inflated root v before any listener or chart setup uses
        // it.
        super.initUI(savedInstanceState);

        // 门店
        lay_selectstore = (LinearLayout) v.findViewById(R.id.lay_selectstore);
        tv_selectstore = (TextView) v.findViewById(R.id.tv_selectstore);
        lay_selectstore.setOnClickListener(this);
        // 日期
        lay_selectdate = (LinearLayout) v.findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) v.findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);
        // 查看全部
        shop_sort_show_all = (TextView) v.findViewById(R.id.shop_sort_show_all);
        irregularities_sort_show_all = (TextView) v.findViewById(R.id.irregularities_sort_show_all);
        shop_sort_show_all.setOnClickListener(this);
        irregularities_sort_show_all.setOnClickListener(this);
        // 顶部信息栏
        illegal_total = (TextView) v.findViewById(R.id.illegal_total);
        most_illegal_shop_num = (TextView) v.findViewById(R.id.most_illegal_shop_num);
        most_illegal_shop_name = (TextView) v.findViewById(R.id.most_illegal_shop_name);
        least_illegal_shop_num = (TextView) v.findViewById(R.id.least_illegal_shop_num);
        least_illegal_shop_name = (TextView) v.findViewById(R.id.least_illegal_shop_name);
        most_illegal_item_num = (TextView) v.findViewById(R.id.most_illegal_item_num);
        most_illegal_item_name = (TextView) v.findViewById(R.id.most_illegal_item_name);
        least_illegal_item_num = (TextView) v.findViewById(R.id.least_illegal_item_num);
        least_illegal_item_name = (TextView) v.findViewById(R.id.least_illegal_item_name);

        // listview
        store_sort_listview = (ComListView) v.findViewById(R.id.illegal_store_lv);
        irregularities_lv = (ComListView) v.findViewById(R.id.irregularities_lv);
        // Keeps the two lists from taking focus inside the scroll view.
        store_sort_listview.setFocusable(false);
        irregularities_lv.setFocusable(false);

        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        // The scroll view must be found before initLineChartView runs, because the chart touch
        // listener is built with it.
        scrollview = (PullableScrollView) v.findViewById(R.id.scrollview);
        mRefreshLayout.setOnRefreshListener(this);

        mNoAvailableView = (NoAvailableView) v.findViewById(R.id.nav_noavailableview);
        // Positions the empty-state view using the full screen width and a quarter of the screen
        // height (2/8).
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()) * 2 / 8.0f);
        // Stays visible until the first successful statistics response hides it; a failed request
        // leaves it showing.
        mNoAvailableView.setVisibility(View.VISIBLE);
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View view) {
                // Goes through the same path as a manual pull, so onRefresh clears the hover views
                // and requests the data again.
                mRefreshLayout.autoRefresh();
            }
        });

        linechartItem = (LineChartView) v.findViewById(R.id.linechartitem);
        lay_colmchartItem = (LinearLayout) v.findViewById(R.id.lay_colmchartitem);
        initLineChartView(linechartItem);
        // With a null trend, the x axis still gets its date labels, but getMaxShowItems(null) is
        // 0, so no line, legend entry or hover text is added.
        setLineChartView(TypeItemOrStore.ITEM, null);
        linechartStore = (LineChartView) v.findViewById(R.id.linechartstore);
        lay_colmchartStore = (LinearLayout) v.findViewById(R.id.lay_colmchartstore);
        initLineChartView(linechartStore);
        setLineChartView(TypeItemOrStore.STORE, null);

        illegal_store_parent = (LinearLayout) v.findViewById(R.id.illegal_store_parent);
        store_sort_parent = (LinearLayout) v.findViewById(R.id.store_sort_parent);
        daily_trend_by_store_parent = (LinearLayout) v.findViewById(R.id.daily_trend_by_store_parent);

    }

    TextView illegal_total, shop_sort_show_all, irregularities_sort_show_all;
    TextView most_illegal_shop_num, most_illegal_shop_name, least_illegal_shop_num, least_illegal_shop_name, most_illegal_item_num, most_illegal_item_name, least_illegal_item_num, least_illegal_item_name;

    ComListView store_sort_listview, irregularities_lv;
    private PullToRefreshLayout mRefreshLayout;
    private PullableScrollView scrollview;

    NoAvailableView mNoAvailableView;
    LineChartView linechartItem, linechartStore;
    LinearLayout lay_colmchartItem, lay_colmchartStore;
    LinearLayout illegal_store_parent, store_sort_parent, daily_trend_by_store_parent;
    /**
     * Sets horizontal-only zoom and container scrolling. Selection highlighting follows
     * hasColumnLabelForSelected, and the y axis is set to show whole numbers.
     */
    private void initLineChartView(LineChartView lecho) {
        lecho.setZoomEnabled(true);
        lecho.setZoomType(ZoomType.HORIZONTAL);
        lecho.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lecho.setOnTouchListener(new ColmChartTouchListener(scrollview));
        lecho.setValueSelectionEnabled(hasColumnLabelForSelected);
        lecho.SetYShowInteger(true);
    }

    /**
     * Caps the number of series per chart at five, matching the five colors, the five legend
     * drawables and the five hover text slots.
     */
    private static final int MAX_SHOW_ITEMS = 5;
    /**
     * Builds one chart from scratch. Each date from getAxisValues gets an x position i. For each
     * of the first five items (ITEM) or stores (STORE), the first entry whose date equals that
     * date gives the point's y value, taken from unqualified_pic. A series with no entry for the
     * date gets 0. As a result, every series holds exactly one point per date, and point i always
     * belongs to date i.
     */
    private void setLineChartView(TypeItemOrStore _Type, InspectStoresStatisticEntity.UnqualifiedData.DailyTrend dailyTrend) {
        ArrayList<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<Line> lines = new ArrayList<Line>();
        List<List<PointValue>> alllist = new ArrayList<List<PointValue>>();
        // All five point lists are created even when fewer series exist, so the zero-fill and
        // single-date padding below can index every list.
        for (int i = 0;i < MAX_SHOW_ITEMS;++i) alllist.add(new ArrayList<PointValue>());

        String[] titleStrs = new String[MAX_SHOW_ITEMS];
        for (int i = 0;i < MAX_SHOW_ITEMS;++i) titleStrs[i] = null;

        int[] Colors =  {
                ChartUtils.COLOR_CHART1,
                ChartUtils.COLOR_CHART2,
                ChartUtils.COLOR_CHART3,
                ChartUtils.COLOR_CHART4,
                ChartUtils.COLOR_CHART5,
        };
        int[] Drawables =  {
                R.drawable.img_com_one,
                R.drawable.img_com_two,
                R.drawable.img_com_three,
                R.drawable.img_com_four,
                R.drawable.img_com_five,
        };
        // The raw yyyy-MM-dd strings are what item dates are compared against; for the default
        // mIndex 2 there are seven of them.
        String[] strArray = getAxisValues(mIndex, startDate, endDate);
        // flag[j] records whether series j got a point for the current date. It is cleared again
        // for every date.
        boolean[] flag = new boolean[MAX_SHOW_ITEMS];
        if (_Type == TypeItemOrStore.ITEM) {
            for (int i = 0; i < strArray.length;i++) {
                // The MM-dd form is used only for the label; matching still uses the full date in
                // strArray[i].
                String axisValue =  DateUtils.changeTimeFormat1ToFormat2(strArray[i], "yyyy-MM-dd", "MM-dd");
                axisValues.add(new AxisValue(i).setLabel(axisValue.toCharArray()));
                for (int j = 0;j < flag.length;++j) {
                    flag[j] = false;
                }
                if (dailyTrend != null && dailyTrend.getBy_item() != null && dailyTrend.getBy_item().size() > 0) {
                    // Series titles are reassigned on every date pass, always from the same list
                    // positions, so they end up the same.
                    for (int j = 0;j < getMaxShowItems(dailyTrend.getBy_item());++j) {
                        InspectStoresStatisticEntity.UnqualifiedData.DailyTrend.DailyTrendByItem byItem = dailyTrend.getBy_item().get(j);
                        titleStrs[j] = byItem.getItem_name();
                        for (InspectStoresStatisticEntity.UnqualifiedData.DailyTrendItem item : byItem.getList()) {
                            // Only the first entry with a matching date counts; break stops
                            // scanning the rest of that series' list.
                            if (item.getDate().equals( strArray[i] )) {
                                // A failure while reading the value still yields a zero point, so
                                // the series keeps one point per date.
                                try {
                                    alllist.get(j).add(new PointValue(i, strToFloat(item.getUnqualified_pic())));
                                } catch (Exception e) {
                                    alllist.get(j).add(new PointValue(i, 0));
                                }

                                flag[j] = true;
                                break;
                            }
                        }
                    }
                }
                // 模式没有， 加0 处理
                for (int j = 0;j < flag.length;++j) {
                    if (!flag[j]) alllist.get(j).add(new PointValue(i, 0));
                }
            }
        } else if (_Type == TypeItemOrStore.STORE) {
            // Mirrors the ITEM branch, reading by_store and using store names as titles.
            for (int i = 0; i < strArray.length;i++) {
                String axisValue =  DateUtils.changeTimeFormat1ToFormat2(strArray[i], "yyyy-MM-dd", "MM-dd");
                axisValues.add(new AxisValue(i).setLabel(axisValue.toCharArray()));
                for (int j = 0;j < flag.length;++j) {
                    flag[j] = false;
                }
                if (dailyTrend != null && dailyTrend.getBy_store() != null && dailyTrend.getBy_store().size() > 0) {
                    for (int j = 0;j < getMaxShowItems(dailyTrend.getBy_store());++j) {
                        InspectStoresStatisticEntity.UnqualifiedData.DailyTrend.DailyTrendByStore item = dailyTrend.getBy_store().get(j);
                        titleStrs[j] = item.getStore_name();
                        for (InspectStoresStatisticEntity.UnqualifiedData.DailyTrendItem dailyTrendItem : item.getList()) {

                            if (dailyTrendItem.getDate().equals( strArray[i] )) {
                                try {
                                    alllist.get(j).add(new PointValue(i, strToFloat(dailyTrendItem.getUnqualified_pic())));
                                } catch (Exception e) {
                                    alllist.get(j).add(new PointValue(i, 0));
                                }

                                flag[j] = true;
                                break;
                            }
                        }
                    }

                }
                // 模式没有， 加0 处理
                for (int j = 0;j < flag.length;++j) {
                    if (!flag[j]) alllist.get(j).add(new PointValue(i, 0));
                }
            }
        }
        // 个数为 1 ,增加为 0 - 1 - 2 的判断
        if (1 == alllist.get(0).size()) {
            axisValues.add(new AxisValue(1).setLabel( axisValues.get(0).getLabel() ));
            axisValues.add(new AxisValue(2).setLabel("".toCharArray()));
            axisValues.set(0, new AxisValue(0).setLabel("".toCharArray()));
            for (int i = 0;i < alllist.size();++i) {
                alllist.get(i).add(new PointValue(1, alllist.get(i).get(0).getY()));
                alllist.get(i).add(new PointValue(2, 0));
                alllist.get(i).set(0, new PointValue(0, 0));
            }
        }





        // The number of drawn series is min(list size, 5), so unused zero lists beyond it are
        // never turned into lines.
        int maxShowInte = getMaxShowItems(null == dailyTrend? null: (TypeItemOrStore.ITEM == _Type) ? dailyTrend.getBy_item(): dailyTrend.getBy_store());
        for (int i = 0;i < maxShowInte; ++i) {
            // When startDate equals endDate the series are drawn as points without connecting
            // segments; otherwise segments are drawn.
            lines.add(getLine(alllist.get(i), Colors[i], !this.startDate.equals(this.endDate) ));
        }

        LineChartData data = new LineChartData(lines);

        // The axis flags are not changed anywhere in this class, so both axes and their resource
        // names are set on every call.
        if (hasColumnAxes) {
            Axis axisX = new Axis(axisValues);
            Axis axisY = new Axis().setHasLines(true);
            if (hasColumnAxesNames) {
                axisX.setName(getString(R.string.inspect_str58));
                axisY.setName(getString(R.string.inspect_str59));
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        LineChartView lecho = (TypeItemOrStore.ITEM == _Type)? linechartItem: linechartStore;
        lecho.setLineChartData(data);
        // The initial window spans x from -1 to 8, roughly nine positions, so longer ranges are
        // reached by horizontal scrolling. The top is the data's full height plus 100, and the
        // bottom is -1.
        Viewport viewport = new Viewport(lecho.getMaximumViewport());
        viewport.left = -1;
        viewport.right = 8;
        viewport.top = lecho.getMaximumViewport().height() + 100;
        viewport.bottom = -1;
        lecho.setCurrentViewport(viewport, false);

        // 右侧多留 0.1 个单位
        Viewport maximumViewportSetRight = lecho.getMaximumViewport();
        maximumViewportSetRight.right += 0.1;
        lecho.setMaximumViewport(maximumViewportSetRight);

        // One legend entry per drawn series, with "--" for an empty or missing name and the color
        // and icon at the same index as the line.
        List<ChartBean> chartbeans = new ArrayList<ChartBean>();
        for (int i = 0; i < maxShowInte;i++) {
            ChartBean bean = new ChartBean();
            try {
                bean.content = TextUtils.isEmpty(titleStrs[i]) ? "--" : titleStrs[i];
            } catch (Exception e) {
                bean.content = "--";
            }
            bean.color = Colors[i];
            bean.drawable_res = Drawables[i];
            chartbeans.add(bean);
        }
        int maxShowItems = getMaxShowItems(null == dailyTrend? null: (TypeItemOrStore.ITEM == _Type) ? dailyTrend.getBy_item(): dailyTrend.getBy_store());
        // The legend goes into the container for this chart type, with at most three columns.
        // Example: five series give three columns; two series give two.
        new ChartAddGridUtils().addChartGridView(getActivity(), (TypeItemOrStore.ITEM == _Type)? lay_colmchartItem: lay_colmchartStore, chartbeans, maxShowItems<= 3? maxShowItems: 3, ChartAddGridUtils.TypeGravity.Left, ChartAddGridUtils.GridViewTxtEllipsize.End);


        // 此处为了 五个悬停按钮
        ArrayList<ChartViewUtils.ChartAboveViewBean> aboveViewBeans = new ArrayList<ChartViewUtils.ChartAboveViewBean>();
        for (int i = 0; i < axisValues.size();i++) {
            AxisValue mAxisValue = axisValues.get(i);
            ChartViewUtils.ChartAboveViewBean viewBean = new ChartViewUtils.ChartAboveViewBean();
            viewBean.title = String.valueOf(mAxisValue.getLabel());
            // The cases fall through on purpose: with three series, text3, text2 and text1 are all
            // filled, each as "name：value" with the value truncated to an int. With zero series,
            // only the date title is set.
            switch (maxShowInte) {
                case 5:
                    viewBean.text5 = chartbeans.get(4).content + "："+ (int)alllist.get(4).get(i).getY();
                    viewBean.color5 = chartbeans.get(4).color;
                case 4:
                    viewBean.text4 = chartbeans.get(3).content + "："+ (int)alllist.get(3).get(i).getY();
                    viewBean.color4 = chartbeans.get(3).color;
                case 3:
                    viewBean.text3 = chartbeans.get(2).content + "："+ (int)alllist.get(2).get(i).getY();
                    viewBean.color3 = chartbeans.get(2).color;
                case 2:
                    viewBean.text2 = chartbeans.get(1).content + "："+ (int)alllist.get(1).get(i).getY();
                    viewBean.color2 = chartbeans.get(1).color;
                case 1:
                    viewBean.text1 = chartbeans.get(0).content + "："+ (int)alllist.get(0).get(i).getY();
                    viewBean.color1 = chartbeans.get(0).color;
                    break;
                default:
            }
            aboveViewBeans.add(viewBean);
        }

        // Binds the per-date hover texts to the chart and its above-view container;
        // removeAllAboveView empties that container before the next refresh.
        ChartViewUtils.addOnValueTouchLineChartListener(lecho, (ViewGroup) v.findViewById(TypeItemOrStore.ITEM == _Type? R.id.linechartitem_above_view: R.id.linechartstore_above_view), aboveViewBeans);

    }



    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the current range and creates both adapters over empty lists with a total of 0;
        // the real rows arrive from the ranking requests.
        super.initData(savedInstanceState);
        tv_selectdate.setText(startDate + "~" + endDate);

        store_datas = new ArrayList<InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle>();
        unqualifiedStoreSortAdapter = new DjtjUnqualifiedStoresSortAdapter(getActivity(), store_datas, illegal_total_int);
        store_sort_listview.setAdapter(unqualifiedStoreSortAdapter);
        unqualifiedStoreSortAdapter.setOnItemClickListerner(new DjtjUnqualifiedStoresSortAdapter.OnItemClickListerner() {
            @Override
            public void onItemClick(int position, int viewtop) {
                // The detail popup is created on the first tap and reused afterwards through
                // updateDate; viewtop comes from the adapter and is passed along with the tapped
                // row's data.
                if (null == storeDetailPopwindow) {
                    storeDetailPopwindow = new UnqualifiedStoreDetailPopwindow(getActivity(), unqualifiedStoreSortAdapter.getItem(position).unqualified_items, viewtop);
                } else {
                    storeDetailPopwindow.updateDate(unqualifiedStoreSortAdapter.getItem(position).unqualified_items, viewtop);
                }
                storeDetailPopwindow.showPopupWindow(mRefreshLayout);
            }
        });

        irregularities_datas = new ArrayList<InspectUnqualifiedItemsSort.UnqualifiedItemsData.UnqualifiedItemSingle>();
        unqualifiedItemsSortAdapter = new DjtjUnqualifiedItemsSortAdapter(getActivity(), irregularities_datas, illegal_total_int);
        irregularities_lv.setAdapter(unqualifiedItemsSortAdapter);
        unqualifiedItemsSortAdapter.setOnItemClickListerner(new DjtjUnqualifiedItemsSortAdapter.OnItemClickListerner() {
            @Override
            public void onItemClick(int position, int viewtop) {
                if (null == itemDetailPopwindow) {
                    itemDetailPopwindow = new UnqualifiedItemDetailPopwindow(getActivity(), unqualifiedItemsSortAdapter.getItem(position).unqualified_stores, viewtop);
                } else {
                    itemDetailPopwindow.updateDate(unqualifiedItemsSortAdapter.getItem(position).unqualified_stores, viewtop);
                }
                itemDetailPopwindow.showPopupWindow(mRefreshLayout);
            }
        });


        // Returns the scroll view to the top.
        scrollview.smoothScrollTo(0, 0);

        // mIsFirst turns false on the first onRefresh, so if initData runs again after any
        // refresh, no new request is made here.
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }

    }

    List<InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle> store_datas;
    List<InspectUnqualifiedItemsSort.UnqualifiedItemsData.UnqualifiedItemSingle> irregularities_datas;
    DjtjUnqualifiedStoresSortAdapter unqualifiedStoreSortAdapter;
    DjtjUnqualifiedItemsSortAdapter unqualifiedItemsSortAdapter;

    /**
     * Both ranking requests ask for page "1" with five rows each.
     */
    private static final int MAX_ILLEGAL_NUM = 5;
    private static final String DEFAULT_PAGE_INDEX = "1";

    UnqualifiedStoreDetailPopwindow storeDetailPopwindow;
    UnqualifiedItemDetailPopwindow itemDetailPopwindow;

    /**
     * A refresh completes here: success reports result 0 and hides the empty view, and failure
     * reports 1. The ranking requests are started even when the entity or its data is null.
     */
    private void requestStoresStatisticData() {
        InspectManager.getInstance().requestInspectStoresStatistic(mStoreIDS, startDate, endDate, new BaseIF<InspectStoresStatisticEntity>() {
            @Override
            public void onSuccess(InspectStoresStatisticEntity entity) {
                // Ignores the response once the fragment has no activity, before touching any
                // view.
                if (getActivity() == null) return;
                finishRefreshOrLoadmore(0);
                mNoAvailableView.setVisibility(View.GONE);
                if (null != entity && null != entity.getData()) {
                    // Must run before the ranking requests below, because it sets
                    // illegal_total_int, which they hand to the adapters.
                    updateIllegalSummary(entity.getData());

                    // 折线图
                    setLineChartView(TypeItemOrStore.ITEM, entity.getData().getDaily_trend());
                    setLineChartView(TypeItemOrStore.STORE, entity.getData().getDaily_trend());
                }

                // 请求其余两个
                requestUnqualifiedItemsSort(); // 不合格项
                requestUnqualifiedStoresSort(); // 不合格店铺
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * Replaces the item ranking rows and the total in the adapter. A failure reports result 1
     * through finishRefreshOrLoadmore.
     */
    private void requestUnqualifiedItemsSort() {
        InspectManager.getInstance().requestInspectUnqualifiedItemsSort(mStoreIDS, startDate, endDate, MAX_ILLEGAL_NUM, DEFAULT_PAGE_INDEX, new BaseIF<InspectUnqualifiedItemsSort>() {
            @Override
            public void onSuccess(InspectUnqualifiedItemsSort unqualifiedItemsSort) {
                if(null != unqualifiedItemsSort && null != unqualifiedItemsSort.data){
                    unqualifiedItemsSortAdapter.updateAdapter(unqualifiedItemsSort.data.items, illegal_total_int);

                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * Same pattern as requestUnqualifiedItemsSort, feeding the store ranking adapter.
     */
    private void requestUnqualifiedStoresSort() {
        InspectManager.getInstance().requestInspectUnqualifiedStoresSort(mStoreIDS, startDate, endDate, MAX_ILLEGAL_NUM, DEFAULT_PAGE_INDEX, new BaseIF<InspectUnqualifiedStoresSort>() {
            @Override
            public void onSuccess(InspectUnqualifiedStoresSort unqualifiedStoresSort) {
                if(null != unqualifiedStoresSort && null != unqualifiedStoresSort.data) {
                    unqualifiedStoreSortAdapter.updateAdapter(unqualifiedStoresSort.data.items, illegal_total_int);

                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * Fills the summary bar. An empty total sets both the number and its text to 0. Each
     * most/least block is updated only when that object is present; otherwise the previous
     * response's text stays. An empty count shows "0" and an empty name shows "".
     */
    private void updateIllegalSummary(InspectStoresStatisticEntity.UnqualifiedData unqualifiedData) {
        if (!TextUtils.isEmpty(unqualifiedData.getTotal_unqualified_pic())) {
            illegal_total_int = Integer.parseInt(unqualifiedData.getTotal_unqualified_pic());
            illegal_total.setText(unqualifiedData.getTotal_unqualified_pic());
        }else{
            illegal_total_int=0;
            illegal_total.setText("0");
        }
        if(null != unqualifiedData.getMost_unqualified_item()){
            most_illegal_item_num.setText(TextUtils.isEmpty(unqualifiedData.getMost_unqualified_item().getUnqualified_pic())? "0" : unqualifiedData.getMost_unqualified_item().getUnqualified_pic());
            most_illegal_item_name.setText(TextUtils.isEmpty(unqualifiedData.getMost_unqualified_item().getItem_name())? "" : unqualifiedData.getMost_unqualified_item().getItem_name());
            updateIllegalItemShowAI(unqualifiedData.getMost_unqualified_item(), most_illegal_item_name);
        }
        if(null != unqualifiedData.getLeast_unqualified_item()){
            least_illegal_item_num.setText(TextUtils.isEmpty(unqualifiedData.getLeast_unqualified_item().getUnqualified_pic())? "0" : unqualifiedData.getLeast_unqualified_item().getUnqualified_pic());
            least_illegal_item_name.setText(TextUtils.isEmpty(unqualifiedData.getLeast_unqualified_item().getItem_name())? "" : unqualifiedData.getLeast_unqualified_item().getItem_name());
            updateIllegalItemShowAI(unqualifiedData.getLeast_unqualified_item(), least_illegal_item_name);
        }
        if(null != unqualifiedData.getMost_unqualified_store()){
            most_illegal_shop_num.setText(TextUtils.isEmpty(unqualifiedData.getMost_unqualified_store().getUnqualified_pic())? "0" : unqualifiedData.getMost_unqualified_store().getUnqualified_pic());
            most_illegal_shop_name.setText(TextUtils.isEmpty(unqualifiedData.getMost_unqualified_store().getStore_name())? "" : unqualifiedData.getMost_unqualified_store().getStore_name());
        }
        if(null != unqualifiedData.getLeast_unqualified_store()){
            least_illegal_shop_num.setText(TextUtils.isEmpty(unqualifiedData.getLeast_unqualified_store().getUnqualified_pic())? "0" : unqualifiedData.getLeast_unqualified_store().getUnqualified_pic());
            least_illegal_shop_name.setText(TextUtils.isEmpty(unqualifiedData.getLeast_unqualified_store().getStore_name())? "" : unqualifiedData.getLeast_unqualified_store().getStore_name());
        }
    }

    /**
     * Only an AI flag of "1" adds the left icon with 5dp padding. For any other value the text
     * view is left as it is.
     */
    private void updateIllegalItemShowAI(InspectStoresStatisticEntity.UnqualifiedData.UnqualifiedItem  item, TextView tvItemName){
        if("1".equals(item.getAI())){
            tvItemName.setCompoundDrawablePadding(DensityUtil.dpTopx(getActivity(), 5));
            // 使用代码设置drawableleft
            try {
                tvItemName.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.ai_illegal_item), null, null, null);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties both hover containers so views from the previous data are not left behind;
     * setLineChartView attaches new ones.
     */
    private void removeAllAboveView() {
        ViewGroup linechartitem_above_view = (ViewGroup) v.findViewById(R.id.linechartitem_above_view);
        ViewGroup linechartstore_above_view = (ViewGroup) v.findViewById(R.id.linechartstore_above_view);
        linechartitem_above_view.removeAllViews();
        linechartstore_above_view.removeAllViews();
    }

    private boolean mIsFirst = true;
    /**
     * Chooses whether finishRefreshOrLoadmore ends a refresh or a load-more.
     */
    private boolean mIsRefresh = true; // 是否为刷新之事件
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 先清除
        removeAllAboveView();
        // From here on, initData no longer triggers an automatic refresh.
        mIsFirst = false;
        mIsRefresh = true;
        requestHttpData();

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Only switches the finish mode; no request is made for load-more.
        mIsRefresh = false;
    }

    /**
     * Callers pass 0 on success and 1 on failure.
     */
    private void finishRefreshOrLoadmore(int result)
    {
        if(mIsRefresh)
        {
            mRefreshLayout.refreshFinish(result);
        }
        else
        {
            mRefreshLayout.loadmoreFinish(result);
        }
    }

    private void requestHttpData()
    {
        // The single entry point for a refresh; the ranking requests are chained from its success
        // callback.
        requestStoresStatisticData();
    }

    @Override
    public void onClick(View v) {
        // The parameter v hides the fragment's root field v inside this method.
        int id = v.getId();
        if (id == R.id.lay_selectstore) {
            openSelectStore();
        } else if (id == R.id.lay_selectdate) {
            openSelectDate();
        } else if (id == R.id.shop_sort_show_all) {
            // Both "show all" screens are started without extras.
            startActivity( new Intent(getActivity(), InspectAllStoreSortActivity.class) );
        } else if (id == R.id.irregularities_sort_show_all) {
            startActivity( new Intent(getActivity(), InspectAllItemSortActivity.class) );
        }
    }

    /**
     * With exactly one store selected, the illegal-store section, the store ranking and the
     * per-store trend are all hidden; with any other count all three are shown.
     */
    private void updateStoreShowFuc(boolean isByStore) {
        illegal_store_parent.setVisibility(isByStore ? View.GONE : View.VISIBLE);
        store_sort_parent.setVisibility(isByStore ? View.GONE : View.VISIBLE);
        daily_trend_by_store_parent.setVisibility(!isByStore ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the current comma-separated ids so the picker can preselect them, allows choosing
     * several stores, and returns through onActivityResult with SELECTSTORE_REQUEST_CODE.
     */
    public void openSelectStore() {
        final Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("extra_widget_id", "1000055");
        intent.putExtra("extra_with_module", "4");
        intent.putExtra("issupportmorestore", true);
        startActivityForResult(intent, SELECTSTORE_REQUEST_CODE);
    }


    private static final int SELECTSTORE_REQUEST_CODE = 1;
    private static final int SELECTDATE_REQUEST_CODE = 2;
    /**
     * Splits on commas, so "a,b" gives [a, b]. Per String.split, an empty string gives a list with
     * one empty element, so its size is 1.
     */
    public static ArrayList<String> getStoreIds(String storeIds) {
        ArrayList<String> storeIdLists = new ArrayList<String>();
        String[] storeIdArrays = storeIds.split(",");
        for (String storeId : storeIdArrays) {
            storeIdLists.add(storeId);
        }
        return storeIdLists;
    }

    /**
     * Comma-separated store ids sent as-is to every request; the empty default is sent unchanged.
     */
    private String mStoreIDS = "";
    /**
     * Selects the date-label builder in getAxisValues; the default of 2 gives seven labels.
     */
    private int mIndex = 2;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that return OK are handled; both branches then refresh through onRefresh.
        if (Activity.RESULT_OK == resultCode) {
            if (SELECTSTORE_REQUEST_CODE == requestCode) {
                String mStoresStr = data.getStringExtra("choose_store_id");
                L.i("lbin6666", "onActivityResult:"+mStoresStr);
                mStoreIDS = mStoresStr;
                mChooseStores.clear();
                mChooseStores.addAll(getStoreIds(mStoresStr));
                // The count is placed between two resource strings, and a count of 1 switches to
                // the single-store layout.
                tv_selectstore.setText(getString(R.string.inspect_str4) + mChooseStores.size() + getString(R.string.inspect_str5));
                updateStoreShowFuc(1 == mChooseStores.size());
            } else if (SELECTDATE_REQUEST_CODE == requestCode) {
                // The returned index picks how the x axis is built, and the returned dates become
                // the request range.
                ChooseDateActivity.ChooseDateInfo mChooseDateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = mChooseDateInfo.mIndex;
                startDate = mChooseDateInfo.mDataStr;
                endDate = mChooseDateInfo.mDataStrEnd;
                tv_selectdate.setText(startDate + "~" + endDate);
            }
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Chooses which chart, legend container and hover container a call works on.
     */
    public enum TypeItemOrStore {ITEM, STORE};

    /**
     * These chart flags are not changed in this class; they fix axes, axis names and selection on,
     * and per-point labels off.
     */
    private boolean hasColumnAxes = true;
    private boolean hasColumnAxesNames = true;
    private boolean hasColumnLabels = false;
    private boolean hasColumnLabelForSelected = true;

    /**
     * Sends the current index and range so the picker opens on them; the result returns with
     * SELECTDATE_REQUEST_CODE.
     */
    public void openSelectDate() {
        Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivityForResult(intent, SELECTDATE_REQUEST_CODE);
    }

    /**
     * Returns 0 for empty or unparsable text. Example: "3.5" gives 3.5, and "abc" gives 0.
     */
    private static float strToFloat(String string) {
        Float fl = 0.0f;
        if (!TextUtil.isEmpty(string)) {
            try {
                fl = Float.parseFloat(string);
            } catch (Exception e) {
                fl = 0.0f;
            }
        }
        return fl;
    }

    //获取指定数量的数据点
    private int getMaxShowItems(List listitem) {
        // Example: a null list gives 0, three entries give 3, and eight entries give 5.
        return null != listitem? Math.min(listitem.size(), MAX_SHOW_ITEMS): 0;
    }

    /**
     * Returns false for a null trend; otherwise it passes the outer list and its first entry's
     * list to isHasLines.
     */
    private boolean getHasLines(TypeItemOrStore _Type, InspectStoresStatisticEntity.UnqualifiedData.DailyTrend dailyTrend) {
        boolean ret = false;
        if (null!=dailyTrend) {
            if (TypeItemOrStore.ITEM == _Type) {
                ret = isHasLines(dailyTrend.getBy_item(), dailyTrend.getBy_item().get(0).getList());
            } else if (TypeItemOrStore.STORE == _Type) {
                ret = isHasLines(dailyTrend.getBy_store(), dailyTrend.getBy_store().get(0).getList());
            }
        }
        return ret;
    }

    /**
     * Returns false when the outer list is null, or when it is non-empty and the inner list has
     * exactly one entry; otherwise true. Example: an outer list of two with an inner list of one
     * gives false, and an empty outer list gives true.
     */
    private boolean isHasLines(List listitem, List item) {
        boolean ret = true;
        if (null == listitem) {
            ret = false;
        } else if (listitem.size() > 0 && null != item && item.size() > 0 && item.size() == 1) {
            ret = false;
        }
        return ret;
    }

    /**
     * Builds the yyyy-MM-dd strings for the x axis, earliest first. Cases 0 and 5 list every date
     * between start and end, and case 5 returns null when either date is empty. Cases 2, 3, 6 and
     * 7 fill 7, 30, 90 or 180 entries, where entry i is createDateToYMD(length - i - 1). Case 4
     * lists every day of the previous calendar month. Any other index returns null.
     */
    public static String[] getAxisValues(int mIndex, String startDate, String endDate) {
        String[] strArray = null;
        switch (mIndex) {
            case 0:
                strArray = DateUtils.getAllDateBetweenDate1AndDateYMD(startDate, endDate);
                break;
            case 2:
                strArray = new String[7];
                for (int i = 0; i < strArray.length; i++) {
                    strArray[i] = DateUtils.getInstance().createDateToYMD(strArray.length - i - 1);
                }
                break;
            case 3:
                strArray = new String[30];
                for (int i = 0; i < strArray.length; i++) {
                    strArray[i] = DateUtils.getInstance().createDateToYMD(strArray.length - i - 1);
                }
                break;
            case 4:
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH,-1);//把日期往前减少一个月.整数往后推,负数往前移动
                // Calendar clamps the day when moving back a month, so from the 31st of a month
                // this still lands in the previous month and takes that month's length, for
                // example 28 or 29 days for February.
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                strArray = new String[maxDay];
                for (int i = 0; i < strArray.length; i++) {
                    int nowDay = i + 1;
                    calendar.set(Calendar.DAY_OF_MONTH, nowDay);
                    strArray[i] = DateUtils.createDateToYMD(calendar.getTime());

                }
                break;
            case 5:
                if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) break;
                strArray = DateUtils.getAllDateBetweenDate1AndDateYMD(startDate, endDate);
                break;
            case 6:
                strArray = new String[90];
                for (int i = 0; i < strArray.length; i++) {
                    strArray[i] = DateUtils.getInstance().createDateToYMD(strArray.length - i - 1);
                }
                break;
            case 7:
                strArray = new String[180];
                for (int i = 0; i < strArray.length; i++) {
                    strArray[i] = DateUtils.getInstance().createDateToYMD(strArray.length - i - 1);
                }
                break;
            default:
        }
        return strArray;
    }

    private Line getLine(List<PointValue> values, int mColor) {
        // Defaults to drawing connecting segments.
        return getLine(values, mColor, true);
    }
    private Line getLine(List<PointValue> values, int mColor, boolean hasLines) {
        // Straight, unfilled segments with points of radius 3. Value labels follow hasColumnLabels
        // and are not limited to the selected point.
        Line line = new Line(values);
        line.setColor(mColor);
        line.setCubic(false);
        line.setHasLines(hasLines);
        line.setHasPoints(true);
        line.setFilled(false);
        line.setPointRadius(3);
        line.setSolid(false);
        line.setHasLabels(hasColumnLabels);
        line.setHasLabelsOnlyForSelected(false);
        return line;
    }


}
