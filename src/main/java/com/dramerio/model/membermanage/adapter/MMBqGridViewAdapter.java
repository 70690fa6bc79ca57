/*
 * Shows tags as text cells in a grid, where each tag's isMyTag flag sets the cell's selected
 * state. Tapping a cell makes that tag the only selected one, then passes the tapped bean to an
 * optional listener. The constructor keeps the caller's list, and updateAdapter(List) clears and
 * refills that same list object, so the caller's list changes too. toggleDelImg sets isDelVisble
 * on every bean and redraws; the cell bound here doesn't read that flag.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.MemberBqBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MMBqGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<MemberBqBean> mList = new ArrayList<>();

    public MMBqGridViewAdapter(Context mContext, List<MemberBqBean> mList) {
        this.mContext = mContext;
        // Stored by reference, replacing the empty list from the field initializer.
        this.mList =  mList;
    }

    public List<MemberBqBean> getAllList() {return mList;}

    /**
     * Redraws after a caller has changed beans in the list directly, as the click handler does.
     */
    public void updateAdapter() {
         notifyDataSetChanged();
    }

    public void updateAdapter(List<MemberBqBean> mList) {
        // The argument is copied first because it may be the same object as this.mList, for
        // example a list from getAllList(); without the copy, clear() would empty the source
        // before addAll.
        List<MemberBqBean> source = mList == null ? null : new ArrayList<>(mList);
        this.mList.clear();
        // Null or empty input leaves the grid with no cells.
        if(source != null && source.size() != 0)
            this.mList.addAll(source);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MemberBqBean getItem(int position) {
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
            convertView = View.inflate(mContext, R.layout.item_mm_bq_gridview, null);
            holder.tv_bqname = convertView.findViewById(R.id.tv_bqname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MemberBqBean bean = mList.get(index);
        holder.tv_bqname.setText(bean.tag_name);
        // Set both ways because a recycled cell may still carry the selected state of the tag it
        // showed before.
        if(bean.isMyTag){
            holder.tv_bqname.setSelected(true);
        }else{
            holder.tv_bqname.setSelected(false);
        }


        holder.tv_bqname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the selection single; for example, with three tags and index 1 tapped, the
                // flags become false, true, false.
                for(int i=0;i<mList.size();i++){
                    if(i == index){
                        mList.get(i).isMyTag = true;
                    }else{
                        mList.get(i).isMyTag = false;
                    }
                }

                // The redraw comes before the callback, so the listener runs with the flags
                // already updated.
                notifyDataSetChanged();

                if(callback != null){
                    callback.callback(bean);
                }

            }
        });
        return convertView;
    }

    public void toggleDelImg(boolean isDelVisble) {
        Iterator<MemberBqBean> iterator = mList.iterator();
        while (iterator.hasNext()) {
            iterator.next().isDelVisble = isDelVisble;
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tv_bqname;
    }


    public void setCallback(CallBackListener callback) {
        this.callback = callback;
    }

    /**
     * Null until setCallback is called, and the click handler checks for that before calling it.
     */
    public CallBackListener callback;
    public interface CallBackListener{
        void callback(MemberBqBean bean);
    }

}
