/*
 * Lets the user pick promotion stores. It marks the ids from the store_ids extra as already
 * chosen, loads the full store list through CStoreManager into mList, and filters that list live
 * as the search text changes. On confirm it returns the adapter's choice as a ChooseListEntity
 * under promotion_store_select with RESULT_OK. If nothing is chosen it shows a toast and keeps the
 * screen open. mList is the unfiltered source; searchRules only derives views of it for the
 * adapter.
 */
package com.dramerio.model.wechatvip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.view.SearchEditText;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.adapter.SelectorStoreAdapter;
import com.dramerio.model.wechatvip.http.entity.ChooseListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectorPromotionStoreActivity extends BaseTitleBarActivity {

	private Context mContext;
	private SearchEditText etSearchKey;
	private Button createConfirm;
	private ListView create_list;
	private List<IStoreList> mList;
	private SelectorStoreAdapter adapter;
	/**
	 * Comma-separated store ids from the intent, used to preselect entries.
	 */
	private String mStoreIds = "";
	private InputMethodManager mInputMethodManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_wechatvip_selectorstore);
		mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// initViews must run first, because initData calls updateChoose on the adapter that
		// initViews creates.
		initViews();
		initData();
	}

	@Override
	protected void onChangedTitleBarStyle(TextView titleV,
			TextView titleLV, TextView titleRV) {
		super.onChangedTitleBarStyle(titleV, titleLV, titleRV);
		titleV.setText(R.string.str_vip_49);
	}
	private void initViews(){
		create_list = (ListView)findViewById(R.id.create_list);
		createConfirm = (Button)findViewById(R.id.createConfirm);
		createConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				confirm();
			}

		});

		etSearchKey = (SearchEditText) findViewById(R.id.etSearchKeyWord);
		etSearchKey.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {
				etSearchKey.addIconDrawable(text == null || text.length() == 0);
				// Runs on every keystroke; an empty box hands the adapter the whole of mList
				// again.
				adapter.updateAdapter(searchRules(text.toString()));
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		etSearchKey.setOnEditClickListener(new SearchEditText.OnEditClickListener() {
			@Override
			public void onEditClick(View view) {

			}

			@Override
			public void onEditSearch(View view, String pKey) {
				mInputMethodManager.hideSoftInputFromWindow(etSearchKey.getWindowToken(), 0);
			}

			@Override
			public void onEditDelete(View view) {
				// Setting empty text fires onTextChanged, which restores the full list.
				etSearchKey.setText("");
				etSearchKey.addIconDrawable(true);
			}
		});
		mInputMethodManager.hideSoftInputFromWindow(etSearchKey.getWindowToken(), 0);
		// Starts with no data; the list arrives later in onStoreListSuccess.
		adapter = new SelectorStoreAdapter(mContext, null);
		create_list.setAdapter(adapter);
	}
	private void initData(){
		mStoreIds = getIntent().getStringExtra("store_ids");
		// Splits the ids on commas, e.g. "12,15" becomes ["12","15"], and the adapter marks those
		// as chosen.
		String[] storeIdArray = mStoreIds.split(",");
		ArrayList<String> mGoods = new ArrayList<>();
		Collections.addAll(mGoods, storeIdArray);
		adapter.updateChoose(mGoods);
		mList = new ArrayList<IStoreList>();
		CStoreManager.getInstance().queryStoreList(null, new IStoreListCallback<List<IStoreList>>() {
			@Override
			public void onStoreListSuccess(List<IStoreList> iStoreLists) {
				L.d("fanlin", "获取店铺列表成功");
				mList.clear();
				// On a null result the list is cleared and then re-adds its own empty contents, so
				// it ends up empty.
				mList.addAll((iStoreLists == null ? mList : iStoreLists));
				adapter.updateAdapter(mList);
			}

			@Override
			public void onStoreListFailed(VolleyEntity volleyEntity) {
				// On failure only a log entry is written, so the adapter keeps whatever it last
				// showed.
				L.d("fanlin", "获取店铺列表失败");
			}
		});
	}

	/**
	 * Null or empty text returns mList itself rather than a copy. Otherwise it keeps the stores
	 * whose name contains str anywhere, because lastIndexOf >= 0 is a case-sensitive substring
	 * test: e.g. "an" matches "Lanes" but not "AN Mall".
	 */
	private List<IStoreList> searchRules(String str){
		if(str == null || str.length() <= 0){
			return mList;
		}
		List<IStoreList> mResult = new ArrayList<>();
		for(IStoreList mData : mList){
			String mName = mData.getStoreName();
			if(mName.lastIndexOf(str) >= 0){
				mResult.add(mData);
			}
		}
		return mResult;
	}

	/**
	 * Finishes only when the adapter reports at least one chosen store; a null or empty choice
	 * shows str_vip_50 instead.
	 */
	private void confirm(){
		ChooseListEntity mChoose = adapter.getChoose();
		if(mChoose != null && mChoose.list.size() > 0){
			Intent intent = new Intent();
			intent.putExtra("promotion_store_select", mChoose);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}else{
			Toast.makeText(mContext, R.string.str_vip_50, Toast.LENGTH_LONG).show();
		}
	}
}
