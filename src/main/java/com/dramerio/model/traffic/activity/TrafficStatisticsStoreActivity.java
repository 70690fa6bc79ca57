/*
 * Hosts one RankingFragment in fl_list that lists stores for the time range ("chooseTime") and
 * store-id string ("selectStores") taken from the intent. "selectIndex" and the two sort labels
 * are passed to newInstance. The fragment gets its request data and loading listener before it is
 * committed, and its onShow and onHide calls drive this activity's loading view.
 */
package com.dramerio.model.traffic.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.traffic.fragment.RankingContentFragmentNew;
import com.dramerio.model.traffic.fragment.RankingFragment;

/*view : 门店排行
 *
 */
public class TrafficStatisticsStoreActivity extends BaseTitleBarActivity implements  RankingContentFragmentNew.ShowLoadingListener {
    private int selectIndex;
    private RankingFragment mRankingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_store);
        // Defaults to 0 when the extra is absent.
        selectIndex = getIntent().getIntExtra("selectIndex",0);

        String content1 = getString(R.string.traffic_store_sort_up);
        String content2 = getString(R.string.traffic_store_sort_down);
        mRankingFragment = RankingFragment.newInstance(null, 0, false, 0,selectIndex, content1, content2);
        ChooseTimeBean chooseTime = getIntent().getParcelableExtra("chooseTime");
        String selectStoreIds = getIntent().getStringExtra("selectStores");
        // Set before the commit, so the fragment already has its filters when its views are built.
        mRankingFragment.setRequestData(chooseTime,selectStoreIds,0);
        mRankingFragment.setShowLoadingListener(this);

        // Allows state loss on commit, matching the statistics page; replacing at once drops a
        // fragment restored into the container before it builds its pages, so only this one shows.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_list, mRankingFragment).commitNowAllowingStateLoss();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.traffic_store_raking_title);
    }

    /**
     * 显示loading
     */
    @Override
    public void onShow() {
        // Skips the call while isLoadingShow reports the loading view as showing, so repeated
        // onShow calls do not show it twice.
        if(!isLoadingShow()){
            showViewStubLoading();
        }
    }

    /**
     * 隐藏loading
     */
    @Override
    public void onHide() {
        hideViewStubLoading();
    }
}
