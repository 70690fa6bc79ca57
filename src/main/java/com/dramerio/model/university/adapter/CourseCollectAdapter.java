/*
 * Fills a ListView with collected courses: each row shows the title and cover. Entries of type "2"
 * also get a live label and a status icon chosen by their state string. Views are reused through a
 * ViewHolder kept in the row's tag, so every visible property is set on each call.
 */
package com.dramerio.model.university.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.university.entity.CourseCollectEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.university.R;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.List;

public class CourseCollectAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and must be non-null, as getCount reads its size directly.
     */
    private List<CourseCollectEntity.CollectItem> mListdata;

    /**
     * Compared against the item's state with equals on the constant, so a null state falls through
     * to the last branch.
     */
    private final static String STATE_WILL_LIVE = "1";
    private final static String STATE_LIVING = "3";
    private final static String STATE_LIVE_OVER = "4";

    public CourseCollectAdapter(Context context, List<CourseCollectEntity.CollectItem> listdata) {
        mContext = context;
        mListdata = listdata;
    }

    @Override
    public int getCount() {
        return mListdata.size();
    }

    @Override
    public CourseCollectEntity.CollectItem getItem(int position) {
        return mListdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row takes them from its
        // tag.
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.course_collect_item_layout, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.item_icon);
            holder.title = (TextView)convertView.findViewById(R.id.item_title);
            holder.live_course = (TextView)convertView.findViewById(R.id.live_tv);
            holder.status_icon = (ImageView)convertView.findViewById(R.id.course_status_iv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.title.setText(mListdata.get(position).title);
        // A null cover skips loading, so the icon is cleared to keep a reused row from showing the
        // previous row's image.
        if (null != mListdata.get(position).cover_url) {
            // Both the loading image and the failure image are the app's cache picture.
            ImageLoaderUtils.loadImageViewLoading(mContext, mListdata.get(position).cover_url, holder.icon, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
        } else {
            holder.icon.setImageDrawable(null);
        }
        if ("2".equals(mListdata.get(position).type)) {
            holder.live_course.setVisibility(View.VISIBLE);
            holder.status_icon.setVisibility(View.VISIBLE);
            // Alpha is reset on each path because a recycled row may still be dimmed from an
            // earlier item.
            convertView.setAlpha(1.0f);
            if (STATE_WILL_LIVE.equals(mListdata.get(position).state)) {
                holder.status_icon.setImageResource(R.drawable.icon_university_course_not_start);
            } else if (STATE_LIVING.equals(mListdata.get(position).state)) {
                holder.status_icon.setImageResource(R.drawable.icon_university_course_live);
            } else if (STATE_LIVE_OVER.equals(mListdata.get(position).state)) {
                holder.status_icon.setImageResource(R.drawable.icon_university_course_end);
            } else {
                // An unrecognised state, including null, shows no icon and dims the row to 70%
                // opacity.
                holder.status_icon.setImageResource(0);
                convertView.setAlpha(0.7f);
            }
        } else {
            // Other types hide both live views and show the row fully opaque.
            holder.live_course.setVisibility(View.GONE);
            holder.status_icon.setVisibility(View.GONE);
            convertView.setAlpha(1.0f);
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView live_course;
        public ImageView status_icon;
    }
}
