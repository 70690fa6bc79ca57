/*
 * Feeds a list with one row per device in a cloud-storage purchase detail. Each row shows the
 * device name, a package description and the start-to-end date span. Rows reuse inflated views
 * through a ViewHolder kept in the view's tag. The package text combines the row's own cycle code
 * with one duration code shared by every row. updateAdapter swaps both the list and that duration,
 * then asks the list to redraw.
 */
package com.dramerio.model.cloudstorage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.cloudstorage.R;
import com.dramerio.model.cloudstorage.util.Constants;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunDetailEntity;

import java.util.List;

public class BuyDetailAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<StoreUPYunDetailEntity.StoreDeviceInfo> mDetailDatas;

    /**
     * One duration code shared by all rows instead of being read per device; a value of 1 selects
     * the first entry of Constants.duration_index.
     */
    private int mDuration;

    Context mContext;

    public BuyDetailAdapter(Context context, List<StoreUPYunDetailEntity.StoreDeviceInfo> detailDatas, int duration) {
        mContext = context;
        mDetailDatas = detailDatas;
        mDuration = duration;
        mInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDetailDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDetailDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        View view = null;
        // With no recycled view, the row layout is inflated once and its three text views are
        // cached in a holder tag; later calls only read the tag, which skips repeated findViewById
        // lookups.
        if(convertView == null){
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.buy_detail_item, null);
            mHolder.device_name_content = convertView.findViewById(R.id.device_name_content);
            mHolder.taocan_type_content = convertView.findViewById(R.id.taocan_type_content);
            mHolder.history_duration_content = convertView.findViewById(R.id.history_duration_content);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }
        view = convertView;
        mHolder.device_name_content.setText(mDetailDatas.get(position).getDevice_name());
        // The cycle arrives as a string and is parsed as a one-based code: "2" gives 2, which
        // picks Constants.cycle_index[1].
        int cycle = Integer.valueOf(mDetailDatas.get(position).getCloud_cycle());
        // The package text is written only when both one-based codes fall inside their resource-id
        // arrays; otherwise this text view is left untouched.
        if(cycle - 1 < Constants.cycle_index.length && mDuration - 1< Constants.duration_index.length){
            mHolder.taocan_type_content.setText(mContext.getString(Constants.cycle_index[cycle -1]) + mContext.getString(R.string.cloud_cycle) + "，"
            + mContext.getString(Constants.duration_index[mDuration - 1]) + mContext.getString(R.string.cloud_duration));
        }
        // Only the part before the first space is kept, so a "yyyy-MM-dd HH:mm:ss" value shows as
        // "yyyy-MM-dd".
        String start_day = mDetailDatas.get(position).getStart_time().split(" ")[0];
        String end_day = mDetailDatas.get(position).getEnd_time().split(" ")[0];
        mHolder.history_duration_content.setText(start_day + " " + mContext.getString(R.string.history_duration_gap) + " " + end_day);
        return view;
    }

    /**
     * The list and the duration are replaced together, so the next redraw pairs the new rows with
     * the matching duration; notifyDataSetChanged makes the list call getView again for the
     * visible rows.
     */
    public void updateAdapter(List<StoreUPYunDetailEntity.StoreDeviceInfo> detailDatas, int duration){
        mDetailDatas = detailDatas;
        mDuration = duration;
        notifyDataSetChanged();
    }

    public static class ViewHolder{
        private TextView device_name_content,taocan_type_content,history_duration_content;
    }
}
