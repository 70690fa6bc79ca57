/*
 * A task picker built on a paged AutoListView and TaskAdapter. Pages are requested through
 * EvaluationModel.getTaskList with a page size and a next_page cursor. Results come back as
 * TaskEntity events on onEventMainThread, so the activity registers with EventBus before the first
 * request and unregisters in onDestroy. Ids passed in the "templateId" extra are preselected once
 * the adapter exists. Confirming, or pressing the left title, returns the chosen mission ids as a
 * comma-separated string, and the right title toggles between selecting all and clearing.
 */
package com.dramerio.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.evaluation.adapter.TaskAdapter;
import com.dramerio.evaluation.bean.TaskEntity;
import com.dramerio.evaluation.http.EvaluationModel;
import com.dramerio.evaluation.view.AutoListView;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KPTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EvaluationChooseTaskActivity extends BaseTitleBarActivity implements View.OnClickListener,AutoListView.OnLoadListener{
	/**
	 * The same size sets the list's page size and the count sent with each request.
	 */
	private final int PAGE_COUNT=10;
	private AutoListView listView;
	private EditText etSearchKey;
	private Button btnSure;
	/**
	 * Holds the last received page, whose next_page is the cursor that onLoad uses.
	 */
	private TaskEntity.Obj taskObj;
	private TaskAdapter adapter;
	private TextView rightView;
	private boolean isShowTip;
	private String taskId;
	private boolean isSupportMutilTask;

	private List<KPTask> KPTaskList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_layout);
		EventBus.getDefault().register(this);
		this.initViews();
		this.initData();
		this.setCheck(taskId);
	}
	@Override
	public void onDestroy(){
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	private void initViews() {
		listView=(AutoListView) findViewById(R.id.listview);
		listView.setOnLoadListener(this);
		listView.setShowHeader(false);
		listView.setPageSize(PAGE_COUNT);
		etSearchKey=(EditText) findViewById(R.id.etSearchKey);
		btnSure=(Button)findViewById(R.id.btnSure);
		btnSure.setOnClickListener(this);
	}

	/**
	 * Called through EventBus for each page. Loading is ended first, and taskObj is replaced
	 * whenever an entity arrives, even a failed one. A failure reports a result size of 0.
	 */
	public void onEventMainThread(TaskEntity entity){
		listView.onLoadComplete();
		if(entity!=null){
			taskObj=entity.data;
		}
		if(entity!=null&&entity.isSuccess){
			if(entity.data!=null&&entity.data.items!=null){
				listView.setResultSize(entity.data.items.size());
				adapter.updateAdapter(entity.data.items);
			}
		}
		else{
			listView.setResultSize(0);
		}
	}

	/**
	 * Joins mission ids with trailing commas and drops the last one. For example, ids 3 and 5 give
	 * "3,5," and then "3,5".
	 */
	private void setCheckAll(List<KPTask> KPTaskList) {
		if ((KPTaskList != null) && (KPTaskList.size() != 0)) {
			StringBuilder sb = new StringBuilder();
			Iterator taskIterator = KPTaskList.iterator();
			while (taskIterator.hasNext()) {
				KPTask task = (KPTask) taskIterator.next();
				sb.append(task.mission_id + ",");
			}
			if (sb.length() > 0) {
				setCheck(sb.substring(0, sb.length() - 1));
			}
		}
	}

	/**
	 * Each comma-separated id becomes a map key with a KPTask built from that id alone, so
	 * duplicate ids collapse into one entry. A null or blank string changes nothing.
	 */
	private void setCheck(String id) {
		if(isTestEmpty(id)){
			return;
		}
		String[] ids = id.split(",");
		Map<String, KPTask> chooseMap = new HashMap();
		for (int i = 0; i < ids.length; i++) {
			chooseMap.put(ids[i], new KPTask(ids[i]));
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
		
		isSupportMutilTask=getIntent().getBooleanExtra("isSupportMutilTask",false);
		taskId=getIntent().getStringExtra("templateId");
		L.i("hb-4", "要选中的任务id：" + taskId);
		// The right title button is shown only when multiple tasks may be chosen.
		if(isSupportMutilTask){
			rightView.setVisibility(View.VISIBLE);
		}else{
			rightView.setVisibility(View.INVISIBLE);
		}
		// The first page is requested with an empty cursor.
		EvaluationModel.getInstance().getTaskList(PAGE_COUNT+"", "");
		adapter=new TaskAdapter(this,isSupportMutilTask);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onChangedTitleBarStyle(TextView mCenterTv, TextView mTvLeft,
			TextView mTvRight) {
		super.onChangedTitleBarStyle(mCenterTv, mTvLeft, mTvRight);
		mCenterTv.setText(R.string.eval_choose_task);
		rightView=mTvRight;
		rightView.setVisibility(View.VISIBLE);
		rightView.setText(R.string.cannel_select_all);
		rightView.setCompoundDrawables(null, null, null, null);
	}

	@Override
	public void onTitleBarClickRight(View v) {
		// The action follows the button's current label. "Select all" selects every task and
		// relabels the button to cancel. The cancel label clears the selection and switches back.
		if(getString(R.string.select_all).equals(mTvRight.getText().toString())){
			mTvRight.setText(R.string.cannel_select_all);
			if(adapter!=null){
				adapter.selectAllTask();
				adapter.notifyDataSetChanged();
			}
		}
		else if(getString(R.string.cannel_select_all).equals(mTvRight.getText().toString())){
			mTvRight.setText(R.string.select_all);
			if(adapter!=null){
				adapter.cleanData();
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onTitleBarClickLeft(View v) {
		// Leaving through the left title still returns the current selection, but with
		// RESULT_CANCELED.
		isShowTip=false;
		selectTemplate();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btnSure){
			isShowTip  = true;
			selectTemplate();
		}
	}

	private void selectTemplate() {
		Map<String, KPTask> chooseMap = adapter.getMutilChoose();
		StringBuilder sb = new StringBuilder("");
		// Builds ",id1,id2". The leading comma is cut off below.
		for (Map.Entry<String, KPTask>i:chooseMap.entrySet()) 
		{
			KPTask entity = i.getValue();
			sb.append(",");
			sb.append(entity.mission_id);
		}
		// Only a confirm in single-select mode with nothing chosen shows the toast and keeps the
		// screen open.
		if (isShowTip  && !isSupportMutilTask && sb.length() == 0) {
			Toast.makeText(this, R.string.select_task, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		// substring(1) removes the leading comma. An empty selection returns an empty string.
		intent.putExtra("templateId", !TextUtils.isEmpty(sb) ? sb.substring(1, sb.length()) : "");
 		setResult(isShowTip ? RESULT_OK :RESULT_CANCELED, intent);
 		finish();
	}

	@Override
	public void onLoad() {
		// With no page received yet, or no next_page, loading stops and a result size of 0 is
		// reported instead of sending a request.
		if(taskObj==null||TextUtils.isEmpty(taskObj.next_page)){
			listView.onLoadComplete();
			listView.setResultSize(0);
			return;
		}
		EvaluationModel.getInstance().getTaskList(PAGE_COUNT+"",taskObj!=null?taskObj.next_page:"");
	}

 
}
