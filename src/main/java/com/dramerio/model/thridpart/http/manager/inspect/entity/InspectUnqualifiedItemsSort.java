/*
 * Holds one page of items ranked by unqualified pictures. Each UnqualifiedItemSingle lists the
 * stores where that item was unqualified, with a count per store.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class InspectUnqualifiedItemsSort extends BaseEntity {
    public UnqualifiedItemsData data;

    /**
     * The paging fields are strings, and this class and its nested types are non-static inner
     * classes, so each level needs an enclosing instance.
     */
    public class UnqualifiedItemsData {
        public String next_page;
        public String total_count;
        public List<UnqualifiedItemSingle> items;
        public String current_page;
        public String prev_page;
        public String current_count;
        public String page_count;

        public class UnqualifiedItemSingle {
            public String item_name;
            public String unqualified_pic;
            public String AI;
            public List<UnqualifiedItemSingleContent> unqualified_stores;

            /**
             * Each entry gives a store_name with that store's unqualified_pic count for the
             * enclosing item.
             */
            public class UnqualifiedItemSingleContent {
                public String store_name;
                public String unqualified_pic;
            }
        }
    }
}
