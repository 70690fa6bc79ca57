/*
 * Fetches event data over HTTP through one IEventHttpDao and turns each server response into a
 * bean handed to a typed callback. Each request method passes an anonymous OnRequestListener to
 * the DAO. When a response's code is not "0", the listener reroutes it to its own onRequestFailed,
 * so business errors and transport errors reach the caller through the same failure callback.
 * Successful responses are copied field by field into C* beans. The detail path also builds a
 * time-ordered comment timeline using getUtcTime and readMsgComparator, while requestEventCommit
 * hands the caller's listener to the DAO with no mapping at all.
 */
package com.dramerio.model.event.model;

import android.text.TextUtils;

import com.dramerio.model.event.db.bean.CEventComment;
import com.dramerio.model.event.db.bean.CEventCount;
import com.dramerio.model.event.db.bean.CEventDetail;
import com.dramerio.model.event.db.bean.CEventDevice;
import com.dramerio.model.event.db.bean.CEventHandle;
import com.dramerio.model.event.db.bean.CEventList;
import com.dramerio.model.event.db.bean.CEventProperty;
import com.dramerio.model.event.db.bean.CEventStore;
import com.dramerio.model.event.db.bean.CEventUser;
import com.dramerio.model.event.db.bean.IEventComment;
import com.dramerio.model.event.db.bean.IEventCount;
import com.dramerio.model.event.db.bean.IEventDetail;
import com.dramerio.model.event.db.bean.IEventDevice;
import com.dramerio.model.event.db.bean.IEventHandle;
import com.dramerio.model.event.db.bean.IEventList;
import com.dramerio.model.event.db.bean.IEventStore;
import com.dramerio.model.event.db.bean.IEventUser;
import com.dramerio.model.event.db.bean.QueryEventListParameterBean;
import com.dramerio.model.event.http.IEventHttpDao;
import com.dramerio.model.event.http.IEventHttpImpl;
import com.dramerio.model.event.http.entity.EventCountEntity;
import com.dramerio.model.event.http.entity.EventDetailEntity;
import com.dramerio.model.event.http.entity.EventListEntity;
import com.dramerio.model.event.http.entity.EventStoreEntity;
import com.dramerio.model.event.model.interf.IEventCommentCallback;
import com.dramerio.model.event.model.interf.IEventCountCallback;
import com.dramerio.model.event.model.interf.IEventCreateCallback;
import com.dramerio.model.event.model.interf.IEventDetailCallback;
import com.dramerio.model.event.model.interf.IEventListCallback;
import com.dramerio.model.event.model.interf.IEventStoreCallback;
import com.dramerio.model.thridpart.http.manager.event.Inspect.entity.EventCreateEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CEventNetwork {

	/**
	 * Created once in the constructor and shared by every request method, so all network calls of
	 * one instance go through the same DAO object.
	 */
	private IEventHttpDao mIEventHttpDao;

	public CEventNetwork() {
		mIEventHttpDao = new IEventHttpImpl();
	}

	/**
	 * Fetches one page of events and maps each EventDesc item to a CEventList. The request bean's
	 * type is stamped on every item as its event flag, so the caller can tell which list query
	 * produced the item.
	 */
	public void requestEventListV2(final QueryEventListParameterBean requestParameterBean, final IEventListCallback<List<IEventList>> eventListCallback) {
		mIEventHttpDao.getEventListV2(requestParameterBean, new OnRequestListener<EventListEntity>() {

			@Override
			public void onRequestSuccess(int requestCode, EventListEntity result) {
				// Any code other than "0", a null code included, counts as failure: the listener
				// calls its own onRequestFailed with the server code and message instead of
				// delivering data.
				if (!"0".equals(result.getCode())) {
					this.onRequestFailed(requestCode, new VolleyEntity(result.getCode(), result.getMsg()));
					return;
				}
				// Items keep server order. An empty items list still yields an empty rtnList that
				// is delivered as success.
				List<IEventList> rtnList = new ArrayList<>();
				List<EventListEntity.EventDesc> eventDescList = result.getData().getItems();
				for (EventListEntity.EventDesc eventListBean : eventDescList) {
					IEventList eventList = new CEventList();
					eventList.setAlias(eventListBean.getAlias());
					eventList.setEventHandle(eventListBean.getHandle());
					eventList.setEventID(eventListBean.getEvent_id());
					eventList.setUserID(eventListBean.getUser_id());
					eventList.setStoreID(eventListBean.getStore_id());
					eventList.setStoreName(eventListBean.getStore_name());
					eventList.setEventType(eventListBean.getEvent_type());
					eventList.setEventTypeName(eventListBean.getEvent_type_name());
					// The cursors belong to the whole response, not to one item, so every item of
					// a page carries the same next and current cursor values.
					eventList.setNextCursor(result.getData().getNext_cursor());
					eventList.setCurrentCursor(result.getData().getCurrent_cursor());


					eventList.setEventStatus(eventListBean.getEvent_status());
					eventList.setLiftStatus(eventListBean.getLife_status());
					eventList.setPicID(eventListBean.getPic_id());
					eventList.setPicUrl(eventListBean.getPic_url());
					eventList.setVideoUrl(eventListBean.video_url);
					eventList.setCreateTime(eventListBean.getCreate_time());
					eventList.setRewardState(eventListBean.getRewardState());
					eventList.setRewardId(eventListBean.getRp_id());
						// Property ids and names become two parallel comma-joined strings. Each
						// value is appended with a leading comma, and replaceFirst removes only
						// the first one: ids 3 and 7 build ",3,7", which becomes "3,7". Items with
						// a null or empty property list leave both fields unset.
						List<EventDetailEntity.EventProperty> properties = eventListBean.getProperty_list();
						if (null != properties && properties.size() != 0) {
							StringBuilder propertySBID = new StringBuilder();
							StringBuilder propertySBName = new StringBuilder();
							for (EventDetailEntity.EventProperty p : properties) {
								propertySBID.append(",").append(p.getProperty_id());
								propertySBName.append(",").append(p.getProperty_name());
							}
							eventList.setPropertyIDS(propertySBID.toString().replaceFirst(",", ""));
							eventList.setPropertyNames(propertySBName.toString().replaceFirst(",", ""));
						}


						// Counts the users whose read_status is exactly "0"; null or empty
						// statuses are not counted. Statuses "0", "1", "0" give a count of 2. With
						// a null or empty user list the count is never set.
						List<EventDetailEntity.EventUserInfo> users = eventListBean.getUser_list();
						if (users != null && users.size() > 0) {
							int readStatus = 0;
							for (EventDetailEntity.EventUserInfo readInfo : users) {
								if (!TextUtils.isEmpty(readInfo.getRead_status())) {
									if (readInfo.getRead_status().equals("0")) {
										readStatus++;
									}
								}
							}
							eventList.setReadStatusCount(readStatus);
						}

					// Concatenating with "" turns the query type into a String, whatever its
					// declared type.
					eventList.setEventFlag("" +	requestParameterBean.type);
					// The full user list is stored as well, so the caller has both the raw users
					// and the derived unread count.
					eventList.setUserList(eventListBean.getUser_list());
					eventList.setScore(eventListBean.getScore());
					eventList.setPicInfoList(eventListBean.getPic_info());
					rtnList.add(eventList);
				}
				if (null != eventListCallback) eventListCallback.onEventListHTTPSuccess(rtnList);
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity entity) {
				// Only the message text is passed on; the code in the VolleyEntity is dropped.
				if (null != eventListCallback) eventListCallback.onEventListHTTPFailed(entity.getMsg());
			}
		});
	}

	/**
	 * Loads store-level event statistics for the given company id. For each event source it copies
	 * the total count and the handled count into one CEventStore.
	 */
	public void requestEventStore(String own_company_id, final IEventStoreCallback<IEventStore> eventStoreCallback) {
		mIEventHttpDao.reuqestEventStore(own_company_id, new OnRequestListener<EventStoreEntity>() {

			@Override
			public void onRequestSuccess(int requestCode, EventStoreEntity result) {
				if (!"0".equals(result.getCode())) {
					this.onRequestFailed(requestCode, new VolleyEntity(result.getCode(), result.getMsg()));
					return;
				}
				EventStoreEntity.EventStore storeBean = result.getData();
				IEventStore entity = new CEventStore();
				entity.setEventCount(storeBean.getEvent_count());
				entity.setHandleCount(storeBean.getHandle_count());
				entity.setAutoInspectEventCount(storeBean.getAuto_inspect_event_count());
				entity.setAutoInspectHandleCount(storeBean.getAuto_inspect_handle_count());

				entity.setMotionDetectEventCount(storeBean.getMotion_detect_event_count());
				// The motion-detect handle count is filled from the motion-detect handle getter.
				entity.setMotionDetectHandleCount(storeBean.getMotion_detect_handle_count());

				entity.setPcScreenshotEventCount(storeBean.getPc_screenshot_event_count());
				entity.setPcScreenshotHandleCount(storeBean.getPc_screenshot_handle_count());

				entity.setAppScreenshotEventCount(storeBean.getApp_screenshot_event_count());
				entity.setAppScreenshotHandleCount(storeBean.getApp_screenshot_handle_count());
				if (null != eventStoreCallback) eventStoreCallback.onEventStoreHTTPSuccess(entity);
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity entity) {
				// As with the list request, a failure delivers only the message string.
				if (null != eventStoreCallback) eventStoreCallback.onEventStoreHTTPFailed(entity.getMsg());
			}
		});

	}

	/**
	 * Requests the summary counters for the given query and copies the my, wait, all and destroy
	 * values into a CEventCount.
	 */
	public void requestEventCount(final QueryEventListParameterBean queryEventListParameterBean, final IEventCountCallback<IEventCount> eventCountCallback) {
		mIEventHttpDao.requestEventCount(queryEventListParameterBean, new OnRequestListener<EventCountEntity>() {

			@Override
			public void onRequestSuccess(int requestCode, EventCountEntity result) {
				if (!"0".equals(result.getCode())) {
					this.onRequestFailed(requestCode, new VolleyEntity(result.getCode(), result.getMsg()));
					return;
				}
				EventCountEntity.EventCount countBean = result.getData();
				IEventCount entity = new CEventCount();
				entity.setMy(countBean.getMy());
				entity.setWait(countBean.getWait());
				entity.setAll(countBean.getAll());
				entity.setDestroy(countBean.getDestroy());
				if (null != eventCountCallback) eventCountCallback.onEventCountHTTPSuccess(entity);
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity entity) {
				if (null != eventCountCallback) eventCountCallback.onEventCountHTTPFailed(entity.getMsg());
			}
		});
	}

	/**
	 * Posts a reply to an event. The response carries no payload, so success calls the callback
	 * with null. Failure passes the whole VolleyEntity, unlike the list, store and count requests,
	 * which pass only the message.
	 */
	public void requestEventComment(String event_id, String content, final IEventCommentCallback<Void> eventCommentCallback) {
		mIEventHttpDao.requestEventComment(event_id, content, new OnRequestListener<BaseEntity>() {

			@Override
			public void onRequestSuccess(int requestCode, BaseEntity result) {
				if (!"0".equals(result.getCode())) {
					this.onRequestFailed(requestCode, new VolleyEntity(result.getCode(), result.getMsg()));
					return;
				}
				if (null != eventCommentCallback) eventCommentCallback.onEventCommentSuccess(null);
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity entity) {
				if (null != eventCommentCallback) eventCommentCallback.onEventCommentFailed(entity);
			}
		});

	}

	/**
	 * Builds a CEventDetail from the detail response. It sets scalar fields, the optional device
	 * and handle sub-objects, properties, users, audit entries and two comment lists; the main
	 * comment list is a merged, sorted timeline of replies, read receipts and the handling step.
	 */
	public void requestEventDetail(String event_id, final IEventDetailCallback<IEventDetail> eventDetailCallback) {
		mIEventHttpDao.requestEventDetail(event_id, new OnRequestListener<EventDetailEntity>() {

			@Override
								public void onRequestSuccess(int requestCode, EventDetailEntity result) {
									if (!"0".equals(result.getCode())) {
										this.onRequestFailed(requestCode, new VolleyEntity(result.getCode(), result.getMsg()));
										return;
									}
			
									IEventDetail entity = new CEventDetail();
									// A "0" response without data does not reach the success
									// callback; the else branch turns it into a failure.
									if(result.getData() != null) {
										entity.setPicInfoEventDetailV31(result.getData().getPic_info());
										
										EventDetailEntity.EventDetail detailBean = result.getData();
										entity.setEventID(detailBean.getEvent_id());
										entity.setUesrID(detailBean.getUser_id());
										entity.setLockUserId(detailBean.getLock_user_id());
										entity.setRealName(detailBean.getReal_name());
										entity.setMobiles(detailBean.getMobile());
										entity.setPriority(detailBean.getPriority());
										entity.setScore(detailBean.getScore());
										entity.setAvatar(detailBean.getAvatar());
										entity.setEventType(detailBean.getEvent_type());
										entity.setEventTypeName(detailBean.getEvent_type_name());
										entity.setEventStatus(detailBean.getEvent_status());
										entity.setEventDescription(detailBean.getEvent_description());
										entity.setCreateTime(detailBean.getCreate_time());
										entity.setStoreID(detailBean.getStore_id());
										entity.setStoreName(detailBean.getStore_name());
										entity.setStoreAddress(detailBean.getStore_address());
										entity.setShopowner(detailBean.getShopowner());
										entity.setShopownerPhone(detailBean.getShopowner_phone());
										entity.setPicID(detailBean.getPic_id());
										entity.setScreenshotTime(detailBean.getScreenshot_time());
										entity.setPicUrl(detailBean.getPic_url());
										entity.setVideoUrl(detailBean.video_url);
										entity.setDeviceAutoID(detailBean.getDevice_auto_id());
										entity.setChannelID(detailBean.getChannel_id());
										entity.setDevicePropertyID(detailBean.getDevice_property_id());
										entity.setDevicePropertyName(detailBean.getDevice_property_name());
										entity.setDevicePropertyRemarks(detailBean.getDevice_property_remarks());
										EventDetailEntity.EventDevice deviceBean = detailBean.getDevice();
										// Device and handle are optional. When either is absent it
										// stays unset on the detail, and the handle timeline entry
										// built later is skipped when no handle was set here.
										if (null != deviceBean) {
											IEventDevice device = new CEventDevice();
											device.setDeviceAutoID(deviceBean.getDevice_auto_id());
											device.setDevicePropertyID(deviceBean.getDevice_property_id());
											device.setChannelID(deviceBean.getChannel_id());
											device.setAlias(deviceBean.getAlias());
											entity.setEventDevice(device);
										}
										EventDetailEntity.EventHandle handleBean = detailBean.getHandle();
										if (null != handleBean) {
											IEventHandle handle = new CEventHandle();
											handle.setUserID(handleBean.getUser_id());
											handle.setRealName(handleBean.getReal_name());
											handle.setMobile(handleBean.getMobile());
											handle.setRoleAutoID(handleBean.getRole_auto_id());
											handle.setRolesName(handleBean.getRoles_name());
											handle.setHandleTime(handleBean.getHandle_time());
											handle.setHandleResult(handleBean.getHandle_result());
											handle.setHandleConclusion(handleBean.getHandle_conclusion());
											handle.setAvatar(handleBean.getAvatar());
											entity.setEventHandle(handle);
										}
										// Each property becomes its own CEventProperty here,
										// unlike the list path, which joins properties into comma
										// strings.
										List<EventDetailEntity.EventProperty> properties = detailBean.getProperty_list();
										if(null != properties && properties.size() != 0){
											for(EventDetailEntity.EventProperty p : properties){
												entity.addPropertyList(new CEventProperty(p.getProperty_id(), p.getProperty_name()));
											}
										}
			
										//更新详情界面的人员列表
										List<EventDetailEntity.EventUserInfo> users = detailBean.getUser_list();
										IEventUser user;
										// readList holds one timeline entry for each user whose
										// read_status is "1" and whose real name is not empty. The
										// name is prefixed with "@", and the read time is kept
										// both as parsed epoch milliseconds for sorting and as the
										// raw string. Every user, read or not, is still added to
										// the user list.
										List<IEventComment> readList = new ArrayList<IEventComment>();
										if (null != users && users.size() != 0) {
											for (EventDetailEntity.EventUserInfo u : users) {
												user = new CEventUser();
												if(!TextUtils.isEmpty(u.getRead_status())){
													if(u.getRead_status().equals("1")){
														if(!TextUtils.isEmpty(u.getReal_name())){
															IEventComment userComment = new CEventComment();
															userComment.setReadEventUser("@" + u.getReal_name());
															userComment.setReadEventUTCTime(getUtcTime(u.getRead_time()));
															userComment.setReadEventLocalTime(u.getRead_time());
															readList.add(userComment);
														}
													}
												}
												user.setUser_type(u.getUser_type());
												user.setUserID(u.getUser_id());
												user.setRealName(u.getReal_name());
												user.setMobiles(u.getMobile());
												user.setAvatar(u.getAvatar());
												user.setFlag(u.getFlag());
												entity.addEventUserList(user);
											}
										}
			
										//实时质检审批人员
										List<EventDetailEntity.AuditInfo> picInfos = detailBean.audit_list;
										// Audit entries are added as the raw response objects,
										// without conversion into beans.
										if(null != picInfos && picInfos.size() > 0){
											for(EventDetailEntity.AuditInfo auditInfo : picInfos){
												entity.addAuditInfo(auditInfo);
											}
										}
			
										// The main timeline merges appointed comments, then read
										// receipts, then at most one handle entry. The two
										// branches below differ only in whether appointed comments
										// exist; the read entries and the handle entry (added only
										// when the status is "1" and a handle exists) are built
										// the same way in both.
										List<EventDetailEntity.EventCommentList> comments = detailBean.getAppoint_comment_list();
										if (null != comments && comments.size() != 0) {
											for (EventDetailEntity.EventCommentList c : comments) {
												IEventComment appointComment = new CEventComment();
												appointComment.setUserID(c.getUser_id());
												appointComment.setRealName(c.getReal_name());
												appointComment.setMobiles(c.getMobile());
												appointComment.setContent(c.getContent());
												appointComment.setAvatar(c.getAvatar());
												// Appointed comments store their comment time in the
												// same UTC field the read entries use, so the later
												// sort interleaves replies and read receipts by
												// time.
												appointComment.setReadEventUTCTime(getUtcTime(c.getComment_time()));
												appointComment.setCommentTime(c.getComment_time());
												appointComment.setPic_Id(c.getPic_id());
												appointComment.setPic_URL(c.getPic_url());
			
												entity.addEventCommentMain(appointComment);
											}
			
											entity.getEventCommentMain().addAll(readList);
			
											if (!TextUtils.isEmpty(entity.getEventStatus())) {
												if (entity.getEventStatus().equals("1")) {
													IEventComment handleComment = new CEventComment();
													if (null != entity.getEventHandle()) {
														handleComment.setEventHandleUser(entity.getEventHandle().getRealName());
														// The handle entry's sort key is the handle time. An
														// empty or unparsable time becomes 0 and sorts the
														// entry first.
														handleComment.setReadEventUTCTime(getUtcTime(entity.getEventHandle().getHandleTime()));
														entity.addEventCommentMain(handleComment);
													}
												}
											}
										} else {
											entity.getEventCommentMain().addAll(readList);
			
											if (!TextUtils.isEmpty(entity.getEventStatus())) {
												if (entity.getEventStatus().equals("1")) {
													IEventComment handleComment = new CEventComment();
													if (null != entity.getEventHandle()) {
														handleComment.setEventHandleUser(entity.getEventHandle().getRealName());
														handleComment.setReadEventUTCTime(getUtcTime(entity.getEventHandle().getHandleTime()));
														entity.addEventCommentMain(handleComment);
													}
												}
			
											}
										}
			
										// Sorts ascending by the parsed time. Collections.sort is
										// stable, so entries with equal times, such as several
										// unparsable ones at 0, keep insertion order: appointed
										// comments, read receipts, handle entry.
										Collections.sort(entity.getEventCommentMain(), readMsgComparator);
			
										// Other comments go to a separate list: no read receipts
										// are merged in, no UTC time is set, and they stay in
										// server order.
										List<EventDetailEntity.EventCommentList> moreComments = detailBean.getOther_comment_list();
										if (null != moreComments && moreComments.size() != 0) {
											for (EventDetailEntity.EventCommentList c : moreComments) {
												IEventComment other = new CEventComment();
												other.setUserID(c.getUser_id());
												other.setRealName(c.getReal_name());
												other.setMobiles(c.getMobile());
												other.setContent(c.getContent());
												other.setAvatar(c.getAvatar());
												other.setCommentTime(c.getComment_time());
												other.setPic_Id(c.getPic_id());
												other.setPic_URL(c.getPic_url());
												entity.addEventCommentOther(other);
			
											}
										}
			
									// The success callback runs only inside the data-present
									// branch, after every list has been filled and sorted.
									if (null != eventDetailCallback){
										eventDetailCallback.onEventDetailSuccess(entity);
									}
									} else {
										// Missing data is reported through the same failure path,
										// using a VolleyEntity built from the literal "error".
										this.onRequestFailed(requestCode, new VolleyEntity("error"));
									}
								}
			
									@Override
									public void onRequestFailed(int requestCode, VolleyEntity entity) {
										if (null != eventDetailCallback) eventDetailCallback.onEventDetailFailed(entity);
									}
								});
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" with a new SimpleDateFormat, which uses the default time zone,
	 * and returns epoch milliseconds. Null, empty or unparsable input returns 0, which sorts such
	 * entries before any real time.
	 */
	private long getUtcTime(String comment_time) {
		if (TextUtils.isEmpty(comment_time)) {
			return 0;
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(comment_time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (null != date) {
			return date.getTime();
		}

		return 0;
	}

	/**
	 * Orders comments ascending by getReadEventUTCTime. Long.compare avoids the overflow that
	 * subtracting two millisecond values and casting the result to int could cause.
	 */
	Comparator<IEventComment> readMsgComparator = new Comparator<IEventComment>() {

		@Override
		public int compare(IEventComment o1, IEventComment o2) {
			return Long.compare(o1.getReadEventUTCTime(), o2.getReadEventUTCTime());
		}
	};

	/**
	 * Creates an event from a raw parameter map. After the code check, the whole EventCreateEntity
	 * response is passed to the callback unchanged.
	 */
	public void requestEventCreate(Map<String, String> params, final IEventCreateCallback<EventCreateEntity> mEventCreateCallback) {
		mIEventHttpDao.requestEventCreate(params, new OnRequestListener<EventCreateEntity>() {

			@Override
			public void onRequestSuccess(int requestCode, EventCreateEntity result) {
				if (!"0".equals(result.getCode())) {
					this.onRequestFailed(requestCode, new VolleyEntity(result.getCode(), result.getMsg()));
					return;
				}
				if (null != mEventCreateCallback) mEventCreateCallback.onEventCreateSuccess(result);
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity entity) {
				if (null != mEventCreateCallback) mEventCreateCallback.onEventCreateFailed(entity);
			}
		});
	}

	/**
	 * There is no code check and no mapping here: the caller's listener receives the raw
	 * BaseEntity and must check the response code itself.
	 */
	public void requestEventCommit(String event_id, final OnRequestListener<BaseEntity> response) {
		mIEventHttpDao.requestEventCommit(event_id, response);
	}
}
