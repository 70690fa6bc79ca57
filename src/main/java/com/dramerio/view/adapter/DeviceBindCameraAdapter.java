/*
 * Shows device channels by alias in a RecyclerView and lets the user pick one. A row tap stores
 * its position as the selected index and reports it to the optional listener. It then rebinds
 * every row so only that row's icon is marked selected. getSelectIndex gives -1 until a row is
 * tapped.
 */
package com.dramerio.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;

import java.util.ArrayList;

public class DeviceBindCameraAdapter extends RecyclerView.Adapter<DeviceBindCameraAdapter.MyViewHolder> {

    private ISelectListener selectListener;
    private ArrayList<DeviceChannelList.DeviceChannelItem> mDeviceDatas = new ArrayList<>();
    private int mSelectIndex;

    public DeviceBindCameraAdapter(ArrayList<DeviceChannelList.DeviceChannelItem> datas) {
        // Holds the caller's list itself, replacing the field's empty default, so later changes to
        // that list show after a notify.
        this.mDeviceDatas = datas;
        mSelectIndex = -1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bindcamera_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DeviceChannelList.DeviceChannelItem data = mDeviceDatas.get(position);

        holder.item_name_tv.setText(data.alias);
        holder.item_bind_camera_ll.setOnClickListener(v -> {
            // The index is set before the listener runs, so a listener that calls getSelectIndex
            // already sees the new row.
            mSelectIndex = position;
            if (selectListener != null) {
                selectListener.onClick(position);
            }
            // A full refresh is needed because the previously selected row must lose its mark too.
            notifyDataSetChanged();
        });
        // Set on every bind, so a recycled holder never keeps a stale selected state.
        holder.select_iv.setSelected(mSelectIndex == position);
    }

    @Override
    public int getItemCount() {
        return mDeviceDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_bind_camera_ll;
        ImageView select_iv;
        TextView item_name_tv;

        MyViewHolder(View itemView) {
            super(itemView);
            item_bind_camera_ll = itemView.findViewById(R.id.item_bind_camera_ll);
            select_iv = itemView.findViewById(R.id.select_iv);
            item_name_tv = itemView.findViewById(R.id.item_name_tv);
        }
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }


    public void setSelectListener(ISelectListener listener) {
        selectListener = listener;
    }

    public interface ISelectListener {
        void onClick(int position);
    }

}
