/*
 * Subclass with no fields or logic of its own, giving reward and penalty code its own type while
 * reusing the parent's constructor and fields.
 */
package com.dramerio.model.thridpart.http.manager.rewardpunish.entity;

/**
 * 奖惩关联事件添加成功的通知（EventBus）；字段同数据预警里的 RefreshAddSuccessBean
 */
public class RefreshAddSuccessBean extends com.dramerio.model.thridpart.http.manager.datawarn.entity.RefreshAddSuccessBean {

    public RefreshAddSuccessBean(boolean isAddEventSuccess, String eventid) {
        super(isAddEventSuccess, eventid);
    }
}
