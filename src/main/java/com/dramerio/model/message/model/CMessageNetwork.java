/*
 * Turns each message request into a call on CMessageHttpImpl and adapts the typed listener result
 * to the feature's own callback. Most handlers treat a reply whose code is not "0" as a failure:
 * they build a VolleyEntity from its code and message and route it through their own
 * onRequestFailed, so HTTP errors and server refusals reach the caller the same way. The two
 * first-message handlers instead forward the entity unchecked. Every handler does nothing when its
 * callback is null.
 */
package com.dramerio.model.message.model;

import com.dramerio.model.message.http.CMessageHttpImpl;
import com.dramerio.model.message.http.IMessageHttpDao;
import com.dramerio.model.message.http.entity.MessageFirstEntity;
import com.dramerio.model.message.http.entity.MessageHomepageFirstEntity;
import com.dramerio.model.message.http.entity.MessageSettingsEntity;
import com.dramerio.model.message.model.interf.IMessageFirstCallback;
import com.dramerio.model.message.model.interf.IMessageItemListCallback;
import com.dramerio.model.message.model.interf.IMessageSettingCallback;
import com.dramerio.model.message.model.interf.IMessageSettingsCallback;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemInfo;
import com.dramerio.model.thridpart.module.jpush.IUserBindCallback;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.List;

public class CMessageNetwork {
    /**
     * Each CMessageNetwork owns its own DAO instance; the CMessageManager singleton creates one
     * CMessageNetwork, and so one DAO.
     */
    private IMessageHttpDao mIMessageHttpDao = new CMessageHttpImpl();

    public void requestMessageFirst(final IMessageFirstCallback<MessageFirstEntity> callback) {
        mIMessageHttpDao.messageFirst(new OnRequestListener<MessageFirstEntity>() {
            @Override
            public void onRequestSuccess(int what, MessageFirstEntity entity) {
                if(callback!=null)
                    callback.onMessageFirstHTTPSuccess(entity);
            }
            @Override
            public void onRequestFailed(int what, VolleyEntity volleyEntity) {
                if(callback!=null)
                    callback.onMessageFirstHTTPFailed(volleyEntity);
            }
        });
    }

    public void requestMessageHomePageFirst(final IMessageFirstCallback<MessageHomepageFirstEntity> callback) {
        mIMessageHttpDao.messageHomePageFirst(new OnRequestListener<MessageHomepageFirstEntity>() {
            @Override
            public void onRequestSuccess(int what, MessageHomepageFirstEntity entity) {
                if(callback!=null)
                    callback.onMessageFirstHTTPSuccess(entity);
            }
            @Override
            public void onRequestFailed(int what, VolleyEntity volleyEntity) {
                if(callback!=null)
                    callback.onMessageFirstHTTPFailed(volleyEntity);
            }
        });
    }

    public void requestMessageItemList(String curser, int position, String title, final IMessageItemListCallback<List<MessageItemInfo>> callback) {
        mIMessageHttpDao.messageItemList(curser, position, title, new OnRequestListener<MessageItemEntity>() {
            @Override
            public void onRequestSuccess(int what, MessageItemEntity entity) {
                // A reply whose code is not "0" becomes a failure carrying the server's code and
                // message, and the return skips all the list handling below.
                if(!"0".equals(entity.getCode())) {
                    onRequestFailed(what, new VolleyEntity(entity.getCode(), entity.getMsg()));
                    return;
                }
                MessageItemEntity.MessageItem data = entity.getData();
                // Both page cursors are read once and copied onto every item, so a caller holding
                // any single item can read them. For example, with next_cursor "c2", every item on
                // this page carries "c2".
                String current_cursor = data.current_cursor;
                String next_cursor = data.next_cursor;
                List<MessageItemInfo> items = data.items;
                MessageItemInfo messageItemInfo;
                MessageItemEntity.MessageItemRelation relation;
                // Items are changed in place; the list handed to the callback is this same
                // data.items, not a copy.
                for(int i=0; i<items.size(); i++) {
                    messageItemInfo = items.get(i);
                    relation = messageItemInfo.relation;
                    messageItemInfo.current_cursor = current_cursor;
                    messageItemInfo.next_cursor = next_cursor;
                    if(relation!=null) {
                        // fill both spellings of each id from whichever one is set
                        String storeid = relation.storeid;
                        String store_id = relation.store_id;
                        // The unseparated name wins, then the underscored one, else an empty
                        // string. With storeid "" and store_id "12", both end as "12"; with
                        // storeid "7" and store_id "12", both end as "7".
                        relation.store_id = !TextUtil.isEmpty(storeid)?storeid:!TextUtil.isEmpty(store_id)?store_id:"";
                        relation.storeid = !TextUtil.isEmpty(storeid)?storeid:!TextUtil.isEmpty(store_id)?store_id:"";
                        String deviceautoid = relation.deviceautoid;
                        String device_auto_id = relation.device_auto_id;
                        // Device and channel ids follow the same order: deviceautoid before
                        // device_auto_id, and channelid before channel_id.
                        relation.deviceautoid = !TextUtil.isEmpty(deviceautoid)?deviceautoid:!TextUtil.isEmpty(device_auto_id)?device_auto_id:"";
                        relation.device_auto_id = !TextUtil.isEmpty(deviceautoid)?deviceautoid:!TextUtil.isEmpty(device_auto_id)?device_auto_id:"";
                        String channelid = relation.channelid;
                        String channel_id = relation.channel_id;
                        relation.channelid = !TextUtil.isEmpty(channelid)?channelid:!TextUtil.isEmpty(channel_id)?channel_id:"";
                        relation.channel_id = !TextUtil.isEmpty(channelid)?channelid:!TextUtil.isEmpty(channel_id)?channel_id:"";
                    } else {
                        relation = new MessageItemEntity.MessageItemRelation();
                        relation.storeid = "";
                        relation.deviceautoid = "";
                        relation.channelid = "";
                        relation.store_id = "";
                        relation.device_auto_id = "";
                        relation.channel_id = "";
                        relation.event_id = "";
                        relation.examine_id = "";
                        relation.picid = "";
                    }
                }
                // The list goes out only after every item has been filled, with -1 as the second
                // argument, the same value the failure path passes.
                if(callback!=null)
                    callback.onMessageItemListHTTPSuccess(data.items, -1);
            }
            @Override
            public void onRequestFailed(int what, VolleyEntity volleyEntity) {
                // Receives both transport failures and the non-"0" replies redirected from
                // onRequestSuccess.
                if(callback!=null)
                    callback.onMessageItemListHTTPFailed(volleyEntity, -1);
            }
        });
    }

