/*
 * Backs a list of share applications, one row per Apply, where a pending row offers an accept
 * button. Tapping it sends status 1 for that application through CShareDeviceManager. On success,
 * the row's status is set in the apply list held by SharedeviceListActivity.sharedevices at
 * SharedeviceListActivity.pos, that list is loaded back into the adapter, and the activity result
 * is set to RESULT_OK. The adapter needs the hosting Activity, not just a Context, because it
 * calls setResult on it.
 */
package com.dramerio.model.sharedevice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.sharedevice.R;
import com.dramerio.model.sharedevice.activity.SharedeviceListActivity;
import com.dramerio.model.sharedevice.http.entity.SharedeviceListEntity;
import com.dramerio.model.sharedevice.model.CShareDeviceManager;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class SharedeviceAccreditAdapter extends BaseAdapter {
	/**
	 * Rows currently shown; updateAdapter refills this list in place, so it is never null.
	 */
	private List<SharedeviceListEntity.Apply> mList;
	private Activity mContext;

	public SharedeviceAccreditAdapter(Activity context) {
		mContext = context;
		mList = new ArrayList<SharedeviceListEntity.Apply>();
	}

	/**
	 * Replaces all rows with the given list and redraws. A null list leaves the adapter empty,
	 * because mList has just been cleared when it is added to itself.
	 */
	public void updateAdapter(List<SharedeviceListEntity.Apply> list) {
		mList.clear();
		mList.addAll(list == null ? mList : list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SharedeviceListEntity.Apply getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.sharedevice_accredit_item, null);
			holder.accreditItem__name = (TextView) convertView.findViewById(R.id.accreditItem__name);
			holder.accreditItem_tv = (TextView) convertView.findViewById(R.id.accreditItem_tv);
			holder.accreditItem_bnt = (ImageButton) convertView.findViewById(R.id.accreditItem_bnt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Status picks the row layout: 1 shows the shared label, 0 shows the accept button wired
		// to this position, and any other value hides both and removes the click listener.
		SharedeviceListEntity.Apply entity = mList.get(position);
		holder.accreditItem__name.setText(entity.getName());
		if (entity.getStatus() == 1) {
			holder.accreditItem_tv.setText(R.string.sharedevice_accredit_shared);
			holder.accreditItem_tv.setVisibility(View.VISIBLE);
			holder.accreditItem_bnt.setVisibility(View.GONE);
		} else if (entity.getStatus() == 0) {
			holder.accreditItem_bnt.setVisibility(View.VISIBLE);
			holder.accreditItem_tv.setVisibility(View.GONE);
			holder.accreditItem_bnt.setOnClickListener(new AcceptClick(position));
		} else {
			holder.accreditItem_bnt.setVisibility(View.GONE);
			holder.accreditItem_tv.setVisibility(View.GONE);
			holder.accreditItem_bnt.setOnClickListener(null);
		}
		return convertView;
	}

	public class AcceptClick implements View.OnClickListener {
		/**
		 * Row index captured at bind time. It indexes both mList and the activity's apply list, so
		 * both must keep the same order.
		 */
		private int pos;

		public AcceptClick(int position) {
			pos = position;
		}

		@Override
		public void onClick(View arg0) {
			SharedeviceListEntity.Apply entity = mList.get(pos);
			// The device id is passed empty, so the URL carries only the application id and status
			// 1.
			CShareDeviceManager.getInstance().requestSharedeviceDel("", entity.getId(), 1, new BaseIF<BaseEntity>() {

				@Override
				public void onSuccess(BaseEntity result) {
					// The update goes to the activity's shared list rather than to mList. That
					// list then repopulates the adapter, so the two stay in step.
					List<SharedeviceListEntity.Apply> list = SharedeviceListActivity.sharedevices.get(SharedeviceListActivity.pos).getApply();
					list.get(pos).setStatus(1);
					updateAdapter(list);
					mContext.setResult(Activity.RESULT_OK);
				}

				@Override
				public void onFailed(VolleyEntity entity) {
					// Only code 100002 is reported, as the limit message; other failures show
					// nothing.
					if (entity.getCode().equals("100002")) {
						Toast.makeText(mContext, mContext
								.getString(R.string.sharedeviceDetail_limit), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

	}

	private class ViewHolder {
		TextView accreditItem__name, accreditItem_tv;
		ImageButton accreditItem_bnt;
	}
}
