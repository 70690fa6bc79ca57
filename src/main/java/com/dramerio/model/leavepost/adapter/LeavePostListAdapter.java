/*
 * Shows guard records, one row per store, with the store name, creation time, a picture and a
 * picture count. updateAdapter replaces the backing list, and getView binds rows through a cached
 * ViewHolder. updateTextView lets a caller fill two outside TextViews from the item at a given
 * index.
 */
package com.dramerio.model.leavepost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.db.bean.CGuardList;
import com.dramerio.model.leavepost.db.bean.IGuardList;
import com.dramerio.model.leavepost.db.bean.IGuardListPics;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

public class LeavePostListAdapter extends BaseAdapter {

    private List<IGuardList> mList;
    private Context mContext;

    public LeavePostListAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<IGuardList>();
    }

    public void updateAdapter(List<IGuardList> list) {
        mList.clear();
        // A null list leaves the adapter empty: mList was just cleared, so adding it to itself
        // adds nothing.
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
    }

    // Fills the given views with the item at index; an out-of-range index uses an empty item
    public void updateTextView(TextView number, TextView time, int index) {
        IGuardList item;
        if(index>=0 && index<mList.size()) {
            item = mList.get(index);
        } else {
            // The fallback lets callers pass any index without a bounds check; the views then get
            // whatever an empty CGuardList returns for name and time.
            item = new CGuardList();
        }

        number.setText(item.getStoreName());
        time.setText(item.getCreateTime());
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IGuardList getItem(int index) {
        return mList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_leavepost_list, null);
            holder.mTvLine1 = (TextView) convertView.findViewById(R.id.tv_itemview_guard_line_1);
            holder.mTvLine2 = (TextView) convertView.findViewById(R.id.tv_itemview_guard_line_2);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_itemview_guard_name);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_itemview_guard_time);
            holder.mTvNumber = (TextView) convertView.findViewById(R.id.tv_itemview_guard_number);
            holder.mCivImage = (CacheImageView) convertView.findViewById(R.id.civ_itemview_guard_image);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        IGuardList item = mList.get(position);

        IGuardListPics pics = item.getGuardPics();
        int counts = item.getCounts();

        holder.mTvName.setText(item.getStoreName());
        holder.mTvTime.setText(item.getCreateTime());
        // A missing picture set passes a null URL to the image view, which is requested at 300 by
        // 300.
        holder.mCivImage.setImageUrl(pics != null ? pics.getPicUrl() : null, 300, 300);
        // Counts above 1000 are shown as the text "999+"; any other count, such as 42, is passed
        // as the number itself into the format string.
        holder.mTvNumber.setText(mContext.getString(R.string.leavepost_list_number, counts > 1000 ? "999+" : counts));
        // The first row hides both line views; INVISIBLE keeps their space so every row keeps the
        // same layout.
        holder.showLineVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    private class ViewHolder {

        TextView mTvLine1;
        TextView mTvLine2;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvNumber;
        CacheImageView mCivImage;

        public void showLineVisibility(int visiblity) {
            mTvLine1.setVisibility(visiblity);
            mTvLine2.setVisibility(visiblity);
        }
    }
}
