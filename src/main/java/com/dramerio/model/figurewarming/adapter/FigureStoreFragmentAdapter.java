/*
 * Backs a checkable store list with keyword filtering, keeping the selection separate from the
 * visible rows. updateAdapter(list) installs the list with a synthetic "all stores" entry
 * (store_id "-1") at the top, selects only that entry, and snapshots everything into mListAll.
 * updateAdapter(keyWords) then rebuilds the visible rows from that snapshot. The selection lives
 * in mChooseMap keyed by store_id, so it survives filtering, and getView derives each checkbox
 * from it. selectAll, cancelAll and row clicks change the map and redraw; clicks also notify the
 * optional ChooseStoreLis.
 */
package com.dramerio.model.figurewarming.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FigureStoreFragmentAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The rows currently shown. After a keyword filter this holds a subset of mListAll.
	 */
	private List<FigureStoreEntity.FigureStoretData> mList;
	private ChooseStoreLis chooseLis;
	/**
	 * Unfiltered snapshot that keyword filtering reads from.
	 */
	private List<FigureStoreEntity.FigureStoretData> mListAll;
	/**
	 * Selected stores keyed by store_id, so entries sharing an id collapse into one. getmChooseMap
	 * hands out this same map, so callers see later changes to it.
	 */
	private Map<String, FigureStoreEntity.FigureStoretData> mChooseMap;

	public Map<String, FigureStoreEntity.FigureStoretData> getmChooseMap() {
		return mChooseMap;
	}

	public FigureStoreFragmentAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<>();
		mListAll = new ArrayList<>();
		mChooseMap = new HashMap<>();
	}

	/**
	 * Makes the caller's list the display list and inserts the synthetic entry into it, so the
	 * caller's list is changed too and must be mutable. mListAll is refilled from the display list
	 * on every call.
	 */
	public void updateAdapter(List<FigureStoreEntity.FigureStoretData> list) {
		FigureStoreEntity.FigureStoretData storeAll = new FigureStoreEntity.FigureStoretData();
		storeAll.store = this.mContext.getString(R.string.figure_allstore);
		storeAll.store_id = "-1";
		mChooseMap.clear();
		mChooseMap.put(storeAll.store_id, storeAll);
		mList = list;
		mList.add(0, storeAll);
		mListAll.clear();
		mListAll.addAll(mList);
		notifyDataSetChanged();
	}

	/**
	 * Filters mListAll, so it shows nothing until updateAdapter(list) has run. mList is the list
	 * the caller passed earlier, so the clear and refill here change that caller's list too.
	 * Matching is a case-sensitive substring test on store: "Park" matches "North Park" but not
	 * "north park". A null or blank keyword restores every row.
	 */
	public void updateAdapter(String keyWords) {
		mList.clear();
		if (keyWords == null || keyWords.trim().length() == 0) {
			mList.addAll(mListAll);
		} else {
			boolean isHaveEd = false;
			List<FigureStoreEntity.FigureStoretData> listTmp = new ArrayList<>();
			for (FigureStoreEntity.FigureStoretData obj : mListAll) {
				if (!TextUtils.isEmpty(obj.store) && obj.store.contains(keyWords)) {
					listTmp.add(obj);
					isHaveEd = true;
				}
			}
			// isHaveEd is true exactly when listTmp is non-empty, so this only skips adding an
			// empty list.
			if (isHaveEd)
				mList.addAll(listTmp);
		}
		notifyDataSetChanged();
	}

	/**
	 * 全选
	 */
	public void selectAll() {
		// The map is cleared first, so stores hidden by the current filter end up unselected. The
		// "all stores" row is selected only if it is visible.
		mChooseMap.clear();
		for (FigureStoreEntity.FigureStoretData item : mList) {
			mChooseMap.put(item.store_id, item);
		}
		notifyDataSetChanged();
	}
	/**
	 * 取消全选
	 */
	public void cancelAll() {
		// This also drops the "all stores" entry that updateAdapter(list) had selected.
		mChooseMap.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = View.inflate(mContext, R.layout.figurestorefragitem, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.figurestorefragName);
			viewHolder.figurestorefragStatus = (TextView) convertView.findViewById(R.id.figurestorefragStatus);
			viewHolder.check = (CheckBox) convertView.findViewById(R.id.figurestorefragCheck);
			viewHolder.mLayout = (RelativeLayout) convertView.findViewById(R.id.figurestorefrag_rl_click);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FigureStoreEntity.FigureStoretData obj = mList.get(position);
		viewHolder.name.setText(obj.store);
		// The status view is shown when the store has no alarm and hidden when it has one.
		if (!obj.hasAlarm) {
			viewHolder.figurestorefragStatus.setVisibility(View.VISIBLE);
		} else {
			viewHolder.figurestorefragStatus.setVisibility(View.GONE);
		}
		// The checked state comes from the map on every bind, so recycled rows and filtered rows
		// show the right state. A tapped CheckBox flips itself, and the redraw in onClick resets
		// it from the map.
		boolean checked = mChooseMap.get(obj.store_id) != null;
		viewHolder.check.setChecked(checked);
		// New listeners are made on each bind so a recycled row acts on the store it now shows.
		// The checkbox and the row area toggle the same store.
		viewHolder.check.setOnClickListener(new CheckOnClick(obj));
		viewHolder.mLayout.setOnClickListener(new CheckOnClick(obj));
		return convertView;
	}

	/**
	 * Clicking toggles the store: a chosen store leaves the selection, any other joins it.
	 * After the refresh the listener is told which store was tapped.
	 */
	private class CheckOnClick implements View.OnClickListener {
		private FigureStoreEntity.FigureStoretData store;

		public CheckOnClick(FigureStoreEntity.FigureStoretData store) {
			this.store = store;
		}

		@Override
		public void onClick(View v) {
			// remove returns null when the id was absent, so a single lookup both tests membership
			// and deselects.
			if (mChooseMap.remove(store.store_id) == null) {
				mChooseMap.put(store.store_id, store);
			}
			notifyDataSetChanged();
			if (null != chooseLis) {
				chooseLis.onChoose(store);
			}
		}

	}

	private class ViewHolder {
		TextView name;
		TextView figurestorefragStatus;
		CheckBox check;
		RelativeLayout mLayout;
	}

	public void setChooseLis(ChooseStoreLis chooseLis) {
		this.chooseLis = chooseLis;
	}

	public interface ChooseStoreLis {
		public void onChoose(FigureStoreEntity.FigureStoretData store);
	}
}
