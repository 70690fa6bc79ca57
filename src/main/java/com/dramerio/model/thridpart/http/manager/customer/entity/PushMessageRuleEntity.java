/*
 * Models a paged list of push-message rules, each naming a store, push state and type, and a
 * nested RuleJsonBean of customer filters. The rule and filter classes are Serializable, so a
 * ListBean together with its filters can go through Java serialization.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class PushMessageRuleEntity extends BaseEntity {
    public PushMessageRuleBean data;

    public static class PushMessageRuleBean {
        public String total;
        public String has_more;
        public List<ListBean> list;
    }

    public static class ListBean implements Serializable {
        public String id;//"id": "918",
        public String push_state;//"push_state": "1",
        public String push_type;//"push_type": "1",
        public String store_name;//"store_name": "收银1",
        public String last_update_user_id;// 最近更新人用户id
        public String last_update_user_name;// 最近更新人用户名
        public String last_update_date;// 最近更新时间
        public String b_auto_id;//"b_auto_id": "17292",
        public RuleJsonBean rule_json;//"rule_json": {
        public String rule_type;//"rule_type": "1",
        public String create_time;//"create_time": "2018-12-17 14:51:27",
        public String store_id;//"store_id": "6496"


        /**
         * The fields from here down have no sample key beside them; they hold per-item state such
         * as the add result, checkbox visibility and selection, plus the item's own paging flag
         * and page number.
         */
        public boolean isAddRuleSuccess;
        public boolean isShowCheck;// 是否显示复选框
        public boolean isSelect;// 是否选中
        public String has_more;
        public int currentPage;

        /**
         * Only the exact string "1" in this item's has_more counts as another page; null gives
         * false.
         */
        public boolean hasNextPage() {
            return "1".equals(has_more);
        }
    }

    public static class RuleJsonBean implements Serializable {
        public String last_arrive_time_now;//"last_arrive_time_now": "1",
        public String arrive_num;//"arrive_num": "3",
        public String arrive_day;//"arrive_day": "4",
        public String sex;//"sex": "1",
        public String arrive_frequency;//"arrive_frequency": "0",
        public String age;//"age": "2",
        public String isvip;//"isvip": "1"
    }
}
