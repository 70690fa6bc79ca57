/*
 * Lists downloaded courses with the same course_item_layout and CourseEntity.CourseItem data as
 * the course list, showing a cover, a title and a live marker in each cell. Cells are recycled
 * through a ViewHolder held in the view's tag. Each bind rewrites the title, requests the cover
 * when a URL exists and sets the marker's visibility.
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

public class MyDownloadAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseEntity.CourseItem> mListdata;

    public MyDownloadAdapter(Context context, List<CourseEntity.CourseItem> listData) {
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
        // The first use of a cell inflates the layout and caches its views in the holder; later
        // binds reuse them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.course_item_layout, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.live_course = (TextView)convertView.findViewById(R.id.live_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(mListdata.get(position).title);
		

        // When cover_url is null, no image request is made for this cell.
        if (mListdata.get(position).cover_url != null){
        	 ImageLoaderUtils.loadImageViewLoading(this.mContext,  mListdata.get(position).cover_url, holder.icon, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
        }
       
        // Null-safe type check. Only the exact string "2" makes the live marker visible; every
        // other value, null included, hides it.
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
