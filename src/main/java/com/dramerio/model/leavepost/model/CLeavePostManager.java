/*
 * Singleton front for leave-post plans that sends each request through CLeavePostNetwork and, for
 * list, delete, open and close, writes a successful answer into the local CLeavePostDatabase
 * before passing it to the caller's callback. The network helper exists from construction, but the
 * database helper is created only by init, so init must run before the list, delete, open, close
 * or query paths reach the database. Picture, receiver, device, add and edit requests are
 * forwarded with the caller's listener unchanged. The message id and user token are plain stored
 * values.
 */
package com.dramerio.model.leavepost.model;

import android.content.Context;

import com.dramerio.model.leavepost.db.bean.Devices;
import com.dramerio.model.leavepost.db.bean.IGuardList;
import com.dramerio.model.leavepost.model.interf.ILeavePostADDCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostCloseCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostDELCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostEditCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostListCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostOpenCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostPicsCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostReceiverCallback;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.List;

public class CLeavePostManager implements ILeavePostManager {
	private static CLeavePostManager instance;
	private CLeavePostNetwork mCGuardNetwork;
	private CLeavePostDatabase mCGuardDatabase;
	private String mMessageID;
	private String mUserToken;

	/**
	 * Double-checked creation: the outer null test skips locking once the instance exists, and the
	 * inner test stops two threads that both saw null from each building one.
	 */
	public static CLeavePostManager getInstance() {
		if (instance == null) {
			synchronized (CLeavePostManager.class) {
				if (instance == null)
					instance = new CLeavePostManager();
			}
		}
		return instance;
	}

	private CLeavePostManager() {
		mCGuardNetwork = new CLeavePostNetwork();
	}

	/**
	 * Calling init again replaces the database helper with one for the new context and user; tasks
	 * already queued stay on the old helper's TaskManager.
	 */
	public void init(Context context, String user_id) {
		mCGuardDatabase = new CLeavePostDatabase(context, user_id);
	}

	public void setMessageID(Class<?> clazz) {
		// For a class com.example.Foo this yields "com.example.Foo"; for a nested class
		// Outer.Inner getSimpleName gives "Inner", so the id becomes "com.example.Inner" without
		// the outer name.
		mMessageID = clazz.getPackage().getName() + "." + clazz.getSimpleName();
		PringLog.print("dramerio", "messageID: " + mMessageID);
	}

	public String getMessageID() {
		return mMessageID;
	}

	public void setUserToken(String user_token) {
		mUserToken = user_token;
	}

	public String getUserToken() {
		return mUserToken;
	}

	/**
	 * Wraps the caller's callback so that a fetched list is stored locally before the caller is
	 * notified.
	 */
	@Override
	public void requestLeavePostList(final ILeavePostListCallback<List<IGuardList>> callback) {
		// 申请网络API
		mCGuardNetwork.requestGuardList(new ILeavePostListCallback<List<IGuardList>>() {
			
			// Left empty, so any DB-success call made on this wrapper is dropped.
			@Override
			public void onGuardListDBSuccess(List<IGuardList> list) {
			}

			@Override
			public void onGuardListHTTPSuccess(List<IGuardList> list) {
				mCGuardDatabase.replaceLeavePostList(list);
				if (null != callback) {
					callback.onGuardListHTTPSuccess(list);
				}
			}

			@Override
			public void onGuardListHTTPFailed(VolleyEntity volleyEntity) {
				// A failed request stores null through replaceLeavePostList before the failure is
				// reported.
				mCGuardDatabase.replaceLeavePostList(null);
				if (null != callback) {
					callback.onGuardListHTTPFailed(volleyEntity);
				}
			}
		});
	}

	@Override
	public void requestLeavePostPics(String planId,String cursor,String limit,ILeavePostPicsCallback<List<IShotPicture>> listener) {
		// Passed straight through: the caller's listener gets the network result with no local
		// storage step.
		mCGuardNetwork.requestGuardPics(planId,cursor,limit,listener);
	}

