/*
 * Lists entries for a pop-up of abnormal types, each row showing a title and an icon taken as
 * resource ids from a PopAbnormalBean. The ai badge appears only on rows whose icon is
 * icon_jiaoyi, the icon AbnormalTradeInfoAdapter uses for type "6" and for unknown types.
 * updateAdapter must supply the list before the adapter is queried, since mList starts null.
 */
package com.dramerio.storemanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.storemanager.R;
import com.dramerio.storemanager.bean.PopAbnormalBean;

import java.util.List;

public class PopAbnormalAdapter extends BaseAdapter {

    private Context mContext;
    private List<PopAbnormalBean> mList;

    public PopAbnormalAdapter(Context context) {
        mContext = context;
    }

    public void updateAdapter(List<PopAbnormalBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = View.inflate(mContext, R.layout.pop_abnormal_item_layout, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.abnormal_icon);
            holder.title = (TextView) convertView.findViewById(R.id.abnormal_title);
            holder.ai = (ImageView) convertView.findViewById(R.id.abnormal_ai);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getTitleId and getResId are passed as resource ids, so setText and setImageResource
        // resolve them from the app's resources.
        holder.title.setText(mList.get(position).getTitleId());
        holder.icon.setImageResource(mList.get(position).getResId());

        // Otherwise, setting resource 0 clears a badge left on a recycled row.
        if (mList.get(position).getResId() == R.drawable.icon_jiaoyi) {
            holder.ai.setImageResource(R.drawable.icon_abnormal_ai);
        } else {
            holder.ai.setImageResource(0);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView icon, ai;
        TextView title;
    }
}
