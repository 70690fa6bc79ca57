/*
 * Builds the device-selection list for a cloud-storage purchase, with one row per channel. Each
 * row shows the channel alias and a selected or unselected ring icon. When the channel's device
 * has a purchase whose first order has not yet ended, the row also shows that order's package
 * cycle and the days left. getView finds the purchase by a linear search on device id and then
 * reads only its first order. Selection state lives in a position-keyed map supplied by the
 * caller, so whoever changes that map must call notifyDataSetChanged for the icons to update.
 */
package com.dramerio.model.cloudstorage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.cloudstorage.R;
import com.dramerio.model.cloudstorage.util.Constants;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunPurchaseHistoryEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DeviceAdapter extends BaseAdapter {

	Context mContext;
	List<IStoreChannel> channelList;
	List<StoreUPYunPurchaseHistoryEntity.DeviceCommodity> mCommodityItems;
	/**
	 * Keyed by row position, not device id; getView unboxes the entry for each position it draws,
	 * so the map needs a Boolean for every index of channelList.
	 */
	private HashMap<Integer,Boolean> mChoiceDevices;
	private LayoutInflater mInflater;

	public DeviceAdapter(Context context, List<IStoreChannel> list, List<StoreUPYunPurchaseHistoryEntity.DeviceCommodity> commodityItems, HashMap<Integer,Boolean> choiceDevices){
		mContext = context;
		channelList = list;

		mCommodityItems = commodityItems;

		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mChoiceDevices = choiceDevices;
	}

	@Override
	public int getCount() {
		return channelList.size();
	}

	@Override
	public Object getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.device_select_item, null);
			mHolder.device_name = (TextView)convertView.findViewById(R.id.device_name);
			mHolder.device_selected = (ImageView)convertView.findViewById(R.id.device_selected);
			mHolder.remain_day = (TextView)convertView.findViewById(R.id.remain_day);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}

		// find the purchased commodity belonging to this channel's device
		int nIdx = -1;		
		// The first commodity whose device id equals the channel's wins, and later entries for the
		// same device are ignored; nIdx stays -1 when nothing matches.
		for(int i = 0; i < mCommodityItems.size() && mCommodityItems.size() > 0; i++){				
			if(channelList.get(position).getDeviceAutoId().equals(mCommodityItems.get(i).getDevice_id())){
				nIdx = i;			
				break;
			}			
		}
		// When no commodity or no order matches, remain_day stays hidden for this row.
		mHolder.remain_day.setVisibility(View.GONE);
		if(nIdx != -1){
			List<StoreUPYunPurchaseHistoryEntity.CommodityOrder> orders = mCommodityItems.get(nIdx).getOrders();
			if(null != orders && orders.size() > 0){
				Date deadline = new Date();
				// Only the first order of the matched commodity is used; DateUtils turns its
				// end-time string into the millisecond value that setTime expects.
				deadline.setTime(DateUtils.getInstance().convertoDate(orders.get(0).getEnd_time()));
				Date today = new Date(System.currentTimeMillis());
				// A deadline at or before the current instant goes to the else branch and keeps
				// the remaining-days text hidden.
				if(deadline.after(today)){
					int remain_diff = 0;
					// If daysBetween throws ParseException, remain_diff stays 0 and the row shows
					// zero days left instead of being hidden.
					try {
						remain_diff = DateUtils.daysBetween(today,deadline);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// The cycle is a one-based code parsed from a string: "1" selects
					// Constants.cycle_index[0].
					int cycle = Integer.valueOf(orders.get(0).getCloud_cycle());
					mHolder.remain_day.setText(mContext.getString(Constants.cycle_index[cycle-1]) + mContext.getString(R.string.cloud_cycle)
						+ mContext.getString(R.string.cloud_cycle_remain) + remain_diff + mContext.getString(R.string.cloud_cycle_day));
					mHolder.remain_day.setVisibility(View.VISIBLE);
				}else{
					mHolder.remain_day.setVisibility(View.GONE);
				}
			}			
		}
		mHolder.device_name.setText(channelList.get(position).getAlias());
		// A true entry shows the filled ring and a false entry shows the outlined ring.
		if(mChoiceDevices.get(position))
			mHolder.device_selected.setImageResource(R.drawable.xuanzhong_chengsesekuai_yuanquan);
		else
			mHolder.device_selected.setImageResource(R.drawable.weixuanzhong_xianxing_yuanquan);
		return convertView;
	}

	public static class ViewHolder{
		private TextView device_name;
		private ImageView device_selected;
		private TextView remain_day;
	}
}
