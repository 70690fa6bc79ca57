/*
 * Lists one row per store, showing five counts and the store name, or a fallback label when the
 * name is empty. Each count is followed by the same unit string. The adapter reads straight from
 * the list given to its constructor and offers no update method of its own.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.CusDDNL;

import java.util.ArrayList;
import java.util.List;

public class CusDDNLAdapter extends BaseAdapter {
	List<CusDDNL> list = new ArrayList<CusDDNL>();
	private Context context;

	public CusDDNLAdapter(Context context, List<CusDDNL> lists) {
		// Keeps the caller's list itself in place of the initial empty one, so later changes to
		// that list appear once the view is notified.
		this.list = lists;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CusDDNL getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The six text views are inflated and looked up only for a new row; recycled rows get them
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_cus_ddnl, null);
			holder.tv_num1 = (TextView) convertView.findViewById(R.id.tv_num1);
			holder.tv_num2 = (TextView) convertView.findViewById(R.id.tv_num2);
			holder.tv_num3 = (TextView) convertView.findViewById(R.id.tv_num3);
			holder.tv_num4 = (TextView) convertView.findViewById(R.id.tv_num4);
			holder.tv_num5 = (TextView) convertView.findViewById(R.id.tv_num5);
			holder.tv_storename = (TextView) convertView.findViewById(R.id.tv_storename);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CusDDNL bean = list.get(position);
		// Each count is joined directly to the repeatcustomer28 string, with no separator in
		// between.
		holder.tv_num1.setText(bean.oneNum + context.getString(R.string.repeatcustomer28));
		holder.tv_num2.setText(bean.twoNum + context.getString(R.string.repeatcustomer28));
		holder.tv_num3.setText(bean.threeNum + context.getString(R.string.repeatcustomer28));
		holder.tv_num4.setText(bean.fourNum + context.getString(R.string.repeatcustomer28));
		holder.tv_num5.setText(bean.fiveNum + context.getString(R.string.repeatcustomer28));
		// An empty or null store name falls back to the repeatcustomer5 string.
		holder.tv_storename.setText(TextUtils.isEmpty(bean.storename) ? context.getString(R.string.repeatcustomer5)
				: bean.storename);

		return convertView;
	}

	private class ViewHolder {
		TextView tv_num1, tv_num2, tv_num3, tv_num4, tv_num5, tv_storename;
	}
}
