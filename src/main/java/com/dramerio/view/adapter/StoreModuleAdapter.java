/*
 * Binds store entries to list rows, each of which can carry a letter header, and adds a
 * voice-device status icon found in a second list of statistics. Callers load rows with
 * updateAdapter or clearData, and both trigger a redraw. The statistics list comes from the
 * constructor, is a public field, and is searched again on every getView. A row shows its letter
 * header only when convertLetterS2P, given that row's own letter from convertLetterP2S, returns
 * that row's position. Taps on the title area and on an active player icon go to the
 * OnClickStoreListener if one is set.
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
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioStatisticsEntity;
import com.dramerio.model.thridpart.http.manager.store.entity.Store;
import com.dramerio.model.thridpart.view.LetterSideBarView;

import java.util.ArrayList;
import java.util.List;

public class StoreModuleAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Rows in display order. Headers appear once per letter only if rows sharing a first letter
	 * are next to each other, because only the first matching row gets one.
	 */
	private List<Store.StoresBean> mList = new ArrayList<>();
	/**
	 * The constructor keeps the caller's list reference, so the caller's later changes show up on
	 * the next getView. It must not be null when a row with a non-empty store_id is drawn.
	 */
	public List<AudioStatisticsEntity.DeviceStatisticsItem> mHuitingDatas = new ArrayList<>();
	private boolean mIsShowLetter = true;

	public void setShowLetter(final boolean show) {
		mIsShowLetter = show;
	}

	public interface OnClickStoreListener {
		public void onItemVideoClick(String store_id);
		public void onClickStorePlayer(Store.StoresBean entity);
	}

	private OnClickStoreListener mListener;

	public StoreModuleAdapter(Context context, List<AudioStatisticsEntity.DeviceStatisticsItem> list) {
		mContext = context;
		mList = new ArrayList<Store.StoresBean>();
		mHuitingDatas = list;
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the argument are not
	 * seen. A null argument just empties the rows.
	 */
	public void updateAdapter(ArrayList<Store.StoresBean> list) {
		if(mList != null) {
			mList.clear();
		}

		if(list != null) {
			mList.addAll(list);
		}

		notifyDataSetChanged();
	}

	public void clearData() {
		if(mList != null) {
			mList.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 字母索引转成Item位置索引
	 */
	public int convertLetterS2P(int sectionIndex) {
		// Linear scan that compares the first character of each row's sortLetter with the section
		// code, widened to int. For example, 'B' (66) returns the first row starting with 'B', or
		// -1 if none does. Every row needs a non-empty sortLetter.
		for (int i = 0; i < this.getCount(); i++) {
			if (mList.get(i).sortLetter.charAt(0) == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Item位置索引转成字母索引
	 */
	public int convertLetterP2S(int positionIndex) {
		// Returns a character code, not an index. Positions outside 0..getCount()-1 give '#'
		// instead of throwing.
		return isOutSideOfIndex(positionIndex) ? '#' : mList.get(positionIndex).sortLetter.charAt(0);
	}

	public String getSortLetter(int positionIndex) {
		return isOutSideOfIndex(positionIndex) ? "#" : mList.get(positionIndex).sortLetter;
	}

	private boolean isOutSideOfIndex(int positionIndex) {
		return positionIndex < 0 || positionIndex >= getCount();
	}

	public List<String> getSortLetterList() {
		List<String> list = new ArrayList<String>();
		// The result follows the order of LetterSideBarView.SORT_LETTER_ALLLIST, not row order.
		// Each letter is added at most once, and only if some row's whole sortLetter equals it,
		// not just its first character.
		for (String eachSortStr : LetterSideBarView.SORT_LETTER_ALLLIST) {
			for (Store.StoresBean each : mList) {
				if (eachSortStr.equals(each.sortLetter)) {
					list.add(eachSortStr);
					break;
				}
			}
		}
		return list;
	}

	public boolean isShowLetter(){
		return mIsShowLetter;
	}

	public void setOnClickStoreListener(OnClickStoreListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Store.StoresBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Builds and tags the holder only for a fresh view. A recycled view reuses its tagged
		// holder, so every field set below must be reset on each call.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_itemview_store_module, null);
			holder.titleRL = (LinearLayout) convertView.findViewById(R.id.rl_title);
			holder.mTvSort = (TextView) convertView.findViewById(R.id.tvStoreStatus);
			holder.mIvPlayer = (ImageView) convertView.findViewById(R.id.iv_itemview_store_all_list_player);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
			holder.tv_all = (TextView) convertView.findViewById(R.id.tv_all);
			holder.tv_offline = (TextView) convertView.findViewById(R.id.tv_offline);
			holder.tv_online = (TextView) convertView.findViewById(R.id.tv_online);
			holder.huiting_status = (ImageView) convertView.findViewById(R.id.huiting_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Store.StoresBean entity = mList.get(position);

		if(mIsShowLetter){
			// Rows "A","A","B": position 1 gives 'A', S2P('A') is 0, not 1, so the header is
			// hidden. Position 2 gives 'B', S2P returns 2, so the header is shown.
			int section = convertLetterP2S(position);
			if (position == convertLetterS2P(section)) {
				holder.mTvSort.setVisibility(View.VISIBLE);
				holder.mTvSort.setText(entity.sortLetter);
			} else {
				holder.mTvSort.setVisibility(View.GONE);
			}
		}else{
			holder.mTvSort.setVisibility(View.GONE);
		}

		holder.mTvName.setText(entity.store);
		// Keeps only the text before the first space of create_time, which must be non-null.
		holder.tv_create_time.setText(String.format(mContext.getString(R.string.view_str_248),entity.create_time.split(" ")[0]));
		// -1 in either count marks unknown figures, so all three labels show "--". Otherwise the
		// total is online plus offline, for example 3 + 2 shows 5.
		if(entity.online != -1 && entity.offline !=-1){
			holder.tv_all.setText(String.format(mContext.getString(R.string.view_str_249), String.valueOf(entity.online + entity.offline)));
			holder.tv_online.setText(String.format(mContext.getString(R.string.view_str_250), String.valueOf(entity.online)));
			holder.tv_offline.setText(String.format(mContext.getString(R.string.view_str_251), String.valueOf(entity.offline)));
		}else{
			holder.tv_all.setText(String.format(mContext.getString(R.string.view_str_249), "--"));
			holder.tv_online.setText(String.format(mContext.getString(R.string.view_str_250), "--"));
			holder.tv_offline.setText(String.format(mContext.getString(R.string.view_str_251), "--"));
		}

		// The player icon is active only when at least one device is online. Clearing the listener
		// otherwise stops a recycled row from keeping the tap handler of an earlier store.
		if (entity.online > 0) {
			holder.mIvPlayer.setImageResource(R.drawable.home_tab_store_camera_play_list);
			holder.mIvPlayer.setOnClickListener(view -> {
				if(mListener != null) mListener.onClickStorePlayer(entity);
			});
		} else {
			holder.mIvPlayer.setImageResource(R.drawable.home_tab_store_camera_play_list_n);
			holder.mIvPlayer.setOnClickListener(null);
		}

		// Set on every bind so a recycled row reports the store_id of the entity it now shows.
		holder.titleRL.setOnClickListener(view -> {
			if(mListener!=null) mListener.onItemVideoClick(entity.store_id);
		});
		AudioStatisticsEntity.DeviceStatisticsItem item = getCorrectStatistic(entity.store_id);
		if(item == null){
			holder.huiting_status.setVisibility(View.GONE);
		}else {
			holder.huiting_status.setVisibility(View.VISIBLE);
			String device_statistics = item.device_statistics;
			// Codes "1", "2" and "3" pick the three status icons. Any other value, including null,
			// hides the icon.
			if ("1".equals(device_statistics)) {
				//有在线设备及在线，默认显示
				holder.huiting_status.setImageResource(R.mipmap.icon_yuyin_online);
			} else if ("2".equals(device_statistics)) {
				//有在线设备 部分在线
				holder.huiting_status.setImageResource(R.mipmap.icon_yuyin_part_offline);
			} else if ("3".equals(device_statistics)) {
				//无在线设备 离线
				holder.huiting_status.setImageResource(R.mipmap.icon_yuyin_offline);
			} else {
				holder.huiting_status.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Returns the first statistics item whose store_id matches, or null for an empty id or no
	 * match.
	 */
	private AudioStatisticsEntity.DeviceStatisticsItem getCorrectStatistic(String store_id) {
		AudioStatisticsEntity.DeviceStatisticsItem correctStatistic = null;
		if(TextUtils.isEmpty(store_id)){
			return null;
		}
		for(AudioStatisticsEntity.DeviceStatisticsItem item : mHuitingDatas){
			if(store_id.equals(item.store_id)){
				correctStatistic = item;
				break;
			}
		}
		return correctStatistic;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	private static class ViewHolder {

		ImageView huiting_status;
		LinearLayout titleRL;
		TextView mTvSort;
		TextView mTvName;
		ImageView mIvPlayer;
		TextView tv_online;
		TextView tv_offline;
		TextView tv_all;
		TextView tv_create_time;
	}

}
