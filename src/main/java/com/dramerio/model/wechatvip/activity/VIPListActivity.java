/*
 * Shows a paged, searchable list of WeChat VIP members for the store IDs passed in the launching
 * intent. A pull-down refresh runs a chain of requests: the member count, then the store tags,
 * then the first list page. Each reply arrives on an onEventMainThread overload that starts the
 * next step, and a zero count ends the chain with an empty list. List paging relies on mPageNum,
 * mQuerying and mIsLoadEnd, which the request method, the reply handlers and mDelayHandler all
 * share; mDelayHandler finishes the pull-to-refresh header or footer. Searching or clearing the
 * search restarts at page 1, and returning from the edit or tag screens calls autoRefresh again.
 */
package com.dramerio.model.wechatvip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipListEntityV2;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipNumEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTagsEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipV2;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuCreator;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.adapter.VipListAdapter;
import com.dramerio.model.wechatvip.utils.IntentAction;

import java.util.ArrayList;

/**
 * 会员列表
 */
public class VIPListActivity extends BaseTitleBarActivity {
    private ArrayList<String> mStores = new ArrayList<>();
    private Context mContext;
    private TextView mTxtTotal;
    private WechatVipTagsEntity mVipTags;
    private ClearEditText mCeditSearch;
    private PullToRefreshListView mRefreshListView;
    private VipListAdapter mAdapter;

    /**
     * Rows asked for per page, sent as page_size with each list request.
     */
    private int mPageSize = 12;
    /**
     * Next page number to request. requestWechatVipListByTag sends it and then increments it, so
     * once page 1 is in flight or has returned, it reads 2.
     */
    private int mPageNum = 1;
    /**
     * Set when a page comes back empty or the member count is not positive; onLoadMore then only
     * shows footer state 2 instead of requesting.
     */
    private boolean mIsLoadEnd = false;
    /**
     * True from sending a list page request until its reply or a failure event; any list request
     * made while it is set is dropped.
     */
    private boolean mQuerying = false;

