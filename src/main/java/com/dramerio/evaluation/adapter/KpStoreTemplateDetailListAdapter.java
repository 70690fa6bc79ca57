/*
 * Backs a ListView of score items by keeping its own list, which updateAdapter empties and refills
 * before refreshing the view. Rows are inflated from one layout, and a view holder stored in the
 * row's tag lets recycled rows skip the view lookups.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.kpTemplateSumaryItemEntity;

import java.util.ArrayList;
import java.util.List;

public class KpStoreTemplateDetailListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Owned by the adapter: updateAdapter copies the given elements into it, so later changes to
     * the caller's list are not seen here.
     */
    List<kpTemplateSumaryItemEntity.ScoreItem> list = new ArrayList<>();
    private String value_type;
    private float maxValue = 100;

    public KpStoreTemplateDetailListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the contents rather than appending; a null or empty list leaves the adapter with
     * zero rows.
     */
    public void updateAdapter(String type, List<kpTemplateSumaryItemEntity.ScoreItem> list) {
        this.value_type = type;
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        getMaxValue();
        notifyDataSetChanged();
    }

    private void getMaxValue() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public kpTemplateSumaryItemEntity.ScoreItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row is needed: inflate it, look up its views once and
        // keep them in the tag; recycled rows get the holder back from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so layout parameters declared on the row's root element are
            // not applied at this point.
            convertView = View.inflate(mContext, R.layout.item_kpstoretemplatedetail, null);
            holder.tv_storename = (TextView) convertView.findViewById(R.id.tv_storename);
            holder.lay_all_ages = (LinearLayout) convertView.findViewById(R.id.lay_all_ages);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }


    private class ViewHolder {
        TextView tv_storename;
        LinearLayout lay_all_ages;
    }
}
