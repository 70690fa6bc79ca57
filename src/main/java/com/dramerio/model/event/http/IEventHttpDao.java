/*
 * Declares the event module's HTTP requests: the list in two versions, counts, per-store counts,
 * handling, comments, detail, the two property lists, creation, deletion and the audit commit.
 * IEventHttpImpl is the implementation the fragment creates. Every request except requestDelEvent
 * hands its typed result entity to an OnRequestListener.
 */
package com.dramerio.model.event.http;

import com.dramerio.model.event.db.bean.QueryEventListParameterBean;
import com.dramerio.model.event.http.entity.EventCountEntity;
import com.dramerio.model.event.http.entity.EventDetailEntity;
import com.dramerio.model.event.http.entity.EventListEntity;
import com.dramerio.model.event.http.entity.EventPropertyEntity;
import com.dramerio.model.event.http.entity.EventStoreEntity;
import com.dramerio.model.event.http.entity.SeriousEventPropertyEntity;
import com.dramerio.model.thridpart.http.manager.event.Inspect.entity.EventCreateEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.OnRequestListener;

import java.util.Map;

/**
 * requestDelEvent is the only method without a listener. EventCenterPendingFrament_V3 takes delete
 * outcomes from DelEventBean events on EventBus instead.
 */
public interface IEventHttpDao extends BaseRequestDao {

    /**
     * 获取事件列表
     */
    void getEventList(int eventFlag, OnRequestListener<EventListEntity> listener);

    /**
     * 获取事件列表
     */
    void getEventListV2(QueryEventListParameterBean eventList, OnRequestListener<EventListEntity> listener);

    /**
     * 获取事件数量
     */
    void requestEventCount(QueryEventListParameterBean eventList, OnRequestListener<EventCountEntity> listener);

    /**
     * 店铺事件数量
     */
    void reuqestEventStore(String storeId, OnRequestListener<EventStoreEntity> listener);

    /**
     * 事件处理
     */
    void requestEventDeal(String eventId, String conclusion, String result, OnRequestListener<BaseEntity> listener);

    /**
     * 事件评论
     */
    void requestEventComment(String eventId, String content, OnRequestListener<BaseEntity> listener);

    /**
     * 事件详情
     */
    void requestEventDetail(String eventId, OnRequestListener<EventDetailEntity> listener);

    /**
     * 获取事件类型
     */
    void requestEventProperty(String flag, OnRequestListener<EventPropertyEntity> listener);

    /**
     * 获取重大事件类型
     */
    void requestSeriousEventProperty(String flag, OnRequestListener<SeriousEventPropertyEntity> listener);

    /**
     * 创建事件
     */
    void requestEventCreate(Map<String, String> params, OnRequestListener<EventCreateEntity> listener);

    /**
     * 删除事件
     */
    void requestDelEvent(String eventId);

    /**
     * 下发事件审核确认
     */
    void requestEventCommit(String event_id,OnRequestListener<BaseEntity> listener);

}
