/*
 * Holds detection boxes for one picture: data gives alarm_id and url with a coordinates list using
 * the same string-valued box type as YouxunPicCoordinates2Entity.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class YouxunPicCoordinatesEntity extends BaseEntity {


    public DataBean data;

    public static class DataBean {
        public String alarm_id;
        public String url;
        public List<YouxunPicGroupItemsBean.YouxunPicGroupCoordsBean> coordinates;
    }

}
