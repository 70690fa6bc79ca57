/*
 * Lists members of the stores in the store_ids extra, page by page, so the user can pick some to
 * add to a tag. A refresh first asks WechatVipManager for those stores' tags. The tag event stores
 * them and requests the first member page, and each member-list event adds a page, leaves out
 * members already carrying the vip_tag extra, and asks for more pages while fewer than eight
 * members came back to show. Requests go out through WechatVipManager and answers arrive as
 * EventBus events on the onEventMainThread overloads, which are registered only between onResume
 * and onPause. The right title button returns the chosen members and the tag list.
 */
package com.dramerio.model.wechatvip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipListEntityV2;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTag;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTagsEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipV2;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.adapter.VipSelectListAdapter;
import com.dramerio.model.wechatvip.utils.WechatVipMgrUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择标签，添加会员到标签
 * 
 */
public class VIPAddToTagActivity extends BaseTitleBarActivity {

	private Context mContext;
	private TextView mTxtTotal;
	private ClearEditText mCeditSearch;
	private PullToRefreshListView mRefreshListView;
	private VipSelectListAdapter mAdapter;
	/**
	 * what code for the messages mDelayHandler acts on.
	 */
	private static final int delay_UpdateView = 1;

	/**
	 * Replaced in initData by the store_ids extra and sent as store_group_id on both requests.
	 */
	private ArrayList<String> mStores = new ArrayList<String>();

	private int mPageSize = 12;
	/**
	 * Next page to request: requestWechatVipListByTag sends it and then increments it, so while
	 * the answer for page n is handled it equals n+1, and 2 means the first page.
	 */
	private int mPageNum = 1;
	/**
	 * Set once a page returns no members; after that onLoadMore stops requesting and only closes
	 * the indicator.
	 */
	private boolean mIsLoadEnd = false;
	/**
	 * Guards against overlapping list requests; cleared when a list event arrives, and also on
	 * pull-to-refresh. A list event that comes while it is clear answers no request of this screen
	 * (one a picker closed since asked for) and is dropped.
	 */
	private boolean mQuerying = false;

	/**
	 * Tag from the vip_tag extra; members that already carry it are left out, and when it is null
	 * every member is kept.
	 */
	private WechatVipTag mVipTag;
	/**
	 * Latest tag list with code "0", returned with the selection; it is null until such a list
	 * arrives.
	 */
	private WechatVipTagsEntity mVipTags;
	/**
	 * Sent as nickname; it is null after a refresh and "" after the box is cleared.
	 */
	public String mSearchKey = null;// 查询关键字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.wechatvip_add_to_tag);
		initViews();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The check avoids registering twice, since onResume can run many times while the activity
		// lives.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	/**
	 * Every VolleyEntity on the bus is treated as a failed request. If a member request was
	 * outstanding, mPageNum steps back so that page is asked for again: a failed page 3 left it at
	 * 4, and it returns to 3. The indicator then closes as a refresh when mPageNum <= 1, e.g. a
	 * failed page 1 or tag request, and otherwise as a load-more with no more data.
	 */
	public void onEventMainThread(VolleyEntity event) {
		L.d("fanlin", "查询失败，" + event.getMsg());
		if (mQuerying) {
			mPageNum--;
		}
		mQuerying = false;
		onFinishRefreshOrLoad(mPageNum <= 1, false);
	}

	@Override
	protected void onChangedTitleBarStyle(TextView titleV, TextView titleLV,
			TextView titleRV) {
		super.onChangedTitleBarStyle(titleV, titleLV, titleRV);
		String modelTitle = WechatVipMgrUtils.getInstance()
				.getModuleOtherConfigs().moduleTitle;
		titleV.setText(TextUtils.isEmpty(modelTitle) ? getString(R.string.str_vip_7)
				: modelTitle);
		titleV.setText(getString(R.string.str_vip_7));
		// The right title button shows str_vip_25 and leads to onTitleBarClickRight.
		titleRV.setVisibility(View.VISIBLE);
		titleRV.setText(R.string.str_vip_25);
	}

