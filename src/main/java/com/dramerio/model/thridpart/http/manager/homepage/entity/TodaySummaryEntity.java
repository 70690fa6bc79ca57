package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * Hourly trend response; each item's points are keyed by hour.
 */
public class TodaySummaryEntity extends BaseEntity {
     /*
    {
	"data": {
		"current_count": "100",
		"items": [{		
		 "type": "women_count",  
		  "is_percent": 1 ,   // 是百分比数据，则是0-1之间的小数，否则是整数：
		"items": [
			{
				"hour": "8",
				"value": 2,  
				"is_percent": 1,
				"avg_value": "2",	
			},
	
			{
				"hour": "24",
				"value": "6",
			     "is_percent": 1,
				"avg_value": "6",	
			}

           ]
		},
		{
		"type": "man_count",
		"items": [
			{
				"hour": "8",
				"value": 2,  
				"is_percent": 1,
				"avg_value": "2",	
			},
	
			{
				"hour": "24",
				"value": "6",
			     "is_percent": 1,
				"avg_value": "6",	
			}

          ]
		
	       }
            ]
        },
     

	},
	"message": "success",
	"request_id": "60284287105",
	"flag_code": 0
}
     */

    public TodaySummaryData data;

    public class TodaySummaryData {
        public String current_count;
        public List<TodaySummaryDataItem> items;
    }

    /**
     * Unlike the other period entities, this item has no current_count.
     */
    public class TodaySummaryDataItem {
        public String type; // 数据类型
        public String is_percent; // 是否是百分比数据
        public List<TodaySummaryItem> items;
    }

    /**
     * hour is text; the sample runs up to "24".
     */
    public static class TodaySummaryItem {
        public String hour; // 小时id
        public String value;
        public String avg_value;
    }
}
