/*
 * Shows visible users in a grid, one name per cell, read straight from the list given to the
 * constructor. getView reuses a recycled cell when one is passed in and fills its single TextView
 * with the user's display name.
 */
package com.dramerio.model.university.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.university.entity.CourseDetailsEntity;
import com.dramerio.model.university.R;

import java.util.List;

public class EditSelectVisibleUserAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseDetailsEntity.DetailVisibleUser> mList;

    public EditSelectVisibleUserAdapter(Context context, List<CourseDetailsEntity.DetailVisibleUser> list)
    {
        mContext = context;
        mList = list;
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
        ViewHolder holder = null;
        // A new cell is inflated and its TextView is cached in a ViewHolder stored as the view's
        // tag. Later calls read the holder back from the tag instead of searching the layout
        // again.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.select_visible_user_gridview_item, null);
            holder.title =(TextView) convertView.findViewById(R.id.gridview_name_tv);
            convertView.setTag(holder);
        }else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The real name is used when it is non-null and non-empty; otherwise user_name is shown,
        // even if it is empty too.
        if( !TextUtils.isEmpty(mList.get(position).real_name))
        {
            holder.title.setText(mList.get(position).real_name);
        }else
        {
            holder.title.setText(mList.get(position).user_name);
        }

        return convertView;
    }


    private class ViewHolder
    {
        public TextView title;
    }

}
