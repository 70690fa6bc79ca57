/*
 * Feeds a strip of plan thumbnails, each showing the plan text and its cover image. updateAdapter
 * swaps the backing list, and getCount caps what the widget asks for at MAX_COUNT, so getView only
 * ever binds the leading entries.
 */
package com.dramerio.model.patrolsysplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

public class PicsHListAdapter extends BaseAdapter {

    /**
     * With five plans, getCount returns min(3, 5) = 3, so positions 3 and 4 are never requested;
     * with two plans it returns 2.
     */
    private static final int MAX_COUNT = 3;
    private LayoutInflater mInflater;
    private List<IPlanList> mListPics;

    public PicsHListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mListPics = new ArrayList<IPlanList>();
    }

    /**
     * A null argument leaves the list empty, because the cleared list is added to itself.
     */
    public void updateAdapter(List<IPlanList> listPics) {
        mListPics.clear();
        mListPics.addAll(listPics == null ? mListPics : listPics);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Math.min(MAX_COUNT, mListPics.size());
    }

    @Override
    public Object getItem(int i) {
        return mListPics.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        ViewHolder viewHolder;
        // Child views are inflated and looked up only when no recycled row is given; the
        // ViewHolder tag lets reused rows skip the lookups.
        if (itemView == null) {
            viewHolder = new ViewHolder();
            itemView = mInflater.inflate(R.layout.layout_itemview_index_listpic, null);
            viewHolder.mTextView = (TextView) itemView.findViewById(R.id.tv_itemview_patrolsys_listpic);
            viewHolder.mUilImageView = (CacheImageView) itemView.findViewById(R.id.uilv_itemview_patrolsys_listpic);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        IPlanList iPlanList = mListPics.get(i);
        viewHolder.mTextView.setText(iPlanList.getPlan());
        // The cover URL is handed to CacheImageView together with the fixed arguments 250 and 184.
        viewHolder.mUilImageView.setImageUrl(iPlanList.getCover(), 250, 184);
        return itemView;
    }

    private class ViewHolder {
        TextView mTextView;
        CacheImageView mUilImageView;
    }

}
