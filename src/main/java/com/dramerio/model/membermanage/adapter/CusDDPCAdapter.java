/*
 * Lists one row per store, showing three counts held in oneNum, twoNum and moreNum, each followed
 * by the same unit string. The row also shows the store name, or a fallback label when the name is
 * empty.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.CusDDPC;

import java.util.ArrayList;
import java.util.List;

public class CusDDPCAdapter extends BaseAdapter {
	List<CusDDPC> list = new ArrayList<CusDDPC>();
	private Context context;

	public CusDDPCAdapter(Context context, List<CusDDPC> lists) {
		// Stores the caller's list by reference in place of the initial empty one, so changes to
		// it show after a notify.
		this.list = lists;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CusDDPC getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row looks up its views; a recycled row reads the holder back from
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_cus_ddpc, null);
			holder.tv_storename = (TextView) convertView.findViewById(R.id.tv_storename);
			holder.tv_onenum = (TextView) convertView.findViewById(R.id.tv_onenum);
			holder.tv_twonum = (TextView) convertView.findViewById(R.id.tv_twonum);
			holder.tv_morenum = (TextView) convertView.findViewById(R.id.tv_morenum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CusDDPC bean = list.get(position);
		// An empty or null store name shows the repeatcustomer5 string instead.
		holder.tv_storename.setText(
				TextUtils.isEmpty(bean.storename) ? context.getString(R.string.repeatcustomer5) : bean.storename);
		// Each count is joined directly to the repeatcustomer28 string, with no separator in
		// between.
		holder.tv_onenum.setText(bean.oneNum + context.getString(R.string.repeatcustomer28));
		holder.tv_twonum.setText(bean.twoNum + context.getString(R.string.repeatcustomer28));
		holder.tv_morenum.setText(bean.moreNum + context.getString(R.string.repeatcustomer28));

		return convertView;
	}

	private class ViewHolder {
		TextView tv_storename, tv_onenum, tv_twonum, tv_morenum;
	}
}
