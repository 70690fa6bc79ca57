package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * Monthly trend response; the second level of items holds one point per year and month.
 */
public class MonthlySummaryEntity extends BaseEntity {

    /*
    {
	"data": {
		"current_count": "100",
		"items": [{
		// 品牌下的平均值，与items顺序相同
		"type": "women_count", // 客流数据，
		"is_percent": 1 ,   // 1：是百分比数据，0：不是
		"items": [
			{
				"year": "2016",
				"month": "1",		
				"start_date": "2017-01-01",
				"end_date": "2017-01-31"
					
				"value": 2,   // 如果是百分比数据，则是0-1之间的小数，否则是整数：
				"avg_value": "0.03",
			},
			{
				"year": "2016",
				"month": "2",		
				"start_date": "2017-01-01",
				"end_date": "2017-01-31"
			
				"value": "1",
				"avg_value": "0.4"
			}

            ]
		},
		{
		"type": "women_count",
		"items": [
			{
				"year": "2016",
				"month": "1",		
				"start_date": "2017-01-01",
				"end_date": "2017-01-31"
					
				"value": "4",
				"avg_value": "0.4",
			},
			{
				"year": "2016",
				"month": "2",		
				"start_date": "2017-01-01",
				"end_date": "2017-01-31"
			
				"value": "6",
				"avg_value": "0.6"
			}

            ]
		}]
	},
	"message": "success",
	"request_id": "60284287105",
	"flag_code": 0
}
     */

    // 门店数据
    public MonthlySummaryData data;

    /**
     * Non-static inner class; an outer instance is needed to create it.
     */
    public class MonthlySummaryData {
        public String current_count;
        public List<MonthlySummaryDataItem> items;
    }

    /**
     * is_percent "1" means value is a fraction between 0 and 1; otherwise value is an integer.
     */
    public class MonthlySummaryDataItem {
        public String current_count;
        public String type; // 数据类型
        public String is_percent; // 是否是百分比数据

        public List<MonthlySummaryItem> items;
    }

    /**
     * month is a String, such as "1"; parse it before sorting or doing date math.
     */
    public static class MonthlySummaryItem {
        public String year;
        public String month;
        public String start_date;
        public String end_date;

        public String value;
        public String avg_value;
    }
}
