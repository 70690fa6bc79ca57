/*
 * Shows one list row per group returned by the patrolshop statistics request, with a percentage
 * line for each model in the group; tapping a model line or either row button opens
 * AiTpjcDetailActivity. Loading starts once when the window first gains focus, and again whenever
 * stores are picked in CommChooseStoreActivity. The picked store ids are kept as one
 * comma-separated string, which is sent as a request filter and counted for the selector label.
 * The extra_is_zwjw flag read from the intent chooses the title text and the is_take_place value,
 * and is passed on to every detail screen.
 */
package com.dramerio.patrolshop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.adapter.CommonAdapter;
import com.dramerio.model.thridpart.adapter.ViewHolder;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunTpAiPicProportionEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.util.ArrayList;
import java.util.List;

public class AiTpjcActivity extends BaseTitleBarActivity implements View.OnClickListener,PullToRefreshListView.OnRefreshListener{
    private PullToRefreshListView mRefreshListView;
    /**
     * Stays true until the first onRefresh runs, so focus changes after that do not trigger
     * another automatic refresh.
     */
    private boolean mIsFirst = true;
    /**
     * Decides whether a response replaces the list or is appended to it, and which finish call the
     * list view gets.
     */
    private boolean mIsRefresh = true;
    private String count = "20";
    private List<YouxunTpAiPicProportionEntity.YouxunTpAiPicProportionBean> mAllList = new ArrayList<YouxunTpAiPicProportionEntity.YouxunTpAiPicProportionBean>();
    private CommonAdapter mListAdapter;
    LinearLayout lay_selectstore;
    TextView tv_selectstore;
    /**
     * Comma-separated ids returned by the store chooser; empty means no store filter is sent.
     */
    private String selectStoreId = "";
    boolean isZwjw = false;
    public static final int REQUESTCODE_STORE=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isZwjw = getIntent().getBooleanExtra("extra_is_zwjw",false);
        setContentView(R.layout.activity_tpjc);
        initUI();
    }

    private void initUI() {
        lay_selectstore = (LinearLayout) findViewById(R.id.lay_selectstore);
        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true,false,false);
        mRefreshListView.setOnRefreshListener(this);
        lay_selectstore.setOnClickListener(this);
        setAdapter();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title_bar_back, TextView tv_title_bar_title, TextView tv_title, TextView tv_title_bar_right) {
        super.onChangedTitleBarStyle(tv_title_bar_back, tv_title_bar_title, tv_title, tv_title_bar_right);
        // Reads the extra straight from the intent instead of the isZwjw field, so the title does
        // not depend on onCreate having stored it yet.
        if (getIntent().getBooleanExtra("extra_is_zwjw", false)) {
            tv_title_bar_back.setText(R.string.patrolshop_zwjw1);
        } else {
            tv_title_bar_back.setText(R.string.patrolshop_string331);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first time focus arrives, the list refreshes itself; onRefresh then clears mIsFirst.
        if(mIsFirst && hasFocus){
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lay_selectstore:
                Intent intent = new Intent(this, CommChooseStoreActivity.class);
                // Passes the current selection back to the chooser, with several stores allowed.
                intent.putExtra("choose_store_id",selectStoreId);
                intent.putExtra("issupportmorestore", true);
                startActivityForResult(intent,REQUESTCODE_STORE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or missing data keeps the old selection and does not reload.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUESTCODE_STORE:
                    selectStoreId = data.getStringExtra("choose_store_id");

                    // The label shows how many ids the string holds, e.g. "12,15,20" gives 3.
                    tv_selectstore.setText(String.format(getString(R.string.patrolshop_str4), getStoreIds(selectStoreId).size()));
                    mRefreshListView.autoRefresh();
                    break;
            }
        }
    }


    /**
     * Splits a comma-separated id string into a list; null or empty input gives an empty list.
     * String.split drops trailing empty pieces, so "a,b," gives two entries, while ",a" keeps a
     * leading empty entry and gives two.
     */
    public static ArrayList<String> getStoreIds(String storeIds) {
        ArrayList<String> list = new ArrayList<String>();

        if (!TextUtils.isEmpty(storeIds)) {

            String[] chooseStoreIds = storeIds.split(",");

            for (String chooseStoreId : chooseStoreIds) {
                list.add(chooseStoreId);
            }
        }

        return list;
    }
    private void setAdapter() {
        mListAdapter = new CommonAdapter<YouxunTpAiPicProportionEntity.YouxunTpAiPicProportionBean>(this, mAllList, R.layout.item_tpaijc) {
            @Override
            public void convert(ViewHolder helper,final YouxunTpAiPicProportionEntity.YouxunTpAiPicProportionBean item,int position) {
                if (item != null) {
                    helper.setText(R.id.tv_storename,item.group_name);
                    LinearLayout lay_all_jcx = (LinearLayout) helper.getView(R.id.lay_all_jcx);
                    TextView tv_zrjctj = (TextView) helper.getView(R.id.tv_zrjctj);
                    TextView tv_zxjctj = (TextView) helper.getView(R.id.tv_zxjctj);
                    // Clears model lines left from an earlier bind of this row before new ones are
                    // added.
                    lay_all_jcx.removeAllViews();

                    if (item.items!=null&&item.items.size()>0){
                        for (int i = 0; i < item.items.size(); i++) {
                            final YouxunTpAiPicProportionEntity.YouxunTpAiPicProportionItemsBean bean = item.items.get(i);
                            View itemview = View.inflate(AiTpjcActivity.this, R.layout.item_ztbjtj,null);
                            TextView tv_storename = (TextView) itemview.findViewById(R.id.tv_storename);
                            TextView tv_leftbjtjcs = (TextView) itemview.findViewById(R.id.tv_leftbjtjcs);
                            TextView tv_bjtjcs = (TextView) itemview.findViewById(R.id.tv_bjtjcs);
                            tv_storename.setText(bean.model_name);
                            // The rate is scaled to a percentage before formatting, e.g. a rate of
                            // 0.25 becomes 25 and then gets a "%" suffix.
                            tv_bjtjcs.setText(PatrolShopUtls.floatDecimal2(PatrolShopUtls.getFloatStr(bean.rate)*100)+"%");
                            tv_leftbjtjcs.setText(R.string.patrolshop_string343);
                            itemview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A model line opens the detail screen for that model within
                                    // this group, with the last-day flag set.
                                    startToActivityDetail(AiTpjcActivity.this,item.group_id,item.group_name,true,bean.model_id,bean.model_name,true,isZwjw);
                                }
                            });
                            lay_all_jcx.addView(itemview);
                        }
                    }


                    tv_zrjctj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the group's detail with no model and the last-day flag true;
                            // the next button differs only in passing false.
                            startToActivityDetail(AiTpjcActivity.this,item.group_id,item.group_name,true,null,null,true,isZwjw);
                        }
                    });

                    tv_zxjctj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startToActivityDetail(AiTpjcActivity.this,item.group_id,item.group_name,false,null,null,true,isZwjw);
                        }
                    });

                }
            }
        };
        mRefreshListView.setAdapter(mListAdapter);
    }
    /**
     * Builds the intent for AiTpjcDetailActivity from the group id and name, two boolean flags and
     * an optional model. An empty or null model id or name is left out of the extras instead of
     * being stored as empty.
     */
    public static void startToActivityDetail(final Context mContext, String storeid, String storenamr, boolean islastday, String modelid, String module_name, boolean isnotHege,boolean isZwjw){
        Intent intent = new Intent(mContext,AiTpjcDetailActivity.class);
        intent.putExtra("extra_storeid",storeid);
        intent.putExtra("extra_storename",storenamr);
        intent.putExtra("extra_is_lastDay",islastday);
        intent.putExtra("extra_is_notHege",isnotHege);
        if (!TextUtils.isEmpty(modelid)){
            intent.putExtra("extra_modelid",modelid);
        }

        if (!TextUtils.isEmpty(module_name)){
            intent.putExtra("extra_modelname",module_name);
        }

        intent.putExtra("extra_is_zwjw",isZwjw);
        mContext.startActivity(intent);
    }
    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView) {
        // Clearing mIsFirst here stops later focus changes from starting another automatic
        // refresh.
        mIsFirst = false;
        mIsRefresh = true;
        loadInfo();
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView) {
        // Only switches the mode, so the next response is appended and finishes as a load-more; no
        // request is sent from here.
        mIsRefresh = false;
    }

    /**
     * Type is 0 after a successful response and 1 after a failure.
     */
    private void finishRefreshOrLoadmore(int type) {
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(type);
        } else {
            mRefreshListView.loadmoreFinish(type);
        }
    }
    private void loadInfo() {
        NameValueUtils utils = new NameValueUtils();
        // Start and end times span the whole of the one date that createDateToYMD(1) returns, from
        // 00:00:00 to 23:59:59.
        utils.put("start_time", DateUtils.getInstance().createDateToYMD(1)+" 00:00:00");
        utils.put("end_time", DateUtils.getInstance().createDateToYMD(1)+" 23:59:59");
        utils.put("handle_status", "0");
        utils.put("group", "store_id");
        // With no stores chosen, the store_ids parameter is left out.
        if(!TextUtils.isEmpty(selectStoreId)){
            utils.put("store_ids",selectStoreId);
        }

        // The extra_is_zwjw flag becomes "1" or "0" here.
        utils.put("is_take_place",isZwjw?"1":"0");
        PatrolshopManager.getInstance().youxun_aistatistic_pic_proportion(utils, new BaseIF<YouxunTpAiPicProportionEntity>() {
            @Override
            public void onSuccess(YouxunTpAiPicProportionEntity youxunTpAiPicProportionEntity) {
                // The list view's refresh state is ended before the data is changed, whatever the
                // response holds.
                finishRefreshOrLoadmore(0);
                if (mIsRefresh) {
                    // A refresh replaces the rows, so a null or empty response after a refresh
                    // leaves the list empty.
                    mAllList.clear();
                }
                if (youxunTpAiPicProportionEntity!=null&&youxunTpAiPicProportionEntity.data!=null&&youxunTpAiPicProportionEntity.data.size()>0){
                    mAllList.addAll(youxunTpAiPicProportionEntity.data);
                }
                // Called even when nothing was added, so a cleared list is redrawn empty.
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure only the refresh state ends; the rows already shown stay as they
                // were.
                finishRefreshOrLoadmore(1);

            }
        });
    }


}