    /**
     * Sent as nickname: null after a pull-down refresh, the typed text after a search, and empty
     * text after clearing.
     */
    public String mSearchKey = null;
    private final static int delay_UpdateView = 1;
    /**
     * Created on the thread that builds the activity, so a list reply's finishing work runs on a
     * later pass of that looper. arg1 is 1 when the page had rows, and arg2 is 1 when it was page
     * 1.
     */
    private Handler mDelayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == delay_UpdateView) {
                if (msg.arg1 == 1) {
                    if (msg.arg2 == 1) {
                        onFinishRefreshOrLoad(true, true);
                    } else {
                        onFinishRefreshOrLoad(false, true);
                    }
                } else {
                    // An empty page, whether first or later, marks the end of the data and puts
                    // the footer in state 2.
                    mIsLoadEnd = true;
                    mRefreshListView.loadmoreFinish(2);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.wechatvip_vip_list);
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check avoids a second registration; together with the unregister in
        // onPause, the event handlers are subscribed only while the activity is resumed.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Handles a failed request of any kind: count, tags or list page. Only a list request leaves
     * mQuerying set, so only then is its post-increment undone. For example, a failed load of page
     * 2 turns mPageNum from 3 back to 2 and finishes the footer with state 1. When mPageNum is 1,
     * the refresh header is finished instead.
     */
    public void onEventMainThread(VolleyEntity entity) {
        L.d("fanlin", "查询失败，" + entity.getMsg());
        if (mQuerying) {
            mPageNum--;
        }
        mQuerying = false;
        hideViewStubLoading();
        onFinishRefreshOrLoad(mPageNum <= 1, false);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView title, TextView action, TextView status) {
        super.onChangedTitleBarStyle(title, action, status);
        title.setText(getString(R.string.str_vip_2));
        // The status view is the right-hand title action, whose click opens the tag list.
        status.setVisibility(View.VISIBLE);
        status.setText(R.string.str_vip_16);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        startTagListActivity();
    }

    private void initViews() {
        mCeditSearch = (ClearEditText) findViewById(R.id.viplist_cedit_search);
        mCeditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the key-down event triggers the search, so one press does not query twice;
                // a null event from the IME search action also triggers it.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        mSearchKey = v.getText().toString();
                        L.d("fanlin", "准备查询关键字：" + mSearchKey);
                        // Restarts at page 1 and resets the footer. If a page request is still
                        // pending, requestWechatVipListByTag drops this one.
                        mPageNum = 1;
                        mIsLoadEnd = false;
                        mRefreshListView.loadmoreFinish(0);
                        requestWechatVipListByTag();
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                // Returning false leaves the key event to the editor's default handling.
                return false;
            }
        });
        mCeditSearch.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing searches again from page 1 with an empty nickname, rather than the null
                // a refresh uses.
                mSearchKey = "";
                L.d("fanlin", "清除查询，准备查询关键字：" + mSearchKey);
                mPageNum = 1;
                mIsLoadEnd = false;
                mRefreshListView.loadmoreFinish(0);
                requestWechatVipListByTag();
            }
        });

        mTxtTotal = (TextView) findViewById(R.id.viplist_txt_total);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.viplist_listview);
        mRefreshListView.setCanPullUpAndDowm(true, true, true, false);
        mRefreshListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe menu has one item, so index 0 opens the editor for the member at that
                // row of the adapter's list.
                switch (index) {
                    case 0:
                        startVIPEditActivity(mAdapter.mList.get(position));
                        break;
                }
            }
        });
        mRefreshListView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateSwipeMenu(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(mContext);
                item.setBackground(R.color.ulu20_cccccc);
                item.setTitle(R.string.str_vip_17);
                // A width of 90 dp, converted to pixels by the list view.
                item.setWidth(mRefreshListView.getListView().dp2px(90));
                item.setTitleSize(18);
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        });
        mRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshListView view) {
                // The title action stays disabled until a successful tags reply enables it again.
                // mQuerying is cleared so a pending page request cannot block the new first page.
                mTvRight.setClickable(false);
                mPageNum = 1;
                mQuerying = false;
                mSearchKey = null;
                mIsLoadEnd = false;
                showViewStubLoading();
                requestWechatVipNum();
            }

            @Override
            public void onLoadMore(PullToRefreshListView view) {
                // Once the end is reached, the footer goes straight to state 2 with no request.
                if (!mIsLoadEnd) {
                    requestWechatVipListByTag();
                } else {
                    mRefreshListView.loadmoreFinish(2);
                }
            }
        });
        mAdapter = new VipListAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
    }

    private void initData() {
        // Replaces the empty default list. getStringArrayListExtra gives null if the caller
        // omitted store_ids, and that value is then sent as store_group_id.
        mStores = getIntent().getStringArrayListExtra("store_ids");
        mRefreshListView.autoRefresh();
    }

    private void onFinishRefreshOrLoad(boolean isRefresh, boolean isSuccess) {
        // isRefresh chooses the header over the footer; for the footer, 0 marks success and 1
        // failure.
        if (isRefresh) {
            mRefreshListView.refreshFinish(isRefresh ? 0 : 1);
        } else {
            mRefreshListView.loadmoreFinish(isSuccess ? 0 : 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // REQUEST_WECHATVIP_EDIT returns from editing a VIP and REQUEST_WECHATVIP_TAGLIST from
            // the tag list; both reload everything whatever the result code.
            case IntentAction.CODE.REQUEST_WECHATVIP_EDIT:
                mRefreshListView.autoRefresh();
                break;
            case IntentAction.CODE.REQUEST_WECHATVIP_TAGLIST:
                mRefreshListView.autoRefresh();
                break;
        }
    }

    private void startVIPEditActivity(WechatVipV2 vip) {
        Intent intent = new Intent(this, VIPEditActivity.class);
        intent.putExtra("vip_detail", vip);
        // mVipTags is the last tags reply with code "0"; it is handed to the editor along with the
        // chosen member.
        intent.putExtra("vip_tags", mVipTags);
        startActivityForResult(intent, IntentAction.CODE.REQUEST_WECHATVIP_EDIT);
    }

    private void startTagListActivity() {
        Intent intent = new Intent(this, VIPTagListActivity.class);
        intent.putStringArrayListExtra("store_ids", mStores);
        startActivityForResult(intent, IntentAction.CODE.REQUEST_WECHATVIP_TAGLIST);
    }

    private void requestWechatVipNum() {
        L.d("fanlin", "查询用户数");
        NameValueUtils nameValues = new NameValueUtils();
        // Only the store IDs are sent; the chain continues at
        // onEventMainThread(WechatVipNumEntity).
        nameValues.put("store_group_id", mStores);
        WechatVipManager.getInstance().requestWechatVipNum(nameValues);
    }

    public void onEventMainThread(WechatVipNumEntity vipNumEntity) {
        L.d("fanlin", "查询用户数成功");
        mTxtTotal.setText(mContext.getString(R.string.str_vip_15, vipNumEntity.data.total_user_num));
        // A positive count goes on to the tags request. Otherwise the refresh ends here: the list
        // is emptied, the header is finished with 0 and the footer is set to end state 2.
        if (Long.valueOf(vipNumEntity.data.total_user_num) > 0) {
            requestWechatVipStoreTags();
        } else {
            hideViewStubLoading();
            mIsLoadEnd = true;
            mAdapter.updateAdapter(new ArrayList<WechatVipV2>(), true);
            mRefreshListView.refreshFinish(0);
            mRefreshListView.loadmoreFinish(2);
        }
    }

    private void requestWechatVipStoreTags() {
        L.d("fanlin", "查询标签列表");
        NameValueUtils nameValues = new NameValueUtils();
        nameValues.put("store_group_id", mStores);
        WechatVipManager.getInstance().requestWechatVipStoreTags(nameValues);
    }

    public void onEventMainThread(WechatVipTagsEntity vipTags) {
        L.d("fanlin", "查询标签列表成功");
        // On any other code the chain stops here: no list request is made and the title action
        // stays disabled.
        if (vipTags.getCode().equals("0")) {
            mVipTags = vipTags;
            mTvRight.setClickable(true);
            mAdapter.updateTags(mVipTags.data);
            requestWechatVipListByTag();
        }
    }

    private void requestWechatVipListByTag() {
        // Guards against overlapping page requests, which would both read and advance mPageNum.
        if (mQuerying) {
            L.d("fanlin", "前一请求未结束，抛弃");
            return;
        }
        L.d("fanlin", "按标签 查询会员列表,页码：" + mPageNum);
        NameValueUtils nameValues = new NameValueUtils();
        nameValues.put("store_group_id", mStores);
        nameValues.put("page_size", mPageSize);
        // Post-increment: page 1 is sent and mPageNum becomes 2, the value the reply handler tests
        // to tell a first page from a later one.
        nameValues.put("page_num", mPageNum++);
        nameValues.put("nickname", mSearchKey);
        mQuerying = true;
        WechatVipManager.getInstance().requestWechatVipListByTag(nameValues);
    }

    public void onEventMainThread(WechatVipListEntityV2 vipList) {
        L.d("fanlin", "按标签 查询会员列表成功,页码：" + mPageNum);
        // mPageNum equal to 2 means page 1 was just fetched, so true is passed to the adapter only
        // for the first page.
        mAdapter.updateAdapter(vipList.data.user_list, mPageNum == 2 ? true : false);

        Message msg = new Message();
        msg.what = delay_UpdateView;
        // For example, a 12-row page 1 gives arg1 1 and arg2 1, so the handler finishes the
        // refresh header with success; an empty page 3 gives arg1 0 and ends loading.
        msg.arg1 = vipList.data.user_list.size() > 0 ? 1 : 0;
        msg.arg2 = mPageNum == 2 ? 1 : 0;
        mDelayHandler.sendMessage(msg);

        hideViewStubLoading();
        // Cleared after the finishing message is queued, so the next load-more or search can send
        // its request.
        mQuerying = false;
    }

}
