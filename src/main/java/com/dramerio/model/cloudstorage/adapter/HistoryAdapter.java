/*
 * Renders purchase-history rows. Each row shows the device name, the price with a shrunken
 * currency sign, cycle and duration labels with an enlarged leading figure, the storage type, the
 * date range and a status badge. The status also changes the background of the whole row. Every
 * value comes from the HistoryItemData at the row's position. Cycle, duration and type are
 * one-based codes that map to string resources through the Constants arrays. When the duration
 * code has no array entry, the duration label shows the day count between the start and end times
 * instead.
 */
package com.dramerio.model.cloudstorage.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.cloudstorage.R;
import com.dramerio.model.cloudstorage.data.HistoryItemData;
import com.dramerio.model.cloudstorage.util.Constants;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	
	Context mContext;
	
	List<HistoryItemData> mHistoryItems;
	
	public HistoryAdapter(Context context, List<HistoryItemData> historyItems){
		mContext = context;	
		mHistoryItems = historyItems;
		mInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return mHistoryItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mHistoryItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		View view = null;
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.purchase_history_item, null);
			mHolder.device_name = (TextView)convertView.findViewById(R.id.device_name);
			mHolder.yun_cycle = (TextView)convertView.findViewById(R.id.yun_cycle);
			mHolder.yun_type = (TextView)convertView.findViewById(R.id.yun_type);			
			mHolder.yun_duration = (TextView)convertView.findViewById(R.id.yun_duration);
			mHolder.yun_price = (TextView)convertView.findViewById(R.id.yun_price);
			mHolder.tv_duration_date = (TextView)convertView.findViewById(R.id.tv_duration_date);
			mHolder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		view = convertView;
		mHolder.device_name.setText(mHistoryItems.get(position).getDevice_name());
		SpannableString price_span = new SpannableString("¥ " + mHistoryItems.get(position).getSold_price());
		// The span covers only index 0, the "¥", and scales it to 56% of the text size while the
		// amount keeps full size.
		price_span.setSpan(new RelativeSizeSpan(0.56f),0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mHolder.yun_price.setText(price_span);
		int cycle = mHistoryItems.get(position).getCloud_cycle();
		int duration = mHistoryItems.get(position).getDuration();
		String str_yun_cycle;
		// Codes outside 1..cycle_index.length leave yun_cycle untouched.
		if(cycle > 0 && cycle - 1 < Constants.cycle_index.length){			
			str_yun_cycle = mContext.getString(Constants.cycle_index[cycle - 1])+ mContext.getString(R.string.cloud_cycle);
			SpannableString str = new SpannableString(str_yun_cycle);
			// The enlarged span normally covers the first character; for cycle 4 it covers the
			// first two, so a cycle of 2 enlarges one character and a cycle of 4 enlarges two.
			int nSpanLen = 1;
			if(4 == cycle){
				nSpanLen = 2;
			}
			str.setSpan(new RelativeSizeSpan(1.3f),0,nSpanLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mHolder.yun_cycle.setText(str);
		}
		if(duration > 0 && duration - 1 <Constants.duration_index.length){
			String str_yun_duration = mContext.getString(Constants.duration_index[duration - 1]) + mContext.getString(R.string.cloud_duration);
			SpannableString str = new SpannableString(str_yun_duration);
			int nSpanLen = 1;
			// Duration 1 enlarges the first two characters and every other valid duration enlarges
			// one.
			if(1 == duration){
				nSpanLen = 2;
			}
			str.setSpan(new RelativeSizeSpan(1.3f),0,nSpanLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mHolder.yun_duration.setText(str);
		}else{
		    // Fallback for a duration that is zero, negative or past the array: the label shows
		    // the days counted by DateUtils.daysBetween. If parsing fails, days stays 0 and the
		    // label reads "0" followed by the day and duration strings.
		    int days = 0;
            try {
                days = DateUtils.daysBetween(mHistoryItems.get(position).getStart_time(),mHistoryItems.get(position).getEnd_time());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String str_days = String.valueOf(days);
            String str = str_days + mContext.getString(R.string.cloud_cycle_day) + mContext.getString(R.string.cloud_duration);
            SpannableString sstr = new SpannableString(str);
            // The span covers the whole number, so 30 days enlarges the first two characters and
            // 365 days enlarges three.
            sstr.setSpan(new RelativeSizeSpan(1.3f),0,str_days.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mHolder.yun_duration.setText(sstr);
        }
		// The storage type is also a one-based code: a type of 1 reads Constants.cycle_type[0].
		mHolder.yun_type.setText(mContext.getString(R.string.storage_type) + mContext.getString(Constants.cycle_type[mHistoryItems.get(position).getCloud_type() - 1]));
		String start_day = mHistoryItems.get(position).getStart_time().split(" ")[0];
		String end_day = mHistoryItems.get(position).getEnd_time().split(" ")[0];
		mHolder.tv_duration_date.setText(start_day + " " + mContext.getString(R.string.history_duration_gap) + " " + end_day);

		// State 1 (in use), 2 (pending) and 3 (used) each set the badge text, the badge background
		// and the row background; any other value changes none of the three.
		switch (mHistoryItems.get(position).getUseState()){
            case 1:
                mHolder.tv_status.setText(R.string.history_in_use);
                mHolder.tv_status.setBackgroundResource(R.drawable.history_in_use);
                view.setBackgroundResource(R.drawable.goumaijilu_shiyongzhong);
                break;
            case 2:
                mHolder.tv_status.setText(R.string.history_will_use);
                mHolder.tv_status.setBackgroundResource(R.drawable.history_will_use);
                view.setBackgroundResource(R.drawable.goumaijilu_daishiyong);
                break;
            case 3:
                mHolder.tv_status.setText(R.string.history_used);
                mHolder.tv_status.setBackgroundResource(R.drawable.history_used);
                view.setBackgroundResource(R.drawable.goumaijilu_yishiyong);
                break;
        }
		return view;
	}

	public static class ViewHolder{
		private TextView device_name,yun_cycle,yun_type,yun_duration,yun_price,tv_duration_date,tv_status;
	}
}
