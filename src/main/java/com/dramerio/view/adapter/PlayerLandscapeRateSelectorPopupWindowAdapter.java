/*
 * Feeds a landscape popup list of video rates from a fixed string array. Each entry is shown
 * through the label RateConfigure builds for it, and the entry equal to the selected rate is drawn
 * in the highlight color. Both the array and the selection are set only in the constructor, so a
 * new selection needs a new adapter.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.view.view.opengl.RateConfigure;

public class PlayerLandscapeRateSelectorPopupWindowAdapter extends BaseAdapter {

	private Context mContext;
	private int mColorNormal, mColorSelect;
	private String mRateSelected;
	private String[] mRateArrays;
	
	public PlayerLandscapeRateSelectorPopupWindowAdapter(Context context, String rateSelected, String[] rateArrays) {
		mContext = context;
		Resources resources = context.getResources();
		mColorNormal = resources.getColor(R.color.white);
		mColorSelect = resources.getColor(R.color.yellowFF860D);
		
		mRateSelected = rateSelected;
		mRateArrays = rateArrays;
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (mRateArrays == null) ? 0 : mRateArrays.length;
	}

	@Override
	public Object getItem(int position) {
		return mRateArrays[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// The row's TextView itself is kept as the view tag, so a recycled row needs no separate
		// holder.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.player_v3_popup_rate_selectore_landscape_adapter, null);
			textView = (TextView) convertView.findViewById(R.id.player_v3_popup_rate_selectore_landscape_adapter_name);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
        textView.setText(RateConfigure.getInstance().configureRate(mRateArrays, position));
		// Selection compares the raw array entries, not the labels shown on screen.
		textView.setTextColor(TextUtils.equals(mRateArrays[position], mRateSelected) ? mColorSelect : mColorNormal);
		return convertView;
	}
}
