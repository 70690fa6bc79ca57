/*
 * Shows stores with their scan counts in a RecyclerView, hiding the divider under the last row and
 * sending a tapped store's id to a CensusClickListener. The adapter displays list, which is the
 * caller's list held by reference, and keeps copyList, a snapshot taken at construction, as the
 * full set. Filtering reads copyList, keeps the stores whose count reaches a threshold and
 * rewrites list in place. Sort reorders list by count, ascending or descending.
 */
package com.dramerio.model.scanoverlay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.StoreScanOverlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CensusStroreAdapter extends RecyclerView.Adapter implements Filterable {

	private Context mContext;
	private ArrayList<StoreScanOverlay> list;
	private ScanOverlayCensusAdapter.CensusClickListener listener;
	/**
	 * Full set of stores as it was at construction; filtering starts from it, so each new
	 * threshold is applied to all stores rather than to the previous result.
	 */
	private ArrayList<StoreScanOverlay> copyList;

	public CensusStroreAdapter(Context context, ArrayList<StoreScanOverlay> list,ScanOverlayCensusAdapter.CensusClickListener listener) {
		super();
		this.mContext = context;
		this.list = list;
		this.listener=listener;
		copyList = new ArrayList<StoreScanOverlay>();
		copyList.addAll(this.list);

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.census_stores_item_store, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ViewHolder viewHolder = (ViewHolder) holder;

		// The last row hides its divider; rows are recycled, so the other branch must make the
		// divider visible again.
		if (position == getItemCount() - 1) {
			viewHolder.split.setVisibility(View.GONE);
		} else {
			viewHolder.split.setVisibility(View.VISIBLE);
		}
		viewHolder.tvName.setText(list.get(position).getStore_name());
		viewHolder.tvCount.setText(String.valueOf(list.get(position).getCount()));
		// position is captured when the row is bound, so a tap reports the store at that index at
		// bind time.
		viewHolder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onStoreClick(list.get(position).getStore_id());
				}
			}
		});

	}

	@Override
	public int getItemCount() {
		// A null list gives an empty view instead of failing.
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	// Keeps only the stores whose count is at least the number given as constraint
	private Filter filter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			// A new FilterResults has no values yet, so this always runs: a private copy of
			// copyList is filled before filtering, leaving list to the UI thread.
			final ArrayList<StoreScanOverlay> source = new ArrayList<>();
			if (filterResults.values == null) {
				source.addAll(copyList);
			}
			if (constraint == null || constraint.length() == 0) {
				// An empty constraint shows every store.
				filterResults.values = copyList;
				filterResults.count = copyList.size();
			} else{
				// The constraint must be a decimal integer such as "5", because parseInt throws on
				// other text. With counts 5, 2 and 8, a threshold of 5 keeps 5 and 8 in their
				// original order.
				int keyNumber = Integer.parseInt(constraint.toString());
				final int count = source.size();
				final ArrayList<StoreScanOverlay> newValues = new ArrayList<>();
				for (int i = 0; i < count; i++) {
					StoreScanOverlay value = source.get(i);
					if (value.getCount() >= keyNumber) {
						newValues.add(value);
					}
				}
				filterResults.values = newValues;
				filterResults.count = newValues.size();
			}
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// list is emptied and refilled rather than replaced, so the reference it shares with
			// the caller stays in place.
			list.clear();
			list.addAll((ArrayList<StoreScanOverlay>) results.values);
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				if (constraint.length() == 0) {
					list = copyList;
				} else {
					notifyDataSetChanged();
				}
			}

		}
	};

	@Override
	public Filter getFilter() {
		return filter;
	}


	/**
	 * Sorts list in place by count, then redraws. A later filter rebuilds list from copyList in
	 * copyList's order, so the sort is lost after the next filter.
	 */
	public void sort(boolean isAsc) {
		if(isAsc){
			sortASC();
		}else{
			sortDESC();
		}
		notifyDataSetChanged();
	}

	private void sortASC(){
		Collections.sort(list, new Comparator<StoreScanOverlay>() {
			@Override
			public int compare(StoreScanOverlay left, StoreScanOverlay right) {
				// Ascending by count: counts 8, 2, 5 become 2, 5, 8. Equal counts return 0, and
				// Collections.sort is stable, so ties keep their current order.
				if(left.getCount()>right.getCount()){
					return 1;
				}else if(left.getCount()==right.getCount()){
					return 0;
				}else{
					return -1;
				}
			}
		});
	}

	private void sortDESC(){
		Collections.sort(list, new Comparator<StoreScanOverlay>() {
			@Override
			public int compare(StoreScanOverlay left, StoreScanOverlay right) {
				// The signs are the reverse of sortASC, so counts 8, 2, 5 become 8, 5, 2.
				if(left.getCount()<right.getCount()){
					return 1;
				}else if(left.getCount()==right.getCount()){
					return 0;
				}else{
					return -1;
				}
			}
		});
	}

	/**
	 * Holds the views looked up once for each inflated item: the divider, the clickable root, and
	 * the name and count texts.
	 */
	private class ViewHolder extends RecyclerView.ViewHolder {
		View split;
		RelativeLayout root;
		TextView tvCount, tvName;

		public ViewHolder(View item_view) {
			super(item_view);
			split = item_view.findViewById(R.id.split);
			root = item_view.findViewById(R.id.root);
			tvCount = item_view.findViewById(R.id.tv_count);
			tvName = item_view.findViewById(R.id.tv_name);
		}
	}
}
