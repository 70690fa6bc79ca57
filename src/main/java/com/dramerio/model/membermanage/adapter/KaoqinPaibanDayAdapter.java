/*
 * Shows DayBean entries one per row. Each row is labelled with a formatted string built from its
 * 1-based position and shows the bean's typename. The list is held by reference: the constructor
 * and upadapter both put the caller's list into the field, and getAllList hands the same object
 * back, so edits made through any of them change what the next redraw shows.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KaoqinPaibanDayAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor always overwrites this initial list with its argument, so getCount needs
     * that argument to be non-null.
     */
    private List<DayBean> mList = new ArrayList<DayBean>();

    public KaoqinPaibanDayAdapter(Context mContext, List<DayBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public List<DayBean> getAllList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DayBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_guider_kq_pazq_day, null);
            holder.rel_zqts = convertView.findViewById(R.id.rel_zqts);
            holder.tv_zqts = convertView.findViewById(R.id.tv_zqts);
            holder.tv_zqts_left = convertView.findViewById(R.id.tv_zqts_left);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DayBean bean = getItem(index);

        // The string resource is used as a format pattern with index + 1 as its argument, so the
        // first row gets 1 and the second gets 2.
        holder.tv_zqts_left.setText(String.format(mContext.getString(R.string.gkfx_ketj377), index + 1));
        holder.tv_zqts.setText(bean.typename);

        return convertView;
    }

    private class ViewHolder {
        TextView tv_zqts_left;
        RelativeLayout rel_zqts;
        TextView tv_zqts;
    }

    /**
     * Serializable, so instances can be written with Java serialization. Of the three fields, only
     * typename is shown by this adapter.
     */
    public static class DayBean implements Serializable {

        public DayBean(String day, String type, String typename) {
            this.day = day;
            this.type = type;
            this.typename = typename;
        }

        public String day;
        public String type;
        public String typename;

    }

    /**
     * A null list keeps the current one but still redraws; a non-null list replaces the field by
     * reference, not by copying.
     */
    public void upadapter(List<DayBean> mList) {
        if (mList != null) {
            this.mList = mList;
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }
}
