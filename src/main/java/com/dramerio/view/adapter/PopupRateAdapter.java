/*
 * Feeds a rate selection popup from a string array, showing either each raw entry or the label
 * RateConfigure builds for it. The entry equal to the selected rate is drawn in the highlight
 * color. The array, the selection and the display mode are set separately after construction. Only
 * updateAdapter refreshes the list, so a caller that sets the array or the mode needs a refresh
 * afterwards, for example by calling updateAdapter.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.view.view.opengl.RateConfigure;

public class PopupRateAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private int mColorNormal, mColorSelect;
	private String mRateSelected;
	private String[] mRateArrays;

    /**
     * When true, rows show the array entries as they are instead of RateConfigure's labels.
     */
    private boolean is_Override;
	
	public PopupRateAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		Resources resources = context.getResources();
		mColorNormal = resources.getColor(R.color.white);
		mColorSelect = resources.getColor(R.color.yellowFF860D);

        is_Override = false;
	}
	
	public void updateAdapter(String rateSelected) {
		mRateSelected = rateSelected;
		notifyDataSetChanged();
	}
	
	/**
	 * Keeps the array by reference; the count stays zero until this is called.
	 */
	public void addRateToArrays(String[] rateArrays) {
		mRateArrays = rateArrays;
	}

    public void updateOverrideValue(boolean ovValue){
        is_Override = ovValue;        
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_itemview_store_videorate_popup, null);
			textView = (TextView) convertView.findViewById(R.id.tv_store_videoplay_popup_name);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
        // Only the displayed text depends on the mode; the highlight below always compares raw
        // entries with the selected rate.
        if(is_Override){            
            textView.setText(mRateArrays[position]);
        }else{            
            textView.setText(RateConfigure.getInstance().configureRate(mRateArrays, position));
        }
		textView.setTextColor(TextUtils.equals(mRateArrays[position], mRateSelected) ? mColorSelect : mColorNormal);
		return convertView;
	}
}
