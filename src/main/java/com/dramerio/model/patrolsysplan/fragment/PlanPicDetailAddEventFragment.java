/*
 * Collects an event for the picture passed to the activity under "pic_id". Receivers and
 * attributes are read from two maps held by the activity, which picker fragments fill; the
 * description comes from the text field. The add links hide the keyboard and ask the activity to
 * swap in those pickers. Confirm validates, builds a form of bracketed comma-separated ID lists
 * and submits it through the plan manager, showing the activity's loading stub until the reply.
 * Both outcomes clear the description, return to the info fragment and hide the stub.
 */
package com.dramerio.model.patrolsysplan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.activity.PlanPicDetailActivity;
import com.dramerio.model.patrolsysplan.db.bean.IPropertyList;
import com.dramerio.model.patrolsysplan.db.bean.IRoleList;
import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.patrolsysplan.model.interf.BaseIF;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public class PlanPicDetailAddEventFragment extends BaseFragment {

	private PlanPicDetailActivity mActivity;
	private TextView eventReceiver,eventAttribute;
	private EditText eventDescribe;
	private Button detailConfirm,detailCancel;
	private TextView mReceiverAdd;
	private TextView mAttributeAdd;
	private InputMethodManager mInputMethodManager;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_planpicaddevent;
	}

	@Override
	public void initUI(Bundle savedInstanceState) {
		super.initUI(savedInstanceState);
		// Assumes the host is a PlanPicDetailActivity; any other host fails here with a
		// ClassCastException.
		mActivity = (PlanPicDetailActivity)act;
		eventReceiver = (TextView)v.findViewById(R.id.eventReceiver);
		eventAttribute = (TextView)v.findViewById(R.id.eventAttribute);
		eventDescribe = (EditText)v.findViewById(R.id.eventDescribe);
		detailConfirm = (Button)v.findViewById(R.id.addConfirm);
		detailCancel = (Button)v.findViewById(R.id.addCancel);
		mReceiverAdd = (TextView)v.findViewById(R.id.eventReceiverAdd);
		mAttributeAdd = (TextView)v.findViewById(R.id.eventAttributeAdd);

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		StringBuffer buffer = new StringBuffer();
		// Each name is followed by two spaces, so roles A and B show as "A  B  "; the order is the
		// map's iteration order.
		for(Map.Entry<String,IRoleList> entry:mActivity.getChooseRoleMap().entrySet()){
			buffer.append(entry.getValue().getRoleName());
			buffer.append("  ");
		}
		eventReceiver.setText(getString(R.string.info_pics_event_receiver,buffer.toString()));
		// The buffer is reused for the attribute names, so it must be emptied first.
		buffer.delete(0, buffer.length());

		for(Map.Entry<String,IPropertyList> entry:mActivity.getChooseAttrMap().entrySet()){
			buffer.append(entry.getValue().getPropertyName());
			buffer.append("  ");
		}

		eventAttribute.setText(getString(R.string.info_pics_event_attribute,buffer.toString()));

	}

	@Override
	public void initListener(Bundle savedInstanceState) {
		super.initListener(savedInstanceState);
		mReceiverAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInputIfShowing();
				((PlanPicDetailActivity)act).addDetailReceiverFragment();
			}
		});

		mAttributeAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInputIfShowing();
				((PlanPicDetailActivity)act).addDetailAttributeFragment();
			}
		});

		detailConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addEvent();
			}
		});
		detailCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel discards the typed description but leaves the chosen receivers and
				// attributes in the activity's maps.
				eventDescribe.setText("");
				((PlanPicDetailActivity)act).addDetailInfoFragment();
			}
		});
		//隐藏软键盘
		v.findViewById(R.id.rl_plan_addevent_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInputIfShowing();
			}
		});

	}


	/**
	 * 如果软键盘是打开的，就把它关闭
	 *
	 */
	private void hideSoftInputIfShowing() {
		// The hide runs only when the whole softInputMode value equals
		// SOFT_INPUT_STATE_UNSPECIFIED; a window with any state or adjust flag set skips it.
		int softInputMode = act.getWindow().getAttributes().softInputMode;
		if (softInputMode == LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
			// The input method manager is fetched once and cached for later calls.
			if (mInputMethodManager == null) {
				mInputMethodManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			mInputMethodManager.hideSoftInputFromWindow(eventDescribe.getWindowToken(), 0);
		}
	}


	/**
	 * 提交事件
	 */
	private void addEvent(){
		// Checks run in order receivers, attributes, description; the first that fails shows its
		// toast and stops the submit.
		if(mActivity.getChooseRoleMap().size()==0){
			Toast.makeText(act, R.string.info_pics_event_toast_receiver, Toast.LENGTH_LONG).show();
			return;
		}
		if(mActivity.getChooseAttrMap().size()==0){
			Toast.makeText(act, R.string.info_pics_event_toast_attribute, Toast.LENGTH_LONG).show();
			return;
		}
		String eventDescri = eventDescribe.getText().toString();
		// A description of only whitespace is rejected, though the text sent below is the
		// untrimmed original.
		if(eventDescri==null||eventDescri.trim().length()==0){
			Toast.makeText(act, R.string.info_pics_event_toast_describe, Toast.LENGTH_LONG).show();
			return;
		}
		// The picture may be absent; its ID then becomes an empty list "[]" in the form.
		IShotPicture mIPicsList = (IShotPicture)act.getIntent().getParcelableExtra("pic_id");


		//进入接口
		Map<String,String> params = new HashMap<String, String>();
		params.put("event_description", eventDescribe.getText().toString());
		// A picture ID of 12 gives "[12]".
		params.put("plan_pic_ids","["+(mIPicsList==null?"":mIPicsList.getID())+"]");
		StringBuffer buffer = new StringBuffer();
		for(Map.Entry<String,IRoleList> entry:mActivity.getChooseRoleMap().entrySet()){
			buffer.append(entry.getValue().getRoleID());
			buffer.append(",");
		}
		// Cutting the last character drops the trailing comma: IDs 3 and 7 build "3,7," and send
		// "[3,7]". The size check above keeps the buffer non-empty, so the substring end never
		// drops below zero.
		params.put("role_ids", "["+buffer.substring(0, buffer.length()-1)+"]");

		buffer.delete(0, buffer.length());
		for(Map.Entry<String,IPropertyList> entry:mActivity.getChooseAttrMap().entrySet()){
			buffer.append(entry.getValue().getPropertyID());
			buffer.append(",");
		}
		// Same trailing-comma trim as for roles; the attribute size check guarantees at least one
		// ID.
		params.put("property_ids", "["+buffer.substring(0, buffer.length()-1)+"]");

		// The event type is always sent as "0".
		params.put("event_type", "0");
		((PlanPicDetailActivity)act).showViewStubLoading();
		CPlanManager.getInstance().addEvent(params, new BaseIF<BaseEntity>() {
			@Override
			public void onSuccess(BaseEntity data) {
				// A reply counts as success only when its code is "0"; any other code falls
				// through to onFailed so both paths share the same cleanup.
				if(data.getCode().equals("0")){
					Toast.makeText(act, R.string.info_pics_event_add_success,Toast.LENGTH_LONG).show();
					//这里清除输入框
					eventDescribe.setText("");
					((PlanPicDetailActivity)act).addDetailInfoFragment();
					((PlanPicDetailActivity)act).hideViewStubLoading();
				}else{
					onFailed("add event failed");
				}
			}
			@Override
			public void onFailed(String error) {
				Toast.makeText(act, R.string.info_pics_event_add_failed,Toast.LENGTH_LONG).show();
				//这里清除输入框
				eventDescribe.setText("");
				((PlanPicDetailActivity)act).addDetailInfoFragment();
				((PlanPicDetailActivity)act).hideViewStubLoading();
			}
		});

	}


}
