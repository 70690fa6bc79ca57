/*
 * Maps an event summary response: counters kept as Strings, the newest event with its pictures and
 * property names, lists of bad and fine stores, and one important-event entry. The nested classes
 * mirror the nested objects of the sample. NewestEventBean.getPropertyName joins that event's
 * property names into a single comma-separated string.
 */
package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class ShiJianSummaryEntity extends BaseEntity {
    /**
     message : success
     data : {"del_num":0,"waiting_handle_num":0,"newest_event":{"pic_info":[{"screenshot_time":0,"device_property_id":0,"channel_id":0,"device_auto_id":0,"alias":0,"pic_url":0,"video_url":0,"pic_id":0}],"event_id":0,"create_time":0,"property_list":[{"property_name":0}],"event_description":0},"bad_store":[{"store_id":0,"store_name":0}],"event_total":0,"fine_store":[{"store_id":0,"store_name":0}],"waiting_check_num":0}
     request_id : 787833638827
     flag_code : 0
     */

    public DataBean data;

    /**
     * Objects and lists here stay null unless the response carries their keys; important_event,
     * for instance, does not appear in the sample above.
     */
    public static class DataBean {
        /**
         * del_num:0,  // 已删除事件
         * waiting_handle_num:0,  // 待处理  // 已完成
         * waiting_check_num:0,    // 待审核  // 处理中
         * event_total:0,
         */

        public String del_num; // 已删除事件
        public String waiting_handle_num; // 待处理
        public String waiting_check_num; // 待审核
        public String event_total;

        public NewestEventBean newest_event; // 最新事件
        public List<BadStoreBean> bad_store; // 差门店集合
        public List<FineStoreBean> fine_store; // 好门店集合

        public ImportantEventBean important_event; // 重点关注

        /**
         * Unlike the String counters around them, property_id and num are declared int, so code
         * reading them needs no parsing step.
         */
        public static class ImportantEventBean {
            /**
             * property_id : 7
             * property_name : 贴吧
             * num : 3
             */

            public int property_id;
            public String property_name;
            public int num;
        }
    }

    public static class NewestEventBean {
        /**
         * pic_info : [{"screenshot_time":1510625290,"device_property_id":"17","channel_id":"0","device_auto_id":"1379170","alias":"多胞胎测试01","pic_url":"http://203.0.113.10/swan/resource/api/v3/device/cloudoss/158.jpg?access_token=","video_url":"http://203.0.113.10/swan/resource/api/v3/device/cloudoss/TFHH133371_f263ec7f-17de-4fa1-9f87-5f9396385df8.mp4?access_token=","pic_id":"158"}]
         * event_id : 76
         * create_time : 战败方式
         * property_list : [{"property_name":"电梯电梯1"},{"property_name":"sd"},{"property_name":"bvgsdfbvg"},{"property_name":"test02"},{"property_name":"誓词"},{"property_name":"dfh"},{"property_name":"aaaa"},{"property_name":"魔方魔方"},{"property_name":"火灾火灾"},{"property_name":"ascxzcs"},{"property_name":"色粉撒啊"},{"property_name":"123"},{"property_name":"dfgdfgdfg"},{"property_name":"aded"},{"property_name":"测试"},{"property_name":"福利发放了"}]
         * event_description : 1
         */

        public String event_id;
        public String create_time;
        public String event_description;
        public List<PicInfoBean> pic_info;
        public List<PropertyListBean> property_list;

        /**
         * Returns "" when property_list is null or empty. Otherwise it appends each name followed
         * by a comma and removes the last comma: for the names "a" and "b" the buffer becomes
         * "a,b," and the result is "a,b". A null property_name is appended as the text "null".
         */
        public String getPropertyName() {
            if (property_list != null && property_list.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (PropertyListBean plBean : property_list) {
                    // The later deleteCharAt removes the comma that lastIndexOf finds last, which
                    // is the one just added, so commas inside a name survive. Because the loop has
                    // run at least once, that index is never -1.
                    sb.append(plBean.property_name + ",");
                }
                //删除最后一个","
                sb.deleteCharAt(sb.lastIndexOf(","));
                return sb.toString();
            }
            return "";
        }
    }

    /**
     * BadStoreBean and FineStoreBean have the same fields but remain separate types, one for each
     * of the two store lists in DataBean.
     */
    public static class BadStoreBean {
        /**
         * store_id : 7
         * store_name : 贴吧
         */

        public String store_id;
        public String store_name;
    }

    public static class FineStoreBean {
        /**
         * store_id : 7
         * store_name : 贴吧
         */

        public String store_id;
        public String store_name;
    }

    /**
     * screenshot_time is held as a String even though the sample gives it as an integer.
     */
    public static class PicInfoBean {
        /**
         * screenshot_time : 1510625290
         * device_property_id : 17
         * channel_id : 0
         * device_auto_id : 1379170
         * alias : 多胞胎测试01
         * pic_url : http://203.0.113.10/swan/resource/api/v3/device/cloudoss/158.jpg?access_token=
         * video_url : http://203.0.113.10/swan/resource/api/v3/device/cloudoss/TFHH133371_f263ec7f-17de-4fa1-9f87-5f9396385df8.mp4?access_token=
         * pic_id : 158
         */

        public String screenshot_time;
        public String device_property_id;
        public String channel_id;
        public String device_auto_id;
        public String alias;
        public String pic_url;
        public String video_url;
        public String pic_id;
    }

    public static class PropertyListBean {
        /**
         * property_name : 电梯电梯1
         */

        public String property_name;
    }
}
