/*
 * Renders the arrival records of one key person, each row showing the arrival time, the store name
 * and an arrival count placed into a localized template. Each row view is inflated once and then
 * reused through a ViewHolder kept in the view's tag. The backing list is filled through
 * updateAdapter, which either replaces or appends to the entries already held.
 */
package com.dramerio.model.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.model.message.R;
import com.dramerio.model.thridpart.http.manager.customer.entity.KeyPersonEntity;

import java.util.ArrayList;

public class KeyPersonDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created with the field and never reassigned, so it is never null; updateAdapter changes it
     * in place.
     */
    private ArrayList<KeyPersonEntity.KeyPerson> mList = new ArrayList<>();

    public KeyPersonDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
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
            convertView = View.inflate(context, R.layout.layout_itemview_key_person_detail, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvStore = (TextView) convertView.findViewById(R.id.tv_store);
            holder.tvRecord = (TextView) convertView.findViewById(R.id.tv_record);
            // Storing the holder in the tag lets a recycled view skip the findViewById lookups on
            // later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        KeyPersonEntity.KeyPerson entity = mList.get(position);
        holder.tvTime.setText(entity.arrive_time);
        holder.tvStore.setText(entity.store_name);
        // arrive_num is put into the localized template by String.format, so the template's
        // placeholder must fit the field's type.
        holder.tvRecord.setText(String.format(context.getString(R.string.message_key_person_record_tip2), entity.arrive_num));
        return convertView;
    }

    /**
     * With isClear true the held entries are replaced, e.g. 10 held plus 5 given leaves 5; with
     * false the 5 are appended, giving 15. A null list adds nothing, and duplicates are kept.
     */
    public void updateAdapter(ArrayList<KeyPersonEntity.KeyPerson> list, boolean isClear) {
        if (isClear) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
    }

    private class ViewHolder {
        TextView tvTime;
        TextView tvStore;
        TextView tvRecord;
    }
}
