/*
 * Shows per-operator screenshot-inspection statistics filtered by store set, date range, mPlan_ID
 * and mUser_ID. Each filter row opens a chooser activity with startActivityForResult.
 * onActivityResult stores the chosen IDs and label text, then calls autoRefresh, whose onRefresh
 * callback runs requestHttpData. That sends two requests with the same filters: one fills the
 * sorted operator list and the other fills four summary counters. The flag mIsRefresh is shared by
 * both callbacks; it picks how the pull-to-refresh layout is finished and whether the list is
 * cleared first.
 */
package com.dramerio.model.inspect.fragment.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.adapter.DjtjOperatorSortAdapter;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseHttpStrActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseHttpStrBean;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectOperatorSortEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectOperatorStatisticEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class DjtjSecendFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener{
    LinearLayout lay_selectstore;
    TextView tv_selectstore;
    LinearLayout lay_selectdate;
    TextView tv_selectdate;
    LinearLayout lay_selectrenwu;
    TextView tv_selectrenwu;
    LinearLayout lay_selectuser;
    TextView tv_selectuser;
    TextView should_screenshot_total;
    TextView has_screenshot_num;
    TextView handled_screenshot_num;
    TextView overdue_screenshot_num;
    ComListView operator_list;
    ImageView operator_sort_iv;
    private PullableScrollView scrollview;
    NoAvailableView mNoAvailableView;
    DjtjOperatorSortAdapter mDjtjOperatorSortAdapter;
    SingleChooseHttpStrBean mSingleChooseHttpRenwuBean;
    SingleChooseHttpStrBean mSingleChooseHttpZxrBean;

private PullToRefreshLayout mRefreshLayout;
/**
 * Stays true until the first onRefresh, so initData starts an automatic refresh only while no
 * refresh has happened yet.
 */
private boolean mIsFirst = true;
/**
 * True for pull-refresh and sort clicks, false after onLoadMore; finishRefreshOrLoadmore and the
 * list callback both read it.
 */
private boolean mIsRefresh = true;
/**
 * The adapter is built on this same list and given it again in updateAdapter after each change.
 */
private List<InspectOperatorSortEntity.OperatorSortItem> mListData = new ArrayList<>();
/**
 * mPlan_ID and mUser_ID start empty and are sent as they are in both requests until a chooser
 * returns a bean.
 */
private String mPlan_ID = "";
private String mUser_ID = "";
private static final String ASCENDING_ORDER = "1";
private static final String DESCENDING_ORDER = "2";
/**
 * Empty until the sort icon is first tapped, then "1" or "2"; only the operator list request sends
 * it.
 */
private String mSort = "";
/**
 * Comma-separated IDs exactly as returned by the store chooser; mChooseStores holds the split
 * form, used here only for the count label.
 */
private String mStoreIDS= "";
public ArrayList<String> mChooseStores = new ArrayList<>();
/**
 * Passed to ChooseDateActivity and replaced by the index it returns.
 */
private int mIndex = 2;
/**
 * Default range shown as "start~end" by initData until the date chooser returns a new range.
 */
String startDate = DateUtils.getInstance().createDateToYMD(6);
String endDate = DateUtils.getInstance().createDateToYMD();

public static DjtjSecendFragment newInstance() {
        return new DjtjSecendFragment();
        }

@Override
protected int getLayoutResId() {
        return R.layout.fragment_djtj_secend;
        }

@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        }

@Override
public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
    lay_selectstore = (LinearLayout) v.findViewById(R.id.lay_selectstore);
    tv_selectstore = (TextView) v.findViewById(R.id.tv_selectstore);
    lay_selectstore.setOnClickListener(this);
    lay_selectdate = (LinearLayout) v.findViewById(R.id.lay_selectdate);
    tv_selectdate = (TextView) v.findViewById(R.id.tv_selectdate);
    lay_selectdate.setOnClickListener(this);
    lay_selectrenwu = (LinearLayout) v.findViewById(R.id.lay_selectrenwu);
    tv_selectrenwu = (TextView) v.findViewById(R.id.tv_selectrenwu);
    lay_selectrenwu.setOnClickListener(this);
    lay_selectuser = (LinearLayout) v.findViewById(R.id.lay_selectuser);
    tv_selectuser = (TextView) v.findViewById(R.id.tv_selectuser);
    lay_selectuser.setOnClickListener(this);
    should_screenshot_total = (TextView) v.findViewById(R.id.should_screenshot_total);
    has_screenshot_num = (TextView) v.findViewById(R.id.has_screenshot_num);
    handled_screenshot_num = (TextView) v.findViewById(R.id.handled_screenshot_num);
    overdue_screenshot_num = (TextView) v.findViewById(R.id.overdue_screenshot_num);
    operator_list = (ComListView) v.findViewById(R.id.operator_list);
    operator_sort_iv = (ImageView) v.findViewById(R.id.operator_sort_iv);
    operator_sort_iv.setOnClickListener(this);
        operator_list.setFocusable(false);
        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        scrollview = (PullableScrollView) v.findViewById(R.id.scrollview);
        mRefreshLayout.setOnRefreshListener(this);
        mNoAvailableView = (NoAvailableView) v.findViewById(R.id.nav_noavailableview);
        // Sizes the empty-state view to the full screen width and a quarter of the screen height
        // (2/8); it stays visible until the first successful list response.
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity())* 2.0F / 8.0F);
        mNoAvailableView.setVisibility(View.VISIBLE);
        // Tapping the empty-state refresh text goes through autoRefresh, so it reaches onRefresh
        // like a pull gesture.
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
@Override
public void onClickRefresh(View v) {

        mRefreshLayout.autoRefresh();
        }
        });
        scrollview.smoothScrollTo(0,0);
        }

