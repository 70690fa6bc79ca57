/*
 * Shows a paged, pull-to-refresh list of the current user's evaluation missions. A refresh first
 * loads the module list to set two permission flags, both of which turn true if that load fails,
 * and then sends the page request. The request passes no callback; results reach this screen as
 * EvaluationMyMissionEntity or VolleyEntity events on the main thread, which is why the bus is
 * registered from onCreate to onDestroy. curPage carries the server cursor between pages, with "0"
 * meaning the first page. The title bar's right toggle is stored per username in
 * SharedPreferences. When it is off, requests add exceed_status 3.
 */
package com.dramerio.evaluation.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.evaluation.adapter.KPMyMissionAdapter;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMyMissionEntity;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

public class KpMyMissionActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener {
    private PullToRefreshListView listView;
    private KPMyMissionAdapter adapter;
    private final int PAGE_SIZE = 10;
    /**
     * Cursor for the next request. It is reset to "0" on refresh and replaced by next_cursor after
     * each non-empty page; an empty cursor ends paging.
     */
    private String curPage = "0";
    /**
     * Chooses whether a result ends the pull-down refresh or the load-more.
     */
    private boolean mIsRefresh = true;
    private boolean isLoadMore = true;
    /**
     * Set from the module list on each refresh and passed to the adapter with every page.
     */
    private boolean hasPermissionXianChang = false;
    private boolean hasPermissionYuanCheng = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kpmymisson);
        // Registered before autoRefresh so the events from the first request are received.
        EventBus.getDefault().register(this);
        initView();
        listView.autoRefresh();
    }

    public void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.kpMymisson_listview);
        listView.setOnRefreshListener(this);
        listView.setCanPullUpAndDowm(true,true,true);
        adapter = new KPMyMissionAdapter(this);
        listView.setAdapter(adapter);

    }


    @Override
    public void onRefresh(PullToRefreshListView view) {
        // Resets paging and sets an empty icon with blank text until a response supplies the
        // message.
        curPage = "0";
        mIsRefresh = true;
        isLoadMore = true;
        listView.setCanPullUpAndDowm(true,true,true);
        listView.setEmptyIconAndText(R.drawable.icon_my_mission_empty,"","");
        GlovalModuleUtil.getInstance().getAllModule(new BaseIF<ArrayList<GlovalModuleUtil.ModuleBean>>() {
            @Override
            public void onSuccess(ArrayList<GlovalModuleUtil.ModuleBean> response) {
                if(GlovalModuleUtil.isHasWidgetById("1000041",response)){
                    hasPermissionXianChang = true;
                }else{
                    hasPermissionXianChang = false;
                }
                if(GlovalModuleUtil.isHasWidgetById("1000047",response)){
                    hasPermissionYuanCheng = true;
                }else{
                    hasPermissionYuanCheng = false;
                }
                request();
            }

            // If the module list cannot be loaded, both permissions are treated as granted and the
            // page request still runs.
            @Override
            public void onFailed(VolleyEntity errEntity) {
                hasPermissionXianChang = true;
                hasPermissionYuanCheng = true;
                request();
            }
        });
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        // Once the cursor has run out, load-more ends straight away with flag 2 and sends no
        // request.
        if (isLoadMore) {
            mIsRefresh = false;
            request();
        } else {
            listView.loadmoreFinish(2);
        }
    }

    /**
     * Sends the cursor and user id. exceed_status 3 is added only when the stored toggle is off.
     */
    private void request() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("cursorId", curPage);
        if(!getSharedPreferences()){//获取默认值
            nameValueUtils.put("exceed_status", 3);
        }
        nameValueUtils.put("user_id", AppMgrUtils.getInstance().getUserID());
        EvaluationManager.getInstance().kpMissionDetailList(nameValueUtils);
    }
    public void onEventMainThread(EvaluationMyMissionEntity entity) {
        this.listView.setEmptyIconAndText(R.drawable.icon_my_mission_empty,this.getString(R.string.evaluation_empty_msg),"");
        if (entity.data != null && entity.data.items != null && entity.data.items.size() > 0) {
            // The adapter is told to replace its rows when curPage is still "0", and to append
            // them otherwise. It is called before curPage moves to next_cursor.
            adapter.updateAdapter(entity.data.items,TextUtils.equals(curPage,"0"),hasPermissionXianChang,hasPermissionYuanCheng);
            curPage = entity.data.next_cursor;
            finishRefreshOrLoadmore(0);

            if (TextUtils.isEmpty(curPage)) {
                isLoadMore = false;
                listView.loadmoreFinish(2);
            }
        } else {
            // An empty page clears the list on refresh. During load-more it only ends loading with
            // flag 2, and the rows already shown stay.
            if (mIsRefresh) {
                adapter.cleanData();
                finishRefreshOrLoadmore(0);
            } else {
                listView.loadmoreFinish(2);
            }
        }
    }



    /**
     * Any VolleyEntity posted on the bus ends the current refresh or load-more with flag 1.
     */
    public void onEventMainThread(VolleyEntity entity) {
        this.listView.setEmptyIconAndText(R.drawable.icon_my_mission_empty,this.getString(R.string.evaluation_empty_msg),"");
        finishRefreshOrLoadmore(1);
    }

    /**
     * Passes flag to the widget's refresh or load-more finish, depending on mIsRefresh. This class
     * passes 0 after a result and 1 after an error.
     */
    private void finishRefreshOrLoadmore(int flag) {
        if (mIsRefresh) {
            listView.refreshFinish(flag);
        } else {
            listView.loadmoreFinish(flag);
        }
    }


    @Override
    protected void onChangedTitleBarStyle(TextView mTvLeft, TextView mTvTitle, TextView tvRight) {
        super.onChangedTitleBarStyle(mTvLeft, mTvTitle, tvRight);
        mTvLeft.setVisibility(View.VISIBLE);
        mTvLeft.setText(R.string.kp_mymission);
        // The right item's selected state mirrors the stored toggle, so it matches the filter used
        // by the first request.
        mTvRight.setText(R.string.evaluation_gqrw);
        Drawable left = ContextCompat.getDrawable(this,R.drawable.com_selector_eye_show2);
        left.setBounds(0,0,left.getIntrinsicWidth(),left.getIntrinsicHeight());
        mTvRight.setCompoundDrawables(left,null,null,null);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setSelected(getSharedPreferences());  //从sharepreference获取
        mTvRight.setTextColor(ContextCompat.getColor(this,R.color.textcolor333333));//设置字体颜色
    }



    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // Clicks during a refresh are ignored, so the toggle cannot change while a request built
        // from it is running.
        if(listView.isRefreshing()){
            return;
        }
        // Flips and stores the toggle, scrolls to the top when there are rows, then refreshes with
        // the new filter.
        mTvRight.setSelected(!mTvRight.isSelected()); //切换状态
        saveToSharedPreferences(mTvRight.isSelected()); //保存状态
        if (adapter != null && adapter.getCount() > 0) {
            listView.getListView().setSelection(0);
        }
        listView.autoRefresh(); //刷新

    }
    /**
     * The key is "showExceedKp" plus the current login username (for user "u1", "showExceedKpu1"),
     * so each user keeps their own toggle.
     */
    private  void saveToSharedPreferences(boolean isSelect){
        String id = "showExceedKp" + (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(),"currentLogin_username", Constant.defalutValue);
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(),id,isSelect);

    }
    //获取默认是否选中超期待考评
    private boolean getSharedPreferences(){  //  默认是未选中的状态
        // Reads the same per-user key and returns false when it has never been saved.
        String id = "showExceedKp" + (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(),"currentLogin_username", Constant.defalutValue);
        return (boolean) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(),id,false);
    }





    @Override
    public void onStart() {
        super.onStart();
        // The screen stays registered from onCreate until onDestroy, so an answer that comes
        // while it is hidden still ends its refresh; this registers only if it is not already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the bus from delivering mission events to this screen after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
