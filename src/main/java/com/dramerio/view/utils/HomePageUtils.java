/*
 * Maps store-overview item codes to widget ids, display names, units, scaled values and navigation
 * targets, and builds the home-page module list. getHomeModuleNetList fetches every granted module
 * through GlovalModuleUtil. It merges a saved module JSON with the default module JSON in
 * fork2NetDataByLocal, then prunes the result by permission in filterPermissionData and returns it
 * through CallBackListener. An empty saved JSON, or any exception while merging, falls back to
 * getHomeModuleDefaultList, which reruns the fetch with the default JSON and sorts the result by
 * order. The public static fields are mutable and shared by every caller.
 */
package com.dramerio.view.utils;

import android.content.Context;
import android.text.TextUtils;

import com.frame.lib.log.L;
import com.frame.lib.utils.JUtils;
import com.frame.lib.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lecho.lib.hellocharts.util.ChartUtils;

public class HomePageUtils {

    /**
     * Public, non-final and static: any caller can reassign it, and every other reader then sees
     * the new value.
     */
    public static String START_DATE = "2019-01-01";

    /**
     *  店铺概览数据类型
     */
    public static List<String> DEFAULT_STORE_ITEMS = Arrays.asList("101001", "102002", "111003", "101008",
            "101009", "102", "107001", "104002", "104003", "105001",
            "105005", "102001", "107002", "101030");

    /**
     *  精准控流数据类型
     */
    public static List<String> JZKL_DEFAULT_STORE_ITEMS = Arrays.asList("101001", "102002", "111003", "101008",
             "102", "107001", "104002", "104003", "105001",
            "105005", "102001", "107002", "101017", "101016", "101030");

    /**
     * 店铺概览的第一行平均显示item个数
     */
    public static int AVERAGE_TYPE = 8;

    /**
     * 店铺概览显示所有type的个数
     */
    public static int MAX_SHOW_TYPES = 8;


    /**
     * 获取对应的组件id
     *
     * @param itemCode
     * @return
     */
    public static List<String> getWidgetIds(String itemCode) {
        // Returns a fixed-size list of the widget ids an item depends on, or null for a code with
        // no case, so callers must check for null. A null itemCode makes the string switch throw
        // NullPointerException. For example, "101002" falls through to the "101005" group and
        // returns ["1000066", "1000064"].
        switch (itemCode) {
            case "101":  // 进店转化率
            case "111003": // 进店转化率
                return Arrays.asList("1000064", "1000046");
            case "102":   // 成交率
                return Arrays.asList("1000066", "1000064", "1000065");

            case "101001": // 人脸客流
            case "101002": // 到店新顾客
            case "101003": // 到店老顾客
            case "101004": // 到店会员
            case "101005": // 人均停留时长
                return Arrays.asList("1000066", "1000064");

            case "101007":  // 顾客回头率
                return Arrays.asList("1000066", "1000077");

            case "101008":  // 消费单数
            case "101009": // 消费总额
            case "101010": // 客单价
                return Arrays.asList("1000066", "1000065");

            case "101011":
                return Arrays.asList("1000066", "1000064", "1000065");  // 连带率

            case "102001": // 普通客流
            case "102002": // 过店客流
                return Arrays.asList("1000046");

            case "105": // 过店客流
                return Arrays.asList("1000046");

            case "105001": // 刀店车流
            case "105003": // 到店新车数
            case "105004": // 多次到店车辆数
            case "105005": // 车辆平均停留时长
                return Arrays.asList("1000044");

            case "104002": // 工单-异常总数
            case "104003": // 爱检测异常单数
                return Arrays.asList("1000094");

            case "107001": // 事件-事件总数
            case "107002": // 事件-待处理事件数
            case "107003": // 事件-待验收事件数
                return Arrays.asList("1000067");

            case "101030":  // 过店客流，只有该模块权限的效果
                return Arrays.asList("1000064");
            default:
                return null;
        }
    }
    /**
     * This is the variant for the JZKL mode. Codes with no case here, such as "101009", return
     * null.
     */
    public static List<String> jzkl_getWidgetIds(String itemCode) {
        switch (itemCode) {
            case "101":  // 进店转化率
            case "111003": // 进店转化率
                return Arrays.asList("1000103", "1000046");
            // This case has no statements, so "102" falls through to the group below and returns
            // ["1000103"].
            case "102":   // 成交率


            case "101001": // 人脸客流
            case "101016": // 高峰期效应
            case "101017": // 人效
            case "101008":  // 消费单数
                return Arrays.asList("1000103");
            case "101030":  // 过店客流，只有1000066的效果
                return Arrays.asList("1000103");


            case "102001": // 普通客流
            case "102002": // 过店客流
            case "105": // 过店客流
                return Arrays.asList("1000046");

            case "105001": // 到店车流
            case "105003": // 到店新车数
            case "105004": // 多次到店车辆数
            case "105005": // 车辆平均停留时长
                return Arrays.asList("1000044");

            case "104002": // 工单-异常总数
            case "104003": // 爱检测异常单数
                return Arrays.asList("1000094");

            case "107001": // 事件-事件总数
            case "107002": // 事件-待处理事件数
            case "107003": // 事件-待验收事件数
                return Arrays.asList("1000067");


            default:
                return null;
        }
    }

