/*
 * Displays comments as single lines of text, each built from the commenter's real name and the
 * comment body. The adapter reads directly from the list given to the constructor and recycles
 * cells through a ViewHolder stored in the view's tag.
 */
package com.dramerio.model.university.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.university.entity.CommentsListCursorEntity;
import com.dramerio.model.university.R;
import com.dramerio.model.university.utils.EmojiUtil;

import java.util.List;

public class TeacherCommentAdapter extends BaseAdapter {
	
	Context  mContext;
	List<CommentsListCursorEntity.CommentsCursorItem> listData;
    public TeacherCommentAdapter(Context context, List<CommentsListCursorEntity.CommentsCursorItem> listData) {
        mContext = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.teacher_comment_layout, null);
            holder.itemName = (TextView) convertView.findViewById(R.id.item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The line is joined as name, colon, then the body after it is passed through
        // EmojiUtil.unicodeToString. Java string concatenation writes a null user_realname as the
        // text "null".
        holder.itemName.setText(listData.get(position).user_realname + ":" + EmojiUtil.unicodeToString(listData.get(position).text));
        
        return convertView;
    }

    class ViewHolder {
        public TextView itemName;
    }

}
