/*
 * Builds the home index screen as a vertical stack of a header view, then member views, then
 * message views, all rebuilt on every refresh. The member and message views come from a module
 * manager. A pull-to-refresh layout drives reloading, and the first initData starts an automatic
 * refresh. The refresh rebuilds the stack and asks for the online rate. That result arrives later
 * through the event bus and reaches the header only when the header is an IndexListHeaderView.
 * Header click callbacks are forwarded to the hosting HomeTabActivity so it can switch tabs.
 */
package com.dramerio.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.http.IStoreInfoDao;
import com.dramerio.model.store.http.IStoreInfoImpl;
import com.dramerio.model.store.http.bean.StoreOnLineRateEntity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.fragment.IFragmentCallback;
import com.dramerio.model.thridpart.module.message.IMemeberView;
import com.dramerio.model.thridpart.module.message.IMessageView;
import com.dramerio.model.thridpart.utils.NetworkUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.view.activity.HomeTabActivity;
import com.dramerio.view.itemview.IIndexListHeaderView;
import com.dramerio.view.itemview.IndexAnyanListHeaderView;
import com.dramerio.view.itemview.IndexListHeaderView;
import com.dramerio.view.utils.ModuleMgrUtils;

import java.util.List;

public class HomeTabIndexNewFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, IFragmentCallback, PullToRefreshLayout.OnRefreshDistanceListener {

    private PullToRefreshLayout mRefreshLayout;
    private IIndexListHeaderView mIndexHeaderView;
    private LinearLayout mLinearLayout;
    private List<View> mListProviders;
    private List<View> mMemeberProviders;
    /**
     * Makes initData start the automatic refresh only once per fragment instance, even if initData
     * runs again.
     */
    private boolean mIsFirst = true;
    private IStoreInfoDao iStoreInfoDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists are fetched once and reused by every reload, which casts their items to
        // IMessageView or IMemeberView. Any other view type in them fails with a
        // ClassCastException during the rebuild.
        mListProviders = ModuleMgrUtils.getInstance().getMessageIndex(this);
        mMemeberProviders = ModuleMgrUtils.getInstance().getMemeberIndex(this);
        // Paired with the unregister in onDestroy, so onEventMainThread keeps receiving posted
        // StoreOnLineRateEntity objects for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        iStoreInfoDao = new IStoreInfoImpl();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hometab_index_new;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        mLinearLayout = (LinearLayout) v.findViewById(R.id.ll_index_layout);
        // One header instance is created per initUI and re-added by each reload instead of being
        // recreated.
        mIndexHeaderView = new IndexAnyanListHeaderView(act);
        initTitle();
    }


    RelativeLayout rel_include_titlebar_layout;
    TextView tv_include_titlebar_title;

    private void initTitle() {
        rel_include_titlebar_layout = (RelativeLayout) v.findViewById(R.id.rel_include_titlebar_layout);
        tv_include_titlebar_title = (TextView) v.findViewById(R.id.tv_include_titlebar_title);

        StatusBarUtil.setViewPadingTop(getActivity(), rel_include_titlebar_layout);
        tv_include_titlebar_title.setText(R.string.info_hometab_index);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (mIsFirst) {
            mIsFirst = false;
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnRefreshDistanceListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the result of requestOnlineRate. Null or unsuccessful results are dropped, and a
     * header of any other type ignores the data.
     */
    public void onEventMainThread(StoreOnLineRateEntity online) {
        if (online != null && online.isSuccess()) {
            if (mIndexHeaderView instanceof IndexListHeaderView) {
                ((IndexListHeaderView) mIndexHeaderView).countStoreInfo(online);
            }
        }
    }

    /**
     * Clearing the container first is required because the same view instances are added back. A
     * view that still has a parent cannot be added again. The order here fixes the on-screen order
     * of header, members and then messages.
     */
    private void loadMessageFromModule(boolean bAutoRefresh) {
        mLinearLayout.removeAllViews();
        mIndexHeaderView.showHeaderView(act);
        mIndexHeaderView.addCallback(this);
        mLinearLayout.addView(mIndexHeaderView);
        for (View view : mMemeberProviders) {
            IMemeberView memeber = ((IMemeberView) view);
            memeber.updateMemeberView(bAutoRefresh);
            mLinearLayout.addView((View) memeber);
        }
        // every provider except the last one is told to show its divider
        for (int i = 0; i < mListProviders.size(); i++) {
            IMessageView provider = ((IMessageView) mListProviders.get(i));
            // With three providers the second argument is true, true, false. The first argument is
            // null on every call from here.
            provider.updateMessageView(null, i != mListProviders.size() - 1, bAutoRefresh);
            mLinearLayout.addView((View) provider);
        }
        // Ends the refresh animation with state 0 when the network is active and 1 otherwise. The
        // rebuild above is synchronous, so this runs once every view has been added.
        if (NetworkUtils.getInstance().isActivite()) {
            mRefreshLayout.refreshFinish(0);
        } else {
            mRefreshLayout.refreshFinish(1);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        boolean bAutoRefresh = true;
        loadMessageFromModule(bAutoRefresh);
        // Fired after the synchronous rebuild. Its answer comes back asynchronously through
        // onEventMainThread.
        iStoreInfoDao.requestOnlineRate();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onRefreshDistance(float fDistance) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 999 with RESULT_OK rebuilds the list but does not request the
        // online rate again.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            boolean bAutoRefresh = true;
            loadMessageFromModule(bAutoRefresh);
        }
    }

    /**
     * Outside a HomeTabActivity this does nothing.
     */
    @Override
    public void onFragmentToClick() {
        if (getActivity() instanceof HomeTabActivity) {
            ((HomeTabActivity) getActivity()).radioButtonToStore();
        }
    }


    /**
     * Behaves the same as the no-argument version; bAlert is not used.
     */
    @Override
    public void onFragmentToClick(boolean bAlert) {
        if (getActivity() instanceof HomeTabActivity) {
            ((HomeTabActivity) getActivity()).radioButtonToStore();
        }
    }

    /**
     * Unlike the other two callbacks, this passes its flag on to the activity's Anyan-specific
     * switch.
     */
    @Override
    public void onFragmentToClick_Anyan(boolean iype) {
        if (getActivity() instanceof HomeTabActivity) {
            ((HomeTabActivity) getActivity()).radioButtonToStore_anyan(iype);
        }
    }

}
