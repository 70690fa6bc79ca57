/*
 * Backs the picker list. It keeps its own copy of the bean list and shows one text row per bean,
 * with the row's selected state taken from isChoose.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChooseHttpStrAdapter extends BaseAdapter {

    private List<SingleChooseHttpStrBean> mList=new ArrayList<SingleChooseHttpStrBean>();
    private Context mContext;

    public SingleChooseHttpStrAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the whole content, and a null list empties it. References are copied into mList, so
     * the caller may clear or refill its own list afterwards.
     */
    public void updateAdapter(List<SingleChooseHttpStrBean> list){
        mList.clear();
        if(list!=null){
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SingleChooseHttpStrBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated once and then recycled; the holder stored as the tag avoids looking up
        // tv_name again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.comm_single_choose_str_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SingleChooseHttpStrBean cameraDevice = mList.get(position);
        holder.name.setText(cameraDevice.name);
        // Set on every bind, so a recycled row loses an earlier mark when it is reused for an
        // unchosen bean.
        holder.name.setSelected(cameraDevice.isChoose);
        return convertView;
    }
    private class ViewHolder {
        TextView name;
    }
}
