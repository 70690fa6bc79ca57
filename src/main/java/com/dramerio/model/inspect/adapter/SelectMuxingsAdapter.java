/*
 * Lists templates by model_name and greys those already in the current yzw entry's mubanlist. The
 * check runs on each bind and also writes the result into the bean's isExit flag. So isExit
 * reflects the most recent time that row was drawn against the current entry.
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
import com.dramerio.model.inspect.bean.InspectMuxingBean;
import com.dramerio.model.inspect.bean.InspectYzwBean;

import java.util.ArrayList;
import java.util.List;

public class SelectMuxingsAdapter extends BaseAdapter {

    private List<InspectMuxingBean> mList = new ArrayList<>();
    private Context mContext;

    public SelectMuxingsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public InspectMuxingBean getItem(int position) {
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
        InspectMuxingBean bean = mList.get(position);
        holder.name.setText(bean.model_name);
        if (isAdd(bean)) {
            holder.name.setTextColor(ContextCompat.getColor(mContext,R.color.textcolor999999));
        } else {
            holder.name.setTextColor(ContextCompat.getColor(mContext,R.color.textcolor333333)) ;
        }
        return convertView;
    }

    /**
     * Marks a template as present when an entry in mubanlist has both the same model_id and the
     * same model_name. The result is stored in bean.isExit as well as returned; a null current
     * entry gives false.
     */
    private boolean isAdd(InspectMuxingBean bean) {
        if (bean != null && currentSelectYzw != null) {
            for (InspectMuxingBean muxingBean : currentSelectYzw.mubanlist) {
                if (bean.model_id.equals(muxingBean.model_id)
                        && bean.model_name.equals(muxingBean.model_name)) {
                    bean.isExit = true;
                    return bean.isExit;
                }
            }
        }
        bean.isExit = false;

        return bean.isExit;
    }

    private class ViewHolder {
        TextView name;
        LinearLayout rel_bg;
    }

    InspectYzwBean currentSelectYzw;

    /**
     * Unlike the other adapters, this keeps the caller's list itself rather than a copy, so
     * outside changes show after the next refresh. A null list becomes a new empty list.
     */
    public void updateAdapter(List<InspectMuxingBean> mList, InspectYzwBean currentSelectYzw) {
        this.mList = new ArrayList<>();
        if (mList != null) {
            this.mList = mList;
        }
        this.currentSelectYzw = currentSelectYzw;
        notifyDataSetChanged();
    }
}
