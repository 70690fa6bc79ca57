/*
 * Backs a list widget of hot-zone devices. Each row shows the device alias, and the row whose
 * alias matches the current device is drawn as selected. The adapter keeps its own copy of the
 * rows. The constructor fills that copy, and setList replaces it, records the current device and
 * triggers a redraw. Rows reuse inflated views through a ViewHolder kept in the view tag.
 */
package com.dramerio.model.hotzoneanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.hotzoneanalysis.R;
import com.dramerio.model.hotzoneanalysis.http.entity.HotDeviceListEntity;

import java.util.ArrayList;
import java.util.List;

public class HotDeviceAdapter extends BaseAdapter {


    /**
     * This is the adapter's own list, so later changes to the caller's list show up only after
     * setList.
     */
    List<HotDeviceListEntity.HotDeviceBean> list = new ArrayList<>();
    private Context context;
    private HotDeviceListEntity.HotDeviceBean currenthotDeviceBean;

    /**
     * A null list leaves the adapter empty, and no current device is marked until setList gives
     * one.
     */
    public HotDeviceAdapter(Context context, List<HotDeviceListEntity.HotDeviceBean> hotStoresList) {
        if (hotStoresList != null) {
            list.clear();
            list.addAll(hotStoresList);
        }
        this.context = context;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HotDeviceListEntity.HotDeviceBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new rows are inflated and have their TextView looked up; recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_hotdevice, null);
            holder.tv_devicename = (TextView) convertView.findViewById(R.id.tv_devicename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        HotDeviceListEntity.HotDeviceBean hotStoresListBean = list.get(position);


        holder.tv_devicename.setText(hotStoresListBean.alias);
        // Selection is matched by alias string, not by object, so every row sharing the current
        // alias shows as selected. Each row's alias must be non-null once a current device is set.
        if (currenthotDeviceBean != null && hotStoresListBean.alias.equals(currenthotDeviceBean.alias)) {
            holder.tv_devicename.setSelected(true);

        } else {
            holder.tv_devicename.setSelected(false);
        }


        return convertView;
    }


    /**
     * hotList must not be null because addAll would throw. A null currenthotDeviceBean leaves
     * every row unselected.
     */
    public void setList(ArrayList<HotDeviceListEntity.HotDeviceBean> hotList, HotDeviceListEntity.HotDeviceBean currenthotDeviceBean) {
        this.currenthotDeviceBean = currenthotDeviceBean;
        list.clear();
        list.addAll(hotList);
        notifyDataSetChanged();
    }


    private class ViewHolder {
        public TextView tv_devicename;

    }

}
