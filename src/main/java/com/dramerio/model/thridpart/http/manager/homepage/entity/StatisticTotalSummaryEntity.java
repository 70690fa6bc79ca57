/*
 * Holds a flat list of summary items, each tagged by type, group and order, with all values as
 * Strings. A TotalSummaryItem is filled either by parsing or by one of three constructors.
 * custData records which path filled it: it is true only for the variant that also carries current
 * and previous cycle dates and the previous cycle value.
 */
package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StatisticTotalSummaryEntity extends BaseEntity {

    /*
    {
	"data": {
		"current_count": "100",
		"items": [{
		// 品牌下的平均值，与items顺序相同
		"type": "women_count", // 品牌下的平均值，与items顺序相同
		"is_percent": 1 ,   // 1：是百分比数据，0：不是
		"value": 2,   // 如果是百分比数据，则是0-1之间的小数，否则是整数：
		"order": 1,  // 排序字段 1:归属门店值，2:品牌平均值，3:全部门店均值
		"groupId": 1   // 分组 id 1:客流，2:转化 3:连带活动
		},
		{
		"type": "women_count",
		"value": "1"
		},
		{
		"type": "man_count",
		"value": 3
		},
		{
		"type": "man_count",
		"value": "4"
		},
		{
		"type": "invoice_count",
		"value": 5
		},
		{
		"type": "invoice_count",
		"value": "6"
			
		},
		{
		"type": "commodity_count",
		"value": "7"
		},
		{
		"type": "commodity_count",
		"value": 8
		}]
	},
	"message": "success",
	"request_id": "60284287105",
	"flag_code": 0
    }
     */

    // 门店数据
    public TotalSummaryData data;

    /**
     * TotalSummaryData is a non-static inner class, so code that builds one needs an enclosing
     * StatisticTotalSummaryEntity instance.
     */
    public class TotalSummaryData {
        public String current_count;
        public List<TotalSummaryItem> items;
    }

    public static class TotalSummaryItem {
        public String groupId;
        public String type; // 数据类型
        public String order; // 排序
        public String is_percent; // 是否是百分比数据
        public String value;

        public boolean custData;
        public String startDate;
        public String endDate;

        public String lastCycleStartDate;
        public String lastCycleEndDate;
        public String lastCycleValue;


        /**
         * Leaves groupId, order and every date and cycle field null, and sets custData to false.
         */
        public TotalSummaryItem(String type, String is_percent, String value) {
            this.type = type;
            this.is_percent = is_percent;
            this.value = value;
            this.custData = false;
        }

        /**
         * This is the only constructor that sets custData to true; groupId and order stay null.
         */
        public TotalSummaryItem(String type, String is_percent, String value,
                                String startDate, String endDate, String lastCycleStartDate, String lastCycleEndDate, String lastCycleValue) {
            this.type = type;
            this.is_percent = is_percent;
            this.value = value;
            this.custData = true;
            this.startDate = startDate;
            this.endDate = endDate;
            this.lastCycleStartDate = lastCycleStartDate;
            this.lastCycleEndDate = lastCycleEndDate;
            this.lastCycleValue = lastCycleValue;
        }

        /**
         * Sets group and order but no dates, so custData is false and the cycle fields stay null.
         */
        public TotalSummaryItem(String groupId, String type, String is_percent, String value, String order) {
            this.groupId = groupId;
            this.type = type;
            this.is_percent = is_percent;
            this.value = value;
            this.order = order;
            this.custData = false;
        }
    }
}
