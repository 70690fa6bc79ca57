/*
 * Lists Wi-Fi scan results by SSID and highlights at most one row in a darker, larger font: the
 * row at the index given to updateAdapterBySelect. updateAdapter copies the caller's list in. It
 * does not reset the selected index, so after a new scan the same position stays highlighted.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.ScanResult;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择wifi adapter
 */
public class ChooseWifiAdapter extends BaseAdapter {

	private Context mContext;
	private List<ScanResult> mList;
	/**
	 * -1 matches no position, so nothing is highlighted until an index is set.
	 */
	private int mSelectIndex = -1;
	/**
	 * Both this array and mTextSizes hold the unselected style at index 0 and the selected style
	 * at index 1.
	 */
	private int[] mTextColors;
	private int[] mTextSizes;

	public ChooseWifiAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<>();
		Resources resources = mContext.getResources();
		mTextColors = new int[]{resources.getColor(R.color.textcolor_666666),
				resources.getColor(R.color.textcolor_333333)
		};
		mTextSizes = new int[]{(int)resources.getDimension(R.dimen.textsize_dp_15),
				(int)resources.getDimension(R.dimen.textsize_dp_18)
		};
	}

	public void updateAdapter(List<ScanResult> list) {
		mList.clear();
		// A null list leaves the rows empty, because the list was cleared just before.
		mList.addAll(list==null?mList:list);
		notifyDataSetChanged();
	}

	public void updateAdapterBySelect(int index) {
		mSelectIndex = index;
		notifyDataSetChanged();
	}

	public int getSelectIndex() {
		return mSelectIndex;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ScanResult getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if(view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_itemview_device_wifi, null);
			holder.mTvName = view.findViewById(R.id.tv_itemview_wifi_name);
			holder.mTvLine = view.findViewById(R.id.tv_itemview_wifi_line);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ScanResult scanResult = mList.get(position);
		holder.mTvName.setText(scanResult.SSID);
		holder.mTvLine.setVisibility(mList.size()==position+1? View.GONE : View.VISIBLE);
		int index = mSelectIndex==position? 1 : 0;
		holder.mTvName.setTextColor(mTextColors[index]);
		// getDimension gives pixels, hence the pixel unit here. With mSelectIndex 2, row 2 uses
		// index 1, which is the 18dp size and the 333333 color.
		holder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizes[index]);
		return view;
	}

	private class ViewHolder {
		TextView mTvName;
		TextView mTvLine;
	}

}
