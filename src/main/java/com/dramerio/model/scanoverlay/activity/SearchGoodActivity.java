/*
 * Looks up one goods item by id for a store and keeps a short search history. The id comes either
 * from the keyboard search action or from a tapped history entry. Both paths move the id to the
 * front of the history, save it through SharedPreferencesUtil, set goodId and send a detail
 * request. A successful response opens ScanOverlayDetailActivity with the store and goods ids; a
 * failure shows a not-found toast. The history list is reloaded from preferences in each onResume.
 */
package com.dramerio.model.scanoverlay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.scanoverlay.adapter.SearchHistoryAdapter;
import com.dramerio.model.scanoverlay.utils.SharedPreferencesUtil;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGoodDetailResponse;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

/**
 * 根据货品id查询单个货品信息页面
 *
 * */
public class SearchGoodActivity extends BaseTitleBarActivity implements SearchHistoryAdapter.HistoryItemClickListener{

	/**
	 * Limit on how many search ids the history keeps.
	 */
	private final static int MAX_HISTORY_NUM = 5;

	private TextView tvCancel;
	private LinearLayout llHistory;
	private RecyclerView rvHistory;
	private ClearEditText etGoodId;

	private SearchHistoryAdapter historyAdapter;
	/**
	 * Loaded from preferences in onResume and passed to the adapter through refreshData. The
	 * search and click handlers change it in place and save it back.
	 */
	private ArrayList<String> history;
	/**
	 * storeId comes from the launching intent. goodId is the id of the latest request and is read
	 * by both getParamsDetail and the success callback.
	 */
	private String storeId, goodId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_good);
		setTitleBarViewGone();
		storeId = getIntent().getStringExtra("storeId");
		initView();
	}

	private void initView() {
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		llHistory = (LinearLayout) findViewById(R.id.ll_history);
		rvHistory = (RecyclerView) findViewById(R.id.rv_history);
		etGoodId = (ClearEditText) findViewById(R.id.et_good_id);
		
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//recyclerView设置
		rvHistory.setLayoutManager(new LinearLayoutManager(this));
		// The adapter gets its list later in onResume, which runs after onCreate and passes the
		// loaded history through refreshData.
		historyAdapter = new SearchHistoryAdapter(this,this,history);
		rvHistory.setAdapter(historyAdapter);

		//搜索框编辑
		etGoodId.requestFocus();
		etGoodId.setOnEditorActionListener(new TextView.OnEditorActionListener() {//软键盘操作

			//当actionId为SEARCH、NEXT、SEND、DONE或GO时触发
			//或者event.getKeyCode == ENTER 且 event.getAction == ACTION_DOWN时也触发
			//注意，这是一定要判断event != null。因为在某些输入法上会返回null。
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_NEXT
						|| actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_GO
						|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
					//处理事件
					String currentId = etGoodId.getText().toString();
					// Keeps the list most-recent-first, without duplicates and with at most five
					// entries. Example: with [a,b,c,d,e], searching c gives [c,a,b,d,e], and
					// searching f drops e to give [f,a,b,c,d].
					if (history.contains(currentId)){
						history.remove(currentId);
						history.add(0,currentId);
					}else if (history.size() < MAX_HISTORY_NUM){
						history.add(0,currentId);
					}else {
						history.remove(MAX_HISTORY_NUM-1);
						history.add(0,currentId);
					}
					SharedPreferencesUtil.saveSearchHistory(SearchGoodActivity.this,history);
					// goodId is set before the request because getParamsDetail and detailCallback
					// both read it.
					goodId = currentId;
					//请求接口
					showViewStubLoading();
					ScanManager.getInstance().requestDetail(getParamsDetail(), detailCallback);
					// Returning true marks the editor action as handled.
					return true;
				}
				return false;
			}
		});
		etGoodId.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int drawableDataCount = etGoodId.getText().length();
				// Text is 14dip while the box has content and 12dip when it is empty; the clear
				// icon shows only while there is text.
				if (drawableDataCount > 0) {// 设置edittext中字体大小
					etGoodId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				} else {
					etGoodId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				}
				if (etGoodId != null && etGoodId.isFocusable()) {
					etGoodId.setClearIconVisible(s.length() > 0);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		history = SharedPreferencesUtil.getSearchHistory(this);
		// A missing or empty history hides the whole history block and leaves the adapter
		// unrefreshed.
		if (history == null || history.isEmpty()){
			llHistory.setVisibility(View.GONE);
		}else {
			llHistory.setVisibility(View.VISIBLE);
			historyAdapter.refreshData(history);
		}
	}

	@Override
	public void onItemClick(String commodityId) {
		// remove(Object) drops the id if present, then it is re-inserted at the front; the list
		// size is not capped on this path.
		history.remove(commodityId);
		history.add(0,commodityId);
		SharedPreferencesUtil.saveSearchHistory(SearchGoodActivity.this,history);
		goodId = commodityId;
		showViewStubLoading();
		ScanManager.getInstance().requestDetail(getParamsDetail(), detailCallback);
	}

	/**
	 * Shared by both search paths. Only success or failure matters here; the response body is not
	 * read.
	 */
	private BaseIF<ScanOverlayGoodDetailResponse> detailCallback = new BaseIF<ScanOverlayGoodDetailResponse>() {
		@Override
		public void onSuccess(ScanOverlayGoodDetailResponse response) {
			hideViewStubLoading();
			Intent intent = new Intent(SearchGoodActivity.this,ScanOverlayDetailActivity.class);
			intent.putExtra("selectStoreId",storeId);
			intent.putExtra("commodityId",goodId);
			startActivity(intent);
		}

		@Override
		public void onFailed(VolleyEntity volleyEntity) {
			hideViewStubLoading();
			Toast.makeText(SearchGoodActivity.this, R.string.scanoverlay_http_not_found, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * The only request parameter is the current goodId.
	 */
	private NameValueUtils getParamsDetail() {
		NameValueUtils nameValueUtils = new NameValueUtils();
		nameValueUtils.put("commodity_id", goodId);
		return nameValueUtils;
	}
}
