/*
 * String codes for the home-page modules and their items, plus the helpers that turn a module's
 * saved settings into display values. Each nested interface holds one module code in type and item
 * codes formed as that code plus a three-digit index, for example 101 and 101001. DateType turns a
 * date-type setting into current, period-over-period and year-over-year ranges. CompareType turns
 * the current and last values of a ContentBean into a rise or fall percentage on a
 * CommCompareTextView. The static helpers read a module's SortJsonEntity settings, matched by tag,
 * to get its enabled state, item names and units.
 */
package com.dramerio.model.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.frame.lib.utils.JUtils;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.utils.SimpleCalendar;
import com.dramerio.model.view.CommCompareTextView;

import java.util.Date;
import java.util.List;

public interface HomePageMenuType {
    /**
     * Module code only, with no item codes.
     */
    public interface DaoGouRenWu {
        String type = "100";
    }

    /**
     * Item codes run from 101001 to 101013, each prefixed by this module's type.
     */
    public interface GuKeFenXi {
        String type = "101";
        String type_zkl = "101001";//总客流
        String type_ddxgk = "101002";
        String type_ddlgk = "101003";
        String type_ddhy = "101004";//到店会员
        String type_jtlsc = "101005";
        String type_jdzhl = "101006";//进店转化率
        String type_gkhtl = "101007";
        String type_xfds = "101008";//吸粉店数
        String type_xsze = "101009";//销售总额
        String type_kdj = "101010";
        String type_ldl = "101011";
        String type_cjl = "101012"; //成交量
        String type_jdkl = "101013"; //进店客流
    }

    /**
     * Item codes share the 102 prefix.
     */
    public interface KeLiu {
        String type = "102";
        String type_klzl = "102001";//客流总量
        String type_gdrs = "102002";
        String type_djkl = "102003";
        String type_xse = "102004";//销售额
        String type_kdj = "102005";//客单价
        String type_jdj = "102006";//件单价
        String type_gdzhl = "102007";
        String type_cjl = "102008";//成交量
        String type_ldl = "102009";
    }

    public interface YouXun {
        String type = "103";
        String type_bjtj = "103001";
        String type_bjzdmd = "103002";
        String type_bjsbs = "103003";
    }

    public interface YouZhanggui {
        String type = "104";
        String type_syzds = "104001";
        String type_ycds = "104002";//异常店数
        String type_aijc = "104003";//AI检测
        String type_zdyclx = "104004";//自定义异常类型
    }

    public interface CheLiu {
        String type = "105";
        String type_ddcl = "105001";
        String type_ztlsc = "105002";
        String type_scdd = "105003";//首次到店
        String type_dcdd = "105004";
        String type_pjtlsc = "105005";//平均停留时长
    }

    public interface KaoPing {
        String type = "106";
        String type_tjkp = "106001";//提交考评
        String type_dshbg = "106002";//待审核报告
    }

    public interface ShiJian {
        String type = "107";
        String type_sjzs = "107001";//事件总数
        String type_dclsjs = "107002";//待处理事件
        String type_dyssjs = "107003";//待验收事件数
        String type_yscsjs = "107004";
        String type_zdsjlx = "107005";
        String type_dtsmd = "107006";//待提升门店
        String type_yxmd = "107007";//优秀门店
    }

    public interface RenXing {
        String type = "108";
        String type_mdbfl = "108001";
        String type_ktmds = "108002";
        String type_ktsbzxl = "108003";
        String type_bjzs = "108004";
        String type_bjsbs = "108005";
        String type_yclbj = "108006";
        String type_wclbj = "108007";//无车流报警
        String type_xxclbjs = "108008";
        String type_cjsjclbjs = "108009";
    }

    public interface JinZhunKeLiu {
        String type = "109";
        String type_jzkl = "109001";//精准客流
        String type_xfds = "109002";//吸粉店数
        String type_cjl = "109003";//成交量
        String type_rx = "109004";//热销
        String type_px = "109005";
        String type_jdzhl = "109006";//进店转化率
    }

