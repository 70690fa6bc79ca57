/*
 * Wraps the backend's store, device, channel, picture and sharing endpoints as asynchronous Volley
 * requests. Each request method gets a URL from the HttpUrlBuilder singleton. It wraps an
 * anonymous RequestListener in an HttpRequest, which forwards either the Gson-parsed entity or the
 * VolleyEntity error to the caller, and adds the built request to the one queue held by
 * HttpManager. For OnRequestListener callers, a fixed integer code goes back with every result and
 * is also set as the request tag, so cancelRequestCode can target it. Two methods post their
 * results to the default EventBus instead of calling back. The class holds no fields, so calls
 * share only the queue and the URL builder.
 */
package com.dramerio.model.store.http;

import android.util.Log;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.http.HttpUrlBuilder;
import com.dramerio.model.store.http.bean.DeviceActivateEntity;
import com.dramerio.model.store.http.bean.DeviceFunctionEntity;
import com.dramerio.model.store.http.bean.IntelligentStatusEntity;
import com.dramerio.model.store.http.bean.NvrChannelListEntity;
import com.dramerio.model.store.http.bean.StoreAreaEntity;
import com.dramerio.model.store.http.bean.StoreBranchEntity;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.http.bean.StoreCameraStateEntity;
import com.dramerio.model.store.http.bean.StoreChangesEntity;
import com.dramerio.model.store.http.bean.StoreChannelEntity;
import com.dramerio.model.store.http.bean.StoreCollectEntity;
import com.dramerio.model.store.http.bean.StoreDetailEntity;
import com.dramerio.model.store.http.bean.StoreDeviceEntity;
import com.dramerio.model.store.http.bean.StoreDeviceListEntity;
import com.dramerio.model.store.http.bean.StoreDevicePictureEntity;
import com.dramerio.model.store.http.bean.StoreDeviceTokenEntity;
import com.dramerio.model.store.http.bean.StoreListEntity;
import com.dramerio.model.store.http.bean.StoreOnLineRateEntity;
import com.dramerio.model.store.http.bean.StorePicListEntity;
import com.dramerio.model.store.http.bean.StorePictureEntity;
import com.dramerio.model.store.http.bean.StorePlayEntity;
import com.dramerio.model.store.http.bean.StorePropertyEntity;
import com.dramerio.model.store.http.bean.StoreUPYunEntity;
import com.dramerio.model.store.http.bean.StoreUserAllEntity;
import com.dramerio.model.store.http.bean.StoreUserEntity;
import com.dramerio.model.store.http.bean.UserGroupEntity;
import com.dramerio.model.store.http.bean.VideoShareTokenEnity;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.store.model.interf.IUploadPicCallback;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.module.bean.FaceStoreEntity;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.HttpRequest.RequestListener;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state at all, so any number of instances behave identically and serializing
 * one carries nothing; every outcome depends on the two singletons it calls into.
 */
public class IStoreInfoImpl implements Serializable, IStoreInfoDao
{

	/**
	 * Hands the code, boxed as an Integer, to the shared queue's cancelAll, which compares it with
	 * the tags the request methods below attach. Because many methods reuse one code, a code names
	 * a kind of request rather than a single call. The request built in requestFaceStoreList
	 * carries no tag, so no code given here can match it.
	 */
	@Override
	public void cancelRequestCode(int request) {
		HttpManager.getInstance().getRequestQueue().cancelAll(request);
	}

	
	
