/*
 * Lists preset entries by name and greys out those whose name already appears among the presets of
 * a current device. updateAdapter installs the entries and the device together. Each time getView
 * binds a row, it recomputes that entry's isExit flag against the device's yzwList and picks the
 * lighter or darker text colour from the flag. Because the flag is written onto the entry objects
 * during binding, it reflects the device passed on the last update.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.bean.InspectDeviceBean;
import com.dramerio.model.inspect.bean.InspectYzwBean;

import java.util.ArrayList;
import java.util.List;

public class SelectYzwsAdapter extends BaseAdapter {
	private Context mContext;
	private List<InspectYzwBean> mList = new ArrayList<InspectYzwBean>();
	/**
	 * Device whose yzwList is compared by name; while null, every bound entry is left unmarked.
	 */
	InspectDeviceBean currentSelectDevice;
	
	public SelectYzwsAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public InspectYzwBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a new row is inflated; recycled rows reuse the ViewHolder stored in their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_select_devices, null);

			viewHolder.name = (TextView) convertView.findViewById(R.id.createStoreName);
			viewHolder.rel_bg = (LinearLayout)convertView.findViewById(R.id.rel_bg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		InspectYzwBean mModel = mList.get(position);
		
		viewHolder.name.setText(mModel.name);
		
		// The return value is not used, only the isExit side effect. Example: if the device holds
		// presets A and B, entry B gets isExit true and the grey colour, and entry C gets false
		// and the dark colour.
		isAdd(mModel);
		if (mModel.isExit) {
			viewHolder.name.setTextColor(ContextCompat.getColor(mContext,R.color.textcolor999999));
		}else {
			viewHolder.name.setTextColor(ContextCompat.getColor(mContext,R.color.textcolor333333));
		}

		return convertView;
	}

	// Marks the item as already present when the selected device has a preset of the same name.
	private boolean isAdd(InspectYzwBean mModel) {
		if (mModel == null || currentSelectDevice == null) {
			mModel.isExit = false;
			return false;
		}
		
		for (InspectYzwBean temp : currentSelectDevice.yzwList) {
			// Matching is exact, case-sensitive name equality, and the first match ends the scan.
			if (mModel.name.equals(temp.name)) {
				mModel.isExit = true;
				return true;
			}
		}
		mModel.isExit = false;
		return false;
	}

	private class ViewHolder {
		TextView name;
		LinearLayout rel_bg;
	}

	/**
	 * A non-null list is held as given, not copied. A null list leaves the adapter empty.
	 */
	public void updateAdapter(List<InspectYzwBean> list, InspectDeviceBean device) {
		mList = new ArrayList<InspectYzwBean>();
		if (list != null) {
			mList = list;
		}
		// The device is stored even when null, which turns off the marking on the next bind.
		currentSelectDevice = device;

		notifyDataSetChanged();
	}

}
