/*
 * Backs a calendar grid of integer cells and highlights the one cell whose position equals the
 * stored index. setmCurrmonth stores that index and redraws, and getView compares each position
 * against it.
 */
package com.dramerio.model.passengeranalyzer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.passengeranalyzer.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
	private List<Integer> list = new ArrayList<>();
	/**
	 * A value of -1 matches no position, so no cell is highlighted until setmCurrmonth is called.
	 * It is compared with the 0-based position, not with the number shown in the cell.
	 */
	private int mCurrmonth = -1;
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	public CalendarAdapter(Context context, List<Integer> list) {
		mContext = context;
		// The caller's list is kept by reference, so changes to it show after the next refresh.
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);
	}

	public void setmCurrmonth(int month) {
		this.mCurrmonth = month;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		View inflate = null;
		if (convertView == null) {
			holder = new MyHolder();

			inflate = mLayoutInflater.inflate(R.layout.item_calendar_gridview, parent, false);
			holder.tv = (TextView) inflate.findViewById(R.id.text);
			holder.lay_calendar_item = inflate.findViewById(R.id.lay_calendar_item);

			inflate.setTag(holder);
		} else {
			inflate = convertView;
			holder = (MyHolder) inflate.getTag();
		}

		String data = String.valueOf(list.get(position));
		holder.tv.setText(data);

		// Both branches set the background and the text color, so a recycled cell never carries a
		// highlight over to another position.
		if(position == mCurrmonth){
			holder.lay_calendar_item.setBackgroundResource(R.drawable.bg_calendar_btn_pressed_wb);
			holder.tv.setTextColor(Color.parseColor("#ffffff"));
		} else {
			holder.lay_calendar_item.setBackgroundResource(R.drawable.bg_calendar_btn_normal_wb);
			holder.tv.setTextColor(Color.parseColor("#808080"));
		}
		return inflate;
	}

	public class MyHolder {
		 public TextView tv;
		 public LinearLayout lay_calendar_item;

	}
}
