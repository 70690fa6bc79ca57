/*
 * Shows a paged list of KeyPerson records fetched through CustomerManager. PullToRefreshListView
 * drives it: onRefresh restarts at page 1, onLoadMore advances the page, and both call
 * requestData. requestData's callbacks close the matching refresh or load-more state, and on
 * success they set whether more pages can be pulled. mIsRefresh, set by whichever action ran last,
 * tells the callbacks which state to close and is also passed to the adapter. While mIsFirst is
 * true, each window focus change asks the list to auto-refresh.
 */
package com.dramerio.model.message.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dramerio.library.model.message.R;
import com.dramerio.model.message.adapter.MessageKeyPersonAdapter;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.KeyPersonEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

public class MessageKeyPersonActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener {

    /**
     * Sent as both "count" and "limit", so each request asks for this many rows per page.
     */
    private static final int COUNT_LIMIT = 100;
    private PullToRefreshListView mRefreshListView;
    private MessageKeyPersonAdapter mSystemAdapter;
    /**
     * page is reset in onRefresh, incremented in onLoadMore and stepped back when a load-more fails.
     * requestData sends whatever value is current.
     */
    private int page = 1;
    /**
     * Cleared only in onRefresh, so focus changes keep calling autoRefresh until a refresh
     * callback has run.
     */
    private boolean mIsFirst = true;
    private boolean mIsRefresh = true;
    private String mMessageType;


    private ArrayList<KeyPersonEntity.KeyPerson> mList = new ArrayList<KeyPersonEntity.KeyPerson>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_key_person);

        mMessageType = getIntent().getStringExtra("key_message_type");

        initViews();
        fillAdapter();
        registerListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titlView, TextView leftView, TextView rightView) {
        super.onChangedTitleBarStyle(titlView, leftView, rightView);
        // The title comes from an int resource extra, and falls back to the default string when
        // the caller passes none.
        titlView.setText(getIntent().getIntExtra("key_message_title", R.string.message_list_title_key_person));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void initViews() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_message_list_system);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
    }

    private void fillAdapter() {
        mSystemAdapter = new MessageKeyPersonAdapter(this);
        mRefreshListView.setAdapter(mSystemAdapter);
    }

    private void registerListener() {
        mRefreshListView.setOnRefreshListener(this);
    }

    private void requestData() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("count", COUNT_LIMIT);
        nvu.put("limit", COUNT_LIMIT);
        nvu.put("page", page);
        nvu.put("isvip", 8);
        nvu.put("start_arrive_time", DateUtils.getInstance().createDateToYMD(6));
        nvu.put("end_arrive_time", DateUtils.getInstance().createDateToYMD());
        // Only one request's state is tracked. A refresh and a load-more in flight together share
        // mIsRefresh and page.
        CustomerManager.getInstance().getKeyPersonList(nvu, new BaseIF<KeyPersonEntity>() {
            @Override
            public void onSuccess(KeyPersonEntity response) {
                finishRefreshOrLoadMore(0);
                // Compares items covered so far with the server's total. For example, page 2 with
                // limit 100 against count 150 gives 200 >= 150, so the second flag of
                // setCanPullUpAndDowm is turned off. Page 1 with count 150 gives 100 < 150, so it
                // stays on.
                if (response.data.page * response.data.limit >= response.data.count) {
                    mRefreshListView.setCanPullUpAndDowm(true, false, true);
                } else {
                    mRefreshListView.setCanPullUpAndDowm(true, true, true);
                }
                // mIsRefresh is passed so the adapter is told whether this page came from a
                // refresh or a load-more.
                mSystemAdapter.updateAdapter(response.data.data, mIsRefresh);
            }

            @Override
            public void onFailed(VolleyEntity response) {
                // A failed load-more steps page back, so the next onLoadMore asks for the same
                // page again. A failed refresh keeps page at 1.
                if (!mIsRefresh) {
                    page--;
                }
                finishRefreshOrLoadMore(1);
            }
        });
    }

    /**
     * state is 0 from onSuccess and 1 from onFailed. It goes to whichever finish method matches
     * the action that started the request.
     */
    private void finishRefreshOrLoadMore(int state) {
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(state);
        } else {
            mRefreshListView.loadmoreFinish(state);
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView listView) {
        mIsFirst = false;
        mIsRefresh = true;
        // Resets paging before the request, so a refresh always fetches the first page.
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView listView) {
        // The page is advanced before the request is sent. onFailed undoes this step if the
        // request fails.
        page++;
        mIsRefresh = false;
        requestData();
    }
}
