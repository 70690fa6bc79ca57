/*
 * Backs the per-zone statistics table. Each row shows a zone's name, visitor count and stop count,
 * plus a stop rate and an average stay worked out from those counts. The row whose area ID was
 * last selected gets a highlight background. setList supplies the data and setSelectByPosition the
 * selection; both trigger a redraw, and getView reads both state fields on every bind.
 */
package com.dramerio.model.hotzoneanalysis.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.hotzoneanalysis.R;
import com.dramerio.model.hotzoneanalysis.http.entity.PeopleCountEntity;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class HotZoneAdapter extends BaseAdapter {
    List<PeopleCountEntity.PeopleCountBean> list = new ArrayList<>();
    private Context context;
    /**
     * Holds the ID of the highlighted zone. It stays null until setSelectByPosition receives a
     * non-empty ID, so at first no row is highlighted.
     */
    private String areaid;

    public HotZoneAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PeopleCountEntity.PeopleCountBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_hotzone, null);
            holder.tv_hotname = (TextView) convertView.findViewById(R.id.tv_hotname);
            holder.tv_klrc = (TextView) convertView.findViewById(R.id.tv_klrc);
            holder.tv_zzrc = (TextView) convertView.findViewById(R.id.tv_zzrc);
            holder.tv_zzl = (TextView) convertView.findViewById(R.id.tv_zzl);
            holder.tv_pjtlsc = (TextView) convertView.findViewById(R.id.tv_pjtlsc);
            // Each row's root layout is cached so its background can switch between the highlight
            // and white.
            holder.layout=convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        PeopleCountEntity.PeopleCountBean hotStoresListBean = list.get(position);


        holder.tv_hotname.setText(hotStoresListBean.area_name);

        // The counts are shown exactly as the server's strings, even when they are not numbers.
        holder.tv_klrc.setText(hotStoresListBean.keliu_count);
        holder.tv_zzrc.setText(hotStoresListBean.stop_count);

        // Counts arrive as strings. A value that fails to parse, including a null one, falls into
        // the catch and shows a zero rate and a zero stay.
        try {
            int kelurc = Integer.parseInt(hotStoresListBean.keliu_count);
            int zzrc = Integer.parseInt(hotStoresListBean.stop_count);
            int zzsc = Integer.parseInt(hotStoresListBean.stop_time);
            // Example: keliu_count 200, stop_count 50 and stop_time 1000 give 50*100/200 =
            // "25.00%" and 1000/200 = "5.00". A zero or negative visitor count shows zeros instead
            // of dividing.
            if (kelurc > 0) {
                holder.tv_zzl.setText(String.format("%.2f", zzrc * 100.0F / (float) (kelurc)) + "%");
                holder.tv_pjtlsc.setText(String.format("%.2f", zzsc * 1.0F / (float) (kelurc)));
            } else {
                holder.tv_zzl.setText("0%");
                holder.tv_pjtlsc.setText("0");
            }
        } catch (Exception e) {
            holder.tv_zzl.setText("0%");
            holder.tv_pjtlsc.setText("0");
        }

        // area_id must be non-null. Comparing it with a null areaid gives false, so every row
        // stays white until a zone is selected.
        if(hotStoresListBean.area_id.equals(areaid)){
            holder.layout.setBackgroundColor(Color.parseColor("#fffff3e6"));
        }else {
            holder.layout.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        }

        return convertView;
    }

    /**
     * Null or empty input clears the table instead of keeping the old rows.
     */
    public void setList(ArrayList<PeopleCountEntity.PeopleCountBean> arraylist) {
        list.clear();
        if (arraylist != null && arraylist.size() > 0) {
            list.addAll(arraylist);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes an area ID, not a position. Empty or null input is ignored, so this method cannot
     * clear the current highlight.
     */
    public void setSelectByPosition(String id) {
        if(!TextUtil.isEmpty(id)){
            areaid=id;
            notifyDataSetChanged();
        }
    }


    private class ViewHolder {
        public TextView tv_hotname;  // 热区名称
        public TextView tv_klrc;     // 客流人次
        public TextView tv_zzrc;     // 驻足人次
        public TextView tv_zzl;      // 驻足率
        public TextView tv_pjtlsc;  // 停留时长
        public LinearLayout layout;
    }

}
