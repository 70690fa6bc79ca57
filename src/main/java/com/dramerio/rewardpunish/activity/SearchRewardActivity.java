/*
 * Searches reward-and-punishment history records by employee name and shows them in a
 * pull-to-refresh list with actions for each record. Pressing an IME action or Enter stores the
 * typed name in staffName and loads page 1. Pull-down reloads page 1 and pull-up asks for the next
 * page, all through requestData, which either replaces or appends adapter rows. The nextPage and
 * staffName fields are state shared by these paths. Tapping a row opens its detail, and a row's
 * button opens a popup menu for edit, delete (confirmed, then reloaded) and share.
 */
package com.dramerio.rewardpunish.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardPunishManager;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardHistoryListEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.rewardpunish.R;
import com.dramerio.rewardpunish.adapter.HistoryAdapter;
import com.dramerio.rewardpunish.pop.HistoryItemMenuPopwindow;
import com.dramerio.rewardpunish.pop.Share2OtherAppPopupWindow;
import com.dramerio.rewardpunish.utils.FormatUtil;
import com.dramerio.rewardpunish.utils.RewardPunishMgrUtls;

import java.util.ArrayList;
import java.util.List;

public class SearchRewardActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener
{

	private Activity            mActivity;
	private ClearEditText       etStaffName;
	private PullToRefreshListView  mRefreshListView;
	/**
	 * Backing list handed to HistoryAdapter; the click handlers index into it by row position.
	 */
	private List<RewardHistoryListEntity.ItemsBean> mAllList = new ArrayList<>();
	HistoryAdapter                  mListAdapter;
	/**
	 * Created on the first button tap and reused by later taps.
	 */
	HistoryItemMenuPopwindow        pop;
	private Share2OtherAppPopupWindow sharePopupWindow;
	private TextView                  tvCancel;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before initView so the inner listeners can use it as their Context.
		mActivity = this;
		setContentView(R.layout.activity_search_reward);
		initView();
	}

	@Override
	protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_left, TextView tv_right) {
		super.onChangedTitleBarStyle(tv_title, tv_left, tv_right);
		String moduleStr=RewardPunishMgrUtls.getInstance().getModuleOtherConfigs().moduleTitle;
		tv_title.setText(TextUtils.isEmpty(moduleStr)?getString(R.string.reward_punish_search):moduleStr);

	}

	private void initView()
	{
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		etStaffName = (ClearEditText) findViewById(R.id.et_staff_id);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_list);
		mRefreshListView.setCanPullUpAndDowm(true, true, true);
		mListAdapter = new HistoryAdapter(this, mAllList);
		mListAdapter.setManagerListener(managerListener);
		mRefreshListView.setAdapter(mListAdapter);
		mRefreshListView.setOnRefreshListener(this);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		etStaffName.requestFocus();
		etStaffName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The event is null for plain IME actions, so the Enter branch checks it before
				// reading its key code. Only key-down counts, so one press starts one search.
				// Returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_ACTION_NEXT
						|| actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					//执行操作
					staffName = etStaffName.getText().toString();
					// The name is captured only here, so later refreshes and page loads reuse the
					// last submitted name even if the field text has changed since. A search
					// always restarts at page 1 and replaces the list.
					nextPage = 1;
					requestData(true);
					FormatUtil.hideSoftKeyboard(mActivity, etStaffName);
					return true;
				}
				return false;
			}
		});
		etStaffName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text shows at 14dip once anything is typed and at 12dip when the field is empty;
				// the clear icon appears only while there is text.
				if (etStaffName.getText().length() > 0) {
					etStaffName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				} else {
					etStaffName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				}
				if (etStaffName != null && etStaffName.isFocusable()) {
					etStaffName.setClearIconVisible(s.length() > 0 ? true : false);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Rows requested per page; nextPage is the 1-based page for the next request.
	 */
	private int pageCount = 20;
	public  int nextPage  = 1;
	private String staffName;

	/**
	 * isRepace chooses between replacing the rows (new search, refresh, reload after delete) and
	 * appending them (load more). When TextUtil.isEmpty reports staffName empty, no employee_name
	 * parameter is sent.
	 */
	private void requestData(final boolean isRepace)
	{
		NameValueUtils inf = new NameValueUtils();
		inf.put("count", pageCount);
		inf.put("page", nextPage);
		if (!TextUtil.isEmpty(staffName)) {
			inf.put("employee_name", staffName);
		}

		RewardPunishManager.requestRewardInfoList(inf, new BaseIF<RewardHistoryListEntity>() {
			@Override
			public void onSuccess(RewardHistoryListEntity entity) {
				if (isRepace) {
					mListAdapter.replaceAdapter(entity.data.items);
				} else {
					mListAdapter.updateAdapter(entity.data.items);
				}
				// The argument 0 ends the refresh indicator as a success and 1 ends it as a
				// failure. On failure the page number advanced by onLoadMore is stepped back.
				mRefreshListView.refreshFinish(0);
			}

			@Override
			public void onFailed(VolleyEntity entity) {
				// For example, if a pull-up for page 3 fails, nextPage returns to 2 and the next
				// pull-up asks for page 3 again; a replacing request leaves nextPage at 1.
				if (!isRepace) {
					nextPage--;
				}
				mRefreshListView.refreshFinish(1);
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshListView view)
	{
		nextPage = 1;
		requestData(true);
	}

	@Override
	public void onLoadMore(PullToRefreshListView view)
	{
		// Advanced before the request so requestData sends the new page number.
		nextPage++;
		requestData(false);
	}

	private HistoryAdapter.ManagerClickListener managerListener = new HistoryAdapter.ManagerClickListener()
	{

		@Override
		public void itemClick(int pos)
		{
			// pos is a row index into mAllList.
			RewardHistoryListEntity.ItemsBean bean = mAllList.get(pos);
			RewardDetailActivity.open(SearchRewardActivity.this, bean.record_id, false);
		}

		@Override
		public void buttonClick(final int pos, View button, MotionEvent event)
		{
			if (pop == null) {
				pop = new HistoryItemMenuPopwindow(mActivity);
			}
			// A tap while the menu is open is ignored. Otherwise the menu is rebound to this row
			// and its callbacks are replaced, so they act on the tapped record.
			if (pop.isShowing()) return;
			pop.setCustomerBean(pos, mAllList.get(pos));
			pop.setCallBackListener(new HistoryItemMenuPopwindow.PopClickListener()
			{

				@Override
				public void onEditor(int ops, RewardHistoryListEntity.ItemsBean bean)
				{

					RewardDetailActivity.open(mActivity, bean.record_id, true);
				}

				@Override
				public void onDelete(int ops, final RewardHistoryListEntity.ItemsBean bean)
				{
					final CustomDialogAlert dialog = new CustomDialogAlert(mActivity);
					dialog.setMessage(getString(R.string.tips_sure_to_delete));
					dialog.setOnLeftClickListener(getString(R.string.text_button_no), new CustomDialogAlert.OnLeftClickListener() {
						@Override
						public void onClick() {
							dialog.dismiss();
						}
					});
					dialog.setOnRightClickListener(getString(R.string.text_button_yes), new CustomDialogAlert.OnRightClickListener() {
						@Override
						public void onClick() {
							// After confirmation the record is deleted by record_id. On success
							// the list is reloaded from page 1 and replaced; on failure the
							// server's message is shown as a toast and the list is left as it is.
							dialog.dismiss();
							NameValueUtils nameValueUtils = new NameValueUtils();
							nameValueUtils.put("record_id", bean.record_id);
							RewardPunishManager.requestRewardInfoDelete(nameValueUtils, new BaseIF<BaseEntity>() {
								@Override
								public void onSuccess(BaseEntity entity) {
									FormatUtil.showToast(mActivity, getString(R.string.reward_str_13));

									nextPage=1;
									requestData(true);
								}

								@Override
								public void onFailed(VolleyEntity entity) {
									FormatUtil.showToast(mActivity, entity.getMsg());
								}
							});

						}
					});
					dialog.show();
				}

				@Override
				public void onShare(int ops, RewardHistoryListEntity.ItemsBean bean)
				{
					// rebuilt each time so the chosen record is the one shared
					List<String> imgList = new ArrayList<>(1);
					// The record ID becomes a string, the single entry handed to the share popup.
					imgList.add(bean.record_id + "");
					sharePopupWindow = new Share2OtherAppPopupWindow(mActivity, false, imgList);
					sharePopupWindow.showPopupWindow();
				}

			});
			boolean isSelf = true;  //是否属于本人创建
			// Users whose role ID is the string "101" keep isSelf true for every record. Anyone
			// else gets isSelf only for records whose user_id equals their own user ID. The flag
			// is passed to the popup.
			if (!"101".equals(AppMgrUtils.getInstance().getRoleID())) {
				RewardHistoryListEntity.ItemsBean bean = mAllList.get(pos);
				String self_id = AppMgrUtils.getInstance().getUserID();
				if (!self_id.equals(bean.user_id)) isSelf = false;
			}

			// Integer arithmetic puts the threshold at two thirds of the screen height. On a
			// 1920-pixel screen 1920/3*2 = 1280, so a touch at raw Y 1400 passes true and one at
			// 900 passes false.
			if (event.getRawY() >= ScreenUtils.getScreenHeight(SearchRewardActivity.this) / 3 * 2)
			{
				pop.showPopupWindow(button, true, isSelf);
			} else
			{

				pop.showPopupWindow(button, false, isSelf);
			}
		}
	};

}
