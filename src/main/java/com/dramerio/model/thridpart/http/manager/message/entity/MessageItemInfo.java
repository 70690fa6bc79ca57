package com.dramerio.model.thridpart.http.manager.message.entity;

/**
 * Description: 消息列表Entity
 */
public class MessageItemInfo {

    public String message_id;//消息ID
    public String widget_id;//消息组id
    public String title;//消息标题
    /**
     * The state is kept as text. Compare it with "0", "1" or "2" as strings.
     */
    public String stat;//消息状态 0 未读 1 已读 2 已删除
    public String create_time;//发送时间
    public String text;
    public String format_text;
    public String type;//消息类型
    public String[] images;
    /**
     * The cursors are repeated here per item as well as on MessageItemEntity.MessageItem.
     */
    public String next_cursor;
    public String current_cursor;
    public MessageItemEntity.MessageItemRelation relation;
    public String unread_count;//组未读消息数目
}
