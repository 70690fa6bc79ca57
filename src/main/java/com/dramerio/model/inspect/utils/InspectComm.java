/*
 * Holds the inspect module's shared int constants and one text helper. The REQUEST_CODE_ constants
 * take distinct values from 1 through 24. TYPE_PTDJ and TYPE_ZNDJ reuse the values 1 and 2 that
 * TYPE_DETAIL and TYPE_BIANJI also hold, so TYPE_ values can only be told apart within their own
 * group.
 */
package com.dramerio.model.inspect.utils;

import android.text.TextUtils;

public class InspectComm {

    /**
     * Returns the placeholder "--" only when TextUtils.isEmpty is true, which means null or "".
     * Whitespace such as " " comes back unchanged.
     */
    public static String getTextStr(String name){
        if(!TextUtils.isEmpty(name)){
            return name;
        }
        return "--";
    }

    public static final int TYPE_ADD = 0;
    public static final int TYPE_BIANJI = 2;
    public static final int TYPE_DETAIL = 1;

    public static final int TYPE_PTDJ = 1;
    public static final int TYPE_ZNDJ = 2;




    /**
     * 请求标示
     */
    public static final int REQUEST_CODE_SELECT_STORE = 1;
    public static final int REQUEST_CODE_SELECT_DATE = 2;

    /**
     * 点检任务
     */
    public static final int REQUEST_CODE_SELECT_DJRW_ZNDJ_ZT = 5;
    public static final int REQUEST_CODE_SELECT_DJRW_PTDJ_ZT = 6;
    public static final int REQUEST_CODE_SELECT_MUBAN = 7;
    public static final int REQUEST_CODE_SELECT_ZXR = 8;
    public static final int REQUEST_CODE_SELECT_ZXR_STORES = 9;
    public static final int REQUEST_CODE_SELECT_STORES_DEVICE = 10;

    public static final int REQUEST_CODE_SELECT_DJSJ_ZNDJ_RENWU = 11;
    public static final int REQUEST_CODE_SELECT_DJSJ_PTDJ_RENWU = 12;

    /**
     * Codes 3 and 4 are declared here out of numeric order. A new code must not reuse any value
     * already taken in this class.
     */
    public static final int REQUEST_CODE_SELECT_DJSJ_PTDJ_YDJ_ZT = 4;
    public static final int REQUEST_CODE_SELECT_DJSJ_ZNDJ_ZT = 3;

    public static final int REQUEST_CODE_SELECT_DJSJ_PTDJ_JCX = 13;


    /**
     * 选择执行人
     */
    public static final int REQUEST_CODE_SELECT_DJSJ_PTDJ_ZXR = 14;


    public static final int REQUEST_CODE_SELECT_DJSJ_ZNDJ_MODEL = 15;

    /**
     * 点检计划
     */
    public static final int REQUEST_CODE_SELECT_DATE_YQWJ = 16;
    public static final int REQUEST_CODE_SELECT_DATE_QBWJ = 17;
    public static final int REQUEST_CODE_SELECT_DATE_YDJ = 18;

    public static final int REQUEST_CODE_SELECT_STORE_YQWJ = 19;
    public static final int REQUEST_CODE_SELECT_STORE_QBWJ = 20;
    public static final int REQUEST_CODE_SELECT_STORE_YDJ = 21;

    /**
     * 点检数据
     */
    public static final int REQUEST_CODE_SELECT_DJSJ_PTDJ_RENWU_YQWJ = 22;
    public static final int REQUEST_CODE_SELECT_DJSJ_PTDJ_RENWU_QBWJ = 23;
    public static final int REQUEST_CODE_SELECT_DJSJ_PTDJ_RENWU_YDJ = 24;
}
