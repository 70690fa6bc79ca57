/*
 * Plain mutable holder filled by its only constructor, which assigns every argument as given with
 * no checks; relation is kept as the same object reference. The login name and the integer flag
 * travel with the message fields so a later step can act on them.
 */
package com.dramerio.model.thridpart.utils.routebean;

import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemEntity;

/**
 * 未登录时点开的推送：登录后由首页按原账号补跳转；INTENT_KEY 为 1 时有效
 */
public class MessagePushBean {
    public int INTENT_KEY;
    public String currentLoginUserName;
    public int type;
    public MessageItemEntity.MessageItemRelation relation;
    public String text;
    public String url;
    public String create_time;
    public boolean canClick;

    public MessagePushBean(int INTENT_KEY, String currentLoginUserName, int type, MessageItemEntity.MessageItemRelation relation,
                           String text, String url, String create_time, boolean canClick) {
        this.INTENT_KEY = INTENT_KEY;
        this.currentLoginUserName = currentLoginUserName;
        this.type = type;
        this.relation = relation;
        this.text = text;
        this.url = url;
        this.create_time = create_time;
        this.canClick = canClick;
    }
}