    /**
     * 是否是综合店铺的数据
     * @param itemCode
     * @return
     */
    public static boolean getManagerData(String itemCode) {
        // Returns true only for the three event codes (107001 to 107003) and the two work-order
        // codes (104002, 104003). Any other code leaves flag false, and a null code throws
        // NullPointerException in the switch.
        boolean flag = false;
        switch (itemCode) {
            case "107001": // 事件-事件总数
                flag = true;
                break;
            case "107002": // 事件-待处理事件数
                flag = true;
                break;
            case "107003": // 事件-待验收事件数
                flag = true;
                break;
            case "104002": // 工单-异常总数
                flag = true;
                break;
            case "104003": // 爱检测异常单数
                flag = true;
                break;
        }
        return flag;
    }

    /**
     * 获取item的name
     *
     * @param itemCode
     * @return
     */
    public static String getItemName(Context context, String itemCode) {
        // A code with no matching case leaves res at 0, which the check below turns into an empty
        // name.
        int res = 0;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric code, so only
        // digit strings are accepted here.
        switch (Integer.parseInt(itemCode)) {
            case 101:  // 进店转化率
                res = R.string.str_store_data_jindianzhuanhualv;
                break;
            case 102:   // 成交率
                res = R.string.str_store_data_chengjiaolv;
                break;
            case 102002:   // 过店客流
            case 105:   // 过店客流
                res = R.string.str_store_data_guodiankeliu_k;
                break;
            case 101001: // 人脸客流
                res = R.string.str_store_data_renliankeliu3;
                break;
            case 101002: // 到店新顾客
                res = R.string.str_store_data_daodianxinguke;
                break;
            case 101003: // 到店老顾客
                res = R.string.str_store_data_daodianlaoguke;
                break;
            case 101004: // 到店会员
                res = R.string.str_store_data_daodianhuiyuan;
                break;
            case 101005: // 人均停留时长
                res = R.string.str_store_data_renjuntingliushichang;
                break;
            case 101008: // 消费单数
                res = R.string.str_store_data_xiaofeidanshu;
                break;
            case 101009: // 消费总额
                res = R.string.str_store_data_total_sales;
                break;
            case 101010: // 客单价
                res = R.string.str_store_data_kedanjia;
                break;
            case 101011: // 连带率
                res = R.string.str_store_data_liandailv;
                break;

            case 101007: // 顾客回头率
                res = R.string.str_store_data_gukehuitoulv;
                break;
            case 111003: // 进店转化率
                res = R.string.str_store_data_jindianzhuanhualv;
                break;

            case 101016: // 高峰期效应
                res = R.string.str_store_data_plateau_effect;
                break;

            case 101017: // 人效
                res = R.string.str_store_data_human_effect;
                break;
            case 101030:
                res = R.string.str_store_data_guodiankeliu_f;
                break;

            case 102001:   // 普通客流
                res = R.string.str_store_data_putongkeliu2;
                break;
            case 105001: // 刀店车流
                res = R.string.str_store_data_daodiancheliu;
                break;
            case 105003: // 到店新车数
                res = R.string.str_store_data_daodianxincheshu;
                break;
            case 105004: // 多次到店车辆数
                res = R.string.str_store_data_duocidaodiancheliangshu;
                break;
            case 105005: // 车辆平均停留时长
                res = R.string.str_store_data_cheliangpingjuntingliushichang;
                break;

            case 104002: // 异常总数
                res = R.string.str_store_data_yichangzongshu;
                break;
            case 104003: // 爱检测异常单数
                res = R.string.str_store_data_aijianceyichangdanshu;
                break;

            case 107001: // 事件-事件总数
                res = R.string.str_store_data_shijianzongshu;
                break;
            case 107002: // 事件-待处理事件数
                res = R.string.str_store_data_daichulishijianshu;
                break;
            case 107003: // 事件-待验收事件数
                res = R.string.str_store_data_daiyanshoushijianshu;
                break;
        }
        // 0 is the sentinel for "no resource chosen", because context.getString(0) would fail
        // instead of returning a name.
        if (res == 0) {
            return "";
        }
        return context.getString(res);
    }

