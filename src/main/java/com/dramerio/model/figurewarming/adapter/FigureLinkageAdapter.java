/*
 * Shows LinkageEntity.Linkage records as rows with a store name, a start time and a status label
 * whose text and colour depend on link_status. Tapping the status label opens
 * LinkageDetailActivity with the tapped linkage passed as the "linkage" extra. Data arrives
 * through updateAdapter, which replaces or appends to the held list. Rows are recycled through a
 * view holder kept in each view's tag.
 */
package com.dramerio.model.figurewarming.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.activity.LinkageDetailActivity;
import com.dramerio.model.thridpart.http.manager.figure.entity.LinkageEntity;

import java.util.ArrayList;
import java.util.List;

public class FigureLinkageAdapter extends BaseAdapter {
	private Context mContext;
	private List<LinkageEntity.Linkage> mList;

	public FigureLinkageAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<LinkageEntity.Linkage>();
	}

	/**
	 * isCleanFlag true replaces the contents and false appends to them. A null or empty list only
	 * triggers a refresh.
	 */
	public void updateAdapter(List<LinkageEntity.Linkage> list, boolean isCleanFlag) {
		if (isCleanFlag) {
			mList.clear();
		}
		if (list != null && list.size() > 0) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public LinkageEntity.Linkage getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.figure_linkage_item, null);
			viewHolder.figureitemview_storename = (TextView) convertView.findViewById(R.id.figureitemview_storename);
			viewHolder.figureitemview_storetime = (TextView) convertView.findViewById(R.id.figureitemview_storetime);
			viewHolder.figureitemview_deal = (TextView) convertView.findViewById(R.id.figureitemview_deal);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click lambda below captures the linkage bound in this call.
		final LinkageEntity.Linkage linkage = mList.get(position);
		if (null != linkage) {
			viewHolder.figureitemview_storename.setText(linkage.store_name);
			viewHolder.figureitemview_storetime.setText(linkage.start_time_line);
			// link_status 1 selects the first label and colour. Every other value, including
			// unknown codes, falls to the second pair.
			if (linkage.link_status == 1) {
				viewHolder.figureitemview_deal.setText(R.string.figurewarming_str27);
				viewHolder.figureitemview_deal.setTextColor(Color.parseColor("#00B578"));
			} else{
				viewHolder.figureitemview_deal.setText(R.string.figurewarming_str28);
				viewHolder.figureitemview_deal.setTextColor(Color.parseColor("#999999"));
			}

			// The listener is replaced on every bind, so a recycled row opens the item it
			// currently shows. Passing the object to putExtra requires Linkage to be Serializable
			// or Parcelable.
			viewHolder.figureitemview_deal.setOnClickListener(v -> {
				Intent intent = new Intent(mContext, LinkageDetailActivity.class);
				intent.putExtra("linkage", linkage);
				mContext.startActivity(intent);
			});
		}
		return convertView;
	}

	private class ViewHolder {
		TextView figureitemview_storename;
		TextView figureitemview_storetime;
		TextView figureitemview_deal;
	}

}
