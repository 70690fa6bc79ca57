/*
 * A template picker that loads templates page by page into an AutoListView through
 * TemplateAdapter. Requests go to EvaluationModel.getTemplateList, and results come back as
 * TemplateEntity events on onEventMainThread, with each later page using the last received
 * next_cursor. Ids passed in the "templateId" extra are preselected after initData has created the
 * adapter. Confirming returns the chosen template ids joined by commas with RESULT_OK, and the
 * left title returns them with RESULT_CANCELED.
 */
package com.dramerio.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerio.evaluation.adapter.TemplateAdapter;
import com.dramerio.evaluation.bean.TemplateEntity;
import com.dramerio.evaluation.bean.TemplateItem;
import com.dramerio.evaluation.http.EvaluationModel;
import com.dramerio.evaluation.view.AutoListView;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.utils.PringLog;

import java.util.HashMap;
import java.util.Map;

public class EvaluationChooseTemplateActivity extends BaseTitleBarActivity
		implements View.OnClickListener, AutoListView.OnLoadListener {

	/**
	 * The same size is the list's page size and the count sent with each request.
	 */
	private final int PAGE_COUNT = 10;
	private AutoListView listView;
	private EditText etSearchKey;
	private Button btnSure;
	/**
	 * Holds the last received page, whose next_cursor drives onLoad.
	 */
	private TemplateEntity.TemplateObj templateObj;
	private TemplateAdapter adapter;
	private boolean isShowTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_layout);
		EventBus.getDefault().register(this);
		this.initViews();
		this.initData();
		// This must run after initData, because it writes into the adapter created there.
		this.updateAdapter();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initViews() {
		listView = (AutoListView) findViewById(R.id.listview);
		listView.setOnLoadListener(this);
		listView.setShowHeader(false);
		listView.setPageSize(PAGE_COUNT);
		etSearchKey = (EditText) findViewById(R.id.etSearchKey);
		btnSure = (Button) findViewById(R.id.btnSure);
		btnSure.setOnClickListener(this);
	}

	/**
	 * Called through EventBus for each page. Loading is ended first and templateObj is replaced
	 * even when the entity reports failure. A failure sets the result size to 0.
	 */
	public void onEventMainThread(TemplateEntity entity) {
		listView.onLoadComplete();
		if (entity != null) {
			templateObj = entity.getData();
		}
		if (entity != null && entity.isSuccess()) {
			if (entity.getData() != null && entity.getData().getItems() != null) {
				listView.setResultSize(entity.getData().getItems().size());
				adapter.updateAdapter(entity.getData().getItems());
			}
		} else {
			listView.setResultSize(0);
		}
	}

	private void updateAdapter() {
		String content = getIntent().getStringExtra("templateId");
		PringLog.print("hb-4", "已选模板id=" + content);
		if (isTestEmpty(content)) {
			return;
		}
		String[] ids = content.split(",");
		// Each id maps to a TemplateItem built from that id alone, and repeated ids collapse into
		// one entry.
		Map<String, TemplateItem> chooseMap = new HashMap();
		for (int i = 0; i < ids.length; i++) {
			chooseMap.put(ids[i], new TemplateItem(ids[i]));
		}
		adapter.updateAdapter(chooseMap);
	}

	private boolean isTestEmpty(String content) {
		if ((null == content) || (content.trim().length() == 0)) {
			return true;
		}
		return false;
	}

	private void initData() {
		EvaluationModel.getInstance().getTemplateList(PAGE_COUNT, "");
		adapter = new TemplateAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onChangedTitleBarStyle(TextView mCenterTv, TextView mTvLeft,
			TextView mTvRight) {
		super.onChangedTitleBarStyle(mCenterTv, mTvLeft, mTvRight);
		mCenterTv.setText(R.string.eval_choose_template);
	}

	@Override
	public void onTitleBarClickLeft(View v) {
		isShowTip = false;
		selectTemplate();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSure) {
			isShowTip = true;
			selectTemplate();
		}
	}

	/**
	 * For chosen ids 7 and 9 the builder holds ",7,9", and the leading comma is cut to give "7,9".
	 * The order follows the map's iteration order, and no selection yields "".
	 */
	private void selectTemplate() {
		Map<String, TemplateItem> templateIds = adapter.getMutilChoose();
		StringBuilder sb = new StringBuilder("");
		for (Map.Entry<String, TemplateItem> i : templateIds.entrySet()) {
			TemplateItem entity = i.getValue();
			sb.append(",");
			sb.append(entity.getTemplate_id());
		}
		Intent intent = new Intent();
		intent.putExtra("templateId", !TextUtils.isEmpty(sb)
				? sb.substring(1, sb.length())
				: "");
		// Both exits return the selection; only the confirm button marks it RESULT_OK.
		setResult(isShowTip ? RESULT_OK : RESULT_CANCELED, intent);
		finish();
	}

	@Override
	public void onLoad() {
		// Passes the last next_cursor, or an empty cursor if no page has arrived yet.
		EvaluationModel.getInstance().getTemplateList(PAGE_COUNT,
				templateObj != null ? templateObj.getNext_cursor() : "");
	}

}