	@Override
	public void requestLeavePostReceiver(String planId,ILeavePostReceiverCallback<List<IUserList>> listener) {
		mCGuardNetwork.requestGuardReceiver(planId,listener);
	}

	@Override
	public void requestLeavePostAdd(String name,String start,String end,String times_id,ILeavePostADDCallback<Void> listener) {
		mCGuardNetwork.requestGuardAdd(name,start,end,times_id,listener);
	}

	@Override
	public void requestLeavePostEdit(String planId,String name,String start,String end,ILeavePostEditCallback<Void> listener) {
		mCGuardNetwork.requestGuardEdit(planId,name,start,end,listener);
	}

	@Override
	public void requestLeavePostDel(final String planID,final ILeavePostDELCallback<Void> callback) {
		mCGuardNetwork.requestGuardDel(planID,new ILeavePostDELCallback<Void>() {
			@Override
			public void onGuardDELHTTPSuccess(Void data) {
				// The local row is removed only after the server confirms deletion; on failure the
				// local list is left as it was.
				mCGuardDatabase.deleteLeavePostList(planID);
				if(callback!=null){
					callback.onGuardDELHTTPSuccess(data);
				}
			}
			@Override
			public void onGuardDELHTTPFailed(VolleyEntity volleyEntity) {
				if(callback!=null){
					callback.onGuardDELHTTPFailed(volleyEntity);
				}
			}
		});
	}

	@Override
	public void requestLeavePostOpen(final String planID,final ILeavePostOpenCallback<Void> callback) {
		mCGuardNetwork.requestGuardOpen(planID, new ILeavePostOpenCallback<Void>() {
			@Override
			public void onGuardOpenHTTPSuccess(Void data) {
				// Opening stores status "0" locally, and only after the server reports success.
				mCGuardDatabase.updateLeavePostList(planID,"0");
				if(callback!=null){
					callback.onGuardOpenHTTPSuccess(data);
				}
			}
			
			@Override
			public void onGuardOpenHTTPFailed(VolleyEntity volleyEntity) {
				if(callback!=null){
					callback.onGuardOpenHTTPFailed(volleyEntity);
				}
			}
		});
	}

	@Override
	public void requestLeavePostClose(final String planID,final ILeavePostCloseCallback<Void> callback) {
		mCGuardNetwork.requestGuardClose(planID, new ILeavePostCloseCallback<Void>() {
			@Override
			public void onGuardCloseHTTPSuccess(Void data) {
				// Mirrors the open path with status "1"; a failed close leaves the stored status
				// unchanged.
				mCGuardDatabase.updateLeavePostList(planID,"1");
				if(callback!=null){
					callback.onGuardCloseHTTPSuccess(data);
				}
			}
			
			@Override
			public void onGuardCloseHTTPFailed(VolleyEntity volleyEntity) {
				if(callback!=null){
					callback.onGuardCloseHTTPFailed(volleyEntity);
				}
			}
		});
	}

	@Override
	public void queryLeavePostList(ILeavePostListCallback<List<IGuardList>> callback){
		mCGuardDatabase.queryLeavePostList(callback);
	}

	@Override
	public void requestLeavePostDevices(String planId, BaseIF<List<Devices>> bif) {
		mCGuardNetwork.requestLeavePostDevices(planId,bif);
	}

	@Override
	public void requestDelLeavePostPicture(String jobId, String pictureId, ILeavePostDELCallback<Void> callback) {
		// Unlike requestLeavePostDel, deleting a picture changes nothing in the local database;
		// both results are only relayed, and a null callback drops them.
		mCGuardNetwork.requestPictureDelete(jobId, pictureId, new ILeavePostDELCallback<Void>() {

			@Override
			public void onGuardDELHTTPSuccess(Void result) {
				if (callback != null) {
					callback.onGuardDELHTTPSuccess(result);
				}
			}

			@Override
			public void onGuardDELHTTPFailed(VolleyEntity volleyEntity) {
				if (callback != null) {
					callback.onGuardDELHTTPFailed(volleyEntity);
				}
			}
		});
	}
}
