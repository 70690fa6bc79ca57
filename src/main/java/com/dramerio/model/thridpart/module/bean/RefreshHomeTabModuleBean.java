/*
 * Carries the data for refreshing the home tab: a total count, two flags naming where the refresh
 * came from, and the title, content, image, subtype, time and relation of the newest message.
 */
package com.dramerio.model.thridpart.module.bean;

import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemEntity;

public class RefreshHomeTabModuleBean {
    public long allNum;
    //是否从MessageListActivity刷新悬浮窗 ：用于其中的"事件处理"赞操作  默认false
    public boolean isFromMessageListActivityFlag;
    //是否从JPushMessage刷新悬浮窗 ：用于jpush消息更新首页tab
    public boolean isFromJpushMessageFlag;
    //新版改版用到的参数
    public String newMessageTitle;
    public String newMessageContent;
    public String newMessageImageUrl;
    public String newMessageSub_type;
    //新增消息体及时间字段
    public String newMessageTime;
    public MessageItemEntity.MessageItemRelation relation;

    /**
     * Reports only allNum and leaves the flags and message fields out.
     */
    @Override
    public String toString() {
        return "RefreshHomeTabModuleBean{" +
                "allNum=" + allNum +
                '}';
    }
}
