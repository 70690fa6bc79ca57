/*
 * Loads the trades of the chosen stores in a time range page by page. onCreate fills the adapter
 * with store and binding data from "bind_entity", registers on EventBus and requests page 1. A
 * PosTradeByNumEntity event adds a page, a VolleyEntity event shows its message, and scrolling to
 * the last row asks for the next page when no request is pending and more rows remain.
 */
package com.dramerio.model.posoverlay.activity;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.posoverlay.adapter.PosOverlayOrderAdapter;
import com.dramerio.model.posoverlay.utils.SelectorTradeEntity;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTradeByNumEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import demo.ulucu.com.posoverlay.R;

/**
 * 所选门店在一天里的全部流水，分页加载，滑到底部取下一页；点一笔流水回放视频
 */
public class PosOverlaySelectorTradeActivity extends BaseTitleBarActivity implements AbsListView.OnScrollListener {
    private static final int PAGE_COUNT = 20;
    private PosOverlayOrderAdapter mAdapter;
    /**
     * Pages received so far; each request asks for mPage + 1, so the first asks for page 1.
     */
    private int mPage = 0;
    /**
     * mLoading blocks overlapping requests while one is in flight; mHasMore stops paging once
     * every row is shown.
     */
    private boolean mLoading, mHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posoverlay_selector_list);
        mAdapter = new PosOverlayOrderAdapter(this);
        SelectorTradeEntity entity = (SelectorTradeEntity) getIntent().getSerializableExtra("bind_entity");
        if (entity != null) {
            mAdapter.updateStoreList(entity.mStoreList);
            if (entity.mBindingEntity != null) {
                mAdapter.updateBindList(entity.mBindingEntity);
            }
        }
        ListView listView = (ListView) findViewById(R.id.posoverlay_selector_list);
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(this);
        // Registered before the first request so its response event can reach this activity.
        EventBus.getDefault().register(this);
        requestNextPage();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvCenter.setText(R.string.posoverlay_selector_trade_title);
    }

    private void requestNextPage() {
        mLoading = true;
        NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("count", PAGE_COUNT);
        nameValue.put("page", mPage + 1);
        nameValue.put("store_ids", getIntent().getStringExtra("choose_stores"));
        nameValue.put("start_time", getIntent().getStringExtra("start_date"));
        nameValue.put("end_time", getIntent().getStringExtra("end_date"));
        PosManager.getInstance().requestPosQueryTradeByNum(nameValue);
    }

    public void onEventMainThread(PosTradeByNumEntity entity) {
        mLoading = false;
        mPage++;
        // The boolean is true only for the first page received.
        mAdapter.updateAdapter(entity.data.items, mPage == 1);
        // If each page adds its rows to the adapter, with 45 in total and 20 per page the count
        // goes 20, 40, 45 and paging stops; a non-numeric total_count throws
        // NumberFormatException.
        mHasMore = mAdapter.getCount() < Integer.parseInt(entity.data.total_count);
    }

    public void onEventMainThread(VolleyEntity entity) {
        // Clearing mLoading lets a later scroll retry, and since mPage is unchanged the retry asks
        // for the same page.
        mLoading = false;
        Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // mPage > 0 stops scrolling from requesting before the first page arrives, and
        // totalItemCount > 0 skips an empty list.
        if (!mLoading && mHasMore && mPage > 0 && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            requestNextPage();
        }
    }
}
