/*
 * Response model for one full examine record. Data holds the record header, auditor fields, judge
 * scores, the per-category c_rank list, videos and the content tree. Each Content category holds
 * its Items, and each item holds its pictures, criterion images and review fields. Items also
 * carries view-state flags and helper checks that classify an item by type.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationManagerDetailEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public List<BeiKaoHeRen> assess_user_list;
        public String score;// 原始分
        public String total_score;// 总分
        public String examine_id;// 巡检ID
        public String type;// 巡检类型
        public String template_id;// 模板ID
        public String title;// 模板名称
        public String item_count;// 参与项总数
        public String user_id;// 巡检账号
        public String real_name;// 巡检账号名称
        public String platform;// 设备平台
        public String store_id;// 门店ID
        public String store_code;// 门店编号
        public String store_name;// 门店名称
        public String avatar;// 用户头像
        public String mobile;
        public String create_time;
        public String start_examine;
        public String end_examine;
        public String time_now;
        public String last_examine_time;
        public String mission_id;
        public String mission_title;
        public String last_update_time;
        public String scene_from;
        public String ignore_item_count;
        public String pic_item_count;
        public String origin_total_score;
        public String is_link_event_audit;
        /**
         * A String here, whereas EvaluationManager2Entity.Items holds link_event as a list of
         * EventItem.
         */
        public String link_event;
        public String link_event_count;
        public String assess_user_ids;
        public String judge_score;
        public String judge_total_score;
        public String judge_origin_total_score;
        public List<CRankBean> c_rank;

        public String audit_user_id;
        public String audit_real_name;
        public String audit_mobile;
        public String audit_avatar;
        public String audit_time;
        public String audit_status;

        public List<VideoList> video_list;
        public List<Content> content;
    }

    public static class VideoList {
        public String examine_id;
        public String url;
        public String examine_pic_id;
    }

    public static class Content {
        public String title;
        public String categories_id;
        public String item_type;
        public String red_scope;
        public String red_line;
        public List<Items> items;
        public List<Event> event;
        /**
         * Same type as its holder, so a Content can nest another Content. Nothing in this class
         * assigns it.
         */
        public Content originalContent;

    }

    public static class Items {
        public String items_id;
        /**
         * Starts as "0", so isIgnore stays false until a value of exactly "1" is set.
         */
        public String ignore="0";
        public String title;
        public String item_type;
        public String red_scope;
        public String red_limit;
        /**
         * Starts as "3" rather than null, so any code reading status sees "3" until a value is
         * assigned.
         */
        public String status="3";
        public List<Pic_list> pic_list;
        public List<CriterionImg> criterion_image;
        public String explanation;     //评分细则
        /**
         * isSelect, isExpandText, isFold, isNeedhangkai and the two expand flags are primitive
         * booleans that start false. They hold view state next to the server data.
         */
        public boolean isSelect;//点击状态
        public String score;//分数
        public String remark;//备注
        public boolean isExpandText;//标记备注是否全部展开,默认残剩
        public boolean isFold;//标记隐藏按钮是否可见,默认不可见
        public String event_status;//巡检结果是否关联整改  1：无关联  0：关联
        public String total_score;              //总分数
        public String value_type ;              //模板类型
        public String myauditStatus;            //巡检返回的审核状态 0 不合格 1合格 2免审核
        public String audit_remark;             //审核结果的备注 type=4 文字备注
        public String serious_type;             //一票否决的类型
        public String event_count;
        public String event_id;
        public boolean isNeedhangkai;           //一票否决是否要主动展开
        public boolean shenHeBeizhuExpandText;       //审核备注是否展开
        public boolean beizhuExpandText;             //审核备注是否展开

        /**
         * String.valueOf(1) is "1", so only that exact value counts; null, "0" or " 1" give false.
         */
        public boolean isIgnore() {
            return String.valueOf(1).equals(ignore);
        }
        /**
         * With type "3", this item's own item_type decides. With any other type, including null,
         * the category's item_type decides, and a null content gives false. For example, type "2"
         * with content.item_type "3" gives true even when this item's item_type is "1".
         */
        public boolean isJinji(String type, EvaluationManagerDetailEntity.Content content){
            if("3".equals(type)){
                if("3".equals(item_type)){
                    return true;
                }
            }else{
                if(content!= null && "3".equals(content.item_type)){
                    return true;
                }
            }
            return false;
        }
        /**
         * Type "3" tests item_type for "6". Any other type tests value_type for "1" and ignores
         * item_type. For example, type "1" with value_type "1" gives true, while type "3" with
         * value_type "1" but item_type "2" gives false.
         */
        public boolean isPanDuan(String type){
            if("3".equals(type)){
                if("6".equals(item_type)){
                    return true;
                }
            }else{
                if("1".equals(value_type)){
                    return true;
                }
            }
            return false;
        }
    }

    public static class Pic_list {
        public String pic_id;
        public String url;
        public String screenshot_time;
        public String device_auto_id;
        public String channel_id;
        public String pic_upload_time;

        public String examine_pic_id;

        public String video_url;
        /**
         * The no-argument constructor leaves every field null. The other two set only url, and
         * also video_url, leaving pic_id and the remaining fields null.
         */
        public Pic_list(){

        }
        public Pic_list(String path){
            url = path;

        }
        public Pic_list(String path,String videourl){
            url = path;
            video_url = videourl;
        }

    }


    public static class BeiKaoHeRen {
        public String user_id;
        public String real_name;

    }
    public static class CriterionImg {
        public String image_path;
    }

    public static class Event {
        public String event_count;
        public String items_id;
    }

    public static class CRankBean {
        /**
         * is_judge_score and is_score are primitives that start false. rate and the score fields
         * stay Strings and must be parsed before any weighting.
         */
        public boolean is_judge_score;
        public String judge_score;
        public String judge_total_score;
        public String totalScore;
        public String score;
        public String c_id;
        public String c_title;
        public String rate;// 权重
        public boolean is_score;// 是否参与计算
    }

}
