/*
 * Lists the stores a user may pick for a plan, each with a checkbox, and records the choices in
 * mChoose keyed by store id. Construction asks the store factory for the store list, and its
 * callback then queries the server for group stores with fixed parameters. Only stores that the
 * server marks with is_widget_expired "0" and that also appear in the delivered list are shown.
 * The hosting BaseActivity's loading view covers the query and is hidden in both callbacks.
 * updateAdapter preloads an earlier selection and getChoose returns the live map.
 */
package com.dramerio.model.patrolsysplan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.utils.PlanMgrUtils;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateStoreAdapter extends BaseAdapter implements IStoreCallback<List<IStoreList>>  {
	
	private LayoutInflater mInflater;
	private List<IStoreList> mList;
	private Map<String, IStoreList> mChoose;
	private BaseActivity mActivity;

	public CreateStoreAdapter(BaseActivity activity) {
		mList = new ArrayList<IStoreList>();
		mInflater = LayoutInflater.from(activity);
		mActivity = activity;
		mChoose = new HashMap<String, IStoreList>();

		// The request starts here, so the list fills in after construction; until it arrives
		// getCount returns 0.
		PlanMgrUtils.getInstance().getStoreFactory().deliveryStoreList(null, this);
	}

	public void updateAdapter(Map<String, IStoreList> choose) {
		mChoose.clear();

		// Null copies the cleared map into itself and leaves no store selected; otherwise the
		// caller's entries are copied in.
		mChoose.putAll(null == choose ? mChoose : choose);
		notifyDataSetChanged();
	}

	@Override
	public void onDeliveryStoreList(List<IStoreList> data) {
		requestStoreByWidget(data);
	}

	private void requestStoreByWidget(final List<IStoreList> data){
		// Collects the store ids from the server reply; it is final so the anonymous callback can
		// fill it.
		final ArrayList<String> allStoreIds = new ArrayList<>();
		mActivity.showViewStubLoading();
		NameValueUtils nameValueUtils = new NameValueUtils();
		// The three query parameters are the same for every call.
		nameValueUtils.put("type", "just_id");
		nameValueUtils.put("widget_id", "1000030");
		nameValueUtils.put("with_expired_widget", "1");
		StoreManager.getInstance().getGroupStoreAll(nameValueUtils, new BaseIF<GroupStoreAllEntity>() {
			@Override
			public void onSuccess(GroupStoreAllEntity response) {
				mActivity.hideViewStubLoading();
				// A null reply, or one with no items at any level, shows a toast and leaves mList
				// unchanged.
				if (response != null && response.data != null && response.data.items != null && !response.data.items.isEmpty()) {
					// 只保留组件未过期的门店
					for (GroupStoreAllEntity.Data storeData : response.data.items) {
						if ("0".equals(storeData.is_widget_expired)){
							allStoreIds.add(storeData.store_id);
						}
					}

					// If no store passed the expiry check or the factory delivered nothing, the
					// method returns early and the list shown before stays as it was.
					if (allStoreIds == null || allStoreIds.isEmpty() || data == null || data.isEmpty()){
						return;
					}

					List<IStoreList> list = new ArrayList<>();
					// Delivered stores keep their order, e.g. delivered A, B, C with allowed ids
					// {C, A} yields A, C; contains scans the id list once per store.
					for (IStoreList iStoreList : data) {
						String storeId = iStoreList.getStoreId();
						if (allStoreIds.contains(storeId)) {
							list.add(iStoreList);
						}
					}
					// The filtered result replaces the list instead of extending it.
					mList.clear();
					mList.addAll(list);

					notifyDataSetChanged();
				} else {
					Toast.makeText(mActivity, R.string.patrolsyplan_str02, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailed(VolleyEntity volleyEntity) {
				// The loading view is hidden on failure as well.
				mActivity.hideViewStubLoading();
				// The failure message from the server reply is shown to the user.
				Toast.makeText(mActivity, volleyEntity.getMsg(), Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.layout_itemview_createstore_view, null);
			holder.name = (TextView) convertView.findViewById(R.id.createStoreName);
			holder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
			holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IStoreList iStoreInfo = mList.get(position);
		holder.name.setText(iStoreInfo.getStoreName());
		// The checked state comes only from mChoose, so each refresh keeps the rows and the map in
		// step.
		holder.check.setChecked(mChoose.get(iStoreInfo.getStoreId()) != null);
		holder.check.setOnClickListener(new CheckOnClick(iStoreInfo));
		// The checkbox and the whole row each get a listener over the same store, so either
		// toggles it.
		holder.mLayout.setOnClickListener(new CheckOnClick(iStoreInfo));
		return convertView;
	}

	public Map<String, IStoreList> getChoose() {
		return mChoose;
	}

	private class CheckOnClick implements View.OnClickListener {

		private IStoreList mIStoreList;
		
		public CheckOnClick(IStoreList info) {
			mIStoreList = info;
		}

		@Override
		public void onClick(View v) {
			// Toggles by store id: a present id is removed, an absent one is added with this
			// store, then every row is redrawn.
			if (mChoose.get(mIStoreList.getStoreId()) == null) {
				mChoose.put(mIStoreList.getStoreId(), mIStoreList);
			} else {
				mChoose.remove(mIStoreList.getStoreId());
			}

			notifyDataSetChanged();
		}
	}

	private class ViewHolder {
		TextView name;
		CheckBox check;
		RelativeLayout mLayout;
	}
}
