/*
 * Lists stores for selection, painting the chosen one white with a left marker and showing a red
 * circle on stores whose hasError is set. updateAdapter copies the given list into its own list,
 * but the beans themselves are shared, so setSelectItem's ischoose writes reach the caller's
 * beans. setSelectItem marks at most one store as chosen and then refreshes.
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
import com.dramerio.model.inspect.bean.InspectStoreBean;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceStoreAdapter extends BaseAdapter {
    private List<InspectStoreBean> mList = new ArrayList<>();
    private Context mContext;
    public SelectDeviceStoreAdapter(Context context) {
        mContext = context;
    }

    public void updateAdapter(List<InspectStoreBean> mStoreBeanList) {
        mList.clear();
        if(mStoreBeanList!=null)
            mList.addAll(mStoreBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public InspectStoreBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The last index passed to setSelectItem; it stays -1 until a selection is made.
     */
    public int selectpision = -1 ;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_select_device_store, null);
            holder.name = (TextView) convertView.findViewById(R.id.createStoreName);
            holder.rel_bg = (LinearLayout) convertView.findViewById(R.id.rel_bg);
            holder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
            holder.tv_redcircle = (TextView) convertView.findViewById(R.id.tv_redcircle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InspectStoreBean bean = mList.get(position);
        holder.name.setText(bean.store_name);
        // The row look comes only from the bean's ischoose flag, which setSelectItem keeps in step
        // with the selected index.
        if (bean.ischoose) {
            holder.rel_bg.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            holder.tv_left.setVisibility(View.VISIBLE);
        } else {
            holder.rel_bg.setBackgroundColor(ContextCompat.getColor(mContext,R.color.textcolorf8f8f8));
            holder.tv_left.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the circle's space, so names line up whether or not a store has an
        // error.
        holder.tv_redcircle.setVisibility(bean.hasError ? View.VISIBLE:View.INVISIBLE);
        return convertView;
    }

    private class ViewHolder {
        TextView name , tv_left , tv_redcircle;
        LinearLayout rel_bg;
    }

    /**
     * Sets ischoose true only at the given index and false everywhere else. For example, with
     * three stores and index 1, only the middle one is chosen. With -1 or any index outside the
     * list, none is chosen.
     */
    public void setSelectItem(int selectpision){
        this.selectpision = selectpision;
        for(int i=0; i < mList.size();i++){
            InspectStoreBean bean = mList.get(i);
            if(i == selectpision)
                bean.ischoose = true;
            else
                bean.ischoose =false;
        }
        notifyDataSetChanged();
    }
}
