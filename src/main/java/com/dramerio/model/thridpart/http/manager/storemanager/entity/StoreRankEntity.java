/*
 * Parsed, paged ranking of stores by abnormal count, shaped like AnalysisStoreEntity. total and
 * has_more handle paging. Each item holds a zero-based rank, counts as Strings and a per-type
 * breakdown of abnormal counts.
 */
package com.dramerio.model.thridpart.http.manager.storemanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/***
 * 异常门店排名 entity
 */
public class StoreRankEntity extends BaseEntity {
    public StoreRankData data;

    public class StoreRankData{
        public String total;
        public String has_more;
        public List<StoreRankDataItem> list;
    }

    public class StoreRankDataItem{
        public String index;//排名 索引 0 1 2
        public String store_id;
        public String store_name;
        public String unusual_cnt;//异常总计数
        public String unusual_trade_cnt;//异常对应的订单数
        public List<AnalysisOverviewEntity.AnalysisAbnormalItem> unusual_list;//各种异常总数

    }

}