    /**
     * @param value
     * @param itemCode
     * @return
     */
    public static String getItemValue(String value, String itemCode, Context context) {
        // Only the ratio items (102, 101007, 111003, 101, 101011) set flag. Their value arrives as
        // a fraction and is scaled to a percentage, so "0.256" becomes about 25.6. All other items
        // pass through unscaled.
        boolean isZh = LanguageUtils.isZh();
        boolean flag = false;
        switch (itemCode) {
            case "102":  // 成交率
                flag = true;
                break;
            case "101007": // 顾客回头率
                flag = true;
                break;
            case "111003": // 进店转化率
                flag = true;
                break;
            case "101":  // 进店转化率
                flag = true;
                break;
            case "101011":  // 连带率
                flag = true;
                break;
        }
        // The isDouble guard keeps Float.parseFloat from throwing. A blank or non-numeric value is
        // left as it is, and stringToFloat then turns it into -1.
        if (flag && !TextUtils.isEmpty(value) && Util.isDouble(value)) {
            value = String.valueOf(Float.parseFloat(value) * 100);
        }

        return JUtils.dataUnit(isZh, stringToFloat(value), context);
    }

    /**
     * 保留两位小数
     *
     * @param ov
     * @return
     */
    public static String getFloatValue(String ov) {
        // Throws NumberFormatException for null or non-numeric input.
        float v = Float.parseFloat(ov);

        // Takes the rounded fractional part in hundredths. For 3.25 this gives 25, so "%.2f"
        // yields "3.25". For 3.5 it gives 50, which has a last digit of 0, so "%.1f" yields "3.5".
        int result = Math.round((v - ((int) v)) * 100);
        // For 3.999 the rounding gives 100, and modulo 100 gives 0, so the value is printed as
        // "%.0f", which rounds it to "4".
        int hundredths = result % 100;
        if (hundredths == 0)
            return String.format("%.0f", v);
        else {
            int lastDigit = hundredths % 10;
            if (lastDigit == 0) {
                return String.format("%.1f", v);
            } else {
                return String.format("%.2f", v);
            }
        }
    }

    /**
     * Returns -1 for null, empty or non-numeric input. A real value of -1 cannot be told apart
     * from that failure result.
     */
    public static float stringToFloat(String value) {
        float percent = -1;
        if (value != null && value.length() > 0 && Util.isDouble(value)) {
            percent = Float.parseFloat(value);
        }
        return percent;
    }

