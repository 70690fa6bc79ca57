/*
 * Drives a store-picking list built from store lists delivered through the IStoreCallback hook or
 * updateAdapter. Delivered stores are filtered against the store_ids extra from the launching
 * intent and kept in mListAll, while mList holds the subset currently shown after a name search.
 * Selection lives in mChooseMap, keyed by store id. Row clicks toggle it in multi-store mode or
 * replace it in single mode, and getView derives each checkbox from that map.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.evaluation.activity.EvaluationPostCreateStoreActivity;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateStoreAdapter extends BaseAdapter implements IStoreCallback<List<IStoreList>> {

	private Context mContext;
	private List<IStoreList> mList;
	/**
	 * Every store kept after exclusion; name searches filter from here into mList. It is appended
	 * to on each delivery and never cleared.
	 */
	private List<IStoreList> mListAll;
	private Map<String, IStoreList> mChooseMap;
	/**
	 * Set only by the single-store updateAdapter and read by getChoose; rows and clicks use
	 * mChooseMap instead.
	 */
	private IStoreList mChoose;
	private boolean isSupportMutilStore;
	private boolean isFirst;
	/**
	 * Raw store_ids string from the launching intent; stores whose ids appear in it are left out
	 * of delivered lists.
	 */
	private String mStoreCreates;
	private final int MAX_SELECT_STORE = 50;

	public CreateStoreAdapter(EvaluationPostCreateStoreActivity context, boolean isFirst, boolean isSupportMutilStore) {
		super();
		this.mContext = context;
		this.isFirst = isFirst;
		this.isSupportMutilStore = isSupportMutilStore;
		mList = new ArrayList<IStoreList>();
		mListAll = new ArrayList<IStoreList>();
		mChooseMap = new HashMap<String, IStoreList>();

		final Intent intent = context.getIntent();
		mStoreCreates = intent.getStringExtra("store_ids");
	}

	public void updateAdapter(IStoreList is) {
		this.mChoose = is;
		notifyDataSetChanged();
	}

	public void updateAdapter(Map<String, IStoreList> map) {
		mChooseMap.clear();
		// A null map leaves the selection empty, because the map is cleared before its own
		// contents are re-added.
		mChooseMap.putAll((map == null) ? this.mChooseMap : map);
		notifyDataSetChanged();
	}

	/**
	 * regex is matched as a plain, case-sensitive substring of each store name, not as a regular
	 * expression. Blank input restores the full list, and stores with empty names never match.
	 */
	public void updateAdapter(String regex) {
		mList.clear();
		if (regex == null || regex.trim().length() == 0) {
			mList.addAll(mListAll);
		} else {
			boolean isUpdate = false;
			List<IStoreList> tempList = new ArrayList<IStoreList>();
			for (IStoreList is : mListAll) {
				if (TextUtils.isEmpty(is.getStoreName()))
					continue;
				else {
					if (is.getStoreName().contains(regex)) {
						isUpdate = true;
						tempList.add(is);
					}
				}
			}
			if (isUpdate) {
				mList.addAll(tempList);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void onDeliveryStoreList(List<IStoreList> list) {
		mList.clear();
		// An empty delivery clears the visible rows but leaves mListAll and the selection
		// untouched.
		if (list == null || list.size() == 0) {
			notifyDataSetChanged();
		} else {
			if (mStoreCreates == null || mStoreCreates.length() == 0) {
				mList.addAll(list);
			} else {
				for (int i = 0; i < list.size(); i++) {
					// Exclusion matches whole ids inside the raw store_ids string, so an id
					// contained inside another listed id is not dropped.
					if (!containsStoreId(mStoreCreates, list.get(i).getStoreId())) {
						mList.add(list.get(i));
					}
				}
			}
			mListAll.addAll(mList);
			// With isFirst set, every kept store is preselected on each delivery.
			if (isFirst) {
				selectAllStore();
			}
			notifyDataSetChanged();
		}
	}

	public void updateAdapter(List<IStoreList> list) {
		onDeliveryStoreList(list);

	}

	public void selectAllStore() {
		if (mListAll != null) {
			for (IStoreList istore : mListAll) {
				mChooseMap.put(istore.getStoreId(), istore);
			}
		}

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_itemview_leavepost_createstore, null);
			holder.name = (TextView) convertView.findViewById(R.id.createStoreName);
			holder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
			holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final IStoreList is = mList.get(position);
		holder.name.setText(is.getStoreName());

		// The checkbox state comes from the map, not the view, so recycled rows show the right
		// state.
		holder.check.setChecked(mChooseMap.get(is.getStoreId()) != null);

		holder.check.setOnClickListener(new CheckOnClick(is));
		holder.mLayout.setOnClickListener(new CheckOnClick(is));

		return convertView;
	}

	public IStoreList getChoose() {
		return mChoose;
	}

	public Map<String, IStoreList> getMutilChoose() {
		return mChooseMap;
	}

	public void cleanData() {
		if (getMutilChoose() != null) {
			getMutilChoose().clear();
		}
	}

	/**
	 * An empty id counts as present, so stores with empty ids are excluded. A match must be
	 * bounded by the string's edges or by a character that is neither letter nor digit. In
	 * "12,123", "12" is found at index 0 followed by a comma, while "2" is rejected twice because
	 * a digit precedes both hits.
	 */
	private boolean containsStoreId(String ids, String id) {
		if (id.length() == 0) {
			return true;
		}
		int from = 0;
		int idx;
		while ((idx = ids.indexOf(id, from)) >= 0) {
			int end = idx + id.length();
			boolean startOk = idx == 0 || !Character.isLetterOrDigit(ids.charAt(idx - 1));
			boolean endOk = end == ids.length() || !Character.isLetterOrDigit(ids.charAt(end));
			if (startOk && endOk) {
				return true;
			}
			from = idx + 1;
		}
		return false;
	}

	private class ViewHolder {
		TextView name;
		CheckBox check;
		RelativeLayout mLayout;
	}

	private class CheckOnClick implements View.OnClickListener {
		private IStoreList mIStoreList;

		public CheckOnClick(IStoreList istore) {
			super();
			this.mIStoreList = istore;
		}

		@Override
		public void onClick(View v) {
			// In multi mode a click toggles the store. In single mode the map is emptied and this
			// store put back, so clicking the chosen store keeps it chosen. Redrawing afterwards
			// resyncs a CheckBox that the click has already flipped.
			IStoreList istore = mChooseMap.get(mIStoreList.getStoreId());
			if (isSupportMutilStore) {
				if (istore == null) {
					mChooseMap.put(mIStoreList.getStoreId(), mIStoreList);
				} else {
					mChooseMap.remove(mIStoreList.getStoreId());
				}
			} else {
				mChooseMap.clear();
				mChooseMap.put(mIStoreList.getStoreId(), mIStoreList);
			}
			notifyDataSetChanged();
		}
	}

}
