/*
 * Response model for a list of stores with location, contact, status and last-inspection details.
 * Unlike the sibling models, data is private and reached only through getData and setData.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class EvaluationEntity extends BaseEntity {
    private List<Data> data;

    /**
     * Serializable so that one store record can be serialized whole. Every field is a String or a
     * float, so default serialization covers all of them.
     */
    public static class Data  implements Serializable {

        public String area;// 区域
        public String last_uptime;// 上次巡检时间

        public String store_id;// 门店ID
        public String store_code;// 门店编号
        public String store;// 门店名称
        public String store_image;// 门店照片
        public String store_phone;// 门店电话
        public String store_status;// 门店状态：0.不营业 1.营业
        public String store_remarks;// 门店备注
        public String measure;// 门店面积
        public String create_time;// 门店创建时间
        public String branch_code;// 门店品牌
        public String shopowner;// 店主
        public String shopowner_phone;// 店主电话
        /**
         * lng, lat and distance are primitive floats. They read 0.0 when never assigned, which
         * cannot be told apart from a real zero.
         */
        public float lng;// 门店经度
        public float lat;// 门店纬度
        public String prov;// 省份
        public String city;// 城市
        public String addr;// 详细地址
        public float distance;// 距离
        public String user_id;
        public String user_name;// 巡检账号名称
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }
}
