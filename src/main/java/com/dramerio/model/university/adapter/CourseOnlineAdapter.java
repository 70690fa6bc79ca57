/*
 * Fills a grid with the names of the people in a course's viewer list, one text cell per person,
 * reusing cells through a ViewHolder in the view tag.
 */
package com.dramerio.model.university.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.university.entity.CourseViewsEntity;
import com.dramerio.model.university.R;

import java.util.List;

public class CourseOnlineAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and must be non-null, as getCount reads its size directly.
     */
    private List<CourseViewsEntity.ViewsPeople> mList;

    public CourseOnlineAdapter(Context context, List<CourseViewsEntity.ViewsPeople> list) {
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
        ViewHolder holder;
        // Inflated once per new cell; a recycled cell takes its holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.course_online_gridview_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.gridview_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // real_name is shown when non-empty and user_name otherwise, so a recycled cell always
        // gets new text.
        if (!TextUtils.isEmpty(mList.get(position).real_name)) {
            holder.title.setText(mList.get(position).real_name);
        }else {
            holder.title.setText(mList.get(position).user_name);
        }

        return convertView;
    }

    private class ViewHolder {
        public TextView title;
    }
}
