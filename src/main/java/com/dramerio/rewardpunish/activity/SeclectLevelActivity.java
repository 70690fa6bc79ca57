/*
 * Shows a paged list of reward or punishment levels so the caller can pick one, and returns the
 * choice through setResult. The TYPE extra decides both the type filter sent with each list
 * request and whether a custom amount may be entered. Picking a row returns that level's amount,
 * title and ID. The custom entry returns the type string joined with the entered amount, and ID
 * "0". Pull-down and pull-up share nextPage with requestData, which clears the list on page 1
 * before adding the new items.
 */
package com.dramerio.rewardpunish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardPunishManager;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardLevelEntity;
import com.dramerio.model.thridpart.utils.DoubleClickUtil;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.rewardpunish.R;
import com.dramerio.rewardpunish.adapter.LevelAdapter;
import com.dramerio.rewardpunish.pop.AddLevelPopupWindow;
import com.dramerio.rewardpunish.utils.FormatUtil;
import com.dramerio.rewardpunish.utils.RewardPunishComm;
import com.dramerio.rewardpunish.utils.RewardPunishMgrUtls;

import java.util.ArrayList;

public class SeclectLevelActivity extends BaseTitleBarActivity implements View.OnClickListener,PullToRefreshListView.OnRefreshListener {

    RelativeLayout diy_layout;
    /**
     * Value of the TYPE extra; when empty or absent, the custom entry only shows a toast.
     */
    private String selectType;
    AddLevelPopupWindow mAddLevelPopupWindow;


    LevelAdapter mListAdapter;
    private ArrayList<RewardLevelEntity.ItemBean> mAllList = new ArrayList<>();
    private PullToRefreshListView mRefreshListView;
    /**
     * Ten levels per page; nextPage is 1-based and is set by the refresh callbacks before each
     * request.
     */
    private int pageCount=10;
    public int nextPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selcect_level);
        // Must run before initdata, since requestData reads selectType to choose the type filter.
        getIntentData();
        initView();
        initdata();
    }

    private void getIntentData() {
        selectType=getIntent().getStringExtra("TYPE");
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_left, TextView tv_right) {
        super.onChangedTitleBarStyle(tv_title, tv_left, tv_right);
        String moduleStr=RewardPunishMgrUtls.getInstance().getModuleOtherConfigs().moduleTitle;
        tv_title.setText(TextUtils.isEmpty(moduleStr)?getString(R.string.reward_punish_detail_4):moduleStr);
    }

    private void initView() {
        diy_layout=(RelativeLayout)findViewById(R.id.diy_layout);
        diy_layout.setOnClickListener(this);

        mRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        mListAdapter = new LevelAdapter(this,false, mAllList);
        mListAdapter.setManagerListener(managerListener);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);

    }


    private void initdata() {
        requestData();
    }

    @Override
    public void onClick(final View v) {
        // Rapid repeated clicks are dropped so the popup and the result are not triggered twice.
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.diy_layout) {
                if(TextUtils.isEmpty(selectType)){//不能添加
                    FormatUtil.showToast(SeclectLevelActivity.this,getString(R.string.reward_str_14));
                }else{

                    // The popup is built once with the current selectType and then reused; the
                    // callback is set again on each show.
                    if(mAddLevelPopupWindow==null){
                        mAddLevelPopupWindow=new AddLevelPopupWindow(SeclectLevelActivity.this,selectType);
                    }
                    mAddLevelPopupWindow.showPopupWindow();
                    mAddLevelPopupWindow.setAddStaffCallback(new AddLevelPopupWindow.AddStaffCallback() {
                        @Override
                        public void onAddStaff(final String amount) {
                            // The keyboard is hidden first, and the result is posted 200 ms later
                            // before finishing. The returned amount is selectType with the entered
                            // amount appended, the name is a fixed string resource and the level
                            // ID is "0".
                            FormatUtil.hideSoftKeyboard(SeclectLevelActivity.this,v);
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent=new Intent();
                                    intent.putExtra(RewardPunishComm.LEVEL_AMOUNT, selectType+amount);
                                    intent.putExtra(RewardPunishComm.LEVEL_NAME, getString(R.string.reward_hint_detail_24));
                                    intent.putExtra(RewardPunishComm.LEVEL_ID, "0");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            },200L);
                        }
                    });
                }
        }
    }


    /**
     * menuClick is empty, so row menu buttons do nothing on this screen.
     */
    private LevelAdapter.ManagerClickListener managerListener = new LevelAdapter.ManagerClickListener() {
        @Override
        public void menuClick(int pos, View button, MotionEvent event) {

        }

        @Override
        public void itemClick(int pos) {
            // Returns the tapped level's amount, title and level_id as the result and closes the
            // activity.
            RewardLevelEntity.ItemBean bean=mAllList.get(pos);
            Intent intent=new Intent();
            intent.putExtra(RewardPunishComm.LEVEL_AMOUNT, bean.amount);
            intent.putExtra(RewardPunishComm.LEVEL_NAME, bean.title);
            intent.putExtra(RewardPunishComm.LEVEL_ID, bean.level_id);
            setResult(RESULT_OK, intent);
            finish();
        }
    };


    private void requestData() {
        NameValueUtils inf = new NameValueUtils();
        inf.put("page", nextPage);
        inf.put("count", pageCount);
        // selectType is matched against two string resources to send type 1 or 2; any other value,
        // including null, sends no type parameter.
        if(getString(R.string.reward_hint_detail_13).equals(selectType)){
            inf.put("type", 1);
        }else if(getString(R.string.reward_hint_detail_17).equals(selectType)){
            inf.put("type", 2);
        }

        RewardPunishManager.pullRewardLevelList(inf, new BaseIF<RewardLevelEntity>() {
            @Override
            public void onSuccess(RewardLevelEntity entity) {
                // Page 1 replaces the items already shown; later pages are appended.
                if (nextPage == 1) {
                    mAllList.clear();
                }
                mListAdapter.updateAdapter(entity.data.items);
                mRefreshListView.refreshFinish(0);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // Failure only ends the refresh indicator; nextPage keeps the value set before the
                // request.
                mRefreshListView.refreshFinish(1);
            }
        });


    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        nextPage=1;
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        // After the first load of page 1, the first pull-up asks for page 2 and the second for
        // page 3.
        nextPage++;
        requestData();
    }
}