    public void requestUserBind(String token, final IUserBindCallback callback) {
        mIMessageHttpDao.userBind(token, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int what, BaseEntity entity) {
                // Only code "0" counts as bound. Any other code, like a transport error, ends in
                // onUserBindFailed, which carries no detail, so the server's code and message are
                // dropped here.
                if("0".equals(entity.getCode())) {
                    if(callback!=null)
                        callback.onUserBindSuccess();
                } else {
                    onRequestFailed(what, new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }
            @Override
            public void onRequestFailed(int what, VolleyEntity volleyEntity) {
                if(callback!=null)
                    callback.onUserBindFailed();
            }
        });
    }

    public void requestUserUnbind(String unbindInfo, final IUserBindCallback callback) {
        mIMessageHttpDao.userUnbind(unbindInfo, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int what, BaseEntity entity) {
                // Unbinding reports through the same IUserBindCallback methods as binding, so
                // onUserBindSuccess here means the unbind succeeded.
                if("0".equals(entity.getCode())) {
                    if(callback!=null)
                        callback.onUserBindSuccess();
                } else {
                    onRequestFailed(what, new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }
            @Override
            public void onRequestFailed(int what, VolleyEntity volleyEntity) {
                if(callback!=null)
                    callback.onUserBindFailed();
            }
        });
    }

    public void requestMessageSettings(final IMessageSettingsCallback<List<MessageSettingsEntity.MessageSettingInfo>> callback) {
        mIMessageHttpDao.loadMessageSettings(new OnRequestListener<MessageSettingsEntity>() {
            @Override
            public void onRequestSuccess(int what, MessageSettingsEntity entity) {
                // On code "0" the callback receives entity.data itself, the list of settings, not
                // the wrapping entity.
                if("0".equals(entity.getCode())) {
                    if(callback!=null)
                        callback.onMessageSettingsHTTPSuccess(entity.data);
                } else {
                    onRequestFailed(what, new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }
            @Override
            public void onRequestFailed(int what, VolleyEntity volleyEntity) {
                // Only the message text is handed on; the code in volleyEntity is dropped.
                if(callback!=null)
                    callback.onMessageSettingsHTTPFailed(volleyEntity.getMsg());
            }
        });
    }

    public void requestMessageSetting(String message_group_ids, final IMessageSettingCallback callback) {
        mIMessageHttpDao.updateMessageSetting(message_group_ids, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int what, BaseEntity entity) {
                if("0".equals(entity.getCode())) {
                    if(callback!=null)
                        callback.onMessageSettingHTTPSuccess();
                } else {
                    onRequestFailed(what, new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }
            @Override
            public void onRequestFailed(int what, VolleyEntity volleyEntity) {
                // As with the settings load, a failure passes on only the message text.
                if(callback!=null)
                    callback.onMessageSettingHTTPFailed(volleyEntity.getMsg());
            }
        });
    }

    /**
     * next_module goes to the DAO in the parameter it names priority_code. The listener gets the
     * whole BaseEntity on success and the full VolleyEntity, code included, on failure.
     */
    public void requestUpdateMessageState(String message_id, int status, String next_module, final BaseIF<BaseEntity> listener) {
        mIMessageHttpDao.requestUpdateMessageState(message_id, status, next_module, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int what, BaseEntity entity) {
                if("0".equals(entity.getCode())) {
                    if(listener!=null)
                        listener.onSuccess(entity);
                } else {
                    onRequestFailed(what, new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }
            @Override
            public void onRequestFailed(int what, VolleyEntity volleyEntity) {
                if(listener!=null)
                    listener.onFailed(volleyEntity);
            }
        });
    }

}
