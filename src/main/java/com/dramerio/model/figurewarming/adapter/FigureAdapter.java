/*
 * Binds a list of FigureItemEntity records to list rows, each showing a picture, a
 * "store_name-alias" title, the alarm time, and a marker that appears when is_deal is "0". Callers
 * feed data through updateAdapter, which either replaces or extends the held list. The framework
 * then pulls rows through getCount and getView. A view holder cached in each row's tag means
 * recycled rows skip the findViewById lookups. The showLine flag is read on every bind, so a
 * change shows on the next redraw.
 */
package com.dramerio.model.figurewarming.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureItemEntity;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

public class FigureAdapter extends BaseAdapter {
	private Context mContext;
	private List<FigureItemEntity> mList;
	/**
	 * Applies to every row at once. setShowLine does not refresh by itself, so the change appears
	 * only after the list next redraws, for example after updateAdapter.
	 */
	private boolean showLine = true;

	public void setShowLine(boolean showLine) {
		this.showLine = showLine;
	}

	public FigureAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<FigureItemEntity>();
	}

	/**
	 * With isCleanFlag true the old items are dropped; with false the new items are appended after
	 * them. A null or empty list still triggers a refresh, so updateAdapter(null, true) empties
	 * the view.
	 */
	public void updateAdapter(List<FigureItemEntity> list, boolean isCleanFlag) {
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
	public FigureItemEntity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FigureAdapter.ViewHolder viewHolder = null;
		// A null convertView means no recycled row is available: one is inflated and its child
		// views are cached in a holder set as the view tag. Otherwise that holder is reused.
		if (convertView == null) {
			viewHolder = new FigureAdapter.ViewHolder();
			convertView = View.inflate(mContext, R.layout.figurewarming_itemview, null);
			viewHolder.figureitemview_pic = (CacheImageView) convertView.findViewById(R.id.figureitemview_pic);
			viewHolder.line = convertView.findViewById(R.id.line);
			viewHolder.figureitemview_storename = (TextView) convertView.findViewById(R.id.figureitemview_storename);
			viewHolder.figureitemview_storetime = (TextView) convertView.findViewById(R.id.figureitemview_storetime);
			viewHolder.figureitemview_deal = (TextView) convertView.findViewById(R.id.figureitemview_deal);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FigureAdapter.ViewHolder) convertView.getTag();
		}
		// Both branches set visibility because a recycled row keeps whatever state its previous
		// item left.
		if (showLine) {
			viewHolder.line.setVisibility(View.VISIBLE);
		} else {
			viewHolder.line.setVisibility(View.GONE);
		}
		FigureItemEntity figureItemEntity = mList.get(position);
		// For a null entry, nothing below runs and a recycled row keeps showing its previous
		// item's contents.
		if (null != figureItemEntity) {
			viewHolder.figureitemview_pic.setImageUrl(figureItemEntity.pic);
			viewHolder.figureitemview_storename.setText(figureItemEntity.store_name+"-"+figureItemEntity.alias);
			viewHolder.figureitemview_storetime.setText(figureItemEntity.alarm_time);

			// Only the exact string "0" shows the marker. INVISIBLE keeps the marker's space in
			// the layout, unlike GONE.
			if (figureItemEntity.is_deal.equals("0")) {
				viewHolder.figureitemview_deal.setVisibility(View.VISIBLE);
			} else {
				viewHolder.figureitemview_deal.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		CacheImageView figureitemview_pic;
		View line;
		TextView figureitemview_storename;
		TextView figureitemview_storetime;
		TextView figureitemview_deal;
	}

}