@Override
public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        }

@Override
public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    tv_selectdate.setText(startDate+"~"+endDate);
    mDjtjOperatorSortAdapter = new DjtjOperatorSortAdapter(getActivity(),mListData);
    operator_list.setAdapter(mDjtjOperatorSortAdapter);
        // Only the first initData call triggers loading; once onRefresh has cleared mIsFirst,
        // later calls just rebind the adapter.
        if(mIsFirst){
                mRefreshLayout.autoRefresh();
                }
        }

@Override
public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.lay_selectstore){
                openSelectStore();
                }else if(id == R.id.lay_selectdate){
                openSelectDate();
                }else if(id == R.id.lay_selectrenwu){
                openRenwu();
                }else if(id == R.id.lay_selectuser){
                openZxr();
                }else if(id == R.id.operator_sort_iv){
                operatorSortClick(v);
                }
        }

/**
 * Reads the icon's current rotation: at 0 it turns to 180 and selects descending ("2"), at any
 * other value it turns back to 0 and selects ascending ("1"). The first tap therefore always
 * requests descending order.
 */
private void operatorSortClick(View v) {
        if(v.getRotation() == 0){
                v.animate().rotation(180).setDuration(10).start();
                mSort = DESCENDING_ORDER;
                }else {
                v.animate().rotation(0).setDuration(10).start();
                mSort = ASCENDING_ORDER;
                }
        // Shows the loading overlay only if it is not already up; the list callback hides it on
        // success or failure.
        if(!act.isLoadingShow()){
                act.showViewStubLoading();
                }
        // A sort change replaces the list instead of appending to it.
        mIsRefresh = true;
        requestHttpData();

        }

@Override
public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mIsFirst = false;
        mIsRefresh = true;
        requestHttpData();
        }

@Override
public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Only clears mIsRefresh; no request is sent here, so the next finish call uses
        // loadmoreFinish unless a refresh or sort click sets the flag again.
        mIsRefresh = false;

}

        /**
         * The action is 0 from success paths and 1 from failure paths; it goes unchanged to the
         * layout's finish method.
         */
        private void finishRefreshOrLoadmore(int action){
            if(mIsRefresh){
                mRefreshLayout.refreshFinish(action);
            }else {
                mRefreshLayout.loadmoreFinish(action);
            }
        }
        /**
         * Both requests start together without waiting on each other, so their responses may come
         * back in either order.
         */
        private void requestHttpData() {
            requestOperatorSortData();
            requestOperatorStatisticData();
            }
        private void requestOperatorStatisticData(){
            InspectManager.getInstance().requestInspectOperatorStatistic(mStoreIDS,mPlan_ID,mUser_ID,startDate,endDate,
                    new BaseIF<InspectOperatorStatisticEntity>() {
                        @Override
                        public void onSuccess(InspectOperatorStatisticEntity entry) {

                            // A null data payload leaves the previous counter values on screen;
                            // this success path neither finishes the refresh nor hides the loading
                            // overlay.
                            if(entry.data != null){
                                updateSummary(entry.data);
                            }
                        }

                        @Override
                        public void onFailed(VolleyEntity volleyEntity) {
                            // A statistic failure finishes the refresh, and so does the list
                            // callback, so one pull can receive two finish calls.
                            finishRefreshOrLoadmore(1);
                            if(act.isLoadingShow()) {
                                act.hideViewStubLoading();
                            }
                        }
                    });

        }
        private void requestOperatorSortData() {

            InspectManager.getInstance().requestInspectOperatorSort(mStoreIDS,mPlan_ID,mUser_ID, mSort,startDate,endDate,new BaseIF<InspectOperatorSortEntity>() {
                @Override
                public void onSuccess(InspectOperatorSortEntity inspectOperatorSortEntity) {
                    // The refresh is finished before the list changes; the empty-state view hides
                    // on any success, even when data is null.
                    finishRefreshOrLoadmore(0);
                    mNoAvailableView.setVisibility(View.GONE);
                    if(inspectOperatorSortEntity.data != null){
                        // On refresh the list is replaced; otherwise new rows are appended after
                        // the old ones. When data is null the old rows stay.
                        if(mIsRefresh){
                            mListData.clear();
                        }
                        mListData.addAll(inspectOperatorSortEntity.data);
                        mDjtjOperatorSortAdapter.updateAdapter(mListData);
                    }
                    if(act.isLoadingShow()) {
                        act.hideViewStubLoading();
                    }
                }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                finishRefreshOrLoadmore(1);
                if(act.isLoadingShow()) {
                    act.hideViewStubLoading();
                }
            }
            });
        }

