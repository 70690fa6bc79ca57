/*
 * Shape of a cursor-paged comment list reply: data holds total, next_cursor and the items. The
 * item fields match CommentsListEntity.CommentsItem but form a separate class, so one cannot be
 * passed where the other is expected. next_cursor is a String, the type CommentListCursorUrl takes
 * as cursor.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CommentsListCursorEntity extends BaseEntity {

    public class CommentsCursorItem {
        /**阿里云ID*/
        public String b_auto_id;
        /**评论ID*/
        public String comments_id;
        /**课程ID*/
        public String course_id;
        /**用户名称*/
        public String user_realname;
        /**用户头像*/
        public String user_imgurl;
        /**创建时间*/
        public String create_time;
        /**评论内容*/
        public String text;
        /**用户ID */
        public String user_id;

    }



    public class CommentsListCursor {
        /**总条数*/
        public int total;
        /**下一个游标*/
        public String next_cursor;
        /**列表*/
        public List<CommentsCursorItem> list;
    }

    public CommentsListCursor data;
}
