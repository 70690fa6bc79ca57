/*
 * Models the detail of a check mission: Data gives the mission settings and holds a Template,
 * whose content and value_type drive scoring. The static helpers on Template classify a value_type
 * string against the TemplateType constants. Content_ItemType, Item_ItemType and
 * TemplateOrItem_ValueType name the string codes for items and values. isNeedAudit returns false
 * instead of failing when data is null.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.google.gson.annotations.SerializedName;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationMissionDetailEntity extends BaseEntity {

    public Data data;

    public boolean isNeedAudit() {
        // Returns false when data or its flag is null; only "1" gives true.
        return data != null && data.is_link_event_audit != null && "1".equals(data.is_link_event_audit);
    }

    public static class Data {

        public String store_id;
        public String mission_id;
        public String title;
        public String is_up_source;// 是否上传实拍图；
        public String is_link_event_audit;// 是否关联事件稽核；
        public String source_type;// 实拍图形式：0视频截图 1现场拍摄；
        public String source_watermark;// 实拍图水印：0 无 1有；
        public String start_time;
        public String end_time;

        public Template template;

        /**
         * Starts as "0" whenever a Data is constructed and keeps that value until something
         * assigns another.
         */
        public String is_default_zero = "0";// 默认值；
        public String examine_id; // 检查编号,有长度时编辑检查，空则新建检查；
        public String draft_id; // draft_id存草稿，为空则非草稿编辑；

    }

    public static class Template {
        /**
         * Gson reads the JSON key templates_id into this field, so the Java name differs from the
         * name in the JSON.
         */
        @SerializedName("templates_id")
        public String template_id;
        public String title;

        public String time_now;// 服务器当前时间；
        public String hash;// 当前版本号；
        public String value_type;// 0总分制、1判断制、2自由分值；
        public String last_examine_time;// 上次检查时间；
        public List<EvaluationManagerDetailEntity.Content> content;

        public static boolean isFenzhi(String value_type) {
            // Both "0" and "2" count as score types here, so a "2" template passes both isFenzhi
            // and isziYouFenzhi. A null argument gives false.
            return TemplateType.FenShu.equals(value_type) || TemplateType.ZiYouFenZhi.equals(value_type);
        }

        public static boolean isPanduan(String value_type) {
            return TemplateType.PanDuan.equals(value_type);
        }
        public static boolean isZonghe(String value_type) {
            return TemplateType.ZongHeKaoPing.equals(value_type);
        }
        public static boolean isziYouFenzhi(String value_type) {
            return TemplateType.ZiYouFenZhi.equals(value_type);
        }
    }

    /**
     * 1、“总分制”、自由分值类型；
     * 0：“得分”；1：“零星”；2：“普通”；3：“紧急”；4：“奖励”；
     */
    public interface Content_ItemType {
        String wuLeixing = "0";// 无类型；
        String HongXian = "2";
        String PuTong = "1";
        String JinJi = "3";
        String JiangLi = "4";
    }

    /**
     * 2、“判断制”
     * 0：“无类型”；2：“错误”；1：“正常”；3：“紧急”；4：“奖励”；二级菜单5：“得分”；6：“判断”；
     */
    public interface Item_ItemType {
        /**
         * There is no constant for "1" here, and codes "5" and "6" extend the list beyond
         * Content_ItemType.
         */
        String wuLeixing = "0";
        String HongXian = "2";
        String JiangLi = "4";
        String JinJi = "3";
        String DaFen = "5";
        String PanDuan = "6";
    }

    /**
     * 评分类型，0-打分、1-判断制、2-自由分值、3-综合考评；
     * 上层模板类型
     */
    public interface TemplateType {
        /**
         * These are the codes that value_type is compared against; every helper check on Template
         * is an exact string match.
         */
        String FenShu = "0";
        String PanDuan = "1";
        String ZiYouFenZhi = "2";
        String ZongHeKaoPing = "3";
    }

    /**
     * 子层项、模板值类型，0-为正、1-判断 2-总分制；
     */
    public interface TemplateOrItem_ValueType {
        String ZhengFen = "0";
        String PanDuan = "1";
        String FuFen = "2";
    }
}
