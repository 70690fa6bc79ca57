/*
 * Lets the user pick a default store from a list and saves the choice. The starting choice comes
 * from the "default_switch_store" intent extra and seeds the list adapter, whose selection
 * callback overwrites mBindStore on each pick. The store list is loaded through CStoreManager when
 * the pull-to-refresh view refreshes, and the first window focus change starts that refresh
 * automatically. The right title button writes the chosen store to SharedUtils and closes with
 * RESULT_OK, or shows a toast when nothing is chosen.
 */
package com.dramerio.model.wechatvip.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.adapter.SwitchStoreListAdapter;

import java.util.List;

public class WechatVipSwitchStoreActivity extends BaseTitleBarActivity {

    private Context mContext;
    /**
     * True until the first refresh runs; while it is true, every window focus change starts an
     * automatic refresh.
     */
    private boolean mIsFirst = true;
    private PullToRefreshListView mRefreshListView;
    private SwitchStoreListAdapter mListAdapter;

    /**
     * Currently selected store; it starts as the intent extra and is null when that extra is
     * absent, which finishCheck treats like an empty selection.
     */
    private String mBindStore = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.wechatvip_switchstore);

        // initViews must run before fillAdapter and registListener, because both use the list view
        // it looks up.
        initViews();
        initData();
        fillAdapter();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView vTitle, TextView vLeft, TextView vRight) {
        super.onChangedTitleBarStyle(vTitle, vLeft, vRight);
        vTitle.setText(R.string.str_wechatvip_default_5);
        vRight.setVisibility(View.VISIBLE);
        vRight.setText(R.string.str_wechatvip_default_6);
    }

    private void initViews() {
        mRefreshListView = (PullToRefreshListView) this.findViewById(R.id.wechat_switchstore_ptrlv);
        mRefreshListView.setCanPullUpAndDowm(false, false);
    }

    private void initData() {
        mBindStore = this.getIntent().getStringExtra("default_switch_store");
    }

    private void fillAdapter() {
        // The adapter receives the starting selection, and the callback below keeps mBindStore in
        // step with later picks.
        mListAdapter = new SwitchStoreListAdapter(this, mBindStore);
        mListAdapter.setListener(new SwitchStoreListAdapter.OnSelectStoreListener() {
            @Override
            public void OnSelect(String store) {
                mBindStore = store;
            }
        });
        mRefreshListView.setAdapter(mListAdapter);
    }

    private void registListener() {
        mRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshListView lv) {
                // Clearing the flag here stops later focus changes from reloading the list.
                mIsFirst = false;

                CStoreManager.getInstance().queryStoreList(null, new IStoreListCallback<List<IStoreList>>() {
                    @Override
                    public void onStoreListSuccess(List<IStoreList> ret) {
                        L.d("jsmith", "获取店铺列表成功");
                        mListAdapter.updateAdapter(ret);
                        // Success and failure both end the refresh state; the boolean only picks
                        // the status code passed to the list view.
                        onFinishRefreshOrLoad(true, true);
                    }

                    @Override
                    public void onStoreListFailed(VolleyEntity obj) {
                        L.d("jsmith", "获取店铺列表失败");
                        onFinishRefreshOrLoad(true, false);
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshListView lv) {
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can change more than once, for example when a dialog closes; only changes before
        // the first refresh start one.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    /**
     * Reports the end of a refresh or load-more to the list view, passing 0 on success and 1 on
     * failure; this class only uses the refresh branch.
     */
    private void onFinishRefreshOrLoad(boolean refresh, boolean succ) {
        if (refresh) {
            mRefreshListView.refreshFinish(succ ? 0 : 1);
        } else {
            mRefreshListView.loadmoreFinish(succ ? 0 : 1);
        }
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        finishCheck();
    }

    private void finishCheck() {
        // A null or empty selection keeps the screen open with a toast instead of saving.
        if (mBindStore != null && mBindStore.length() > 0) {
            SharedUtils.getInstance(NewBaseApplication.getAppContext()).putIndexString(SharedUtils.KEY_WechatVip_default_Store_FLAG, mBindStore);

            this.setResult(Activity.RESULT_OK);
            this.finish();
        }else{
            Toast.makeText(this, R.string.str_wechatvip_default_13, Toast.LENGTH_SHORT).show();
        }
    }
}
