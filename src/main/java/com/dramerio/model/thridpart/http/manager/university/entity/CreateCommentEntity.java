/*
 * Reply to creating a comment; data.id holds the new comment's id.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class CreateCommentEntity extends BaseEntity {

    public class CreateCommentItem {
        /**评论ID*/
        public String id;
    }

    public CreateCommentItem data;
}
