/*
 * Shows yesterday's alarm statistics for one model: a header with store and device counts, then a
 * list of alarm totals per store, fetched five at a time. The model id and name arrive as intent
 * extras set by the static opener. The first time the window gains focus, the pull-to-refresh
 * layout auto-refreshes. Each refresh resets the page, clears the accumulated list and fires the
 * count request and the list request without waiting for either. Only the count request's
 * callbacks end the refresh animation. Tapping a store row or either alarm label opens the detail
 * screen, and the "look more" label appends the next page.
 */
package com.dramerio.patrolshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.MoveAiStoreSummaryEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.MoveSummaryEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AiYdjcBjtjActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    String modelid;
    String modelname;
    TextView tv_storenum;
    TextView tv_devicenum;
    TextView lookmore;
    LinearLayout lay_bjtj;
    TextView tv_zrbjtj;
    TextView tv_empty;
    TextView tv_zxbjtj;
    private PullableScrollView scrollview;
    /**
     * Gates the automatic refresh on window focus; onRefresh clears it, so once a refresh has run,
     * later focus gains do not trigger another.
     */
    private boolean mIsFirst = true;
    private PullToRefreshLayout mRefreshLayout;
    /**
     * Chooses between refreshFinish and loadmoreFinish in finishRefreshOrLoadmore; onRefresh sets
     * it to true.
     */
    private boolean mIsRefresh = true;
    /**
     * One-based page of the store list: reset to 1 by onRefresh, advanced by the look-more tap,
     * and stepped back when that page's request fails.
     */
    int page = 1;
    public static final String EXTRA_MODEL_ID = "extra_model_id";
    public static final String EXTRA_MODEL_NAME = "extra_model_name";
    /**
     * Holds every item loaded since the last refresh; it is used only to decide whether the empty
     * view shows, and onRefresh clears it.
     */
    ArrayList<MoveAiStoreSummaryEntity.MoveAiStoreSummaryItemsBean> alllist = new ArrayList<>();

    /**
     * 游寻-模板-ai移动检测-报警统计界面
     *
     * @param context
     * @param modename 模板名称
     * @param modeid   模板ID
     */
    public static void openAiYdjcBjtjActivity(Context context, String modename, String modeid) {
        Intent intent = new Intent(context, AiYdjcBjtjActivity.class);
        intent.putExtra(EXTRA_MODEL_NAME, modename);
        intent.putExtra(EXTRA_MODEL_ID, modeid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modelname = getIntent().getStringExtra(EXTRA_MODEL_NAME);
        modelid = getIntent().getStringExtra(EXTRA_MODEL_ID);
        setContentView(R.layout.activity_ajydjc_bjtj);
        initUi();
    }

    private void initUi() {
        lookmore = findViewById(R.id.tv_lookmore);
        tv_storenum = findViewById(R.id.tv_storenum);
        tv_devicenum = findViewById(R.id.tv_devicenum);
        lay_bjtj = findViewById(R.id.lay_bjtj);
        tv_zrbjtj = findViewById(R.id.tv_zrbjtj);
        tv_empty = findViewById(R.id.tv_empty);
        tv_zxbjtj = findViewById(R.id.tv_zxbjtj);
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        scrollview = findViewById(R.id.scrollview);
        scrollview.setCanPullToRefresh(true, false);
        mRefreshLayout.setOnRefreshListener(this);


        tv_zxbjtj.setOnClickListener(this);
        tv_zrbjtj.setOnClickListener(this);
        lookmore.setOnClickListener(this);

        // Labels the yesterday button with the day, formatted MM-dd by createDateToYMD(1),
        // followed by the fixed full-day range.
        String tv = getString(R.string.patrolshop_string336) + "（" + createDateToYMD(1) + " 00:00:00~23:59:59）";

        tv_zrbjtj.setText(tv);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView title, TextView left_btn, TextView rigt_btn1, TextView right_btn2) {
        super.onChangedTitleBarStyle(title, left_btn, rigt_btn1, right_btn2);
        // Reads the title straight from the intent extra, which holds the same value as modelname.
        title.setText(getIntent().getStringExtra(EXTRA_MODEL_NAME));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Auto-refresh only while no refresh has run yet and the window actually has focus.
        if (mIsFirst && hasFocus) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mIsFirst = false;
        mIsRefresh = true;
        page = 1;
        // Cleared before the requests so that page 1's items start the accumulated list from
        // empty.
        alllist.clear();
        requestCount();
        requestHttpData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    private void requestCount() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("model_ids", modelid);
        PatrolshopManager.getInstance().youxunaistatistic_move_summary(nameValueUtils, new BaseIF<MoveSummaryEntity>() {
            @Override
            public void onSuccess(MoveSummaryEntity data) {
                // Passes 0 on success and 1 on failure to the refresh layout's finish call.
                finishRefreshOrLoadmore(0);
                if (data != null && data.data != null) {
                    int setting_store_count = PatrolShopUtls.getIntStr(data.data.setting_store_count);//关联门店个数
                    int setting_closed_store_count = PatrolShopUtls.getIntStr(data.data.setting_closed_store_count);//休业个数
                    tv_storenum.setText(String.valueOf(setting_store_count));
                    tv_devicenum.setText(PatrolShopUtls.getStr(data.data.setting_opened_device_count));
                }

            }

            @Override
            public void onFailed(VolleyEntity entity) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    private void requestHttpData() {
        // The query covers all of yesterday, the same window shown in the tv_zrbjtj label.
        String start_time = DateUtils.getInstance().createDateToYMD(1) + " 00:00:00";
        String end_time = DateUtils.getInstance().createDateToYMD(1) + " 23:59:59";
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("model_id", modelid);
        nameValueUtils.put("start_time", start_time);
        nameValueUtils.put("end_time", end_time);
        nameValueUtils.put("page", page);
        // A page size of 5 pairs with the items.size() < 5 check in showFiveData, which decides
        // whether "look more" stays visible.
        nameValueUtils.put("page_size", "5");
        nameValueUtils.put("sort", "1");
        PatrolshopManager.getInstance().youxunaistatistic_moveai_store_summary(nameValueUtils, new BaseIF<MoveAiStoreSummaryEntity>() {
            @Override
            public void onSuccess(MoveAiStoreSummaryEntity data) {
                hideViewStubLoading();
                showFiveData(data);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                // Undoes the increment made by the look-more tap, so page never drops below 1 and
                // the next tap retries the page that failed.
                if (page > 1) {
                    page--;
                }
            }
        });

    }


    private void showFiveData(MoveAiStoreSummaryEntity data) {
        // A null response leaves the existing rows, the empty view and the look-more label as they
        // were.
        if (data == null || data.data == null || data.data.items == null) {
            return;
        }
        ArrayList<MoveAiStoreSummaryEntity.MoveAiStoreSummaryItemsBean> items = new ArrayList<>();
        items.addAll(data.data.items);
        alllist.addAll(data.data.items);
        // Page 1 replaces all rows; later pages append below them. For example, if page 2 returns
        // 3 items, three rows are added and look-more hides. If a page returns exactly 5 items,
        // look-more stays visible, and a following empty page adds no rows and hides it. The empty
        // view shows only when nothing has loaded since the refresh.
        if (page == 1) {
            lay_bjtj.removeAllViews();
        }
        for (int i = 0; i < items.size(); i++) {
            MoveAiStoreSummaryEntity.MoveAiStoreSummaryItemsBean summaryItemsBean = items.get(i);
            View item = View.inflate(this, R.layout.item_ztbjtj, null);
            TextView tv_storename = item.findViewById(R.id.tv_storename);
            TextView tv_bjtjcs = item.findViewById(R.id.tv_bjtjcs);
            tv_storename.setText(summaryItemsBean.group_name);
            tv_bjtjcs.setText(summaryItemsBean.total);
            // The row passes the item's store_id and group_name on as the store id and name; both
            // must be non-empty for the detail screen to receive them.
            final String group_id = summaryItemsBean.store_id;
            final String group_name = summaryItemsBean.group_name;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityToAiBjtj(group_id, group_name, true);
                }
            });
            lay_bjtj.addView(item);
        }

        //显示空界面
        tv_empty.setVisibility(alllist.isEmpty() ? View.VISIBLE : View.GONE);
        //显示加载更多
        lookmore.setVisibility(items.size() < 5 ? View.GONE : View.VISIBLE);
    }

    /**
     * Since mIsRefresh is set only by onRefresh, this ends the pull-down animation started by that
     * refresh.
     */
    private void finishRefreshOrLoadmore(int result) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(result);
        } else {
            mRefreshLayout.loadmoreFinish(result);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_zxbjtj) {//最新报警
            // The latest-alarm label passes no store and isLastDay false; the yesterday label on
            // the next branch passes isLastDay true.
            startActivityToAiBjtj(null, null, false);
        } else if (id == R.id.tv_zrbjtj) {//昨日报警
            startActivityToAiBjtj(null, null, true);
        } else if (id == R.id.tv_lookmore) {//加载更多
            // The page number is advanced before the request and rolled back if the request fails,
            // so the next tap retries that page.
            page++;
            showViewStubLoading();
            requestHttpData();
        }
    }

    /**
     * 启动报警统计界面
     *
     * @param storeid
     * @param storename
     * @param isLastDay 是否是昨日报警
     */
    private void startActivityToAiBjtj(String storeid, String storename, boolean isLastDay) {
        Intent intent = new Intent(AiYdjcBjtjActivity.this, AiYdjcDetailActivity.class);
        // Store extras are added only when both values are non-empty, so the two header labels
        // open the detail screen without a store filter. The model id and the yesterday flag are
        // always sent.
        if (!TextUtils.isEmpty(storeid) && !TextUtils.isEmpty(storename)) {
            intent.putExtra("extra_storeid", storeid);
            intent.putExtra("extra_storename", storename);
        }
        intent.putExtra("extra_is_last_day", isLastDay);
        intent.putExtra("extra_modelid", modelid);
        startActivity(intent);

    }

    public String createDateToYMD(int days) {
        // The long literals keep the multiplication in long arithmetic. For days = 1 this
        // subtracts 86,400,000 ms from now; a plain int product would overflow once days reached
        // 25.
        Date date = new Date(System.currentTimeMillis() - (days * 24L * 60L * 60L * 1000L));
        // The pattern has no year, and it formats in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(date);
    }

}
