/*
 * Groups constants into nested interfaces: string keys in KEY, int codes in CODE, and an ACTION
 * interface that declares nothing itself and only inherits the shared ACTION constants.
 */
package com.dramerio.evaluation.utils;

public interface IntentAction {
	public interface KEY{
		/**
		 * Interface fields are implicitly public static final, so dataType is a constant just like
		 * the fields declared static.
		 */
		public String dataType = "dataType";
		public static String record ="record";
		public static String myrecord ="myrecord";
		/**
		 * KEY.CHOOSE_DATA is a string while CODE.CHOOSE_DATA is an int of the same name, so
		 * references must name the enclosing interface.
		 */
		public static String CHOOSE_DATA ="choose_data";
		public static String CHOOSE_INDEX ="choose_index";
		public static String KEY_CROP_PATH ="crop_path";
		public static String KEY_CROP_URI ="crop_uri";
		public static String KEY_CROP_TYPE ="crop_type";
		public static String KEY_INTO_SIDE ="isIntoOrSide";

		public static String positionType ="positionType";
		public static String kpType ="kpType";
	}
	/**
	 * Every value in CODE is distinct, with selfcheck at 34 placed out of numeric order; a new
	 * code should stay distinct so comparisons against these values remain unambiguous.
	 */
	public interface CODE{
		public static int CHOOSE_DATA = 1;
		public static int CHOOSE_STORE = 2;
		public static int CHOOSE_TEMPLATE = 3;
		public static int REQUEST_EVENT_PHOTO = 4;
		public static int REQUEST_EVENT_CAMERA = 5;
		public static int REQUEST_EVENT_CROPPER = 7;
		public static int REQUEST_kpstartactivity_pic = 8;
		public static int REQUEST_kpstartactivity_editpic = 9;
		public static int REQUEST_remote_kp_bkhr = 10;
		public static int REQUEST_remote_kp_myMission_bkhr = 11;
		public static int REQUEST_remote_kp_clockstore_bkhr = 12;
		public static int REQUEST_remote_kp_choose_more_store = 13;

		public static int record =16;
		public static int myrecord =17;
		public static int check =18;
		public static int selfcheck =34;
		public static int selfcheckcheck =19;
		public static int drafts =20;
		public static int selfcheckdrafts =21;
		public static int myMission =22;
		public static int misssion =23;
		public static int free =24;
		public static int selfcheckmission =25;
		public static int location =32;
		public static int remote =33;

		public static int REQUEST_KP_RelevanceEvent =35;
		public static int selfcheckNoPass = 36;
	}
	public interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {


	}
}
