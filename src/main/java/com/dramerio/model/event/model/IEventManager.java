/*
 * Declares the event operations a caller can request: the event list, store statistics, summary
 * counters, posting a reply, fetching event detail and creating an event by hand. Each operation
 * takes a callback whose type parameter names the bean delivered on success.
 */
package com.dramerio.model.event.model;

import com.dramerio.model.event.db.bean.IEventCount;
import com.dramerio.model.event.db.bean.IEventDetail;
import com.dramerio.model.event.db.bean.IEventList;
import com.dramerio.model.event.db.bean.IEventStore;
import com.dramerio.model.event.db.bean.QueryEventListParameterBean;
import com.dramerio.model.event.model.interf.IEventCommentCallback;
import com.dramerio.model.event.model.interf.IEventCountCallback;
import com.dramerio.model.event.model.interf.IEventCreateCallback;
import com.dramerio.model.event.model.interf.IEventDetailCallback;
import com.dramerio.model.event.model.interf.IEventListCallback;
import com.dramerio.model.event.model.interf.IEventStoreCallback;
import com.dramerio.model.thridpart.http.manager.event.Inspect.entity.EventCreateEntity;

import java.util.List;
import java.util.Map;

/**
 * Every method returns void, so results arrive only through the callback passed in, and a caller
 * must not expect data on return.
 */
public interface IEventManager {

	/**
	 * 请求事件列表
	 * @param EventListParameterBean
	 * @param eventListCallback
	 */
	void refreshEventListV2(final QueryEventListParameterBean EventListParameterBean, IEventListCallback<List<IEventList>> eventListCallback);

	/**
	 * 请求商铺事件统计数据
	 * @param user_id
	 * @param storeCallback
	 */
	void loadEventStore(String user_id, IEventStoreCallback<IEventStore> storeCallback);

	/**
	 * 请求事件统计 我的事件，待回复
	 * @param countCallback
	 */
	void loadEventCount(final QueryEventListParameterBean requestCountParameterBean, IEventCountCallback<IEventCount> countCallback);

	/**
	 * 事件详情回复
	 * @param event_id
	 * @param commentCallback
	 */
	void requestEventComment(String event_id,String content,IEventCommentCallback<Void> commentCallback);

	/**
	 * 事件详情数据
	 * @param event_id
	 * @param detailCallback
	 */
	void requestEventDetail(String event_id,IEventDetailCallback<IEventDetail> detailCallback);

	/**
	 * 手动创建事件调用的接口
	 * @param paraams
	 * @param createCallback
	 */
	void requestEventCreate(Map<String,String> paraams,IEventCreateCallback<EventCreateEntity> createCallback);
}