	/**
	 * Fetches the store list for a caller-built query string with a GET and reports it under code
	 * 3. It is the only fetcher here that logs its elapsed time.
	 */
	@Override
	public void storeList(String params, final OnRequestListener<StoreListEntity> listener) {
		Log.e("benz", "开始请求门店列表");
		// Captured before the request is queued and read inside the success callback, so the
		// logged figure spans queue wait, network time and delivery. For example, a start of 1000
		// and a callback at 1450 logs 450. Failures log nothing.
		final long start = System.currentTimeMillis();
		// The anonymous RequestListener adapts HttpRequest's two callbacks to OnRequestListener by
		// adding the fixed code; the same pattern repeats in every listener-based method below.
		HttpRequest<StoreListEntity> httpRequest = new HttpRequest<StoreListEntity>(new RequestListener<StoreListEntity>() {
			@Override
			public void onRequestSuccess(StoreListEntity t) {
				Log.e("benz", "请求门店列表耗时："+(System.currentTimeMillis()-start));
				// The null check lets a caller pass no listener and simply fire the request; it
				// still runs and its result is dropped.
				if (null != listener) {
					listener.onRequestSuccess(3, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(3, volleyEntity);
				}
			}
		});
		
		// The params string goes to the URL builder exactly as given; this method neither encodes
		// nor checks it, so the caller must build a valid query fragment.
		String url = HttpUrlBuilder.getInstance().builderUrlStoreAll(params);
		// The anonymous TypeToken subclass keeps the generic entity type at runtime so the Gson
		// request knows to parse the body into StoreListEntity. The two nulls sit where the POST
		// methods pass a form map and null.
		Request<StoreListEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreListEntity>(){});
		// The tag repeats the code sent to the listener, which keeps the reported code and the
		// cancel code identical.
		request.setTag(3);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Returns the same StoreListEntity type as storeList but from a parameterless URL, and reports
	 * and tags it with 148 so a listener serving both can tell them apart by code.
	 */
	@Override
	public void storeListHasPermission(final OnRequestListener<StoreListEntity> listener) {
		HttpRequest<StoreListEntity> httpRequest = new HttpRequest<StoreListEntity>(new RequestListener<StoreListEntity>() {
			@Override
			public void onRequestSuccess(StoreListEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(148, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(148, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlStoreAllHasPermission();
		Request<StoreListEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreListEntity>(){});
		request.setTag(148);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Fetches store change data for the given query string via GET and reports it with code 22.
	 */
	@Override
	public void storeChanges(String params, final OnRequestListener<StoreChangesEntity> listener) {
		HttpRequest<StoreChangesEntity> httpRequest = new HttpRequest<StoreChangesEntity>(new RequestListener<StoreChangesEntity>() {
			@Override
			public void onRequestSuccess(StoreChangesEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(22, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(22, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlStoreChanges(params);
		Request<StoreChangesEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreChangesEntity>(){});
		request.setTag(22);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * POST form of the channel lookup. storeId travels as the store_id form field while params
	 * only shapes the URL. It reports with code 12, the same as the GET overload
	 * storeChannel(String, listener), so a listener serving both cannot tell from the code which
	 * one answered.
	 */
	@Override
	public void storeChannel(String storeId, String params, final OnRequestListener<StoreChannelEntity> listener) {
		HttpRequest<StoreChannelEntity> httpRequest = new HttpRequest<StoreChannelEntity>(new RequestListener<StoreChannelEntity>() {
			@Override
			public void onRequestSuccess(StoreChannelEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(12, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(12, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlStoreChannel1_3(params);
		// A one-entry form body; HashMap accepts null values, so a null storeId is put in as is
		// and left to the request to serialize.
		Map<String,String> map=new HashMap<String, String>();
		map.put("store_id", storeId);
		Request<StoreChannelEntity> request = httpRequest.createGsonRequestByPost(url, map, null,new TypeToken<StoreChannelEntity>(){});
		request.setTag(12);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Fetches store detail for the query string via GET under code 4.
	 */
	@Override
	public void storeDetail(String params, final OnRequestListener<StoreDetailEntity> listener) {
		HttpRequest<StoreDetailEntity> httpRequest = new HttpRequest<StoreDetailEntity>(new RequestListener<StoreDetailEntity>() {
			@Override
			public void onRequestSuccess(StoreDetailEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(4, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(4, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlStoreDetail(params);
		Request<StoreDetailEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreDetailEntity>(){});
		request.setTag(4);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Fetches the camera list for the query string via GET under code 10.
	 */
	@Override
	public void storeCamera(String params, final OnRequestListener<StoreCameraEntity> listener) {
		HttpRequest<StoreCameraEntity> httpRequest = new HttpRequest<StoreCameraEntity>(new RequestListener<StoreCameraEntity>() {
			@Override
			public void onRequestSuccess(StoreCameraEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(10, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(10, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlStoreCamera(params);
		Request<StoreCameraEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreCameraEntity>(){});
		request.setTag(10);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Shares code and tag 10 with storeCamera even though the entity type differs, so a listener
	 * handling both must branch on the entity's type, not on the code.
	 */
	@Override
	public void storeCameraState(String params, final OnRequestListener<StoreCameraStateEntity> listener) {
		HttpRequest<StoreCameraStateEntity> httpRequest = new HttpRequest<StoreCameraStateEntity>(new RequestListener<StoreCameraStateEntity>() {
			@Override
			public void onRequestSuccess(StoreCameraStateEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(10, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(10, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlStoreCameraState(params);
		Request<StoreCameraStateEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreCameraStateEntity>(){});
		request.setTag(10);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Fetches branch data for the query string via GET under code 6.
	 */
	@Override
	public void storeBranch(String params, final OnRequestListener<StoreBranchEntity> listener) {
		HttpRequest<StoreBranchEntity> httpRequest = new HttpRequest<StoreBranchEntity>(new RequestListener<StoreBranchEntity>() {
			@Override
			public void onRequestSuccess(StoreBranchEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(6, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(6, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlStoreBranch(params);
		Request<StoreBranchEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreBranchEntity>(){});
		request.setTag(6);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * The three filter strings go to builderUrlStoreGroup in this order. The result type and the
	 * code 5 are the same as userGroups, so their results are indistinguishable by code or type.
	 */
	@Override
	public void storeGroup(String type, String calculate, String areaId, final OnRequestListener<UserGroupEntity> listener) {
		HttpRequest<UserGroupEntity> httpRequest = new HttpRequest<UserGroupEntity>(new RequestListener<UserGroupEntity>() {
			@Override
			public void onRequestSuccess(UserGroupEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(5, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(5, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlStoreGroup(type,calculate,areaId);
		Request<UserGroupEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<UserGroupEntity>(){});
		request.setTag(5);
		HttpManager.getInstance().getRequestQueue().add(request);
	}
	
	/**
	 * Fetches device data for the query string via GET under code 11.
	 */
	@Override
	public void storeDevice(String params, final OnRequestListener<StoreDeviceEntity> listener) {
		HttpRequest<StoreDeviceEntity> httpRequest = new HttpRequest<StoreDeviceEntity>(new RequestListener<StoreDeviceEntity>() {
			@Override
			public void onRequestSuccess(StoreDeviceEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(11, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(11, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlStoreDevice(params);
		Request<StoreDeviceEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreDeviceEntity>(){});
		request.setTag(11);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * GET form of the channel lookup with everything in the URL; it shares code 12 with the POST
	 * overload above.
	 */
	@Override
	public void storeChannel(String params, final OnRequestListener<StoreChannelEntity> listener) {
		HttpRequest<StoreChannelEntity> httpRequest = new HttpRequest<StoreChannelEntity>(new RequestListener<StoreChannelEntity>() {
			@Override
			public void onRequestSuccess(StoreChannelEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(12, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(12, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlStoreChannel(params);
		Request<StoreChannelEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreChannelEntity>(){});
		request.setTag(12);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Fetches store properties for the query string via GET under code 13.
	 */
	@Override
	public void storeProperty(String params, final OnRequestListener<StorePropertyEntity> listener) {
		HttpRequest<StorePropertyEntity> httpRequest = new HttpRequest<StorePropertyEntity>(new RequestListener<StorePropertyEntity>() {
			@Override
			public void onRequestSuccess(StorePropertyEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(13, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(13, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlStoreProperty(params);
		Request<StorePropertyEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StorePropertyEntity>(){});
		request.setTag(13);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Fetches collected data for the query string under code 7. The overload with a boolean below
	 * uses codes 8 and 9 and a different URL builder overload.
	 */
	@Override
	public void storeCollect(String params, final OnRequestListener<StoreCollectEntity> listener) {
		HttpRequest<StoreCollectEntity> httpRequest = new HttpRequest<StoreCollectEntity>(new RequestListener<StoreCollectEntity>() {
			@Override
			public void onRequestSuccess(StoreCollectEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(7, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(7, volleyEntity);
				}
			}
		});

		String url = HttpUrlBuilder.getInstance().builderUrlStoreCollect(params);
		Request<StoreCollectEntity> request = httpRequest.createGsonRequestByGet(url, null, null, new TypeToken<StoreCollectEntity>() {});
		request.setTag(7);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Builds the URL with builderUrlDevicePlay and the flag false, reporting code 14.
	 * storePlayBack differs only in passing true and using code 15, so the flag alone selects the
	 * URL and the code tells the listener which one arrived.
	 */
	@Override
	public void storePlay(String params, final OnRequestListener<StorePlayEntity> listener) {
		HttpRequest<StorePlayEntity> httpRequest = new HttpRequest<StorePlayEntity>(new RequestListener<StorePlayEntity>() {
			@Override
			public void onRequestSuccess(StorePlayEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(14, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(14, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlDevicePlay(params,false);
		Request<StorePlayEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StorePlayEntity>(){});
		request.setTag(14);
		HttpManager.getInstance().getRequestQueue().add(request);
	}
	
	/**
	 * Same builder and StorePlayEntity type as storePlay, but with the flag true and under code
	 * 15.
	 */
	@Override
	public void storePlayBack(String params, final OnRequestListener<StorePlayEntity> listener) {
		HttpRequest<StorePlayEntity> httpRequest = new HttpRequest<StorePlayEntity>(new RequestListener<StorePlayEntity>() {
			@Override
			public void onRequestSuccess(StorePlayEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(15, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(15, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlDevicePlay(params,true);
		Request<StorePlayEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StorePlayEntity>(){});
		request.setTag(15);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Requests a device token. The id, device password and network flag all go to the URL builder,
	 * and since this is a GET with no body they reach the server only through the built URL. Code
	 * 20.
	 */
	@Override
	public void storeDeviceoken(String id, String devicepwd, boolean network, final OnRequestListener<StoreDeviceTokenEntity> listener) {
		HttpRequest<StoreDeviceTokenEntity> httpRequest = new HttpRequest<StoreDeviceTokenEntity>(new RequestListener<StoreDeviceTokenEntity>() {
			@Override
			public void onRequestSuccess(StoreDeviceTokenEntity t) {
				// A null parsed entity is dropped silently: neither callback fires, so a caller
				// waiting on code 20 gets no answer at all in that case.
				if (null != listener && t!=null) {
					listener.onRequestSuccess(20, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(20, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlDeviceToken(id,devicepwd, network);
		Request<StoreDeviceTokenEntity> request = httpRequest.createGsonRequestByGet(url, null, null, new TypeToken<StoreDeviceTokenEntity>() {});
		request.setTag(20);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Sends the collect or uncollect action for the given query string, with the boolean passed
	 * both to the URL builder and into the code choice.
	 */
	@Override
	public void storeCollect(String params, final boolean isCollect, final OnRequestListener<BaseEntity> listener) {
		// True maps to 8 and false to 9. For example, storeCollect(p, false, l) tags the request 9
		// and reports 9, letting one listener tell the two outcomes apart. The value is final so
		// the anonymous listener can capture it.
		final int requestCode = isCollect ? 8 : 9;
		HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(requestCode, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(requestCode, volleyEntity);
				}
			}
		});

		String url = HttpUrlBuilder.getInstance().builderUrlStoreCollect(params, isCollect);
		Request<BaseEntity> request = httpRequest.createGsonRequestByGet(url, null, null, new TypeToken<BaseEntity>() {});
		request.setTag(requestCode);
		HttpManager.getInstance().getRequestQueue().add(request);
	}


	/**
	 * Fetches the area list from a parameterless URL under code 16 for a listener.
	 */
	@Override
	public void storeArea(final OnRequestListener<StoreAreaEntity> listener) {
		HttpRequest<StoreAreaEntity> httpRequest = new HttpRequest<StoreAreaEntity>(new RequestListener<StoreAreaEntity>() {
			@Override
			public void onRequestSuccess(StoreAreaEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(16, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(16, volleyEntity);
				}
			}
		});

		String url = HttpUrlBuilder.getInstance().builderUrlStoreArea();
		Request<StoreAreaEntity> request = httpRequest.createGsonRequestByGet(url, null, null, new TypeToken<StoreAreaEntity>() {});
		request.setTag(16);
		HttpManager.getInstance().getRequestQueue().add(request);
	}


	/**
	 * Listener-free overload. It uses the same URL and tag 16 but broadcasts the result on the
	 * default EventBus, so every subscriber registered for StoreAreaEntity receives it, including
	 * results from calls it did not make.
	 */
	public void storeArea() {
		HttpRequest<StoreAreaEntity> httpRequest = new HttpRequest<StoreAreaEntity>(new RequestListener<StoreAreaEntity>() {
			@Override
			public void onRequestSuccess(StoreAreaEntity t) {
				// Success is marked on the parsed entity itself before posting, so subscribers
				// read isSuccess instead of subscribing to separate success and failure events.
				t.isSuccess = true;
				EventBus.getDefault().post(t);
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				// On failure, a freshly built, otherwise empty entity flagged false is posted.
				// Subscribers still get an event of the same type, but the VolleyEntity error
				// details are not passed on.
				StoreAreaEntity t  = new StoreAreaEntity();
				t.isSuccess = false;
				EventBus.getDefault().post(t);
			}
		});

		String url = HttpUrlBuilder.getInstance().builderUrlStoreArea();
		Request<StoreAreaEntity> request = httpRequest.createGsonRequestByGet(url, null, null, new TypeToken<StoreAreaEntity>() {});
		// Shares tag 16 with the listener overload, so both forms of the area request carry the
		// same tag.
		request.setTag(16);
		HttpManager.getInstance().getRequestQueue().add(request);
	}
	
	/**
	 * Fetches the store picture entity for the query string via GET under code 21.
	 */
	@Override
	public void storePicture(String params, final OnRequestListener<StorePictureEntity> listener) {
		HttpRequest<StorePictureEntity> httpRequest = new HttpRequest<StorePictureEntity>(new RequestListener<StorePictureEntity>() {
			@Override
			public void onRequestSuccess(StorePictureEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(21, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(21, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlStorePicture(params);
		Request<StorePictureEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StorePictureEntity>(){});
		request.setTag(21);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Fetches device pictures for the query string via GET under code 112.
	 */
	@Override
	public void devicePicture(String params, final OnRequestListener<StoreDevicePictureEntity> listener) {
		HttpRequest<StoreDevicePictureEntity> httpRequest = new HttpRequest<StoreDevicePictureEntity>(new RequestListener<StoreDevicePictureEntity>() {
			@Override
			public void onRequestSuccess(StoreDevicePictureEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(112, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(112, volleyEntity);
				}
			}
		});

		String url = HttpUrlBuilder.getInstance().builderUrlDevicePicture(params);
		Request<StoreDevicePictureEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreDevicePictureEntity>(){});
		request.setTag(112);
		HttpManager.getInstance().getRequestQueue().add(request);
	}


	/**
	 * Uploads with a POST whose form body is the caller's map as given, so the map must hold every
	 * field the server needs. Results go to IUploadPicCallback, which receives no code, and 113 is
	 * attached only as the tag.
	 */
	@Override
	public void uploadPic(Map<String,String> map, final IUploadPicCallback<BaseEntity> callback) {
		HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity t) {
				if (null != callback) {
					callback.onUploadPicSuccess(t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != callback) {
					callback.onUploadPicFailed(volleyEntity);
				}
			}
		});

		// The URL builder is given null here, so nothing about the upload is put into the URL; all
		// data travels in the form map.
		String url = HttpUrlBuilder.getInstance().builderUrlShotPic(null);


		Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url,map,null,new TypeToken<BaseEntity>(){});
		request.setTag(113);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Pages through pictures with a POST. The callback type is the same IUploadPicCallback as
	 * uploadPic, so its upload-named methods carry the list result here; the tag is 114.
	 */
	@Override
	public void listPic(int page, int limit, final IUploadPicCallback<StorePicListEntity> callback) {
		HttpRequest<StorePicListEntity> httpRequest = new HttpRequest<StorePicListEntity>(new RequestListener<StorePicListEntity>() {
			@Override
			public void onRequestSuccess(StorePicListEntity t) {
				if (null != callback) {
					callback.onUploadPicSuccess(t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != callback) {
					callback.onUploadPicFailed(volleyEntity);
				}
			}
		});

		String url = HttpUrlBuilder.getInstance().builderUrlListPic();

		Map<String,String> map=new HashMap<>();
		// Numbers become form strings by concatenation. For example, page 2 and limit 20 are sent
		// as "2" and "20". No range check is made, so zero or negative values reach the server
		// unchanged.
		map.put("page",page+"");
		map.put("limit",limit+"");

		Request<StorePicListEntity> request = httpRequest.createGsonRequestByPost(url,map,null,new TypeToken<StorePicListEntity>(){});
		request.setTag(114);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Parameterless user fetch returning StoreUserAllEntity under code 25.
	 */
	@Override
	public void storeUser(final OnRequestListener<StoreUserAllEntity> listener) {
		HttpRequest<StoreUserAllEntity> httpRequest = new HttpRequest<StoreUserAllEntity>(new RequestListener<StoreUserAllEntity>() {
			@Override
			public void onRequestSuccess(StoreUserAllEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(25, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(25, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlStoreUser();
		Request<StoreUserAllEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreUserAllEntity>(){});
		request.setTag(25);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Parameterised user lookup returning StoreUserEntity. It reports the same code 25 as the
	 * no-argument overload, so a listener serving both must distinguish results by entity type.
	 */
	@Override
	public void storeUser(String params, final OnRequestListener<StoreUserEntity> listener) {
		HttpRequest<StoreUserEntity> httpRequest = new HttpRequest<StoreUserEntity>(new RequestListener<StoreUserEntity>() {
			@Override
			public void onRequestSuccess(StoreUserEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(25, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(25, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlStoreUser(params);
		Request<StoreUserEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreUserEntity>(){});
		request.setTag(25);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Fetches StoreUPYunEntity from a parameterless URL and forwards it through
	 * IStoreDefaultCallback, which receives no code. The request still carries tag 25, the same
	 * tag as both storeUser overloads.
	 */
	@Override
	public void storeUPYun(final IStoreDefaultCallback<StoreUPYunEntity> callback) {
		HttpRequest<StoreUPYunEntity> httpRequest = new HttpRequest<StoreUPYunEntity>(new RequestListener<StoreUPYunEntity>() {
			@Override
			public void onRequestSuccess(StoreUPYunEntity t) {
				if (null != callback) {
					callback.onStoreDefaultSuccess(t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != callback) {
					callback.onStoreDefaultFailed(volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlUPYun();
		Request<StoreUPYunEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreUPYunEntity>(){});
		request.setTag(25);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * The IShotPicture is handed to the URL builder, which decides which of its values end up in
	 * the GET query. Reported under code 123.
	 */
	@Override
	public void intelligentStatus(IShotPicture picture,final OnRequestListener<IntelligentStatusEntity> listener) {
		HttpRequest<IntelligentStatusEntity> httpRequest = new HttpRequest<IntelligentStatusEntity>(new RequestListener<IntelligentStatusEntity>() {
			@Override
			public void onRequestSuccess(IntelligentStatusEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(123, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(123, volleyEntity);
				}
			}
		});
		
		String url = HttpUrlBuilder.getInstance().builderUrlIntelligentStatus(picture);
		Request<IntelligentStatusEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<IntelligentStatusEntity>(){});
		request.setTag(123);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Sends a type and value pair for the given picture through a GET URL. It shares code 123 with
	 * intelligentStatus, so a listener handling both has to tell a BaseEntity result from an
	 * IntelligentStatusEntity by type.
	 */
	@Override
	public void intelligentSettings(IShotPicture picture, int type, int value, final OnRequestListener<BaseEntity> listener) {
		HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(123, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(123, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlIntelligentSettings(picture, type, value);
		Request<BaseEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<BaseEntity>(){});
		request.setTag(123);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Fetches user groups from a parameterless URL. It reports code 5 and UserGroupEntity exactly
	 * as storeGroup does.
	 */
	@Override
	public void userGroups(final OnRequestListener<UserGroupEntity> listener) {
		HttpRequest<UserGroupEntity> httpRequest = new HttpRequest<UserGroupEntity>(new RequestListener<UserGroupEntity>() {
			@Override
			public void onRequestSuccess(UserGroupEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(5, t);
				}
			}
			
			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(5, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlStoreGroupUser();
		Request<UserGroupEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<UserGroupEntity>(){});
		request.setTag(5);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * All four values, including the access token, go to the URL builder for a GET with no form
	 * body, so they reach the server only through the built URL. Code 131.
	 */
	@Override
	public void deviceAddToStore(String storeId, String addr, String uuid, String accesstoken, final OnRequestListener<BaseEntity> listener) {
		HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(131, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(131, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlDeviceAdd(storeId, addr, uuid, accesstoken);
		Request<BaseEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<BaseEntity>(){});
		request.setTag(131);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Passes the uuid to the activation URL and reports a DeviceActivateEntity under code 132.
	 */
	@Override
	public void deviceActivite(String uuid,final OnRequestListener<DeviceActivateEntity> listener) {
		HttpRequest<DeviceActivateEntity> httpRequest = new HttpRequest<DeviceActivateEntity>(new RequestListener<DeviceActivateEntity>() {
			@Override
			public void onRequestSuccess(DeviceActivateEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(132, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(132, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlDeviceActivite(uuid);
		Request<DeviceActivateEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<DeviceActivateEntity>(){});
		request.setTag(132);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Passes the uuid and ipcid to the edit URL; the result is a plain BaseEntity under code 133.
	 */
	@Override
	public void deviceEditIpc(String uuid, String ipcid, final OnRequestListener<BaseEntity> listener) {
		HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(133, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(133, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlDeviceEditIpc(uuid, ipcid);
		Request<BaseEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<BaseEntity>(){});
		request.setTag(133);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Sends storeId and sns through a GET URL and reports a BaseEntity under code 134. That code
	 * is shared with eight other methods in this class, so listeners cannot tell those results
	 * apart by code alone.
	 */
	@Override
	public void deviceVaild(String storeId, String sns, final OnRequestListener<BaseEntity> listener) {
		HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(134, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(134, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlDeviceVaild(storeId, sns);
		Request<BaseEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<BaseEntity>(){});
		request.setTag(134);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Passes the uuid to builderUrlDeviceUnused under the shared code 134.
	 */
	@Override
	public void deviceUnused(String uuid, final OnRequestListener<BaseEntity> listener) {
		HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(134, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(134, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlDeviceUnused(uuid);
		Request<BaseEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<BaseEntity>(){});
		request.setTag(134);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * The ipc and channel aliases go into the URL together with ipcId in one GET; the result comes
	 * back under the shared code 134.
	 */
	@Override
	public void channelEdit(String ipcId, String ipcAlias, String chanAlias, final OnRequestListener<BaseEntity> listener) {
		HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(134, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(134, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlEditChannel(ipcId, ipcAlias, chanAlias);
		Request<BaseEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<BaseEntity>(){});
		request.setTag(134);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Two-argument form that calls builderUrlUnPublish with only the channel and ipc ids, under
	 * the shared code 134.
	 */
	@Override
	public void channelPublish(String chanId, String ipcId, final OnRequestListener<BaseEntity> listener) {
		HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(134, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(134, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlUnPublish(chanId, ipcId);
		Request<BaseEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<BaseEntity>(){});
		request.setTag(134);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Three-argument form that passes the publish string as a third argument to the same
	 * builderUrlUnPublish, so the builder overload, not this method, decides what the value means.
	 */
	@Override
	public void channelPublish(String chanId, String ipcId, String publish, final OnRequestListener<BaseEntity> listener) {
		HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(134, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(134, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlUnPublish(chanId, ipcId,publish);
		Request<BaseEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<BaseEntity>(){});
		request.setTag(134);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Fetches the channel list for one device id under code 137.
	 */
	@Override
	public void deviceDetailNVRList(String deviceId,final OnRequestListener<NvrChannelListEntity> listener) {
		HttpRequest<NvrChannelListEntity> httpRequest = new HttpRequest<NvrChannelListEntity>(new RequestListener<NvrChannelListEntity>() {
			@Override
			public void onRequestSuccess(NvrChannelListEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(137, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(137, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlDeviceNvrList(deviceId);
		Request<NvrChannelListEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<NvrChannelListEntity>(){});
		request.setTag(137);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Deletes pictures with a POST. The ids string is sent as the pic_ids form field exactly as
	 * given, so any separator between several ids is whatever the caller used. Code and tag 137
	 * are shared with deviceDetailNVRList.
	 */
	@Override
	public void deletePicture(String pids,final OnRequestListener<BaseEntity> listener) {

		HttpRequest<BaseEntity> httpRequest = new HttpRequest(new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(137, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(137, volleyEntity);
				}
			}
		});

		String url = HttpUrlBuilder.getInstance().builderUrlPictureDel();

		Map<String,String> map=new HashMap<>();
		map.put("pic_ids",pids);

		Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url,map,null,new TypeToken<BaseEntity>(){});
		request.setTag(137);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * start and length stay strings and go straight to the URL builder, so the caller sets both
	 * the offset and the page size. For example, start "0" and length "20" would request the first
	 * twenty devices if the server reads them that way. Code 134.
	 */
	@Override
	public void storeDeviceList(String storeId,String start, String length, final OnRequestListener<StoreDeviceListEntity> listener) {
		HttpRequest<StoreDeviceListEntity> httpRequest = new HttpRequest<StoreDeviceListEntity>(new RequestListener<StoreDeviceListEntity>() {
			@Override
			public void onRequestSuccess(StoreDeviceListEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(134, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(134, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlStoreDeviceList(storeId,start,length);
		Request<StoreDeviceListEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<StoreDeviceListEntity>(){});
		request.setTag(134);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Passes the uuid to the unbind URL under the shared code 134.
	 */
	@Override
	public void deviceUnBind(String uuid, final OnRequestListener<BaseEntity> listener) {
		HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(134, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(134, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlDeviceUnBind(uuid);
		Request<BaseEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<BaseEntity>(){});
		request.setTag(134);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Passes the uuid, storeId and typeId to the bind URL in that order, under the shared code
	 * 134.
	 */
	@Override
	public void deviceBind(String uuid, String storeId ,String typeId, final OnRequestListener<BaseEntity> listener) {
		HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity t) {
				if (null != listener) {
					listener.onRequestSuccess(134, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(134, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlDeviceBind(uuid, storeId, typeId);
		Request<BaseEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<BaseEntity>(){});
		request.setTag(134);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Reports through BaseIF's onSuccess and onFailed, which carry no code, yet still tags the
	 * request 134 like the device and channel methods above.
	 */
	@Override
	public void requestDeviceFunction(String sns, String sources, final BaseIF<DeviceFunctionEntity> baseIF) {
		HttpRequest<DeviceFunctionEntity> httpRequest = new HttpRequest<DeviceFunctionEntity>(new RequestListener<DeviceFunctionEntity>() {
			@Override
			public void onRequestSuccess(DeviceFunctionEntity t) {
				if (null != baseIF) {
					baseIF.onSuccess(t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != baseIF) {
					baseIF.onFailed(volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlDeviceFunction(sns,sources);
		Request<DeviceFunctionEntity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<DeviceFunctionEntity>(){});
		request.setTag(134);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * The two time strings and the video URL are passed unchanged to builderVideoShareToken; the
	 * result arrives under code 146.
	 */
	@Override
	public void requestVideoShareToken(String valid_at,String down_expires_at,String video_url, final OnRequestListener<VideoShareTokenEnity> listener) {
		HttpRequest<VideoShareTokenEnity> httpRequest = new HttpRequest<VideoShareTokenEnity>(new RequestListener<VideoShareTokenEnity>() {
			@Override
			public void onRequestSuccess(VideoShareTokenEnity t) {
				if (null != listener) {
					listener.onRequestSuccess(146, t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if (null != listener) {
					listener.onRequestFailed(146, volleyEntity);
				}
			}
		});
		String url = HttpUrlBuilder.getInstance().builderVideoShareToken(valid_at,down_expires_at,video_url);
		Request<VideoShareTokenEnity> request = httpRequest.createGsonRequestByGet(url, null, null,new TypeToken<VideoShareTokenEnity>(){});
		request.setTag(146);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * EventBus variant with no callback. It posts StoreOnLineRateEntity to every subscriber of
	 * that type, and its tag 146 is the same as requestVideoShareToken's.
	 */
	@Override
	public void requestOnlineRate() {
		HttpRequest<StoreOnLineRateEntity> httpRequest = new HttpRequest<StoreOnLineRateEntity>(new RequestListener<StoreOnLineRateEntity>() {
			@Override
			public void onRequestSuccess(StoreOnLineRateEntity t) {
				// A null parse result posts nothing, so subscribers receive no event in that case.
				// Any failure, by contrast, posts a new entity marked unsuccessful with the error
				// details dropped.
				if (null != t ) {
					t.setSuccess(true);
					EventBus.getDefault().post(t);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				StoreOnLineRateEntity t = new StoreOnLineRateEntity();
				t.setSuccess(false);
				EventBus.getDefault().post(t);
			}
		});
		String url = HttpUrlBuilder.getInstance().builderUrlStoreOnLineRate();
		Request<StoreOnLineRateEntity> request = httpRequest.createGsonRequestByGet(url, null, null, new TypeToken<StoreOnLineRateEntity>(){});
		request.setTag(146);
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Builds and queues the request in one chain using the two-argument createGsonRequestByGet
	 * overload. No tag is set, so no code passed to cancelRequestCode matches it.
	 */
	@Override
	public void requestFaceStoreList(final IStoreListCallback<List<FaceStoreEntity.FaceStoreBean>> baseIF) {
		Request<FaceStoreEntity> request = new HttpRequest<FaceStoreEntity>(new HttpRequest.RequestListener<FaceStoreEntity>() {
			@Override
			public void onRequestSuccess(FaceStoreEntity faceStoreEntity) {
				if(baseIF != null){
					// Only the data list of the parsed response reaches the callback; any other
					// fields of FaceStoreEntity stop here.
					baseIF.onStoreListSuccess(faceStoreEntity.data);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity volleyEntity) {
				if(baseIF != null){
					baseIF.onStoreListFailed(volleyEntity);
				}
			}
		}).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlFaceStoreList(),new TypeToken<FaceStoreEntity>(){});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

}
