/*
 * Shows the discover tab as a grid of the modules the user has permission for, arranged by an
 * order fetched from CPermissionManager. initData creates the adapter and then calls order. order
 * keeps only permitted modules from ModuleMgrUtils in mListExtras and builds mList from the server
 * order, falling back to setDefaultList when the reply is empty or the request fails. A grid click
 * reads the module at the same position of mList: without permission it opens the not-open
 * business screen, otherwise it forwards the click to the item's view.
 */
package com.dramerio.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.permission.db.bean.ModuleOrderBean;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.listener.NoDoubleItemClickListener;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.module.bean.IModuleExtra;
import com.dramerio.model.thridpart.module.message.CMessage;
import com.dramerio.model.thridpart.module.message.IMessage;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.FindModuleAdapter;
import com.dramerio.view.utils.ModuleMgrUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeTabFindFragment extends BaseFragment implements IModuleViewCallback {

	private GridView mGridView;
	private FindModuleAdapter mFindModuleAdapter;

	RelativeLayout rel_include_titlebar_layout;
	TextView tv_include_titlebar_title;
	
	/**
	 * Grid entries, each a CMessage carrying its module as the message object. The click handler
	 * indexes this list with the grid position, so it must match what the adapter was given.
	 */
	ArrayList<IMessage> mList = new ArrayList<IMessage>();
	/**
	 * Modules whose configs grant permission, filled by order; each call of order appends to it.
	 */
	List<IModuleExtra> mListExtras = new ArrayList<>();

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_hometab_find;
	}

	@Override
	public void initUI(Bundle savedInstanceState) {
		super.initUI(savedInstanceState);
		mGridView = (GridView) v.findViewById(R.id.lv_hometab_find_function);
		initTitle();
	}

	private void initTitle() {
		rel_include_titlebar_layout = v.findViewById(R.id.rel_include_titlebar_layout);
		tv_include_titlebar_title = v.findViewById(R.id.tv_include_titlebar_title);
		StatusBarUtil.setViewPadingTop(getActivity(), rel_include_titlebar_layout);
		tv_include_titlebar_title.setText(R.string.tab_discover_tv1);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// The adapter must exist before order runs, because its callbacks and setDefaultList push
		// mList into it.
		fillAdapter();
		order();
	}

	@Override
	public void initListener(Bundle savedInstanceState) {
		super.initListener(savedInstanceState);
		registListener();
	}

	public void updateAdapter(){
		mFindModuleAdapter.updateAdapter(mList);
	}

	public void order() {
		// A module is kept only when it is non-null, has other configs, and hasPermission is true.
		for(IModuleExtra extras :ModuleMgrUtils.getInstance().getIModule()) {
			IModule module = extras.getModule();
			if(module!=null) {
				if(module.getModuleOtherConfigs()!=null) {
					if(module.getModuleOtherConfigs().hasPermission)
						mListExtras.add(extras);
				}
			}
		}
		
		CPermissionManager.getInstance().queryAllModuleOrder(new BaseIF<ArrayList<ModuleOrderBean>>() {
			
			@Override
			public void onSuccess(ArrayList<ModuleOrderBean> list) {
				Log.i("lbin", "======order========");
				// mList is cleared only on success; the failure path appends to whatever mList
				// already holds.
				mList.clear();
				if (list != null && list.size() > 0) {
					Log.i("lbin", "=============="+list);
					// modules without a server-side order come first
					for(IModuleExtra extras : mListExtras) {
						// A module counts as ordered only when its widget id and some entry's
						// widget_id are both non-empty and equal. A module with an empty widget id
						// always lands in this first group.
						boolean isEquals = false;
						for (ModuleOrderBean orderBean : list){
							if(!TextUtils.isEmpty(extras.getMWidgetId()) && !TextUtils.isEmpty(orderBean.widget_id) && orderBean.widget_id.equals(extras.getMWidgetId())){
								isEquals = true;
								break;
							}
						}
						if(!isEquals) {
							mList.add(new CMessage(extras.getMessageID(), "", "", extras.getModule()));
							Log.i("lbin", extras.getMWidgetId()+","+extras.getMessageID()+",title="+""+",no order");
						}
					}
					
					// Ordered modules follow in the order of the server list; a module listed
					// twice is added twice, and an empty widget_id matches nothing.
					for (ModuleOrderBean bean : list) {
						for(IModuleExtra extras : mListExtras) {
							if(!TextUtils.isEmpty(bean.widget_id) && bean.widget_id.equals(extras.getMWidgetId())){
								// The title is the entry's widget text, or "" when that is null.
								mList.add(new CMessage(extras.getMessageID(), (bean.widget == null ? "" : bean.widget), "", extras.getModule()));
								Log.i("lbin", extras.getMWidgetId()+","+extras.getMessageID()+",title="+bean.widget+","+bean.order);
							}
						}
					}
					mFindModuleAdapter.updateAdapter(mList);
				} else {
					Log.i("lbin", "======发现模块顺序请求为空，不排序========");
					setDefaultList();
				}
			}
			
			@Override
			public void onFailed(VolleyEntity entity) {
				Log.i("lbin", "======发现模块顺序请求onFailed========");
				setDefaultList();
			}
		});
	}
	
	/**
	 * Appends every permitted module, in mListExtras order and with an empty title, then pushes
	 * mList to the adapter.
	 */
	public void setDefaultList(){
		for(IModuleExtra extras : mListExtras) {
			mList.add(new CMessage(extras.getMessageID(), "", "", extras.getModule()));
		}
		mFindModuleAdapter.updateAdapter(mList);
	}

	private void fillAdapter() {
		mFindModuleAdapter = new FindModuleAdapter(getActivity());
		mGridView.setAdapter(mFindModuleAdapter);
	}

	private void registListener() {
		mGridView.setOnItemClickListener(new NoDoubleItemClickListener() {
			@Override
			public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item's view is fetched by position so the click can reach the module's own
				// view.
				View v = mFindModuleAdapter.getItemView(position);
				IModule iMessage = (IModule) mList.get(position).getMessageObject();
				if (iMessage != null && iMessage.getModuleOtherConfigs() != null) {
					PringLog.print("lbin", iMessage.getClass().toString() + ">>hasModule:"+iMessage.getModuleOtherConfigs().hasModule + ",hasPermission:" + iMessage.getModuleOtherConfigs().hasPermission);
					// A module without permission opens BusinessNotOpenActivity through an action
					// intent; a null module or null configs means the click is ignored.
					if(!iMessage.getModuleOtherConfigs().hasPermission){
						Intent intent = ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.BusinessNotOpenActivity"), getActivity());
						getActivity().startActivity(intent);
					} else {
						// Only a view that implements IModuleView receives the click, with null
						// and true as its arguments.
						if (v instanceof IModuleView) {
							((IModuleView) v).onModuleClick(null, true);
						}
					}
				}
			}
		});
	}

	@Override
	public void onModuleViewClickToResult(String result) {
	}
}
