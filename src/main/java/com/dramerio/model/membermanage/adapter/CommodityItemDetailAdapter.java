/*
 * Draws one bar per commodity, each scaled against the largest count in the list given to the
 * constructor.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.CommoditydetailEntity.CommoditydetailBean;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.membermanage.view.CusBarView;

import java.util.ArrayList;
import java.util.List;

public class CommodityItemDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<CommoditydetailBean> mList  = new ArrayList<CommoditydetailBean>();
	/**
	 * Holds the largest parsed count, or 0 when the list is empty or null. It is fixed at
	 * construction, so every bar shares the same scale.
	 */
	private long maxValue = 0;
	public CommodityItemDetailAdapter(Context context,List<CommoditydetailBean> beans) {
		mContext = context;
		if(beans != null){
			mList.clear();
			mList.addAll(beans);
			getMaxValue();
		}
	}

	private void getMaxValue() {
		for(CommoditydetailBean eb: mList){
			// Long.parseLong throws if getIntStr returns anything other than a plain integer
			// string, and that exception stops construction.
			long countInt = Long.parseLong(StringUtils.getIntStr(eb.count));
			maxValue = (countInt > maxValue) ? countInt: maxValue;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CommoditydetailBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_commodity_item_view, null);
			holder.mCusBarView = (CusBarView) convertView.findViewById(R.id.barview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommoditydetailBean bean = mList.get(position);
		String number = StringUtils.getIntStr(bean.count);
		// Passes the maximum and this row's own value so the bar length is relative. For example,
		// counts 3, 7 and 5 give maxValue 7, and the first row draws 3 out of 7.
		holder.mCusBarView.setInfo(bean.commodity_title
				, number + mContext.getString(R.string.repeatcustomer203)
				, maxValue, Long.parseLong(number));
		return convertView;
	}
	
	private class ViewHolder {
		CusBarView mCusBarView;
	}
}
