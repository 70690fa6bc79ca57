/*
 * Holds one page of stores ranked by unqualified pictures. Each UnqualifiedStoreSingle lists the
 * items that were unqualified in that store, the reverse of the item-sorted entity.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class InspectUnqualifiedStoresSort extends BaseEntity {
    public UnqualifiedStoresData data;

    /**
     * The paging fields are strings, and each nested type is a non-static inner class bound to its
     * enclosing instance.
     */
    public class UnqualifiedStoresData {
        public String next_page;
        public String total_count;
        public List<UnqualifiedStoreSingle> items;
        public String current_page;
        public String prev_page;
        public String current_count;
        public String page_count;

        public class UnqualifiedStoreSingle {
            public String store_name;
            public String unqualified_pic;
            public List<UnqualifiedStoreSingleContent> unqualified_items;

            /**
             * Each entry gives an item_name, its unqualified_pic count within the enclosing store,
             * and an AI string.
             */
            public class UnqualifiedStoreSingleContent {
                public String item_name;
                public String unqualified_pic;
                public String AI;
            }
        }

    }
}
