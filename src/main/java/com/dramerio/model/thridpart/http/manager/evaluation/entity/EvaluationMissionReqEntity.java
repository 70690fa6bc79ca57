/*
 * Holds the fields of a check submission request, together with the nested Item, PicList and
 * Screenshot shapes and the ItemIgnoreStatus codes. items and screenshot are declared as Strings,
 * so this object's fields do not hold the nested types directly.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationMissionReqEntity extends BaseEntity {

    public String store_id;
    public String mission_id;
    public String templates_id;
    public String items; // 只有自由分值、总分制需要提交；判断制不需要提交；
    public String screenshot;// 截图对象, 实拍图形式：0视频截图需要提交，1现场拍摄无需提交；
    public String start_examine; // 开始检查时间；
    public String end_examine; // 结束检查时间；
    public String md5;
    public String draft_id;
    public String examine_id;
    /**
     * from and video_type are ints that default to 0, so leaving them unset reads as the 0 case.
     */
    public int from;// 0:检查；1：事件；
    public int video_type;// 1直播；0录像；
    public String template_id;

    public static class Item {
        public String categories_id;// 一级分类项id，只有自由分值项；
        public String items_id;// 二级分类项id，只有总分制、自由分值项；
        public String value_type;// 0零星、1普通、2紧急、3奖励；
        public String title;// 二级分类项title，只有总分制、自由分值；否则，是模板项 title；
        public String score;// 二级分类项得分，只有总分制、自由分值；
        public int ignore;// 0:不忽略 1：忽略；
        public String remark;// 备注；
        public List<PicList> pic_list;
        public String audit_remark;

        public boolean isIgnore() {
            // Only 1 counts as ignored; 0, which is the default, and any other int such as 2 read
            // as not ignored.
            return (ItemIgnoreStatus.ignore == this.ignore);
        }
    }

    public interface ItemIgnoreStatus {
        int no_ignore = 0;
        int ignore = 1;
    }

    public static class PicList {
        public String pic_upload_time;// 截图时间；
        public String url;// 实图路径；
        public String video_url;// 视频路径；
        /**
         * These ids are ints here, while Screenshot keeps its device and channel ids as Strings.
         */
        public int device_auto_id;// 设备 id；
        public int channel_id;// 通道 id；
        public String examine_pic_id;// 检查图片，如果实图审核传图片id；
        public String screenshot_time;// 选择截图时间；
    }

    public static class Screenshot {
        public String device_auto_id;// 设备 id；
        public String channel_id;// 通道 id；
        public String screenshot_time;// 截图时间；
    }
}
