/*
 * Lets the user pick event attributes from a grid and hands the selection back to the activity.
 * The adapter is created empty in initUI and filled only when updatePropertyList runs. Confirm
 * replaces the activity's attribute map with the adapter's choice and returns to the add-event
 * fragment; cancel returns without changing the map.
 */
package com.dramerio.model.patrolsysplan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.activity.PlanPicDetailActivity;
import com.dramerio.model.patrolsysplan.adapter.PropertyListAdapter;
import com.dramerio.model.patrolsysplan.db.bean.IPropertyList;
import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.patrolsysplan.model.interf.IPropertyListCallback;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.view.ComGridView;

import java.util.List;

public class PlanPicDetailAttributeFragment extends BaseFragment{

	private ComGridView attgv;
	private Button detailConfirm, detailCancel;

	private PropertyListAdapter mListAdapter;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_planpicattribute;
	}

	@Override
	public void initUI(Bundle savedInstanceState) {
		super.initUI(savedInstanceState);
		detailConfirm = (Button)v.findViewById(R.id.attriConfirm);
		detailCancel = (Button)v.findViewById(R.id.detailCancel);
		attgv = (ComGridView)v.findViewById(R.id.attgv);
		// Must run after attgv is found, since the new adapter is set on it at once.
		fillAdapter();
	}

	private void fillAdapter(){
		mListAdapter = new PropertyListAdapter((PlanPicDetailActivity)act);
		attgv.setAdapter(mListAdapter);
	}

	@Override
	public void initListener(Bundle savedInstanceState) {
		super.initListener(savedInstanceState);
		detailConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PlanPicDetailActivity)act).getChooseAttrMap().clear();
				((PlanPicDetailActivity)act).getChooseAttrMap().putAll(mListAdapter.getChoose());
				((PlanPicDetailActivity)act).addDetailAddEventFragment();
			}
		});
		detailCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PlanPicDetailActivity)act).addDetailAddEventFragment();
			}
		});

	}

	public void updatePropertyList(boolean isUseCache){
		// The database and HTTP callbacks both replace the adapter's contents, so when both arrive
		// the later list is what shows. An HTTP failure only shows a toast and leaves whatever
		// list is already displayed.
		CPlanManager.getInstance().loadPropertyList(isUseCache, new IPropertyListCallback<List<IPropertyList>>() {
			@Override
			public void onPropertyListDBSuccess(List<IPropertyList> propertyLists) {
				mListAdapter.updateAdapter(propertyLists);
			}

			@Override
			public void onPropertyListHTTPSuccess(List<IPropertyList> propertyLists) {
				mListAdapter.updateAdapter(propertyLists);
			}

			@Override
			public void onPropertyListHTTPFailed(String error) {
				Toast.makeText(act, R.string.patrolsyplan_str03, Toast.LENGTH_LONG).show();
			}
		});

	}






}