/**
 * Each counter shows its string as sent, or "" when it is null or empty, since TextUtils.isEmpty
 * is true for both.
 */
private void updateSummary(InspectOperatorStatisticEntity.OperatorStatisticData OperatorStatisticData) {
        should_screenshot_total.setText(TextUtils.isEmpty(OperatorStatisticData.should_screenshot)?"":OperatorStatisticData.should_screenshot);
        has_screenshot_num.setText(TextUtils.isEmpty(OperatorStatisticData.has_screenshot)?"":OperatorStatisticData.has_screenshot);
        handled_screenshot_num.setText(TextUtils.isEmpty(OperatorStatisticData.handled)?"":OperatorStatisticData.handled);
        overdue_screenshot_num.setText(TextUtils.isEmpty(OperatorStatisticData.overdue)?"":OperatorStatisticData.overdue);
        }

/**
 * Sends the current mStoreIDS to the chooser with multi-store support enabled; the result comes
 * back under request code 1.
 */
public void openSelectStore() {
        Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("extra_widget_id", "1000055");
        intent.putExtra("extra_with_module", "4");
        intent.putExtra("issupportmorestore",true);
        startActivityForResult(intent, 1);
        }
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returned result, cancelled ones included, before the result code is
        // checked.
        scrollview.smoothScrollTo(0,0);
        // Only RESULT_OK changes a filter; a cancelled chooser leaves all filters as they were and
        // triggers no reload.
        if(resultCode == Activity.RESULT_OK){
                if(requestCode == 1){
                String store_id = data.getStringExtra("choose_store_id");
                    L.i("lbin6666","onActivityResult:"+store_id);
                    mStoreIDS = store_id;
                    mChooseStores.clear();
                    // The label reads inspect_str4 + count + inspect_str5. For example "a,b,c"
                    // yields a count of 3.
                    mChooseStores.addAll(getStoreIds(store_id));
                tv_selectstore.setText(getString(R.string.inspect_str4)+mChooseStores.size()+getString(R.string.inspect_str5));
                }else if(requestCode == 2){
                // Takes the index and both date strings together from the returned date info, and
                // the label is rebuilt in the same "start~end" form.
                ChooseDateActivity.ChooseDateInfo dateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = dateInfo.mIndex;
                startDate = dateInfo.mDataStr;
                endDate = dateInfo.mDataStrEnd;
                tv_selectdate.setText(startDate+"~"+endDate);
                }else if(12 == requestCode){
                // The bean is kept so the next openRenwu call can pass it back, and its id becomes
                // mPlan_ID.
                mSingleChooseHttpRenwuBean = (SingleChooseHttpStrBean) data.getSerializableExtra("select_bean");
                mPlan_ID = mSingleChooseHttpRenwuBean.id;
                tv_selectrenwu.setText(mSingleChooseHttpRenwuBean.name);
                }else if(14 == requestCode){
                mSingleChooseHttpZxrBean = (SingleChooseHttpStrBean) data.getSerializableExtra("select_bean");
                mUser_ID = mSingleChooseHttpZxrBean.id;
                tv_selectuser.setText(mSingleChooseHttpZxrBean.name);
                }

            // Reloads after any OK result, including an unknown request code, and goes through
            // onRefresh so the list is replaced.
            mRefreshLayout.autoRefresh();
        }
        }

/**
 * Splits on commas with String.split, which drops trailing empty pieces, so "a,b," gives [a, b],
 * while "" gives a list with one empty item. store_id must not be null.
 */
public static ArrayList<String> getStoreIds(String store_id){
        ArrayList<String> list = new ArrayList<>();
        String[] array = store_id.split(",");
        for (String item:array){
        list.add(item);
        }
        return list;
        }

/**
 * Sends the current index and range to the chooser; the result comes back under request code 2.
 */
public void openSelectDate() {
        Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
    intent.putExtra("mIndex", mIndex);
    intent.putExtra("mDateStrStart",startDate);
    intent.putExtra("mDateStrEnd",endDate);
    startActivityForResult(intent, 2);
        }

/**
 * Sends the previous renwu selection, which is null before the first pick; the result comes back
 * under request code 12.
 */
public void openRenwu(){
        Intent intent = new Intent(getActivity(), SingleChooseHttpStrActivity.class);
        intent.putExtra("extra_type", 1);
        intent.putExtra("select_bean", mSingleChooseHttpRenwuBean);
        intent.putExtra("js_zndj", false);
        startActivityForResult(intent, 12);
        }
/**
 * Same chooser as openRenwu but with extra_type 4 and the previous executor bean; the result comes
 * back under request code 14.
 */
private void openZxr(){
        Intent intent = new Intent(getActivity(), SingleChooseHttpStrActivity.class);
        intent.putExtra("extra_type", 4);
        intent.putExtra("select_bean", mSingleChooseHttpZxrBean);
        startActivityForResult(intent, 14);
        }
}
