/*
 * Lists Bluetooth unbind log entries straight from the list given to the constructor. Each row
 * shows the store name, the bound alias and the unbind time.
 */
package com.dramerio.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.huiting.entity.BluetoothUnbindLogEntity;

import java.util.ArrayList;
import java.util.List;

public class DeviceBtUnbindLogAdapter extends BaseAdapter {

	private List<BluetoothUnbindLogEntity.BluetoothUnbindLogItem> mListData = new ArrayList<>();

	public DeviceBtUnbindLogAdapter(List<BluetoothUnbindLogEntity.BluetoothUnbindLogItem> data) {
		// Keeps the caller's list rather than a copy, so the empty default is dropped. The list
		// must not be null, since getCount calls size on it.
		this.mListData = data;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mListData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if(view == null) {
			holder = new ViewHolder();
			// Inflates with the parent's context, as the adapter holds no context of its own.
			view = View.inflate(arg2.getContext(), R.layout.item_bt_unbind_log_layout, null);
			holder.store_name = view.findViewById(R.id.store_name);
			holder.device_name = view.findViewById(R.id.device_name);
			holder.unbind_time = view.findViewById(R.id.unbind_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		BluetoothUnbindLogEntity.BluetoothUnbindLogItem data = mListData.get(position);
		holder.store_name.setText(data.store_name);
		holder.device_name.setText(data.bind_alias);
		// Rows are rebound in full on every call, so a recycled view shows only the current
		// entry's three fields.
		holder.unbind_time.setText(data.unbind_time);
		return view;
	}

	public class ViewHolder {
		TextView store_name, device_name, unbind_time;
	}

}
