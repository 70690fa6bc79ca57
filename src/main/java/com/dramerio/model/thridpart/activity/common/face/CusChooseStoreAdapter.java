/*
 * Backs a list of stores: updateAdapter replaces the held stores and triggers a redraw, and
 * getView binds each store's name and chosen flag into a recycled row. getAdapterStoreList hands
 * out the same list object the rows are drawn from, so changes to its items show after the next
 * notifyDataSetChanged.
 */
package com.dramerio.model.thridpart.activity.common.face;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.http.manager.customer.entity.CusStoreList;

import java.util.ArrayList;
import java.util.List;

public class CusChooseStoreAdapter extends BaseAdapter
{
    private List<CusStoreList> mList = new ArrayList<>();
    private Context mContext;
    private boolean singleChoose;

    private final int MAX_SELECT_STORE = 50;

    public CusChooseStoreAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Clears before copying so old and new stores are never mixed; a null list leaves the adapter
     * empty, giving zero rows.
     */
    public void updateAdapter(List<CusStoreList> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CusStoreList getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids do not stay with a store across updateAdapter
        // calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list has no recycled view to offer; a recycled row
        // reuses the holder kept in its tag, which skips the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            View view = View.inflate(mContext, R.layout.item_cus_choose_stoe, null);
            holder.name = (TextView) view.findViewById(R.id.createStoreName);
            holder.check = (TextView) view.findViewById(R.id.createCheck);
            holder.mLayout = (RelativeLayout) view.findViewById(R.id.rl_click);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CusStoreList storeList = mList.get(position);
        holder.name.setText(storeList.store_name);
        // The check mark is driven by the view's selected state, so the row layout decides how a
        // chosen store looks.
        holder.check.setSelected(storeList.ischoose);
        return convertView;
    }

    private class CheckOnClick implements View.OnClickListener {
        private CusStoreList mIStoreList;

        public CheckOnClick(CusStoreList iStoreList) {
            this.mIStoreList = iStoreList;
        }

        @Override
        public void onClick(View v) {
            mIStoreList.ischoose = !mIStoreList.ischoose;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live internal list, not a copy; edits to it change what the adapter shows.
     */
    public List<CusStoreList> getAdapterStoreList() {
        return mList;
    }

    private class ViewHolder {
        TextView name;
        TextView check;
        RelativeLayout mLayout;
    }
}
