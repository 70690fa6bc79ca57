/*
 * Holds string keys, int request codes and action strings in nested interfaces; most action
 * strings name LeavePost activity classes, one names a people-picking activity, and ACTION also
 * inherits the shared ACTION constants.
 */
package com.dramerio.evaluation.utils;

public interface IntentActionStore {
	public interface KEY{
	
		/**
		 * These first three lack final but are still constants, since every interface field is
		 * implicitly public static final.
		 */
		public static String POSITION_IDS = "position_ids";
		public static String POSITION_NAME = "position_name";
		public static String POSITION_STOREIDS = "position_storeids";
		public static final String PLAN_ID = "plan_id";
		public static final String STORE_ID = "store_id";
		public static final String POSITION_CHANNEL = "position_channel";
		
		/**
		 * Store, time and people keys come in _ids and _name pairs, followed by flag keys and
		 * start and end time keys.
		 */
		public static final String STORE_IDS = "store_ids";
		public static final String STORE_NAME = "store_name";
		public static final String TIME_IDS = "time_ids";
		public static final String TIME_NAME = "time_name";
		public static final String PEOPLE_IDS = "people_ids";
		public static final String PEOPLE_NAME = "people_name";
		public static final String PEOPLE_ROLE= "people_role";
		public static final String TEMPLATE_ID= "templateId";
		public static final String IS_SUPPORT_MUTIL_STORE= "isSupportMutilStore";
		public static final String IS_SELECT_ALL_STORE= "select_all_store";
		public static final String IS_REQUEST_STORE_LIST= "isRequestStoreList";
		public static final String IS_SUPPORT_MUTIL_TASK= "isSupportMutilTask";
		public static final String START_TIME= "start_time";
		public static final String END_TIME= "end_time";
		public static final String TASK_LIST ="task_list";
		public static final String TASK_STORE_LIST ="taskstorelist";
		public static final String Userid = "Userid";
		public static final String GET_ALL_RECEIVE_PEOPLE = "get_all_receive_people";

	} 
	/**
	 * These codes run from 1 to 8 and reuse values also found in IntentAction.CODE, so a code's
	 * value alone does not show which set it came from.
	 */
	public interface CODE{
		public static final int REQUESTCODE_SETTINGS = 1;
		public static final int REQUESTCODE_CREATE = 2;
		public static final int REQUESTCODE_CREATETIME = 3;
		public static final int REQUESTCODE_STORE = 4;
		public static final int REQUESTCODE_RECEIVER = 5;
		public static final int REQUESTCODE_POSITION = 6;
		public static final int REQUESTCODE_TIME = 7;
		public static final int REQUESTCODE_GET_ALL_RECICE_PEOPLE = 8;
	} 
	public interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION{
		//Leave_Post
		public static final String LEAVEPOST_PICS="com.dramerio.view.activity.action.LeavePostPicsActivity";
		public static final String LEAVEPOST_PROPLE="com.dramerio.view.activity.action.LeavePostCreateReceiverActivity";
		public static final String LEAVEPOST_LIST="com.dramerio.view.activity.action.LeavePostListActivity";
		public static final String LEAVEPOST_CREATE="com.dramerio.view.activity.action.LeavePostCreateActivity";
		public static final String LEAVEPOST_STORE="com.dramerio.view.activity.action.LeavePostCreateStoreActivity";
		public static final String LEAVEPOST_POSITION="com.dramerio.view.activity.action.LeavePostCreatePostionActivity";
		public static final String LEAVEPOST_TIME="com.dramerio.view.activity.action.LeavePostCreateTimeActivity";
		public static final String LEAVEPOST_SETTINGS="com.dramerio.view.activity.action.LeavePostSettingsActivity";


		/**
		 * This one uses a different package-style prefix from the LEAVEPOST values above.
		 */
		public static final String GUARD_GET_ALL_RECIVE_PROPLE="com.dramerio.model.guard.activity.action.GetAllReceivePeopleActivity";
	}
}
