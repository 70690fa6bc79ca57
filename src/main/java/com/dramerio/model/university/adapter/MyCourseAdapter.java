/*
 * Lists course items, each with a cover image, a title and a live marker, backed by the list
 * passed to the constructor. Each cell is inflated once from course_item_layout and then recycled
 * through a ViewHolder kept in the view's tag. Every bind rewrites the title, loads or clears the
 * cover through ImageLoaderUtils, and sets the marker's visibility from the item's type.
 */
package com.dramerio.model.university.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.university.entity.CourseEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.university.R;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.List;

public class MyCourseAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseEntity.CourseItem> mListdata;

    public MyCourseAdapter(Context context, List<CourseEntity.CourseItem> listData) {
        mContext = context;
        mListdata = listData;
    }

    @Override
    public int getCount() {
        return mListdata.size();
    }

    @Override
    public CourseEntity.CourseItem getItem(int position) {
        return mListdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only the first use of a cell inflates the layout and looks up its three views; recycled
        // cells reuse the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.course_item_layout, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.live_course = (TextView) convertView.findViewById(R.id.live_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(mListdata.get(position).title);
        
        // With a null cover_url no load is started, so the icon is cleared to keep a recycled view
        // from showing the previous item's image.
        if (mListdata.get(position).cover_url != null) {
            // The same cached picture from AppMgrUtils is passed for both of the last two
            // arguments.
            ImageLoaderUtils.loadImageViewLoading(this.mContext, mListdata.get(position).cover_url, holder.icon, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
        } else {
            holder.icon.setImageDrawable(null);
        }

        // Putting the literal first keeps a null type from throwing, and a null type hides the
        // marker. Both branches set the visibility, so a recycled cell never keeps the previous
        // item's marker state.
        if("2".equals(mListdata.get(position).type))
        {
            holder.live_course.setVisibility(View.VISIBLE);
        }else
        {
            holder.live_course.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView live_course;
    }

}
