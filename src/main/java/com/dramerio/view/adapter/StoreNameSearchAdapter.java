/*
 * Shows store search results as rows with the store name and collect, phone and player icons. Each
 * of the four tap targets, the row plus three icons, forwards the store id and bound position to
 * an ItemClickListener. A phone tap first gathers the store's numbers into one list. The data list
 * is public and replaced by reference in updateAdapter, and every getView rebinds all listeners so
 * recycled rows act for their current store.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.module.bean.IStoreList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreNameSearchAdapter extends BaseAdapter {

	private Context mContext;
	private ItemClickListener mClickListener;

	/**
	 * Public and swapped by reference in updateAdapter, so edits made through it by other code
	 * change what the rows show.
	 */
	public List<IStoreList> data;

	public StoreNameSearchAdapter(Context context) {
		mContext = context;
		data = new ArrayList<IStoreList>();
	}

	public void updateAdapter(List<IStoreList> list) {
		// Keeps the caller's list itself, not a copy. A null argument keeps the current list but
		// still redraws.
		if(list != null)
			data = list;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.storenamebysearch, null);
			holder = new ViewHolder();
			holder.root = (LinearLayout) convertView.findViewById(R.id.root);
			holder.tvStoreName = (TextView) convertView.findViewById(R.id.tvStoreName);
			holder.ivCollect = (ImageView) convertView.findViewById(R.id.iv_itemview_store_all_list_collect);
			holder.ivPhone = (ImageView) convertView.findViewById(R.id.iv_itemview_store_all_list_phone);
			holder.ivPlayer = (ImageView) convertView.findViewById(R.id.iv_itemview_store_all_list_player);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final IStoreList iStore = data.get(position);

		// An empty name leaves the text view as it was.
		if(!TextUtils.isEmpty(iStore.getStoreName())) {
			holder.tvStoreName.setText(iStore.getStoreName());
		}

		if(iStore.getIsCollect()) {
			holder.ivCollect.setImageResource(R.drawable.home_tab_store_collect_s);
		} else {
			holder.ivCollect.setImageResource(R.drawable.home_tab_store_collect_n);
		}

		// The phone icon is greyed only when there is no store phone, no owner phone and no extra
		// numbers.
		if (TextUtils.isEmpty(iStore.getStorePhone()) && TextUtils.isEmpty(iStore.getShoppownerPhone())
				&& (iStore.getMorePhone() == null || iStore.getMorePhone().length <= 0)) {
			holder.ivPhone.setImageResource(R.drawable.home_tab_store_phone_n);
		} else {
			holder.ivPhone.setImageResource(R.drawable.home_tab_store_phone_s);
		}

		holder.ivPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mClickListener != null) {
					// Repeats the icon's check at tap time, so a store with no numbers never
					// reaches onCall.
					if(TextUtils.isEmpty(iStore.getStorePhone()) && TextUtils.isEmpty(iStore.getShoppownerPhone())
							&& (iStore.getMorePhone() == null || iStore.getMorePhone().length < 1)) {
						return;
					}

					// Order is the extra numbers first, then the store phone, then the owner
					// phone. For example, two extra numbers plus a store phone give three entries,
					// with the store phone at index 2. Duplicates are kept.
					ArrayList<String> list = getPhoneList(iStore.getMorePhone());
					if(!TextUtils.isEmpty(iStore.getStorePhone())) {
						list.add(iStore.getStorePhone());
					}
					if(!TextUtils.isEmpty(iStore.getShoppownerPhone())) {
						list.add(iStore.getShoppownerPhone());
					}

					mClickListener.onCall(list);
				}
			}
		});

		holder.ivPlayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mClickListener != null) {
					// position is the one captured at bind time, which getView resets on every
					// rebind.
					mClickListener.onPlayer(iStore.getStoreId(), position);
				}
			}
		});

		holder.ivCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mClickListener != null) {
					mClickListener.onCollect(iStore.getStoreId(), position);
				}
			}
		});

		holder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mClickListener != null) {
					mClickListener.onItemClick(iStore.getStoreId(), position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Always returns a new mutable list, empty for a null or empty array, so the caller can append
	 * to it.
	 */
	public ArrayList<String> getPhoneList(String[] arr) {
		ArrayList<String> list = new ArrayList<>();
		if(arr == null || arr.length <= 0) {
			return list;
		}
		Collections.addAll(list, arr);
		return list;
	}

	private class ViewHolder {
		LinearLayout root;
		TextView tvStoreName;
		ImageView ivCollect;
		ImageView ivPhone;
		ImageView ivPlayer;
	}

	public interface ItemClickListener {
		public void onCollect(String store_id, int position);
		public void onItemClick(String store_id, int position);
		public void onPlayer(String store_id, int position);

		public void onCall(ArrayList<String> list);
	}

	public void setClickListener(ItemClickListener listener) {
		mClickListener = listener;
	}
}
