/*
 * Declares the requests of the message feature. Each call takes its arguments plus an
 * OnRequestListener typed to the entity it delivers, and reports its result through that
 * listener's success or failure method instead of a return value. CMessageNetwork calls these
 * methods and turns the listener results into the feature's own callbacks.
 */
package com.dramerio.model.message.http;

import com.dramerio.model.message.http.entity.MessageFirstEntity;
import com.dramerio.model.message.http.entity.MessageHomepageFirstEntity;
import com.dramerio.model.message.http.entity.MessageSettingsEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.OnRequestListener;

public interface IMessageHttpDao extends BaseRequestDao {
    void messageFirst(OnRequestListener<MessageFirstEntity> onRequestListener);

    void messageHomePageFirst(OnRequestListener<MessageHomepageFirstEntity> onRequestListener);

    void messageItemList(String curser, int position, String title, OnRequestListener<MessageItemEntity> onRequestListener);

    void userBind(String token, OnRequestListener<BaseEntity> onRequestListener);

    void userUnbind(String unbindInfo, OnRequestListener<BaseEntity> onRequestListener);

    void loadMessageSettings(OnRequestListener<MessageSettingsEntity> onRequestListener);

    void updateMessageSetting(String message_group_ids, OnRequestListener<BaseEntity> onRequestListener);

    void requestUpdateMessageState(String messageID, int status, String priority_code, OnRequestListener<BaseEntity> onRequestListener);
}