    /**
     * Codes for the chosen date range; type3 has no branch of its own in getChooseDateInfo and
     * gets the seven-day range.
     */
    public abstract class DateType {
        public static final String type0 = "0";// 今日
        public static final String type1 = "1";// 昨日
        public static final String type2 = "2";// 本周
        public static final String type3 = "3";
        public static final String type4 = "4";// 本月
        public static final String type5 = "5";// 最近30天

        /**
         * Builds the three date ranges and a label for one module; a non-empty dateType on the
         * entity overrides defaultDateType, so a null entity always uses the default.
         */
        public static ChooseDateInfo getChooseDateInfo(SortJsonEntity preHomeMouduleEntity, String defaultDateType, Context context) {
            String dateType = defaultDateType;
            if (preHomeMouduleEntity != null && !TextUtils.isEmpty(preHomeMouduleEntity.dateType)) {
                dateType = preHomeMouduleEntity.dateType;
            }
            ChooseDateInfo chooseDateInfo = new ChooseDateInfo();
            // The branches compare constant to value, so a null dateType falls to the final branch
            // and does not throw.
            if (DateType.type0.equals(dateType)) {// 今日
                chooseDateInfo.startDate = DateUtils.getInstance().createDateToYMD();
                chooseDateInfo.endDate = DateUtils.getInstance().createDateToYMD();
                chooseDateInfo.hbLastStartDate = DateUtils.getInstance().createDateToYMD(1);// 环比时间段
                chooseDateInfo.hbLastEndDate = DateUtils.getInstance().createDateToYMD(1);// 环比时间段
                // The year-over-year dates are computed from startDate and endDate, so each branch
                // must set those two first.
                chooseDateInfo.tbLastStartDate = DateUtils.getInstance().getLastYearDateYMD(chooseDateInfo.startDate);// 同比时间段
                chooseDateInfo.tbLastEndDate = DateUtils.getInstance().getLastYearDateYMD(chooseDateInfo.endDate);// 同比时间段
                chooseDateInfo.info = context.getString(R.string.comm_date_today);
            } else if (DateType.type1.equals(dateType)) {// 昨日
                chooseDateInfo.startDate = DateUtils.getInstance().createDateToYMD(1);
                chooseDateInfo.endDate = DateUtils.getInstance().createDateToYMD(1);
                chooseDateInfo.hbLastStartDate = DateUtils.getInstance().createDateToYMD(2);// 环比时间段
                chooseDateInfo.hbLastEndDate = DateUtils.getInstance().createDateToYMD(2);// 环比时间段
                chooseDateInfo.tbLastStartDate = DateUtils.getInstance().getLastYearDateYMD(chooseDateInfo.startDate);// 同比时间段
                chooseDateInfo.tbLastEndDate = DateUtils.getInstance().getLastYearDateYMD(chooseDateInfo.endDate);// 同比时间段
                chooseDateInfo.info = context.getString(R.string.comm_date_lasttoday);
            } else if (DateType.type2.equals(dateType)) {// 本周
                // Current week runs from the first day of this week to today; the comparison range
                // shifts both ends back by 7 through createDateToYMD(date, 7).
                chooseDateInfo.startDate = DateUtils.createDateToYMD(DateUtils.getFirstDayOfWeek(new Date()));
                chooseDateInfo.endDate = DateUtils.getInstance().createDateToYMD();
                chooseDateInfo.hbLastStartDate = DateUtils.getInstance().createDateToYMD(chooseDateInfo.startDate, 7);// 环比时间段
                chooseDateInfo.hbLastEndDate = DateUtils.getInstance().createDateToYMD(chooseDateInfo.endDate, 7);// 环比时间段
                chooseDateInfo.tbLastStartDate = DateUtils.getInstance().getLastYearDateYMD(chooseDateInfo.startDate);// 同比时间段
                chooseDateInfo.tbLastEndDate = DateUtils.getInstance().getLastYearDateYMD(chooseDateInfo.endDate);// 同比时间段
                chooseDateInfo.info = context.getString(R.string.comm_weekthis);
            } else if (DateType.type4.equals(dateType)) {// 本月
                // Current month runs from its first day to today; the comparison range moves both
                // ends back one month through getLastMonthDateYMD.
                chooseDateInfo.startDate = DateUtils.createDateToYMD(DateUtils.getFirstDayOMonth(new Date()));
                chooseDateInfo.endDate = DateUtils.getInstance().createDateToYMD();
                chooseDateInfo.hbLastStartDate = DateUtils.getLastMonthDateYMD(chooseDateInfo.startDate);// 环比时间段
                chooseDateInfo.hbLastEndDate = DateUtils.getLastMonthDateYMD(chooseDateInfo.endDate);// 环比时间段
                chooseDateInfo.tbLastStartDate = DateUtils.getInstance().getLastYearDateYMD(chooseDateInfo.startDate);// 同比时间段
                chooseDateInfo.tbLastEndDate = DateUtils.getInstance().getLastYearDateYMD(chooseDateInfo.endDate);// 同比时间段
                chooseDateInfo.info = context.getString(R.string.comm_mouththis);
            } else if (DateType.type5.equals(dateType)) {// 30
                // Offsets 29 and 0 give the current range and 59 and 30 the previous one; each
                // spans 30 offsets, and the previous one ends one offset before the current one
                // starts.
                chooseDateInfo.startDate = DateUtils.getInstance().createDateToYMD(29);
                chooseDateInfo.endDate = DateUtils.getInstance().createDateToYMD();
                chooseDateInfo.hbLastStartDate = DateUtils.getInstance().createDateToYMD(59);// 环比时间段
                chooseDateInfo.hbLastEndDate = DateUtils.getInstance().createDateToYMD(30);// 环比时间段
                chooseDateInfo.tbLastStartDate = DateUtils.getInstance().getLastYearDateYMD(chooseDateInfo.startDate);// 同比时间段
                chooseDateInfo.tbLastEndDate = DateUtils.getInstance().getLastYearDateYMD(chooseDateInfo.endDate);// 同比时间段
                chooseDateInfo.info = context.getString(R.string.comm_30day);
            } else {// 七天
                chooseDateInfo.startDate = DateUtils.getInstance().createDateToYMD(6);
                chooseDateInfo.endDate = DateUtils.getInstance().createDateToYMD();
                chooseDateInfo.hbLastStartDate = DateUtils.getInstance().createDateToYMD(13);// 环比时间段
                chooseDateInfo.hbLastEndDate = DateUtils.getInstance().createDateToYMD(7);// 环比时间段
                chooseDateInfo.tbLastStartDate = DateUtils.getInstance().getLastYearDateYMD(chooseDateInfo.startDate);// 同比时间段
                chooseDateInfo.tbLastEndDate = DateUtils.getInstance().getLastYearDateYMD(chooseDateInfo.endDate);// 同比时间段
                chooseDateInfo.info = context.getString(R.string.comm_7day);
            }

            // In other languages info stays as the bare label, isHoliday stays false and nothing
            // is logged.
            if (LanguageUtils.isZh()) {//中文的情况下才显示出具体日期
                if (!TextUtils.isEmpty(chooseDateInfo.startDate) && !TextUtils.isEmpty(chooseDateInfo.endDate)) {
                    // A range shows both ends joined by the comm_homepage_zhi string; a single day
                    // (today or yesterday) shows one date and is also checked for a holiday.
                    if (!chooseDateInfo.startDate.equals(chooseDateInfo.endDate)) {
                        chooseDateInfo.info += "（" + chooseDateInfo.startDate + context.getString(R.string.comm_homepage_zhi) + chooseDateInfo.endDate + "）";
                    } else {
                        chooseDateInfo.info += "（" + chooseDateInfo.startDate + "）";
                        chooseDateInfo.isHoliday = SimpleCalendar.isHoliday(chooseDateInfo.startDate);// 是否是节假日
                    }
                }
                Log.i("date_home", chooseDateInfo.info + ",环比：" + chooseDateInfo.hbLastStartDate + "至" + chooseDateInfo.hbLastEndDate + ",同比：" + chooseDateInfo.tbLastStartDate + "至" + chooseDateInfo.tbLastEndDate);
            }
            return chooseDateInfo;
        }
    }

