/*
 * Parsed, paged store list for abnormal analysis. data holds total, has_more and the items. Each
 * item gives a store's rank, its counts as Strings, and a per-type breakdown that reuses
 * AnalysisOverviewEntity.AnalysisAbnormalItem.
 */
package com.dramerio.model.thridpart.http.manager.storemanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/***
 * 门店异常 数据
 */
public class AnalysisStoreEntity extends BaseEntity {
    public AnalysisStoreData data;

    public class AnalysisStoreData{
        public String total;
        public String has_more;
        public List<AnalysisStoreItem> list;
    }

    public class AnalysisStoreItem{
        public String index;//排名 索引 0,1,2

        public String store_id;//门店id
        public String store_name;//门店名称
        public String unusual_cnt;//异常数
        public String unusual_trade_cnt;//异常总次数 对应的订单数
        public List<AnalysisOverviewEntity.AnalysisAbnormalItem> unusual_list;
    }
}
