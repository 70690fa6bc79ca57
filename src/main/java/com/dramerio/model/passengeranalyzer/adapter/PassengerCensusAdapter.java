/*
 * Lists passenger records by store name and highlights one selected row. The constructor registers
 * the adapter as a callback with the store factory from AnalyzerMgrUtils. Store lists delivered to
 * onDeliveryStoreList are merged into a map keyed by store id, and getView uses that map to fill
 * in names missing from records. updateAdapter(int) moves the highlight without reloading the
 * list.
 */
package com.dramerio.model.passengeranalyzer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.db.bean.IPassenger;
import com.dramerio.model.passengeranalyzer.utils.AnalyzerMgrUtils;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengerCensusAdapter extends BaseAdapter implements IStoreCallback<Map<String, IStoreList>> {

    private List<IPassenger> mList = new ArrayList<>();
    private Context mContext;
    private Map<String, IStoreList> mMapStoreList;
    /**
     * Position of the highlighted row; reset to 0 on every list load.
     */
    private int mSelectIndex;
    /**
     * Index 0 is the highlight colour and index 1 the colour of every other row.
     */
    private int[] mColors;

    public PassengerCensusAdapter(Context context) {
        mContext = context;
        mMapStoreList = new HashMap<>();
        AnalyzerMgrUtils.getInstance().getStoreFactory().deliveryStoreList(this);
        mColors = new int[]{
                mContext.getResources().getColor(R.color.textcolor_40b2a9),
                mContext.getResources().getColor(R.color.textcolor_cccccc)
        };
    }

    /**
     * A null list leaves the adapter empty: after clear, mList is added to itself, which adds
     * nothing.
     */
    public void updateAdapter(List<IPassenger> list) {
        mSelectIndex=0;
        mList.clear();
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
    }

    public void updateAdapter(int selIndex) {
        mSelectIndex=selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IPassenger getItem(int position) {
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
            convertView = View.inflate(mContext, R.layout.layout_itemview_passenger_census, null);
            holder = new ViewHolder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_itemview_census_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IPassenger entity = mList.get(position);
        // A missing name is looked up and written back onto the record, so later binds skip the
        // lookup. If the store id is not yet in the map, get returns null and the resulting
        // exception is caught. The name then stays null and is tried again on the next bind, for
        // example after onDeliveryStoreList.
        if (entity.getStoreName() == null) {
            try {
                entity.setStoreName(mMapStoreList.get(entity.getStoreId()).getStoreName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.mTvName.setText(entity.getStoreName());
        // For example, with mSelectIndex 2, row 2 gets mColors[0] and every other row gets
        // mColors[1].
        holder.mTvName.setTextColor(mColors[(mSelectIndex == position ? 0 : 1)]);
        return convertView;
    }

    @Override
    public void onDeliveryStoreList(Map<String, IStoreList> map) {
        mMapStoreList.putAll(map);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView mTvName;
    }
}
