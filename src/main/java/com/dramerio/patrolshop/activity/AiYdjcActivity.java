/*
 * Lists smart models of one fixed type and opens a detail screen for the model the user taps. The
 * first time the window gains focus it starts a refresh, and onRefresh calls loadInfo, which
 * requests models with type "1" and model_type "5". On success the result fills mAllList, the list
 * shared with the list adapter. Load more sends no request; it only marks that the last action was
 * not a refresh.
 */
package com.dramerio.patrolshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.adapter.CommonAdapter;
import com.dramerio.model.thridpart.adapter.ViewHolder;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.SmartModelEntity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;
import java.util.List;

public class AiYdjcActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mRefreshListView;
    private CommonAdapter mListAdapter;
    private boolean mIsFirst = true;
    /**
     * Tells finishRefreshOrLoadmore which spinner to stop and tells loadInfo whether to clear the
     * old list first.
     */
    private boolean mIsRefresh = true;
    private String count = "20";
    private List<SmartModelEntity.SmartModelBean> mAllList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ydjc);
        mRefreshListView = (PullToRefreshListView)findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true,false,false);
        setAdapter();
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnItemClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // mIsFirst turns false in onRefresh, so only focus changes before the first refresh start
        // one.
        if (mIsFirst&&hasFocus){
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView centerView, TextView rightView, TextView moreView) {
        super.onChangedTitleBarStyle(leftView, centerView, rightView, moreView);
        leftView.setText(R.string.patrolshop_string330);
    }

    private void setAdapter() {
        mListAdapter = new CommonAdapter<SmartModelEntity.SmartModelBean>(this,mAllList,R.layout.item_ydaijc) {
            @Override
            public void convert(ViewHolder holder, SmartModelEntity.SmartModelBean bean, int pos) {
                // Each row shows the model name; a null bean leaves the row's text untouched.
                if(bean!=null){
                    holder.setText(R.id.tv_ydaijc,bean.model_name);
                }
            }
        };
        mRefreshListView.setAdapter(mListAdapter);
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        mIsFirst = false;
        mIsRefresh = true;
        loadInfo(1);
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        // No request is made here, so the only data source is the refresh path.
        mIsRefresh = false;
    }

    /**
     * Receives 0 after a successful request and 1 after a failed one.
     */
    private void finishRefreshOrLoadmore(int state) {
        if (mIsRefresh)
            mRefreshListView.refreshFinish(state);
        else
            mRefreshListView.loadmoreFinish(state);
    }

    private void loadInfo(int page) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        // The same fixed filter is sent on every call, whatever page number is passed.
        nameValueUtils.put("type", "1");
        nameValueUtils.put("model_type", "5");
        PatrolshopManager.getInstance().youxunSmartModel(nameValueUtils, new BaseIF<SmartModelEntity>() {
            @Override
            public void onSuccess(SmartModelEntity entity) {
                finishRefreshOrLoadmore(0);
                // On refresh the old models are cleared first, so a response with null data leaves
                // an empty list.
                if (mIsRefresh) {
                    mAllList.clear();
                }
                if(entity != null&&entity.data != null){
                    mAllList.addAll(entity.data);
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped model's name and id to AiYdjcBjtjActivity, indexing mAllList by the
        // clicked position.
        AiYdjcBjtjActivity.openAiYdjcBjtjActivity(AiYdjcActivity.this,mAllList.get(position).model_name,mAllList.get(position).model_id);
    }
}
