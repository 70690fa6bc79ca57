/*
 * A BaseEntity whose data gives gained, net-gained and lost counts for today, week and month, each
 * period a Variance of three strings.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class WechatVipVarianceEntity extends BaseEntity {

    public class Obj {
        public Variance today;
        public Variance week;
        public Variance month;
    }

    public class Variance {
        public String up_num;//上涨粉丝数
        public String real_up_num;//净增粉丝数
        public String lose_num;//流失粉丝数
    }

    public Obj data;

}
