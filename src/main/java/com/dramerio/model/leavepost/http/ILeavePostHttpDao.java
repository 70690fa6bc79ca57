/*
 * Declares the HTTP calls for leave-post plans: reading the plan list and a plan's devices,
 * pictures and receivers, and adding, editing, deleting, opening and closing plans or deleting one
 * picture. Results come back through an OnRequestListener typed by the response entity, with plain
 * BaseEntity for calls whose answer carries no typed data.
 */
package com.dramerio.model.leavepost.http;

import com.dramerio.model.leavepost.http.entity.GuardDeviceEntity;
import com.dramerio.model.leavepost.http.entity.GuardListEntity;
import com.dramerio.model.leavepost.http.entity.GuardPicsEntity;
import com.dramerio.model.leavepost.http.entity.GuardReceiverEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.OnRequestListener;

public interface ILeavePostHttpDao extends BaseRequestDao {

	public void requestGuardList(OnRequestListener<GuardListEntity> listener);

	public void requestLeavePostDevices(String planId,OnRequestListener<GuardDeviceEntity> listener);

	/**
	 * cursor and limit are passed as strings; the GuardPicsEntity answer carries a current and a
	 * next cursor for paging.
	 */
	public void requestGuardPics(String planId,String cursor,String limit,OnRequestListener<GuardPicsEntity> listener);

	public void requestGuardReceiver(String planId,OnRequestListener<GuardReceiverEntity> listener);

	public void requestGuardAdd(String name,String start,String end,String times_id,OnRequestListener<BaseEntity> listener);
	
	public void requestGuardEdit(String planId,String name,String start,String end,OnRequestListener<BaseEntity> listener);
	
	public void requestGuardDel(String planId,OnRequestListener<BaseEntity> listener);
	
	public void requestGuardOpen(String planId,OnRequestListener<BaseEntity> listener);
	
	public void requestGuardClose(String planId,OnRequestListener<BaseEntity> listener);

	public void deletePicture(String planId, String pictureId, OnRequestListener<BaseEntity> listener);

	/**
	 * Unlike the other methods it takes no listener, so no result comes back through this
	 * interface.
	 */
	public void getAllReceivePeople();
}
