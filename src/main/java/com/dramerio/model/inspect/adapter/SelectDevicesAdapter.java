/*
 * Lists a store's candidate devices for picking, leaving out every device whose device_type is
 * "6". Devices already present in the current store's devices list are drawn in grey text, and the
 * rest in dark text. Both the list and the current store are replaced together through
 * updateAdapter.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.bean.InspectDeviceBean;
import com.dramerio.model.inspect.bean.InspectStoreBean;

import java.util.ArrayList;
import java.util.List;

public class SelectDevicesAdapter extends BaseAdapter {

    private List<InspectDeviceBean> mList = new ArrayList<>();
    private Context mContext;
    public SelectDevicesAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public InspectDeviceBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_select_devices, null);
            holder.name = (TextView) convertView.findViewById(R.id.createStoreName);
            holder.rel_bg = (LinearLayout) convertView.findViewById(R.id.rel_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InspectDeviceBean bean = mList.get(position);
        holder.name.setText(bean.device_alias);
        if (isAdd(bean)) {
            holder.name.setTextColor(ContextCompat.getColor(mContext,R.color.textcolor999999));
        } else {
            holder.name.setTextColor(ContextCompat.getColor(mContext,R.color.textcolor333333)) ;
        }
        return convertView;
    }

    /**
     * A device counts as added when some device in the current store has the same device_auto_id,
     * store_id and channel_id; all three must match. With no bean or no current store it is false.
     */
    private boolean isAdd(InspectDeviceBean bean) {
        if (bean != null && currentSelectStore != null) {
            for (InspectDeviceBean deviceBean : currentSelectStore.devices) {
                if (bean.device_auto_id.equals(deviceBean.device_auto_id)
                        && bean.store_id.equals(deviceBean.store_id)
                        && bean.channel_id.equals(deviceBean.channel_id))
                    return true;
            }
        }
        return false;
    }

    private class ViewHolder {
        TextView name;
        LinearLayout rel_bg;
    }

    InspectStoreBean currentSelectStore;

    /**
     * The parameter shadows the field, hence this.mList. Matching items are copied into the
     * adapter's own list, so later changes to the caller's list do not show here. A null list
     * leaves the adapter empty.
     */
    public void updateAdapter(List<InspectDeviceBean> mList, InspectStoreBean currentSelectStore) {
        this.mList.clear();
        if (mList != null) {
            for (InspectDeviceBean bean : mList)
                if(!"6".equals(bean.device_type))
                    this.mList.add(bean);
        }
        this.currentSelectStore = currentSelectStore;
        notifyDataSetChanged();
    }
}