    /**
     * For example, "90" gives "1.5". A null or empty input gives "0", and non-numeric text throws
     * NumberFormatException.
     */
    public static String changeSecondToMinute(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "0";
        }
        float second = Float.parseFloat(seconds);
        return String.valueOf(second / 60);
    }

    /**
     * For example, "5400" gives "1.5". A null or empty input gives "0", and non-numeric text
     * throws NumberFormatException.
     */
    public static String changeSecondToHour(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "0";
        }
        float second = Float.parseFloat(seconds);
        return String.valueOf(second / 3600);
    }

    /**
     * 获取item的unit
     *
     * @param itemCode
     * @return
     */
    public static String getItemUnit(Context context, String itemCode) {
        // Parses the code like getItemName, so non-numeric input throws. Codes with no case return
        // an empty unit.
        int res = 0;
        switch (Integer.parseInt(itemCode)) {
            case 101:  // 进店转化率
                res = R.string.str_store_data_percent;
                break;
            case 102:   // 成交率
                res = R.string.str_store_data_percent;
                break;
            case 101001://人脸客流
            case 102002:   // 过店客流
            case 105:   // 过店客流
                res = R.string.str_store_data_ren;
                break;
            case 101005://人均停留时长
                res = R.string.str_store_data_min;
                break;
            case 101002: // 到店新顾客
            case 101003: // 到店老顾客
            case 101004: // 到店会员
            case 101030: // 过店客流
                res = R.string.str_store_data_ren;
                break;

            case 101008: // 消费单量
                res = R.string.str_store_data_dan;
                break;

            // Four codes share the same currency unit resource.
            case 101009:
            case 101010: // 客单价
            case 101016: // 高峰期效应
            case 101017:
                res = R.string.str_store_data_yuan;
                break;

            case 101011: // 连带率
                res = R.string.str_store_data_percent;
                break;

            case 101007: // 顾客回头率
                res = R.string.str_store_data_percent;
                break;
            case 111003: // 进店转化率
                res = R.string.str_store_data_percent;
                break;
            case 102001:   // 普通客流
                res = R.string.str_store_data_ren;
                break;

            case 105001: // 刀店车流
            case 105003: // 到店新车数
                res = R.string.str_store_data_liang;
                break;

            case 105004: // 多次到达店铺车辆数
                res = R.string.str_store_data_liang;
                break;

            case 105005: // 车辆平均停留时长
                res = R.string.str_store_data_hour;
                break;

            case 104002: // 异常总数
            case 104003: // 爱检测异常单数
                res = R.string.str_store_data_dan;
                break;

            case 107001: // 事件-事件总数
            case 107002: // 事件-待处理事件数
            case 107003: // 事件-待验收事件数
                res = R.string.str_store_data_jian;
                break;
        }
        if (res == 0) {
            return "";
        }
        return context.getString(res);
    }

    /**
     * 获取图表显示的颜色值 重复利用
     *
     * @param pos
     * @return
     */
    public static int getItemTextColor(int pos) {
        // Indexes ChartUtils.CHARTCOLORS directly, so pos must lie between 0 and the array length
        // minus one. Any other value throws ArrayIndexOutOfBoundsException.
        return ChartUtils.CHARTCOLORS[pos];
    }

    /**
     * 跳转到目标Activity
     *
     * @param context
     * @param itemCode
     */
    public static void jumpToTargetActivity(Context context, String itemCode, boolean isJZKL) {
        // When isJZKL is true, the customer-flow and sales groups open the JZKL main screen, while
        // "101007" does nothing. When it is false, those groups open the repeat-customer screen
        // with a final argument of 2, 3 or 5 depending on the group. "101016" and "101017" open
        // JZKL in both modes. "105", "102002", "101030" and unknown codes navigate nowhere.
        switch (itemCode) {
            case "101": // 进店转化率
            case "101001": // 人脸客流
            case "101002": // 到店新顾客
            case "101003": // 到店老顾客
            case "101004": // 到店会员
            case "101005": // 人均停留时长
            case "111003": // 进店转化率
                if (isJZKL) {
                    gotoJZKL(context);
                }else {
                    ActivityRoute.getInstance().jumpToRepeatCustomerMainActivity(context, null, null, 2);
                }
                break;
            case "101007":
                if (!isJZKL) {
                    ActivityRoute.getInstance().jumpToRepeatCustomerMainActivity(context, null, null, 3);
                }
                break;
            case "101008":
            case "101009":
            case "101010":
            case "101011":
            case "102":
                if (isJZKL) {
                    gotoJZKL(context);
                }else {
                    ActivityRoute.getInstance().jumpToRepeatCustomerMainActivity(context, null, null, 5);
                }
                break;
            case "101016":
            case "101017":
                gotoJZKL(context);
                break;
            case "102001":
                ActivityRoute.getInstance().jumpToAnalyzerMainActivity(context, null, null);
                break;
            case "105":
            case "102002":  // 到店客流
            case "101030":
                break;
            case "105001": // 刀店车流
            case "105003": // 到店新车数
            case "105004": // 多次到店车辆数
            case "105005": // 车辆平均停留时长
                ActivityRoute.getInstance().jumpToTrafficStatisticsActivity(context, 1);
                break;
            case "104002": // 异常工单
            case "104003": // 异常工单
                ActivityRoute.getInstance().jumpToStoreManagerMainActivity(context);
                break;
            case "107001": // 事件总数
            case "107002": // 待处理事件数
            case "107003": // 待验收事件数
                ActivityRoute.getInstance().jumpToEventMainActivity(context, ActivityRoute.PAGE_COUNT_INDEX);
                break;
        }
    }

    private static void gotoJZKL(Context context) {
        ActivityRoute.getInstance().jumpToJzklMainActivity(context, null, null);
    }

    /**
     * @param callBackListener
     */
    public static void getHomeModuleDefaultList(final CallBackListener callBackListener) {
        // Reuses the network path with the default module JSON, then sorts the delivered list in
        // place by ascending numeric order before passing it on. The listener is only called on
        // success, because onFailed in getHomeModuleNetList only logs.
        getHomeModuleNetList(LanguageUtils.getHOME_APP_MODULE(), new HomePageUtils.CallBackListener() {
            @Override
            public void callBack(ArrayList<SortJsonEntity> sortJsonEntities) {
                Collections.sort(sortJsonEntities, new Comparator<SortJsonEntity>() {
                    @Override
                    public int compare(SortJsonEntity lhs, SortJsonEntity rhs) {
                        // Orders are small, so subtracting the two values cannot overflow. Equal
                        // orders keep their relative order, because Collections.sort is stable.
                        return StringUtils.strToInt(lhs.order) - StringUtils.strToInt(rhs.order);
                    }
                });

                if (callBackListener != null) {
                    callBackListener.callBack(sortJsonEntities);
                }
            }
        });
    }

    /**
     * Keeps only the modules whose relationWidget is granted in all. The output follows the order
     * of getPermissionIdList's result, which keeps needObtainList's order. Modules with an empty
     * relationWidget are never added.
     */
    private static ArrayList<SortJsonEntity> filterPermissionData(ArrayList<GlovalModuleUtil.ModuleBean> all, ArrayList<SortJsonEntity> needObtainList) {
        ArrayList<SortJsonEntity> listModule = new ArrayList<>();
        List<String> allRelations = new ArrayList<>();
        for (SortJsonEntity filterJson : needObtainList) {
            if (!TextUtil.isEmpty(filterJson.relationWidget)) {
                allRelations.add(filterJson.relationWidget);
            }
        }
        List<String> alResult = getPermissionIdList(all, allRelations);
        for (String tag : alResult) {
            for (SortJsonEntity filterJson : needObtainList) {
                if (tag.equals(filterJson.relationWidget)) {
                    listModule.add(filterJson);
                }
            }
        }

        // Every entry here has a non-null relationWidget, because it matched a granted id above,
        // so equals is safe to call.
        for (SortJsonEntity filterJson : listModule) {
            if (filterJson.relationWidget.equals("1000066")
                    && filterJson.sub != null
                    && !filterJson.sub.isEmpty()) {
                List<SortJsonEntity.SortSubEntity> subList = new ArrayList<>();
                for (SortJsonEntity.SortSubEntity entity : filterJson.sub) {
                    if (entity != null
                            && entity.relationWidget != null
                            && !entity.relationWidget.isEmpty()) {
                        List<String> alIValue = entity.relationWidget;
                        List<String> alIParticularResult = getPermissionIdList(all, alIValue);
                        // A sub is kept only if every id it lists is granted. A sub listing two
                        // ids with only one granted gets 1, which is not 2, so it is dropped. Subs
                        // with a null or empty id list are dropped as well.
                        if (alIParticularResult != null && alIParticularResult.size() == alIValue.size()) { //只有权限均存在才允许展示，否则不显示
                            subList.add(entity);
                        }
                    }
                }
                filterJson.sub = subList;
            }
        }
        // The weight trim runs after the per-sub permission pass, so it counts only the subs that
        // survived that pass. setRLDG runs last, on the final list.
        filterModulesByWeight(all, listModule);
        setRLDG(listModule);
        return listModule;
    }

    /**
     * @param list
     */
    private static void setRLDG(ArrayList<SortJsonEntity> list) {
        // When the user has no guider id (null, empty or "0"), every module bound to widget
        // "1000062" is removed.
        String guiderId = AppMgrUtils.getInstance().getUser().getGuider_id();
        if(guiderId == null || TextUtil.isEmpty(guiderId) || "0".equals(guiderId)){
            // Iterating from the end keeps the indices of the entries not yet visited stable while
            // entries are removed.
            for(int i = list.size() - 1 ; i >= 0 ; i--){
                SortJsonEntity entity = list.get(i);
                if(entity.relationWidget.equals("1000062")){
                    list.remove(entity);
                }
            }
        }
    }

    /**
     * For the "1000066" module, when none of the widgets 1000064, 1000046 and 1000065 is granted,
     * sub is cut to its first three entries, renumbered "1", "2" and "3". Five subs therefore
     * become three. A null or empty sub becomes an empty list.
     */
    private static void filterModulesByWeight(ArrayList<GlovalModuleUtil.ModuleBean> all, ArrayList<SortJsonEntity> listModule) {
        for (SortJsonEntity filterJson : listModule) {
            if ("1000066".equals(filterJson.relationWidget)) {
                boolean isScld = GlovalModuleUtil.isHasWidgetById2("1000064", all);
                boolean isYsfx = GlovalModuleUtil.isHasWidgetById2("1000046", all);
                boolean isVip = GlovalModuleUtil.isHasWidgetById2("1000065", all);
                if (!isScld && !isYsfx && !isVip) {
                    List<SortJsonEntity.SortSubEntity> subList = new ArrayList<>();
                    if (filterJson.sub != null && !filterJson.sub.isEmpty()) {
                        if (filterJson.sub.size() > 0) {
                            filterJson.sub.get(0).order = "1";
                            subList.add(filterJson.sub.get(0));
                        }
                        if (filterJson.sub.size() > 1) {
                            filterJson.sub.get(1).order = "2";
                            subList.add(filterJson.sub.get(1));
                        }
                        if (filterJson.sub.size() > 2) {
                            filterJson.sub.get(2).order = "3";
                            subList.add(filterJson.sub.get(2));
                        }
                    }
                    filterJson.sub = subList;
                }
            }
        }
    }

    /**
     * Returns the ids from listValue that are granted in all, in their original order, with
     * duplicates kept. The result is empty when all or listValue is null or empty.
     */
    private static List<String> getPermissionIdList(ArrayList<GlovalModuleUtil.ModuleBean> all, List<String> listValue) {
        ArrayList<String> result = new ArrayList<>();
        checkPermission(all, listValue, result, 0);
        return result;
    }

    /**
     * Recurses once per element starting at position, so the call depth grows with the length of
     * listValue.
     */
    private static void checkPermission(ArrayList<GlovalModuleUtil.ModuleBean> all, List<String> listValue, List<String> result, int position) {
        if (all == null || all.isEmpty() || listValue == null || listValue.size() <= position) {
            return;
        }
        boolean isHasNext = GlovalModuleUtil.isHasWidgetById2(listValue.get(position), all);
        if (isHasNext) {
            result.add(listValue.get(position));
        }
        int mPosition = position + 1;
        if (mPosition < listValue.size()) {
            checkPermission(all, listValue, result, mPosition);
        }
    }

    /**
     * Receives the final module list. getHomeModuleNetList and getHomeModuleDefaultList call it
     * only after a successful fetch.
     */
    public interface CallBackListener {
        public void callBack(ArrayList<SortJsonEntity> list);
    }

    /**
     * jsonLocal is the saved module layout as a JSON array. An empty value, or any exception while
     * merging it (for example, malformed JSON or a null parse result), switches to the default
     * list instead.
     */
    public static void getHomeModuleNetList(final String jsonLocal, final CallBackListener callBackListener) {
        GlovalModuleUtil.getInstance().getAllModule(new BaseIF<ArrayList<GlovalModuleUtil.ModuleBean>>() {
            @Override
            public void onSuccess(ArrayList<GlovalModuleUtil.ModuleBean> data) {
                // all is a new list holding the same elements as data, so fork2NetDataByLocal and
                // filterPermissionData see the same modules.
                ArrayList<GlovalModuleUtil.ModuleBean> all = new ArrayList<>();
                ArrayList<SortJsonEntity> result = new ArrayList<>();
                all.clear();
                all.addAll(data);
                try {
                    if (!TextUtils.isEmpty(jsonLocal)) {
                        // Merges the local and default layouts first, then applies the permission
                        // filters to the merged list.
                        result.addAll(filterPermissionData(all, fork2NetDataByLocal(data, jsonLocal)));
                        if (callBackListener != null) {
                            callBackListener.callBack(result);
                        }
                    } else {
                        getHomeModuleDefaultList(new CallBackListener() {
                            @Override
                            public void callBack(ArrayList<SortJsonEntity> list) {
                                if (callBackListener != null) {
                                    callBackListener.callBack(list);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    L.e("scliang8888", "---------getAllModule的gson转化失败--------------" + e.getMessage());
                    getHomeModuleDefaultList(new CallBackListener() {
                        @Override
                        public void callBack(ArrayList<SortJsonEntity> list) {
                            if (callBackListener != null) {
                                callBackListener.callBack(list);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure the listener is never called, so callers receive no list at all.
                L.e("scliang8888", "---------getAllModule是null" + volleyEntity.getMsg() + "--------------");
            }
        });
    }

    /**
     * Merges the saved layout with the default layout from LanguageUtils. Entries are matched by
     * relationWidget, and their subs are matched by tag. The default layout decides which modules
     * and subs exist and supplies their key, name, unit and relationWidget. The saved layout only
     * supplies the order.
     */
    private static ArrayList<SortJsonEntity> fork2NetDataByLocal(ArrayList<GlovalModuleUtil.ModuleBean> all, String jsonLocal) {
        Gson gson = new Gson();
        ArrayList<SortJsonEntity> localSortJson = gson.fromJson(jsonLocal, new TypeToken<List<SortJsonEntity>>() {
        }.getType());
        ArrayList<SortJsonEntity> allSortJson = gson.fromJson(LanguageUtils.getHOME_APP_MODULE(), new TypeToken<List<SortJsonEntity>>() {
        }.getType());

        //order为0的单独放在最后
        ArrayList<SortJsonEntity> noNullSortJson = new ArrayList<>();
        ArrayList<SortJsonEntity> nullSortJson = new ArrayList<>();
        // Entries with order "0" are kept apart so they end up after every ordered entry.
        for (SortJsonEntity data : localSortJson) {
            if ("0".equals(data.order)) {
                nullSortJson.add(data);
            } else {
                noNullSortJson.add(data);
            }
        }
        Collections.sort(noNullSortJson, new Comparator<SortJsonEntity>() {
            @Override
            public int compare(SortJsonEntity lhs, SortJsonEntity rhs) {
                return StringUtils.strToInt(lhs.order) - StringUtils.strToInt(rhs.order);
            }
        });
        //新增的模块追加在末尾
        for (SortJsonEntity localData : allSortJson) {
            if (!isTagInList(localSortJson, localData)) {
                if ("0".equals(localData.order)) {
                    nullSortJson.add(localData);
                } else {
                    // The addition is evaluated left to right as integers before the string is
                    // appended. With three ordered entries, the new module gets order "4",
                    // whatever order it had in the default JSON.
                    localData.order = noNullSortJson.size() + 1 + "";
                    noNullSortJson.add(localData);
                }
            }
        }
        ArrayList<SortJsonEntity> listSortJson = new ArrayList<>();
        listSortJson.addAll(noNullSortJson);
        //处理orde为0的
        listSortJson.addAll(nullSortJson);

        //因为服务器返回的localJson也会被处理，所以得以服务器有的为标准，剔了后台有，本地没有
        for (int i = 0; i < listSortJson.size(); i++) {
            if (!isTagInList(allSortJson, listSortJson.get(i))) {
                listSortJson.remove(i);
                i--;
            }
        }
        for (SortJsonEntity filterJson : listSortJson) {
            for (SortJsonEntity localJson : allSortJson) {
                if (filterJson.relationWidget.equals(localJson.relationWidget)) {
                    // The display name is taken from the fetched modules when one matches,
                    // otherwise from the default layout's name.
                    filterJson.name = getModuleName(filterJson.relationWidget, all, localJson.name);//语言
                    List<SortJsonEntity.SortSubEntity> serverSubList = filterJson.sub;
                    List<SortJsonEntity.SortSubEntity> localSubList = localJson.sub;
                    if (serverSubList == null) {
                        serverSubList = new ArrayList<>();
                        filterJson.sub = serverSubList;
                    }
                    if (localSubList == null) {
                        localSubList = new ArrayList<>();
                    }
                    // Subs found only in the default layout are added with the order they carry
                    // there.
                    for (SortJsonEntity.SortSubEntity entity : localSubList) {
                        if (!isSubInList(serverSubList, entity)) {
                            serverSubList.add(entity);
                        }
                    }

                    // Subs whose tag is missing from the default layout are removed. The others
                    // take the default layout's key, name, unit and relationWidget, but keep their
                    // own order.
                    for (int i = 0; i < serverSubList.size(); i++) {//以服务器有，本地没有的数据为标准
                        SortJsonEntity.SortSubEntity sortSubEntity = serverSubList.get(i);
                        SortJsonEntity.SortSubEntity entity = isSubInLocalList(localSubList, sortSubEntity);
                        if (entity == null) {
                            serverSubList.remove(i);
                            i--;
                        } else {
                            sortSubEntity.key = entity.key;
                            sortSubEntity.name = entity.name;
                            sortSubEntity.unit = entity.unit;
                            sortSubEntity.relationWidget = entity.relationWidget;
                        }
                    }
                    if (serverSubList != null && !serverSubList.isEmpty()) {
                        Collections.sort(serverSubList, new Comparator<SortJsonEntity.SortSubEntity>() {
                            @Override
                            public int compare(SortJsonEntity.SortSubEntity lhs, SortJsonEntity.SortSubEntity rhs) {
                                return StringUtils.strToInt(lhs.order) - StringUtils.strToInt(rhs.order);
                            }
                        });
                    }
                    // Only the first default entry with the same relationWidget is merged.
                    break;
                }
            }
        }
        return listSortJson;
    }

    /**
     * Picks widget_e_name when the language is "en", and widget otherwise. Only the first bean
     * with a matching widgetId is checked. If its name is empty, the loop stops and the fallback
     * name is returned.
     */
    private static String getModuleName(String widgetId, ArrayList<GlovalModuleUtil.ModuleBean> all, String name) {
        if (all != null && all.size() > 0 && !TextUtils.isEmpty(widgetId)) {
            for (GlovalModuleUtil.ModuleBean bean : all) {
                if (widgetId.equals(bean.widgetId)) {
                    String zhName = "";
                    if ("zh".equals(LanguageUtils.getInstance().obtainLanguage())) {
                        zhName = bean.widget;
                    } else if ("en".equals(LanguageUtils.getInstance().obtainLanguage())) {
                        zhName = bean.widget_e_name;
                    } else {
                        zhName = bean.widget;
                    }
                    if (!TextUtils.isEmpty(zhName)) {
                        return zhName;
                    } else {
                        break;
                    }
                }
            }
        }
        return name;
    }

    /**
     * Modules are considered equal when their relationWidget matches. A null relationWidget on
     * sortJsonEntity throws NullPointerException.
     */
    private static boolean isTagInList(ArrayList<SortJsonEntity> allSortJson, SortJsonEntity sortJsonEntity) {
        for (SortJsonEntity entity : allSortJson) {
            if (sortJsonEntity.relationWidget.equals(entity.relationWidget)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subs are considered equal when their tag matches.
     */
    private static boolean isSubInList(List<SortJsonEntity.SortSubEntity> allSortSubList, SortJsonEntity.SortSubEntity filterSubJson) {
        for (SortJsonEntity.SortSubEntity entity : allSortSubList) {
            if (filterSubJson.tag.equals(entity.tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the matching sub from the default layout so that the caller can copy its fields, or
     * null if no sub has that tag.
     */
    private static SortJsonEntity.SortSubEntity isSubInLocalList(List<SortJsonEntity.SortSubEntity> localList, SortJsonEntity.SortSubEntity filterSubJson) {
        for (SortJsonEntity.SortSubEntity entity : localList) {
            if (filterSubJson.tag.equals(entity.tag)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 首页概览各模块走势图多边形高度，配合设计处理
     * @param correctValue
     * @param min
     * @param max
     * @return
     */
    public static float getCorrectVal(float correctValue, float min, float max) {
        // Scales correctValue into the range between min and max. With min 10 and max 30, the
        // value 25 gives (25 - 10) / 20 = 0.75, and 40 gives 1.5, which is capped to 1. There is
        // no lower bound, so 5 gives -0.25.
        float correctVal = correctValue;
        // When the range is below 0.00001 (including max < min), the raw value is kept unscaled. A
        // flat range with a value of 5 therefore returns 5, which is then capped to 1.
        if (((max - min) < 0.00001F) ? true : false) {
        } else {
            float base = max - min;
            correctVal = (correctValue - min) / base;
        }
        if (correctVal > 1) correctVal = 1F;
        return correctVal;
    }


}
