/*
 * Holds the request parameter keys, which extend the shared BaseParams keys, the path fragments of
 * the summed and detailed hourly endpoints, and the response codes inherited from BaseParams.
 */
package com.dramerio.model.traffic.http.colum;

import com.dramerio.model.thridpart.volley.BaseParams;

public interface ComParams {


    //注意不要与BaseParams中的key重复
    interface KEY extends BaseParams.KEY {

		String STORE_IDS = "store_ids";
		String STORE_ID = "store_id";
		String START_TIME = "start_time";
		String HOUR = "hour";
		String DATE = "date";

		String TIME = "time";
		String ENTER_COUNT = "enter_count";
		String LEAVE_COUNT = "leave_count";

		String PASS_COUNT = "pass_count";

		String ITEMS = "items";

		String END_TIME = "end_time";

	}


    interface URL {


		/**
		 * HttpUrlBuilder appends these paths to the service host: the first in
		 * builderUrlAnalyzerHour and the second in builderUrlAnalyzerHourPK.
		 */
		String URL_ANALYZER_hour = "/cheliu/store/hourly/sum?";
		String URL_ANALYZER_hour_PK = "/cheliu/store/hourly/detail?";


	}



	interface CODE extends BaseParams.CODE{
	}
	
	
	
}
