/*
 * Hosts a pull-to-refresh list of WechatVipAdapter rows. initUI registers with the EventBus, binds
 * the list and adapter and installs the refresh listener, and then initData asks for an automatic
 * refresh while mIsFirst is still true. A Handler counts waitTime down on message 1, re-posting
 * itself every second, and ends the refresh as failed when the count runs out.
 * refreshFinishSuccess and refreshFinishFail both end the list's refresh and drop pending ticks,
 * and onDestroy unregisters from the EventBus and drops them as well.
 */
package com.dramerio.model.wechatvip.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.view.adapter.WechatVipAdapter;

public class WechatVipListFragment extends BaseFragment {

    private PullToRefreshListView mRefreshListView;
    private WechatVipAdapter mRefreshListAdapter;
    private boolean mIsTotelFragment = false;
    private String mStoreID;

    /**
     * Counts handler ticks that are 1000 ms apart, so 15 ticks make a 15-second timeout.
     */
    private  final int WAIT_INT = 15;//15秒
    private int waitTime = WAIT_INT;

    private boolean mIsFirst = true;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
       // args must not be null here; the store id and the flag are read from the keys "store_id"
       // and "boolean_value".
       mStoreID = args.getString("store_id");
        mIsTotelFragment = args.getBoolean("boolean_value");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wechat_viplist;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        EventBus.getDefault().register(this);
        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.ptrlv_channel_list_wechatvip);

        mRefreshListView.setCanPullUpAndDowm(true, false);

        fillAdapter();
        registListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // mIsFirst is cleared only inside onRefresh, so the automatic refresh is requested again
        // until a refresh callback has run once.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void fillAdapter() {
        mRefreshListAdapter = new WechatVipAdapter(getActivity());
        mRefreshListView.setAdapter(mRefreshListAdapter);
    }

    private void registListener() {
        mRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshListView p) {
                if (mIsFirst) {
                    mIsFirst = false;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshListView p) {

            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Removing pending ticks stops a scheduled timeout from reaching the list after
        // destruction.
        waitSMSHandler.removeMessages(1);
    }

    private Handler waitSMSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from 15: ticks one to fourteen leave the count at 14 down to 1, and each posts
            // the next tick. The fifteenth tick reaches 0, resets the count to 15 and reports
            // failure without posting again.
            waitTime--;
            if (waitTime <= 0) {
                waitTime = WAIT_INT;
				refreshFinishFail();
            } else {
                waitSMSHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    private void refreshFinishSuccess() {
        setEmptyImage();
        mRefreshListView.refreshFinish(0);
        // Cancels the pending tick so the timeout cannot later report failure after a success.
        waitSMSHandler.removeMessages(1);

    }

    private void refreshFinishFail() {
        setEmptyImage();
        mRefreshListView.refreshFinish(1);
        waitSMSHandler.removeMessages(1);
    }

    private void setEmptyImage() {
    }
}