    /**
     * Result of getChooseDateInfo; all dates are the strings that DateUtils returns.
     */
    public class ChooseDateInfo {
        public String startDate;
        public String endDate;
        public String info;// 日期描述
        public String hbLastStartDate;// 环比时间段
        public String hbLastEndDate;// 环比时间段
        public String tbLastStartDate;// 同比时间段
        public String tbLastEndDate;// 同比时间段
        public String type;
        /**
         * Set only for a single-day range when the language is Chinese; otherwise false.
         */
        public boolean isHoliday;
    }

    /**
     * Codes for the comparison mode: type1 is year over year, and every other value is treated as
     * period over period.
     */
    public abstract class CompareType {
        public static final String type1 = "1";
        public static final String type2 = "2";

        // 上期没有数据时要显示的文字
        public static String getCompareType(SortJsonEntity preHomeMouduleEntity, Context context) {
            // With no entity or no compareType, type2 is used, so the text for no
            // period-over-period data is shown.
            String defaultTye = type2;
            if (preHomeMouduleEntity != null && !TextUtils.isEmpty(preHomeMouduleEntity.compareType)) {
                defaultTye = preHomeMouduleEntity.compareType;
            }
            String textType = "";
            if (type1.equals(defaultTye)) {//同比
                textType = context.getString(R.string.comm_zanwutongbi);
            } else {
                textType = context.getString(R.string.comm_zanwuhuanbi);
            }
            return textType;
        }

