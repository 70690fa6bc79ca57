package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * Daily trend response. The list nests twice: data.items holds one entry per metric type, and each
 * entry's items holds one point per date.
 */
public class DailySummaryEntity extends BaseEntity {

    /*
    {
	"data": {
		"current_count": "测量值",
		"items": [{
				"type": "women_count",
				"is_percent": 1 ,   // 1：是百分比数据，0：不是：
				"items": [{
						"date": "2017-01-01",
						"value": 2,   // 如果是百分比数据，则是0-1之间的小数，否则是整数：
						"avg_value": "0.03"
					},
					{
						"date": "2017-01-01",
						"value": "1",
						"avg_value": "0.4"
					}
				]
			},
			{
				"type": "women_count",
				"items": [{
						"date": "2017-01-01",
						"value": "4",
						"avg_value": "0.04"
					},
					{
						"date": "2017-01-01",
						"value": "6",
						"avg_value": "0.6"
					}
				]
			}
		]
	},
	"message": "success",
	"request_id": "60284287105",
	"flag_code": 0
}
     */

    public DailySummaryData data;

    /**
     * This is a non-static inner class, so it has a hidden reference to the outer entity and
     * cannot be created without an outer instance.
     */
    public class DailySummaryData {
        public String current_count;
        public List<DailySummaryDataItem> items;
    }

    /**
     * Per the sample, is_percent "1" means value is a 0 to 1 fraction; otherwise value is an
     * integer count.
     */
    public class DailySummaryDataItem {
        public String current_count;
        public String type; // 数据类型
        public String is_percent; // 是否是百分比数据
        public List<DailySummaryItem> items;
    }

    /**
     * Static, so it can be built directly, for example to fill the chart locally.
     */
    public static class DailySummaryItem {
        public DailySummaryItem(String date, String value, String avg_value) {
            this.date = date;
            this.value = value;
            this.avg_value = avg_value;
        }

        public String date; // 日期
        public String value; // 值
        public String avg_value; // 均值
    }
}
