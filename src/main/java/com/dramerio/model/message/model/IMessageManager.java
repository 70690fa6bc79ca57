/*
 * Lists the message requests the app makes through CMessageManager: binding and unbinding with a
 * token, loading the first-message summaries, loading a page of items and the settings list, and
 * updating one message's state. Each method returns nothing and reports to the given callback. The
 * settings update that CMessageManager offers is not declared here.
 */
package com.dramerio.model.message.model;

import com.dramerio.model.message.http.entity.MessageFirstEntity;
import com.dramerio.model.message.http.entity.MessageHomepageFirstEntity;
import com.dramerio.model.message.http.entity.MessageSettingsEntity;
import com.dramerio.model.message.model.interf.IMessageFirstCallback;
import com.dramerio.model.message.model.interf.IMessageItemListCallback;
import com.dramerio.model.message.model.interf.IMessageSettingsCallback;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemInfo;
import com.dramerio.model.thridpart.module.jpush.IUserBindCallback;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;

import java.util.List;

public interface IMessageManager {
    void requestUserBind(String token, IUserBindCallback callback);
    void requestUserUnbind(String unbindInfo, IUserBindCallback callback);

    void requestMessageFirst(IMessageFirstCallback<MessageFirstEntity> callback);
    void requestMessageHomePageFirst(IMessageFirstCallback<MessageHomepageFirstEntity> callback);
    void requestMessageItemList(String curser, int position, String title, IMessageItemListCallback<List<MessageItemInfo>> listCallback);
    void requestMessageSettings(IMessageSettingsCallback<List<MessageSettingsEntity.MessageSettingInfo>> callback);
    /**
     * next_module ends up as the DAO's priority_code argument.
     */
    void requestUpdateMessageState(String message_id, int status, String next_module, BaseIF<BaseEntity> listener);
}