        /**
         * True only when the entity's compareType is exactly type1; a null entity or an empty
         * value gives false.
         */
        public static boolean isTongbi(SortJsonEntity preHomeMouduleEntity) {
            boolean istongbi = false;
            if (preHomeMouduleEntity != null && !TextUtils.isEmpty(preHomeMouduleEntity.compareType)) {
                if (type1.equals(preHomeMouduleEntity.compareType)) {//同比
                    istongbi = true;
                }
            }
            return istongbi;
        }

        /**
         * Writes the current value into valueTextview and the change against lastNum into
         * commTextView, with the boolean passed to setText marking a rise (true) or a fall
         * (false).
         */
        public static void setTextViewComparePercent(Context context, CommCompareTextView commTextView, TextView valueTextview, SortJsonEntity preHomeMouduleEntity, ContentBean contentBean) {
            if (contentBean != null && !TextUtils.isEmpty(contentBean.num)) {
                valueTextview.setText(JUtils.dataUnit(LanguageUtils.isZh(), JUtils.stringToFloat(contentBean.num), context));
            }
            // Runs after the num branch, so a non-empty showNum replaces the num text in the value
            // view.
            if (contentBean != null && !TextUtils.isEmpty(contentBean.showNum)) {
                valueTextview.setText(JUtils.dataUnit(LanguageUtils.isZh(), JUtils.stringToFloat(contentBean.showNum), context));
            }
            float numfNow = 0, numfLast = 0;
            // An empty num sets "--" last, over any showNum text, and leaves numfNow at 0.
            if (contentBean != null && !TextUtils.isEmpty(contentBean.num)) {
                numfNow = StringUtils.strToFloat(contentBean.num);
            } else {
                valueTextview.setText("--");
            }

            if (contentBean != null && !TextUtils.isEmpty(contentBean.lastNum)) {
                numfLast = StringUtils.strToFloat(contentBean.lastNum);
            }
            // The change is measured against the last value: now 150 and last 120 give
            // (150-120)*100/120 = 25, a rise; now 90 and last 120 also give 25, but as a fall.
            if (numfLast > 0) {//上期有数据
                if (numfNow > 0) {//本期有数据
                    float percent_up;
                    if (numfNow >= numfLast) {// 上升
                        percent_up = (numfNow - numfLast) * 100 / numfLast;
                        // The number is formatted with the comm_str_float_2 pattern, then placed
                        // in the comm_percent_str pattern.
                        String percent = String.format(context.getString(R.string.comm_str_float_2), percent_up);
                        commTextView.setText(true, String.format(context.getString(R.string.comm_percent_str), percent));
                    } else {// 下降
                        percent_up = (numfLast - numfNow) * 100 / numfLast;
                        String percent = String.format(context.getString(R.string.comm_str_float_2), percent_up);
                        commTextView.setText(false, String.format(context.getString(R.string.comm_percent_str), percent));
                    }
                } else {//本期没有数据,下降100%
                    // A current value of 0 or below with a positive last value is shown as a full
                    // 100% fall.
                    commTextView.setText(false, "100%");
                }
            } else {//上期没有数据
                // A last value of 0, negative or missing cannot serve as a base, so the no-data
                // text from getCompareType is shown instead.
                commTextView.setDefaultText(getCompareType(preHomeMouduleEntity, context));
            }
        }
    }