	@Override
	public void onTitleBarClickRight(View v) {
		super.onTitleBarClickRight(v);
		// Builds the result from the values of the adapter's chosen map; the keys are not used.
		WechatVipListEntityV2 mListData = new WechatVipListEntityV2();
		mListData.data = new WechatVipListEntityV2.Data();
		mListData.data.user_list = new ArrayList<WechatVipV2>();
		Iterator iter = mAdapter.getChoose().entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			WechatVipV2 val = (WechatVipV2) entry.getValue();
			mListData.data.user_list.add(val);
		}
		// With at least one member chosen it returns RESULT_OK with the members and mVipTags;
		// otherwise RESULT_CANCELED. The screen closes either way.
		if (mListData.data.user_list.size() > 0) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("vip_select_list", mListData);
			resultIntent.putExtra("vip_tags", mVipTags);
			setResult(Activity.RESULT_OK, resultIntent);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
	}

	private void initViews() {
		mCeditSearch = (ClearEditText) findViewById(R.id.vipaddtotag_cedit_search);
		mCeditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int actionId,
					KeyEvent event) {
				// Runs for the soft-keyboard search action, whose event may be null, or for an
				// Enter key press.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// A search restarts from page 1 with the typed nickname but skips the tag
					// request; if a request is still outstanding the guard drops this one.
					mSearchKey = view.getText().toString();
					L.d("fanlin", "准备查询关键字：" + mSearchKey);
					mPageNum = 1;
					mIsLoadEnd = false;
					requestWechatVipListByTag();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getWindow().getDecorView()
							.getWindowToken(), 0);
				}
				// Returning false leaves the action unconsumed, so the view's default handling
				// still runs.
				return false;
			}
		});
		mCeditSearch.setOnClearListener(new ClearEditText.OnClearListener() {
			@Override
			public void onClear() {
				// Clearing sets the key to "" and starts a refresh.
				mSearchKey = "";
				L.d("fanlin", "清除查询，准备查询关键字：" + mSearchKey);
				mIsLoadEnd = false;
				mRefreshListView.autoRefresh();
			}
		});
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.vipaddtotag_listview);
		mRefreshListView.setCanPullUpAndDowm(true, true, true);
		mRefreshListView
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh(PullToRefreshListView refreshView) {
						// Refresh resets paging, clears the search and the request guard, then
						// goes through the tag request, which leads on to page 1.
						mPageNum = 1;
						mQuerying = false;
						mSearchKey = null;
						mIsLoadEnd = false;
						requestWechatVipStoreTags();
					}

					@Override
					public void onLoadMore(PullToRefreshListView refreshView) {
						// Once the end is reached it closes the indicator with the same code 2 the
						// handler uses after an empty page.
						if (!mIsLoadEnd) {
							requestWechatVipListByTag();
						} else {
							mRefreshListView.loadmoreFinish(2);
						}
					}
				});
		mAdapter = new VipSelectListAdapter(this);
		mRefreshListView.setAdapter(mAdapter);
	}

	private void initData() {
		mStores = getIntent().getStringArrayListExtra("store_ids");
		mVipTag = (WechatVipTag) getIntent().getSerializableExtra("vip_tag");
		// Starts the first load the same way a pull-down does.
		mRefreshListView.autoRefresh();
	}

	/**
	 * In the refresh branch isRefresh is true, so refreshFinish always gets 0; a load-more gets 0
	 * when more data may follow and 1 otherwise.
	 */
	private void onFinishRefreshOrLoad(boolean isRefresh, boolean isHaveMore) {
		if (isRefresh) {
			mRefreshListView.refreshFinish(isRefresh ? 0 : 1);
		} else {
			mRefreshListView.loadmoreFinish(isHaveMore ? 0 : 1);
		}
	}

	/**
	 * arg1 is 1 when the page had members and arg2 is 1 for the first page. A non-empty page
	 * closes the refresh or load-more with more to come. An empty page closes a first-page
	 * refresh, then marks the end and closes the load-more with code 2: e.g. an empty page 3 only
	 * sets mIsLoadEnd and calls loadmoreFinish(2). Because the message is queued, this runs only
	 * after the event method that sent it has returned.
	 */
	private Handler mDelayHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == delay_UpdateView) {
				if (msg.arg1 == 1) {
					if (msg.arg2 == 1) {
						onFinishRefreshOrLoad(true, true);
					} else {
						onFinishRefreshOrLoad(false, true);
					}
				} else {
					if (msg.arg2 == 1) {
						onFinishRefreshOrLoad(true, false);
					}
					mIsLoadEnd = true;
					mRefreshListView.loadmoreFinish(2);
				}
			}
		}
	};

	/**
	 * Asks for the tags of the selected stores; the answer comes back as a WechatVipTagsEntity
	 * event.
	 */
	private void requestWechatVipStoreTags() {
		L.d("fanlin", "查询标签列表");
		NameValueUtils nameVaule = new NameValueUtils();
		nameVaule.put("store_group_id", mStores);
		WechatVipManager.getInstance().requestWechatVipStoreTags(nameVaule);
	}

	public void onEventMainThread(WechatVipTagsEntity event) {
		L.d("fanlin", "查询标签列表成功");
		// Only code "0" continues the chain; any other code stops here without requesting members.
		if (event.getCode().equals("0")) {
			mVipTags = event;
			mAdapter.updateTags(event.data);
			requestWechatVipListByTag();
		}
	}

	/**
	 * Drops the call while an earlier member request has no answer. page_num takes the current
	 * mPageNum and then increments it, e.g. page 1 is sent and mPageNum becomes 2.
	 */
	private void requestWechatVipListByTag() {
		if (mQuerying) {
			L.d("fanlin", "前一请求未结束，抛弃");
			return;
		}
		L.d("fanlin", "按标签 查询会员列表,页码：" + mPageNum);
		NameValueUtils nameVaule = new NameValueUtils();
		nameVaule.put("store_group_id", mStores);
		nameVaule.put("page_size", mPageSize);
		nameVaule.put("page_num", mPageNum++);
		nameVaule.put("nickname", mSearchKey);

		// The guard is set before sending, so any event that answers it finds it set.
		mQuerying = true;
		WechatVipManager.getInstance().requestWechatVipListByTag(nameVaule);
	}

	public void onEventMainThread(WechatVipListEntityV2 event) {
		L.d("fanlin", "按标签 查询会员列表成功,页码：" + mPageNum);
		if (!mQuerying) {
			return;
		}
		List<WechatVipV2> mListData = new ArrayList<WechatVipV2>();
		if (mVipTag != null) {
			// members already carrying the tag are left out
			for (WechatVipV2 mV : event.data.user_list) {
				// fit_tag_id is a list of whole tag ids: indexOf compares each id whole, so a tag
				// id contained in another id is no match.
				if (mV.fit_tag_id.indexOf(mVipTag.tag_id) >= 0) {
				} else {
					mListData.add(mV);
				}
			}
			// mPageNum == 2 marks the answer to page one and is passed to the adapter as its
			// first-page flag.
			mAdapter.updateAdapter(mListData, mPageNum == 2);
		} else {
			mAdapter.updateAdapter(event.data.user_list, mPageNum == 2);
		}

		Message delayDone = new Message();
		delayDone.what = delay_UpdateView;
		// The total before filtering decides whether the list has ended, so a page whose members
		// all carry the tag still counts as non-empty.
		delayDone.arg1 = (event.data.user_list.size() > 0) ? 1 : 0;
		delayDone.arg2 = (mPageNum == 2 ? 1 : 0);
		mDelayHandler.sendMessage(delayDone);

		// Cleared after queuing the handler message and before the top-up below, which the guard
		// would otherwise drop.
		mQuerying = false;

		// Keeps fetching while this page gave fewer than eight members to show, e.g. 12 returned
		// with 6 already tagged leaves 6 and asks for the next page. mListData is filled only when
		// mVipTag is set, so without a tag it stays empty and this asks again after every answer
		// until mIsLoadEnd is set.
		if (mListData.size() < 8 && !mIsLoadEnd) {
			requestWechatVipListByTag();
		}
	}
}
