/*
 * Holds detection boxes for several pictures: each entry in data.items pairs an id and url with a
 * coordinates list of YouxunPicGroupItemsBean.YouxunPicGroupCoordsBean, whose values are strings.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class YouxunPicCoordinates2Entity extends BaseEntity {


    /**
     * data : {"items":[{"coordinates":[],"id":"xx-2020072-11321553"}]}
     */

    public DataBean data;

    public static class DataBean {
        public List<ItemsBean> items;

        public static class ItemsBean {
            /**
             * coordinates : []
             * id : xx-2020072-11321553
             */

            public String id;
            public String url;
            /**
             * May be an empty list, as in the sample above.
             */
            public List<YouxunPicGroupItemsBean.YouxunPicGroupCoordsBean> coordinates;
        }
    }
}
