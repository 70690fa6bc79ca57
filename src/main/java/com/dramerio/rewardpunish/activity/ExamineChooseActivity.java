/*
 * Lets the user pick evaluation items for one examine id and returns them as reason beans. open
 * passes the id and any earlier picks. Window focus calls autoRefresh until a refresh has begun,
 * and requestHttpData loads the categories, flags items that match earlier picks and fills the
 * adapter. The confirm button rebuilds the pick list from the items' selection flags and returns
 * it with RESULT_OK, while cancel finishes with no result. A header floats over the list and moves
 * with pull distance and scrolling.
 */
package com.dramerio.rewardpunish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardDetailEntity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.rewardpunish.R;
import com.dramerio.rewardpunish.adapter.ExamineChooseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamineChooseActivity extends BaseTitleBarActivity
		implements View.OnClickListener, PullToRefreshListView.OnRefreshListener,
		PullToRefreshListView.OnRefreshDistanceListener, AbsListView.OnScrollListener{
	/**
	 * One key carries both the incoming earlier picks and the returned result.
	 */
	public static final String EXTRA_CHOOSE_KP="extra_choose_kp";
	private PullToRefreshListView mRefreshListView;
	private ExamineChooseAdapter mListAdapter;

	private boolean mIsFirst = true;
	private boolean mIsRefresh = true;

	private int mLastFirstVisibleItem = 0;
	private LinearLayout mLayoutTitle;
	private TextView tv_title_date,tv_sure,tv_cacel,tv_choosecount;
	String examineid;
	/**
	 * The list is cast to Serializable at runtime, so it must be a serializable list such as
	 * ArrayList; the caller gets the result in onActivityResult with requestCode.
	 */
	public static void open(Activity activity,String id,List<RewardDetailEntity.ReasonBean> list, int requestCode) {
		Intent intent = new Intent(activity, ExamineChooseActivity.class);
		intent.putExtra("examineid",id);
		intent.putExtra(EXTRA_CHOOSE_KP, (Serializable) list);
		activity.startActivityForResult(intent, requestCode);
	}
	List<EvaluationManagerDetailEntity.Content> alllist=new ArrayList<>();
	/**
	 * Starts as the earlier picks and is rebuilt from the isSelect flags on confirm.
	 */
	List<RewardDetailEntity.ReasonBean> allChooselist =new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		examineid = getIntent().getStringExtra("examineid");
		List<RewardDetailEntity.ReasonBean> choose = (List<RewardDetailEntity.ReasonBean>)getIntent().getSerializableExtra(EXTRA_CHOOSE_KP);
		// Earlier picks are kept only with a non-empty examine id and a non-empty list; otherwise
		// the empty default stays.
		if(!TextUtils.isEmpty(examineid)&&choose!=null&&choose.size()>0)
			allChooselist =choose;
		setContentView(R.layout.activity_examinechoose);
		initViews();
		registListener();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// mIsFirst is cleared only in onRefresh, so each focus change repeats this call until a
		// refresh has started.
		if(mIsFirst) mRefreshListView.autoRefresh();
	}
	private void initViews() {
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		mRefreshListView.setCanPullUpAndDowm(true, false, false);
		mLayoutTitle = (LinearLayout) findViewById(R.id.lay_ddzhl_detail_title);
		tv_title_date = (TextView) findViewById(R.id.tv_title_date);
		tv_sure=findViewById(R.id.tv_sure);
		tv_cacel=findViewById(R.id.tv_cacel);
		tv_choosecount=findViewById(R.id.tv_choosecount);

		mLayoutTitle.setVisibility(View.GONE);

		mListAdapter = new ExamineChooseAdapter(this);
		mRefreshListView.setAdapter(mListAdapter);

		mRefreshListView.setOnRefreshListener(this);
		mRefreshListView.setOnScrollListener(this);
		mRefreshListView.setOnRefreshDistanceListener(this);
		// The adapter reports the selection count, and the label shows it over 5, for example 3/5.
		mListAdapter.setListener(count -> tv_choosecount.setText(getString(R.string.reward_punish_detail_kp3)+count+"/5"));
		tv_sure.setOnClickListener(v ->{
			// Confirming drops the earlier picks and keeps only the items now flagged; an empty
			// result shows a toast and leaves the screen open.
			getChooseItems();
			if(allChooselist.isEmpty()) {
				Toast.makeText(this,getString(R.string.reward_punish_detail_kp4),Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent=new Intent();
			intent.putExtra(EXTRA_CHOOSE_KP, (Serializable) allChooselist);
			setResult(Activity.RESULT_OK,intent);
			finish();
		} );
		tv_cacel.setOnClickListener(v -> finish());
	}
	private void getChooseItems() {
		// Each selected item becomes one bean: text and itemtitle get the title, firstItemId the
		// category id, secendItemId the item id and urls the picture urls. Category c1 with item
		// i1 selected and i2 not gives one bean (c1, i1).
		allChooselist.clear();
		if(alllist!=null&&alllist.size()>0){
			for(EvaluationManagerDetailEntity.Content upitems:alllist){
				for(EvaluationManagerDetailEntity.Items items:upitems.items){
					if(items.isSelect){
						RewardDetailEntity.ReasonBean reasonBean =new RewardDetailEntity.ReasonBean();
						reasonBean.text =items.title;
						reasonBean.itemtitle=items.title;
						reasonBean.firstItemId= upitems.categories_id;
						reasonBean.secendItemId=items.items_id;
						List<String > urls=new ArrayList<>();
						reasonBean.urls=urls;
						for(EvaluationManagerDetailEntity.Pic_list pic_list :items.pic_list){
							reasonBean.urls.add(pic_list.url);
						}
						allChooselist.add(reasonBean);
					}
				}

			}
		}
	}

	@Override
	protected void onChangedTitleBarStyle(TextView tv_title_caption_back, TextView tv_title_message_title, TextView tv_title_caption_right) {
		super.onChangedTitleBarStyle(tv_title_caption_back, tv_title_message_title, tv_title_caption_right);
		tv_title_caption_back.setText(R.string.reward_punish_detail_kp2);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	private void onFinishRefreshOrLoad(boolean isRefresh, boolean result) {
		// The list's finish methods get 0 for success and 1 for failure.
		if (isRefresh)
			mRefreshListView.refreshFinish(result ? 0 : 1);
		else
			mRefreshListView.loadmoreFinish(result ? 0 : 1);
		if(!alllist.isEmpty()){
			mListAdapter.updateTextView(tv_title_date, mLastFirstVisibleItem);
			// The header appears only after 1250 ms, and only when the adapter has rows.
			final boolean visible = mListAdapter.getCount() == 0 ? false : true;
			// 延迟显示/隐藏时间标题

			new Handler().postDelayed(new Runnable() {
				public void run() {
					mLayoutTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
				}
			}, 1250);
		}
	}

	@Override
	public void onRefresh(PullToRefreshListView refreshView) {
		mLayoutTitle.setVisibility(View.GONE);
		// onLoadMore does nothing, so mIsRefresh is never false and every load replaces the list.
		mIsFirst = false;
		mIsRefresh = true;
		requestHttpData();
	}

	private void requestHttpData() {
		NameValueUtils nameValueUtils = new NameValueUtils();
		nameValueUtils.put("examine_id", examineid);
		EvaluationManager.getInstance().kpManageListDetail(nameValueUtils, new BaseIF<EvaluationManagerDetailEntity>() {
			@Override
			public void onSuccess(EvaluationManagerDetailEntity o) {
				// An empty or missing response keeps the previous alllist, so its rows stay shown.
				if(o!=null&&o.data!=null&&o.data.content!=null&&o.data.content.size()>0){
					if(mIsRefresh){
						alllist.clear();
						alllist=o.data.content;
					}
				}
				// Counts items whose category id and item id both match an earlier pick, and flags
				// them selected; empty ids never match, and break counts each item once. Picks
				// (c1,i1) and (c1,i2) against category c1 holding i1 and i3 give a count of 1.
				int count=0;
				for(EvaluationManagerDetailEntity.Content upitems:alllist){
					for(EvaluationManagerDetailEntity.Items items:upitems.items){
						for(RewardDetailEntity.ReasonBean reasonBean: allChooselist){
							if(!TextUtils.isEmpty(upitems.categories_id)
									&&!TextUtils.isEmpty(items.items_id)
									&&(upitems.categories_id.equals(reasonBean.firstItemId)&&items.items_id.equals(reasonBean.secendItemId))){
								count++;
								items.isSelect=true;
								break;
							}
						}
					}
				}
                tv_choosecount.setText(getString(R.string.reward_punish_detail_kp3)+count+"/5");
				mListAdapter.updateAdapter(alllist);
				onFinishRefreshOrLoad(mIsRefresh, true);
			}

			@Override
			public void onFailed(VolleyEntity o) {
				// A failure leaves alllist and the adapter unchanged.
				onFinishRefreshOrLoad(mIsRefresh, false);
			}
		});
	}
	@Override
	public void onLoadMore(PullToRefreshListView refreshView) {
	}

	@Override
	public void onRefreshDistance(float distance) {
		// During a pull, the header's top margin follows the pull distance.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
		mlp.topMargin = (int) distance;
		mLayoutTitle.setLayoutParams(mlp);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// When the first visible row changes, the header goes back to the top and its text is
		// updated for that row.
		if(firstVisibleItem != mLastFirstVisibleItem) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
			mlp.topMargin = 0;
			mLayoutTitle.setLayoutParams(mlp);
			mListAdapter.updateTextView(tv_title_date, firstVisibleItem);
		}
		mLastFirstVisibleItem = firstVisibleItem;

		View itemView = view.getChildAt(0);
		if(itemView == null)
			return;
		int titleHeight = mLayoutTitle.getHeight();
		int firstBottom = itemView.getBottom();

		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
		// Pushes the header up as the first row scrolls off: titleHeight 60 and firstBottom 40
		// give a topMargin of -20.
		if(firstBottom < titleHeight) {
			mlp.topMargin = firstBottom - titleHeight;
		} else {
			mlp.topMargin = 0;
		}
		mLayoutTitle.setLayoutParams(mlp);
	}

	private void registListener() {
	}
}
