/*
 * Holds one cursor-paged response of picture items, reusing YouxunPicGroupItemsBean for each entry
 * in data.items.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class AIPicCursorEntity extends BaseEntity {

    public AIPicCursorBean data;

    public static class AIPicCursorBean {
        public String current_count;
        /**
         * Cursor and count values are kept as strings, so callers parse them if they need numbers.
         */
        public String next_cursor;
        public String current_cursor;
        public String page_count;
        public List<YouxunPicGroupItemsBean> items;
    }
}
