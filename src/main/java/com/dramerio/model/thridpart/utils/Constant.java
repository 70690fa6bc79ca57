/*
 * Holds mutable static state shared across screens: the selected store IDs and event type, the
 * full store list and its count, a public-channel flag, permission and home-key flags, and a user
 * list.
 */
package com.dramerio.model.thridpart.utils;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.module.bean.CUserList;
import com.dramerio.model.thridpart.module.bean.IStoreList;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static String defalutValue = "dramerio";
    public static String storeIds = "";
    public static String eventType = "";
    /**
     * Stays null until some code assigns it, as does users.
     */
    public static List<IStoreList> allStoreList;
    public static int totalStore = 0;
    public static int isPublicChannel = 0;// 是否是公共门店，默认为非公共门店

    public static boolean isFloatPermissionChecked = false;
    public static boolean isPressHomeKey = false;

    /**
     * Looks up the string resource on each call, so the result follows the current locale.
     */
    public static final String AnyanMyStoreDefaultName() {
        return NewBaseApplication.getAppContext().getString(R.string.comm_thirdpart_str_44);
    }

    public static ArrayList<CUserList> users;

}
