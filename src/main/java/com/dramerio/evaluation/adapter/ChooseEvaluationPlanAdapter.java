/*
 * Presents evaluation plans as a single-choice list in which each row shows a plan title whose
 * selected state mirrors the item's isCheck flag. Tapping a title rewrites isCheck on every item
 * so only that one is true, redraws the list, and then tells the registered callback which
 * position was chosen.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionEntity.Item;

import java.util.ArrayList;
import java.util.List;

public class ChooseEvaluationPlanAdapter extends BaseAdapter {
	Context mContext;
	private List<Item> mAllListData = new ArrayList<Item>();
	CallBackItemClickListener listener;

	/**
	 * Copies only the references from allList, so the Item objects and their isCheck flags are
	 * shared with the caller.
	 */
	public ChooseEvaluationPlanAdapter(Context context, List<Item> allList) {
		super();
		this.mContext = context;
		mAllListData.clear();
		if (allList != null && !allList.isEmpty()) {
			mAllListData.addAll(allList);
		}
	}

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<Item> getALlList() {
		return mAllListData;
	}

	public void updateAdapter(List<Item> allList) {
		mAllListData.clear();
		if (allList != null && !allList.isEmpty()) {
			mAllListData.addAll(allList);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAllListData.size();
	}

	@Override
	public Item getItem(int position) {
		return mAllListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.choose_evautionplan_item, null);
			holder = new ViewHolder();
			holder.itemName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_name = (ImageView) convertView.findViewById(R.id.iv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Item item = mAllListData.get(position);
		holder.itemName.setText(item.title);
		// Both the title and the icon take their selected state from isCheck, which checkItem
		// leaves true for at most one item.
		holder.itemName.setSelected(item.isCheck);
		holder.iv_name.setSelected(item.isCheck);
		holder.itemName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkItem(position);
			}
		});
		return convertView;
	}

	/**
	 * A negative position leaves all flags as they are but still redraws and notifies the
	 * callback. For position 2 in a list of four, items 0, 1 and 3 become unchecked and item 2
	 * checked.
	 */
	private void checkItem(int position) {
		if (position >= 0) {
			for (int i = 0; i < mAllListData.size(); i++) {
				Item item = mAllListData.get(i);
				if (i == position) {
					item.isCheck = true;
				} else {
					item.isCheck = false;
				}
			}
		}
		notifyDataSetChanged();
		if (listener != null) {
			listener.onClick(position);
		}
	}

	public void setCallBackItemCLickListener(CallBackItemClickListener listener) {
		this.listener = listener;
	}

	public interface CallBackItemClickListener {
		void onClick(int position);
	}

	class ViewHolder {
		public TextView itemName;
		public ImageView iv_name;
	}
}