    /**
     * One displayed item: num is the current value, lastNum the value it is compared with, and
     * showNum, when present, the value shown in place of num.
     */
    public static class ContentBean {
        public String name;
        public String type;
        public String num;
        public String info;
        public String showNum;
        public String lastNum;

        public ContentBean(String type, String name) {
            this.name = name;
            this.type = type;
        }

        public ContentBean(String type) {
            this.type = type;
        }
    }

    /**
     * Finds the settings for a module by tag; the first entity whose tag matches decides the
     * result.
     */
    public static SortJsonEntity hasHomeMouduleConfig(List<SortJsonEntity> preHomeMouduleEntities, String mouduleType) {
        if (preHomeMouduleEntities != null) {
            for (SortJsonEntity preHomeMouduleEntity : preHomeMouduleEntities) {
                if (!TextUtils.isEmpty(mouduleType) && preHomeMouduleEntity != null && mouduleType.equals(preHomeMouduleEntity.tag)) {//有配置
                    // An order of "0" marks the module as turned off, so null is returned and no
                    // new entity is created.
                    if (!"0".equals(preHomeMouduleEntity.order)) {
                        return preHomeMouduleEntity;
                    } else {
                        return null;
                    }
                }
            }
        }
        // With no list, no matching tag or an empty mouduleType, a fresh entity tagged with
        // mouduleType is returned, so callers see null only for a module turned off.
        return new SortJsonEntity(mouduleType);
    }

    /**
     * Returns the configured title, or an empty string when there are no configs or the title is
     * empty.
     */
    public static String getModuleTtitle(CModuleOtherConfigs moduleConfigs) {
        String title = "";
        if (moduleConfigs != null && !TextUtils.isEmpty(moduleConfigs.moduleTitle)) {
            return moduleConfigs.moduleTitle;
        } else {
            return title;
        }
    }

    /**
     * Scans every sub entry, so the last entry with a matching tag and a non-empty name wins; "--"
     * is returned when none match.
     */
    public static String getItemName(SortJsonEntity preHomeMouduleEntity, String defaultTye) {
        String name = "--";
        if (preHomeMouduleEntity != null && preHomeMouduleEntity.sub != null && !TextUtils.isEmpty(defaultTye)) {
            for (SortJsonEntity.SortSubEntity sub : preHomeMouduleEntity.sub) {
                if (defaultTye.equals(sub.tag) && !TextUtils.isEmpty(sub.name)) {
                    name = sub.name;
                }
            }
        }
        return name;
    }

    /**
     * Same scan as getItemName but for unit, with an empty string as the default.
     */
    public static String getItemUnit(SortJsonEntity preHomeMouduleEntity, String defaultTye) {
        String name = "";
        if (preHomeMouduleEntity != null && preHomeMouduleEntity.sub != null && !TextUtils.isEmpty(defaultTye)) {
            for (SortJsonEntity.SortSubEntity sub : preHomeMouduleEntity.sub) {
                if (defaultTye.equals(sub.tag) && !TextUtils.isEmpty(sub.unit)) {
                    name = sub.unit;
                }
            }
        }
        return name;
    }
}
