/*
 * Shape of a page-based comment list reply, the counterpart of CommentListUrl's page and
 * page_size. has_more is an int flag rather than a boolean, and total is an int, unlike
 * CourseEntity, where both are Strings.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CommentsListEntity extends BaseEntity {

    public class CommentsItem {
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



    public class CommentsListData {
        /**总条数*/
        public int total;
        /**是否有下一页*/
        public int has_more;
        /**列表*/
        public List<CommentsItem> list;
    }

    public CommentsListData data;
}
