/*
 * Groups constants for starting screens and exchanging data with them. ACTION and KEY extend the
 * same-named interfaces of the shared third-party module, so one name gives callers both the
 * inherited constants and the event-specific ones. CODE holds int request codes used to tell
 * returning results apart.
 */
package com.dramerio.model.event.utils;

public interface IntentAction {
    public interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {

        /**
         * Action string for an implicit intent to the event center screen; it resolves only if it
         * matches an intent filter action exactly.
         */
        public String EVENT_CENTER = "com.dramerio.view.activity.action.EventCenterActivity_V3";

    }

    public interface KEY extends com.dramerio.model.thridpart.utils.IntentAction.KEY {
        /**
         * Extras are looked up by these string values, not by the field names, so the sender and
         * the receiver must use the same constant.
         */
        public static final String KEY_EVENT_CATE = "key_event_cate";
        public static final String KEY_EVENT_TYPE_ID = "key_event_type_id";

        public static final String KEY_STORE_USER = "key_store_user";
        public static final String KEY_PROPERTY_OBJ = "key_property_obj";
        public static final String KEY_PROPERTY_ID = "key_property_id";
        /**
         * KEY_PROPERTY_ID and KEY_PROPERTY_ID_V31 are different strings, so an extra put under one
         * cannot be read back under the other.
         */
        public static final String KEY_PROPERTY_ID_V31 = "key_property_id_v31";

        public static final String KEY_PROPERTY_NAME = "key_property_name";
        public static final String KEY_PROPERTY__ALL_ID = "key_property_all_id";
        public static final String KEY_PROPERTY_template_id = "key_property_template_id";

        /**
         * These choose keys use a choose_people_ prefix instead of key_, so their string values
         * differ from the constant names.
         */
        public static final String KEY_CHOOSE_ROLE = "choose_people_role";
        public static final String KEY_CHOOSE_ID = "choose_people_id";
        public static final String KEY_CHOOSE_NAME = "choose_people_name";
        public static final String KEY_CHOOSE_STORE = "choose_people_store";

        public static final String KEY_CREATE_PHOTO = "key_create_photo";


        //    cropper
        public static final String KEY_CROP_TYPE = "crop_type";
        public static final String KEY_CROP_PATH = "crop_path";
        public static final String KEY_CROP_URI = "crop_uri";
        public static final String KEY_CROP_TIME = "crop_time";
        public static final String KEY_AI_PROPERTY_ID = "key_ai_property_id";
        /**
         * Store keys use the bare values store_id and store_name, so any other extra with the same
         * name in one intent would overwrite them.
         */
        public static final String KEY_STORE_ID = "store_id";
        public static final String KEY_STORE_NAME = "store_name";

        public static final String KEY_EVENT_SOURCE_ID = "key_event_source";
    }

    public interface CODE {

        /**
         * A result is matched to its request by this number, so values must stay unique. They run
         * from 1 to 22, with 15 and 16 placed beside related codes instead of in numeric order.
         */
        public static final int REQUEST_EVENT_DETAIL = 1;
        public static final int REQUEST_EVENT_CHOOSE = 2;
        public static final int REQUEST_EDIT_PIC = 3;
        public static final int REQUEST_EVENT_PHOTO = 4;
        public static final int REQUEST_EVENT_CAMERA = 5;
        public static final int REQUEST_EVENT_CAMERA_V2 = 15;


        public static final int REQUEST_CHOOSE_STORE = 6;
        public static final int REQUEST_EVENT_CROPPER = 7;

        public static final int REQUEST_EVENT_CREATE = 8;
        public static final int REQUEST_EVENT_TYPE = 9;
        public static final int REQUEST_EVENT_TYPE_ID = 16;

        public static final int REQUEST_EVENT_COUNT_TIME = 10;
        public static final int REQUEST_EVENT_COUNT_STORE = 11;
        public static final int REQUEST_EVENT_COUNT_TYPE = 12;
        public static final int REQUEST_EVENT_DETAIL_PERSON = 13;
        public static final int REQUEST_CREATE_EVENT = 14;
        public static final int REQUEST_EVENT_STORE = 17;
        public static final int REQUEST_EVENT_STATUS = 18;

        public static final int REQ_CODE_SELECT_IMAGE_TY = 19;//选择图片上传太云
        public static final int REQ_CODE_GRAFFITI = 20;//涂鸦
        public static final int REQ_CODE_SELECT_IMAGE = 21;//选择图片 从多图选择
        public static final int REQ_CODE_EVENT_GZR = 22;//告知人上传

    }
}
