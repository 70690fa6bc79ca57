/*
 * Fills a ListView with course comments: the author name, the decoded comment text, a relative
 * post time and the avatar. A delete action appears only on the current user's own comments, and
 * tapping it reports the row position to the listener set through setDeleteListener, if there is
 * one. Views are reused through a ViewHolder stored in the row's tag.
 */
package com.dramerio.model.university.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.university.entity.CommentsListEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.RoundImageView;
import com.dramerio.model.university.R;
import com.dramerio.model.university.utils.EmojiUtil;
import com.dramerio.model.university.view.ExpandableTextView;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.play.support.DateUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class CourseCommentAdapter extends BaseAdapter{
    List<CommentsListEntity.CommentsItem> listData;
    Context mContext;
    /**
     * Optional; while it is null, delete taps do nothing.
     */
    onDeleteListener deleteListener;

    public CourseCommentAdapter(Context context, List<CommentsListEntity.CommentsItem> listData){
        mContext = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // The list must be non-null, as its size is read directly.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.course_comment_item_layout, null);
            holder.itemIcon = (RoundImageView)convertView.findViewById(R.id.comment_item_iv);
            holder.itemAuther = (TextView)convertView.findViewById(R.id.comment_item_auther_tv);
            holder.itemDate = (TextView)convertView.findViewById(R.id.comment_item_date_tv);
            holder.itemContent = (ExpandableTextView)convertView.findViewById(R.id.comment_item_content_tv);
            holder.itemDelete = (TextView)convertView.findViewById(R.id.comment_item_delete);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.itemAuther.setText(listData.get(position).user_realname);
        // The stored text is passed through EmojiUtil.unicodeToString before it is shown.
        holder.itemContent.setText(EmojiUtil.unicodeToString(listData.get(position).text));
        holder.itemDate.setText(getCurrectTime(listData.get(position).create_time));
        // An empty or null avatar URL clears the image, so a recycled row does not keep another
        // user's picture.
        if (!TextUtils.isEmpty(listData.get(position).user_imgurl)) {
            ImageLoaderUtils.loadImageViewLoading(mContext, listData.get(position).user_imgurl, holder.itemIcon, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
        } else {
            holder.itemIcon.setImageDrawable(null);
        }

        // The current user id must be non-null, since equals is called on it; a match with the
        // comment's user_id shows delete.
        if (AppMgrUtils.getInstance().getUserID().equals(listData.get(position).user_id)){
            holder.itemDelete.setVisibility(View.VISIBLE);
        }else {
            holder.itemDelete.setVisibility(View.GONE);
        }

        // A listener is set on each bind, so the captured position matches the row now shown.
        holder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Maps create_time to a label by checking its age in milliseconds from the longest threshold
     * down, so the first match wins. An 8-hour-old comment, 28,800,000 ms, is not over 12 hours
     * but is over 6 hours, so it gets the six-hours-ago string. A time in the future gives a
     * negative age and the "just" string. The products stay within int range; the largest is
     * 172,800,000.
     */
    private String getCurrectTime(String creatTime){
        long time = DateUtils.getInstance().convertoDate(creatTime);
        if ((System.currentTimeMillis() - time) > 24 * 60 * 60 * 1000 * 2) { // 超过两天
            // Anything older than two days shows month and day, formatted in the device's default
            // locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            return format.format(time);
        } else if ((System.currentTimeMillis() - time) > 24 * 60 * 60 * 1000 * 1) { // 超过一天
            return mContext.getString(R.string.university_string_yesterday);
        } else if ((System.currentTimeMillis() - time) > 24 * 60 * 60 * 1000 / 2) { // 超过12小时
            return mContext.getString(R.string.university_string_twelve_hour_ago);
        } else if ((System.currentTimeMillis() - time) > 24 * 60 * 60 * 1000 / 4) { // 超过六小时
            return mContext.getString(R.string.university_string_six_hour_ago);
        } else if ((System.currentTimeMillis() - time) > 60 * 60 * 1000) { // 超过1小时
            return mContext.getString(R.string.university_string_one_hour_ago);
        } else if ((System.currentTimeMillis() - time) > 30 * 60 * 1000) { // 超过30分钟
            return mContext.getString(R.string.university_string_30_minutes_ago);
        } else{
            return mContext.getString(R.string.university_string_just);
        }
    }

    public void setDeleteListener(onDeleteListener listener) {
        deleteListener = listener;
    }

    public interface onDeleteListener {
        void onDelete(int position);
    }

    class ViewHolder {
        public RoundImageView itemIcon;
        public TextView itemAuther;
        public TextView itemDate;
        public ExpandableTextView itemContent;
        public TextView itemDelete;
    }
}
