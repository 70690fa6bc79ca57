/*
 * Binds a private list of SingleChooseStrBean rows to a list view, showing each bean's name. The
 * row's text and image views are marked selected whenever the bean's isChoose is true.
 * updateAdapter replaces the whole list and requests a redraw, and getView reuses recycled rows
 * through a holder kept in the view tag.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChooseStrAdapter extends BaseAdapter {
	private Context mContext;
	private List<SingleChooseStrBean> mList = new ArrayList<SingleChooseStrBean>();

	public SingleChooseStrAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Clearing first means a null argument empties the adapter instead of keeping the old rows.
	 * Only the references are copied, so a later change to a bean's isChoose shows after the next
	 * redraw.
	 */
	public void updateAdapter(List<SingleChooseStrBean> list) {
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SingleChooseStrBean getItem(int position) {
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
			// The holder is created once per inflated row and stored as its tag, so a recycled
			// convertView skips the findViewById lookups.
			convertView = View.inflate(mContext, R.layout.comm_single_choose_str_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_name=(ImageView) convertView.findViewById(R.id.iv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SingleChooseStrBean bean = mList.get(position);
		holder.name.setText(bean.name);
		holder.name.setSelected(bean.isChoose);
		holder.iv_name.setSelected(bean.isChoose);

		return convertView;
	}

	private class ViewHolder {
		TextView name;
		ImageView iv_name;
	}

}
