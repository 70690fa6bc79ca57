/*
 * Acts as the single entry point for store data, combining a network client (CStoreNetwork) and a
 * per-account local database (CStoreDatabase) behind the IStoreManager and IStoreFactory
 * interfaces. Most methods first call resetStoreDataBase so the database exists, then either
 * forward to one layer or chain the two: fetched collections, areas, store lists and permission
 * lists are written into the database before the caller's callback runs. Channel lookups go to the
 * network first and then join in store names read from the database. Face-store lists come from
 * BaseManager and can be filtered by group id. Results arrive through callbacks, and the shared
 * state is the lazily created singleton with its two layer fields, both of which init replaces.
 */
package com.dramerio.model.store.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.frame.lib.task.ITask;
import com.frame.lib.task.MSG;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.db.bean.CStoreProperty;
import com.dramerio.model.store.db.bean.INvrChannelList;
import com.dramerio.model.store.db.bean.IPictureList;
import com.dramerio.model.store.db.bean.IStoreArea;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.db.bean.IStoreCameraState;
import com.dramerio.model.store.db.bean.IStoreCollect;
import com.dramerio.model.store.db.bean.IStoreDeviceList;
import com.dramerio.model.store.db.bean.IStoreHistory;
import com.dramerio.model.store.db.bean.IStoreList2;
import com.dramerio.model.store.http.bean.DeviceActivateEntity;
import com.dramerio.model.store.http.bean.DeviceChannelEntity;
import com.dramerio.model.store.http.bean.DeviceFunctionEntity;
import com.dramerio.model.store.http.bean.IntelligentStatusEntity;
import com.dramerio.model.store.http.bean.VideoShareTokenEnity;
import com.dramerio.model.store.model.interf.IStoreAreaCallback;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreCollectCallback;
import com.dramerio.model.store.model.interf.IStoreCollectStateCallback;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceCallback;
import com.dramerio.model.store.model.interf.IStoreHistoryCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.store.model.interf.IUploadPicCallback;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceDeviceStoreEntity;
import com.dramerio.model.thridpart.module.bean.CUserList;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;
import com.dramerio.model.thridpart.module.bean.IStoreUser;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.module.bean.Shopowner;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserListCallback;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.NumComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CStoreManager implements IStoreManager ,IStoreFactory{
	/**
	 * Created when the instance is built, so network calls work before init; init swaps in a new
	 * instance.
	 */
	public CStoreNetwork mStoreNetwork = new CStoreNetwork();
	/**
	 * Stays null until resetStoreDataBase or init runs, which is why nearly every method calls
	 * resetStoreDataBase before touching it.
	 */
	private CStoreDatabase mStoreDatabase;

	private static CStoreManager instance;

	/**
	 * Builds the instance on first use, using double-checked locking on the class object; the
	 * private constructor makes this the only way to get one.
	 */
	public static CStoreManager getInstance() {
		if (instance == null) {
			synchronized (CStoreManager.class) {
				if (instance == null) {
					instance = new CStoreManager();
				}
			}
		}
		return instance;
	}

	private CStoreManager() {
	}

	/**
	 * Opens the database only when none exists, keyed by the account saved under
	 * "currentLogin_username", or by Constant.defalutValue when nothing is saved. For example, if
	 * "user01" is saved, the database is built for "user01". Because of the null check, later
	 * calls reuse that database even after the saved account changes, unless init replaces it.
	 */
	public void resetStoreDataBase(){
		if (mStoreDatabase == null) {
			String account = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", Constant.defalutValue);
			mStoreDatabase = new CStoreDatabase(AppMgrUtils.getInstance().getContext(), account);
		}
	}

	/**
	 * Returns the same database instance each time, creating it first if needed.
	 */
	public CStoreDatabase getStoreDateBase(){
		resetStoreDataBase();
		return mStoreDatabase;
	}
	
	/**
	 * Replaces both layers unconditionally. pathDatabase goes in the constructor slot where
	 * resetStoreDataBase passes the account name, and a database set here is kept because
	 * resetStoreDataBase only builds when the field is null.
	 */
	public void init(Context context, String pathDatabase) {
		mStoreNetwork = new CStoreNetwork();
		mStoreDatabase = new CStoreDatabase(context,pathDatabase);
	}

	@Override
	public void requestStoreCollect(final IStoreCollectCallback<List<IStoreCollect>> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestStoreCollect(new IStoreCollectCallback<List<IStoreCollect>>() {
			@Override
			public void onStoreCollectSuccess(List<IStoreCollect> data) {
				mStoreDatabase.updateStoreList(data);
				if(null != callback){
					callback.onStoreCollectSuccess(data);
				}
			}

			@Override
			public void onStoreCollectFailed(VolleyEntity entity) {
				if(null != callback){
					callback.onStoreCollectFailed(entity);
				}
			}
		});
	}

	@Override
	public void requestStoreChannel(String storeID, final IStoreChannelCallback<List<IStoreChannel>> callback) {
		mStoreNetwork.requestStoreChannel(storeID,"", new IStoreChannelCallback<List<IStoreChannel>>() {
			@Override
			public void onStoreChannelSuccess(final List<IStoreChannel> data) {
				// Runs with no channel, device or where filter and isCollect false, so each
				// channel can be matched against the cached store rows.
				queryStoreListWithChannel(null, null, false, null, new IStoreListCallback<List<IStoreList2>>() {
					@Override
					public void onStoreListSuccess(List<IStoreList2> list) {
						// Each channel takes the name of the first store with an equal id, and the
						// inner loop stops there. For example, a channel with store id "7" gets
						// the name of cached store "7". A channel with no matching store keeps
						// whatever name it already had.
						for (IStoreChannel storeChannel1 : data) {
							for (IStoreList2 storeList : list) {
								if(storeChannel1.getStoreId().equals(storeList.getStoreId())){
									storeChannel1.setStoreName(storeList.getStoreName());
									break;
								}
							}
						}
						if (null != callback) {
							// Sorting with NumComparator happens in place on the network list,
							// after names are set and only when a callback exists.
							Collections.sort(data, new NumComparator());
							callback.onStoreChannelSuccess(data);
						}
					}

					@Override
					public void onStoreListFailed(VolleyEntity entity) {

					}
				});
			}

			@Override
			public void onStoreChannelFailed(VolleyEntity entity) {
				if (null != callback) {
					callback.onStoreChannelFailed(entity);
				}
			}
		});
	}

	@Override
	public void requestStoreCamera(String storeID, final IStoreCameraCallback<List<IStoreCamera>> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestStoreCamera(storeID, new IStoreCameraCallback<List<IStoreCamera>>() {

			@Override
			public void onStoreCameraSuccess(List<IStoreCamera> data) {
				if (null != callback) {
					callback.onStoreCameraSuccess(data);
				}
			}

			@Override
			public void onStoreCameraFailed(VolleyEntity entity) {
				if (null != callback) {
					callback.onStoreCameraFailed(entity);
				}
			}
		});
	}
	@Override
	public void requestStoreCameraStatus(String storeID, final IStoreDefaultCallback<IStoreCameraState> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestStoreCameraState(storeID, new IStoreCameraCallback<IStoreCameraState>() {

			@Override
			public void onStoreCameraSuccess(IStoreCameraState data) {
				if (null != callback) {
					callback.onStoreDefaultSuccess(data);
				}
			}

			@Override
			public void onStoreCameraFailed(VolleyEntity entity) {
				if (null != callback) {
					callback.onStoreDefaultFailed(entity);
				}
			}
		});
	}


	@Override
	public void requestStoreArea(final IStoreAreaCallback<List<IStoreArea>> callback) {
		resetStoreDataBase();

		// Only fetch areas from the network when nothing is cached locally
		mStoreDatabase.queryStoreArea(null, "1", new ITask.ITaskCallBack<List<IStoreArea>>() {

			@Override
			public void success(MSG<List<IStoreArea>> msg) {
				// A null result and an empty list are treated alike: either one triggers a network
				// fetch with no parent id.
				if (msg.getObj() == null || msg.getObj().size() == 0) {
					requestStoreArea(null, callback);
				} else {
					return;
				}
			}
		});

	}
	/**
	 * Fetches areas under parentID and replaces the cached area table with the result before
	 * calling back. Writing the database first means readers who query it from the callback see
	 * the new rows.
	 */
	private void requestStoreArea(String parentID,final IStoreAreaCallback<List<IStoreArea>> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestStoreArea(parentID,new IStoreAreaCallback<List<IStoreArea>>() {

			@Override
			public void onStoreAreaSuccess(List<IStoreArea> data) {
				mStoreDatabase.replaceStoreArea(data);
				if(null != callback){
					callback.onStoreAreaSuccess(data);
				}
			}

			@Override
			public void onStoreAreaFailed(VolleyEntity entity) {
				if(null != callback){
					callback.onStoreAreaFailed(entity);
				}
			}
		});
	}

	@Override
	public void replaceStoreLast(IStoreList storeList) {
		mStoreDatabase.replaceStoreLast(storeList);
	}

	@Override
	public void replaceStoreSearch(String keyword) {
		resetStoreDataBase();
		mStoreDatabase.replaceStoreSearch(keyword);
	}

	@Override
	public void deleteStoreSearch() {
		resetStoreDataBase();
		mStoreDatabase.deleteStoreSearch();
	}

	@Override
	public void queryStoreSearch(IStoreDefaultCallback<List<String>> callback) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreSearch(callback);
	}

	@Override
	public void queryStoreSearch(String keyword, IStoreDefaultCallback<List<IStoreList>> callback) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreSearch(keyword, callback);
	}

	@Override
	public void queryStoreList(String where,IStoreListCallback<List<IStoreList>> callback) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreList(where,callback);
	}

	@Override
	public void queryStoreList(boolean isSearch,IStoreListCallback<int[]> callback) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreList(callback,isSearch);
	}

	@Override
	public void queryStoreListByCollect(IStoreDefaultCallback<List<IStoreList>> callback) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreListByCollect(callback);
	}

	@Override
	public void queryStoreCollectByStoreID(String storeID, IStoreDefaultCallback<IStoreList> callback) {
		resetStoreDataBase();
		if(null != mStoreDatabase){
			mStoreDatabase.queryStoreCollectByStoreID(storeID, callback);
		}
	}

	@Override
	public void requestStoreCollectToADD(final String storeID, final IStoreCollectStateCallback<String> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestStoreCollectState(storeID, true, new IStoreDefaultCallback<String>() {
			@Override
			public void onStoreDefaultSuccess(String s) {
				mStoreDatabase.updateStoreCollect(storeID,1);
				if(null != callback){
					callback.onStoreCollectADDSuccess(storeID);
				}
			}

			@Override
			public void onStoreDefaultFailed(VolleyEntity entity) {
				if(null != callback){
					callback.onStoreCollectADDFailed(entity);
				}
			}
		});
	}

	@Override
	public void requestStoreCollectToDEL(final String storeID, final IStoreCollectStateCallback<String> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestStoreCollectState(storeID, false, new IStoreDefaultCallback<String>() {
			@Override
			public void onStoreDefaultSuccess(String s) {
				mStoreDatabase.updateStoreCollect(storeID, 0);
				if(null != callback){
					callback.onStoreCollectDELSuccess(storeID);
				}
			}

			@Override
			public void onStoreDefaultFailed(VolleyEntity entity) {
				if(null != callback){
					callback.onStoreCollectDELFailed(entity);
				}
			}
		});
	}
	@Override
	public void deliveryStoreList(String where,final IStoreCallback<List<IStoreList>> callback) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreList(where,new IStoreListCallback<List<IStoreList>>() {
			@Override
			public void onStoreListSuccess(List<IStoreList> data) {
				if(null != callback){
					callback.onDeliveryStoreList(data);
				}
			}

			@Override
			public void onStoreListFailed(VolleyEntity entity) {
			}
		});

	}
	@Override
	public void deliveryStoreListHasPermission(String where,final IStoreCallback<List<IStoreList>> callback) {
		resetStoreDataBase();
		mStoreDatabase.deliveryStoreListHasPermission(where,new IStoreListCallback<List<IStoreList>>() {
			@Override
			public void onStoreListSuccess(List<IStoreList> data) {
				if(null != callback){
					callback.onDeliveryStoreList(data);
				}
			}

			@Override
			public void onStoreListFailed(VolleyEntity entity) {
			}
		});
	}

	@Override
	public void deliveryStoreList(final IStoreCallback<Map<String, IStoreList>> callback) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreList(new IStoreListCallback<Map<String, IStoreList>>() {

			@Override
			public void onStoreListSuccess(Map<String, IStoreList> data) {
				if(null != callback){
					callback.onDeliveryStoreList(data);
				}
			}

			@Override
			public void onStoreListFailed(VolleyEntity entity) {
			}
		});
	}
	private List<IStoreList> lists = new ArrayList<>();
	private Map<String,String> map = new HashMap<>();
	@Override
	public void deliveryStoreProperty(final String storeIds, final IStoreCallback<List<IStoreList>> callback) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreListFoeProperty(storeIds,new IStoreListCallback<List<IStoreList>>() {
			@Override
			public void onStoreListSuccess(List<IStoreList> data) {
				if(null != callback){
					// The local list is kept in a final local so the nested channel callback can
					// reach it. Overlapping calls each keep their own list.
					final List<IStoreList> lists = data;
					// The whole storeIds string goes to requestStoreChannel as its store id, so
					// the channel list also has store names joined in and is sorted.
					requestStoreChannel(storeIds, new IStoreChannelCallback<List<IStoreChannel>>() {
						@Override
						public void onStoreChannelSuccess(List<IStoreChannel> data1) {
							for (IStoreList list : lists) {
								for (IStoreChannel channel : data1) {
									// A store gets a property for every channel with an equal
									// store id. For example, a store with two channels ends up
									// with two more entries appended to its property list.
									if(list.getStoreId().equals(channel.getStoreId())){
										IStoreProperty property = new CStoreProperty();
										property.setPropertyId(channel.getPropretyId());
										property.setPropertyName(channel.getPropertyName());
										property.setLastUpTime(channel.getLastUpTime());
										property.setDeviceID(channel.getDeviceAutoId());
										property.setAlias(channel.getAlias());
										property.setChannelID(channel.getChannelID());
										list.addPropertyList(property);
									}
								}
							}
							// Delivers the same store objects that were read from the database,
							// now carrying the appended properties.
							callback.onDeliveryStoreList(lists);
						}

						// A channel fetch failure gives the caller a null list, as a failed face
						// store fetch does.
						@Override
						public void onStoreChannelFailed(VolleyEntity entity) {
							callback.onDeliveryStoreList(null);
						}
					});
				}
			}

			@Override
			public void onStoreListFailed(VolleyEntity entity) {
				if(null != callback){
					callback.onDeliveryStoreList(null);
				}
			}
		});
	}

	@Override
	public void deliveryStoreUserList(IUserListCallback<List<CUserList>> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestStoreUser(callback);
	}

	@Override
	public void deliveryStoreUserList(String storeID, IUserListCallback<List<IStoreUser>> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestStoreUser(storeID, callback);
	}

	@Override
	public void deliveryStoreUser(final String storeID, final IUserListCallback<IStoreList> callback) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreUserByEvent(storeID,callback);
	}

	@Override
	public void queryStoreChannel(final String storeID, final String deviceAutoID, final String channelID, final IStoreChannelCallback<Map<String, String>> callback) {
		resetStoreDataBase();
		if(isStringEmpty(storeID)||isStringEmpty(channelID)||isStringEmpty(deviceAutoID)){
			return;
		}
		requestStoreChannel(storeID, new IStoreChannelCallback<List<IStoreChannel>>() {
			@Override
			public void onStoreChannelSuccess(final List<IStoreChannel> channels) {
				// A fresh map is built for each call and handed to the callback, so concurrent
				// lookups cannot overwrite each other's results.
				final Map<String, String> map = new HashMap<>();
				// These two keys are always present. The store name is added once the database
				// lookup returns, and the channel keys are added only on a match.
				map.put("store_id",storeID);
				map.put("device_auto_id",deviceAutoID);
				// If the store name lookup fails, onFailed is empty, so the callback is not called
				// at all.
				mStoreDatabase.queryStoreNameByStoreId(storeID, new BaseIF<String>() {
					@Override
					public void onSuccess(String s) {
						map.put("store_name",s);
						if(channels != null && channels.size() > 0){
							for (IStoreChannel channel : channels) {
								// Both the channel id and the device auto id must match, and the
								// first matching channel wins. Calling equals on the arguments is
								// fine because the blank check has already rejected nulls.
								if(channelID.equals(channel.getChannelID()) && deviceAutoID.equals(channel.getDeviceAutoId())){
									map.put("property_id",channel.getPropretyId());
									map.put("property_name",channel.getPropertyName());
									map.put("last_uptime",channel.getLastUpTime());
									map.put("upload_rate",channel.getUpLoadRate()+"");
									// channel_online is always "1" and device_flag always "0".
									// device_pic holds the device auto id rather than a picture
									// value.
									map.put("channel_online","1");
									map.put("offline_time",channel.getOffLineTime());
									map.put("device_pic",channel.getDeviceAutoId());
									map.put("alias",channel.getAlias());
									map.put("channel_id",channel.getChannelID());
									map.put("device_flag","0");
									break;
								}
							}
						}
						// When nothing matches, the map holds only store_id, device_auto_id and
						// store_name.
						callback.onStoreChannelSuccess(map);
					}

					@Override
					public void onFailed(VolleyEntity entity) {

					}
				});
			}

			@Override
			public void onStoreChannelFailed(VolleyEntity entity) {
				callback.onStoreChannelFailed(entity);
			}
		});

	}

	/**
	 * Same result map as queryStoreChannel, but it calls the network layer directly. That skips
	 * the store-name join and the sort done in requestStoreChannel, and the database is only
	 * prepared once the channels arrive.
	 */
	public void queryStoreChannel2(final String storeID, final String deviceAutoID, final String channelID, final IStoreChannelCallback<Map<String, String>>callback){
		if(isStringEmpty(storeID)||isStringEmpty(channelID)||isStringEmpty(deviceAutoID)){
			return;
		}
		mStoreNetwork.requestStoreChannel(storeID, "", new IStoreChannelCallback<List<IStoreChannel>>() {
			@Override
			public void onStoreChannelSuccess(final List<IStoreChannel> channels) {
				final HashMap<String, String> map = new HashMap<>();
				map.put("store_id",storeID);
				map.put("device_auto_id",deviceAutoID);
				resetStoreDataBase();
				mStoreDatabase.queryStoreNameByStoreId(storeID, new BaseIF<String>() {
					@Override
					public void onSuccess(String s) {
						map.put("store_name",s);
						if(channels != null && channels.size() > 0){
							for (IStoreChannel channel : channels) {
								if(channelID.equals(channel.getChannelID()) && deviceAutoID.equals(channel.getDeviceAutoId())){
									map.put("alias",channel.getAlias());
									map.put("property_id",channel.getPropretyId());
									map.put("property_name",channel.getPropertyName());
									map.put("last_uptime",channel.getLastUpTime());
									map.put("upload_rate",channel.getUpLoadRate()+"");
									map.put("channel_online","1");
									map.put("offline_time",channel.getOffLineTime());
									map.put("device_pic",channel.getDeviceAutoId());
									map.put("channel_id",channel.getChannelID());
									map.put("device_flag","0");
									break;
								}
							}
						}
						callback.onStoreChannelSuccess(map);
					}

					@Override
					public void onFailed(VolleyEntity entity) {

					}
				});
			}

			@Override
			public void onStoreChannelFailed(VolleyEntity entity) {
				callback.onStoreChannelFailed(entity);
			}
		});
	}

	/**
	 * Counts null and whitespace-only strings as empty. For example, "  " gives true, and " a "
	 * gives false.
	 */
	private boolean isStringEmpty(String str){
		return (str == null || "".equals(str.trim())) ? true : false;
	}
	@Override
	public IStoreChannel createStoreChannel(Map<String, String> data) {
		return new IStoreChannel(data);
	}

	@Override
	public IStoreChannel createStoreChannel(String deviceAutoID, String channelID) {
		IStoreChannel channel = new IStoreChannel();
		channel.setDeviceAutoId(deviceAutoID);
		channel.setChannelID(channelID);
		return channel;
	}
	@Override
	public void replaceStoreHistory(IStoreChannel channel,String storeID){
		resetStoreDataBase();
		mStoreDatabase.replaceStoreHistory(channel,storeID);
	}
	@Override
	public void queryStoreHistry(final IStoreHistoryCallback<List<IStoreHistory>> callback){
		resetStoreDataBase();
		mStoreDatabase.queryStoreHistory(new ITask.ITaskCallBack<List<IStoreHistory>>() {
			@Override
			public void success(MSG<List<IStoreHistory>> msg) {
				if(null != callback){
					callback.onStoreHistorySuccess(msg.getObj());
				}
			}
		});
	}

	@Override
	public void requestUploadShotPic(Map<String, String> map, IUploadPicCallback<String> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestUploadShotPic(map, callback);
	}

	@Override
	public void requestPicList(int start,int count,IUploadPicCallback<List<IPictureList>> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestPicList(start,count,callback);
	}

	@Override
	public void requestIntelligentStatus(IShotPicture shotPicture, IStoreDefaultCallback<IntelligentStatusEntity> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestIntelligentStatus(shotPicture, callback);
	}

	@Override
	public void requestIntelligentSettings(IShotPicture shotPicture, int settingType, int openStatus, IStoreDefaultCallback<Void> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestIntelligentSettings(shotPicture, settingType, openStatus, callback);
	}

	@Override
	public void requestUPYun(IStoreDefaultCallback<IUPYun> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestUPYun(callback);
	}
	@Override
	public void queryStoreListWithChannel(String channelID, String deviceAutoID, boolean isCollect, String where, IStoreListCallback<List<IStoreList2>> callbakc) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreListWithChannel(channelID,deviceAutoID,isCollect,where,callbakc);
	}
	@Override
	public void queryStoreListWithChannelV2(String channelID, String deviceAutoID,String storeID, boolean isCollect, String where, IStoreListCallback<List<IStoreList2>> callbakc) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreListWithChannelV2(channelID,deviceAutoID,storeID,isCollect,where,callbakc);
	}

	public void queryStoreListWithChannelV3(String channelID, String deviceAutoID,String storeID, boolean isCollect, String where, IStoreListCallback<List<IStoreList2>> callbakc) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreListWithChannelV3(channelID,deviceAutoID,storeID,isCollect,where,callbakc);
	}

	@Override
	public void requestDeviceAdd(String storeID, String deviceSN, String userName, String password, IStoreDefaultCallback<Void> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestDeviceAdd(storeID, deviceSN, userName, password, callback);
	}

	@Override
	public void requestDeviceActivite(String deviceSN, IStoreDeviceCallback<DeviceActivateEntity.DeviceActivate> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestDeviceActivite(deviceSN, callback);;
	}

	@Override
	public void requestDeviceEditIpc(String deviceID, String channelNo, IStoreDefaultCallback<DeviceChannelEntity.DeviceChannel> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestDeviceEditIpc(deviceID,channelNo,callback);
	}

	@Override
	public void requestDeviceVaild(String deviceName, String devicePwd, IStoreDeviceCallback<Void> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestDeviceVaild(deviceName,devicePwd,callback);
	}

	@Override
	public void requestDeviceStatus(String deviceAutoIDs, IStoreCameraCallback<IStoreCameraState> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestStoreCameraState(deviceAutoIDs,callback);
	}

	@Override
	public void requestDeviceUnused(String deviceAutoID, IStoreDeviceCallback<Void> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestDeviceUnused(deviceAutoID,callback);
	}

	@Override
	public void requestChannelEdit(String deviceAutoID, String channelID, String alias, IStoreDeviceCallback<Void> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestChannelEdit(deviceAutoID,channelID,alias,callback);
	}

	@Override
	public void requestChannelPublish(String deviceAutoID, String channelID, IStoreDeviceCallback<Void> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestChannelPublish(deviceAutoID,channelID,callback);
	}

	@Override
	public void requestChannelPublish(String deviceAutoID, String channelID,String storeID, IStoreDeviceCallback<Void> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestChannelPublish(deviceAutoID,channelID,storeID,callback);
	}

	@Override
	public void requestDeviceNVRList(String deviceID, IStoreDeviceCallback<INvrChannelList> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestDeviceNVRList(deviceID,callback);
	}

	@Override
	public void requestPictureDelete(String dramerioID, IStoreDefaultCallback<Void> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestPictureDelete(dramerioID,callback);
	}
	@Override
	public void requestStoreDeviceList(String States,String storeIDS, String propertyID, IStoreListCallback<List<IStoreDeviceList>> callback) {
		mStoreNetwork.requestStoreDeviceList(States,storeIDS,propertyID,callback);
	}

	@Override
	public void queryPhoneNumByStoreId(String storeID,IStoreListCallback<String> callback) {
		resetStoreDataBase();
		mStoreDatabase.queryPhoneNumByStoreId(storeID,callback);
	}

	@Override
	public void requestDeviceUnBind(String deviceInfoId, IStoreDefaultCallback<Void> target) {
		resetStoreDataBase();
		mStoreNetwork.requestDeviceUnBind(deviceInfoId,target);
	}

	@Override
	public void requestDeviceBind(String deviceInfoId, String bindStoreId, String clientId, IStoreDefaultCallback<Void> target) {
		resetStoreDataBase();
		mStoreNetwork.requestDeviceBind(deviceInfoId,bindStoreId,clientId,target);
	}

	@Override
	public void requestStoreListHasPermission(final IStoreListCallback<List<IStoreList>> listener) {
		resetStoreDataBase();
		mStoreNetwork.requestStoreListHasPermission(new IStoreListCallback<List<IStoreList>>() {
			@Override
			public void onStoreListSuccess(List<IStoreList> datas) {
				mStoreDatabase.replaceStoreListHasPermission(datas);
				if(null != listener){
					listener.onStoreListSuccess(datas);
				}
			}

			@Override
			public void onStoreListFailed(VolleyEntity entity) {
				// On failure, the cached permission list is replaced with null, and the listener
				// is still called through onStoreListSuccess, with null.
				mStoreDatabase.replaceStoreListHasPermission(null);
				if(null != listener){
					listener.onStoreListSuccess(null);
				}
			}
		});
	}

	@Override
	public void requestFaceStoreList(final IStoreCallback<List<FaceDeviceStoreEntity.FaceStoreBean>> listener) {
		BaseManager.getInstance().requestCustomerStoreAndDevice(new BaseIF<FaceDeviceStoreEntity>() {
			@Override
			public void onSuccess(FaceDeviceStoreEntity faceDeviceStoreEntity) {
				if (faceDeviceStoreEntity != null){
					if(null != listener){
						listener.onDeliveryStoreList(faceDeviceStoreEntity.data);
					}
				}else {
					// A successful response with a null entity is routed to onFailed, so the
					// listener receives null just as on a network failure.
					onFailed(null);
				}
			}

			@Override
			public void onFailed(VolleyEntity entity) {
				if(null != listener)
					listener.onDeliveryStoreList(null);
			}
		});
	}

	/**
	 * Fetches face stores and keeps, for each store, only the devices whose group_id equals the
	 * argument. The result is a list of copies and never null: null or empty input gives an empty
	 * list.
	 */
	public void deliveryFaceDBStoreListByGroupType(final String group_id, final IStoreCallback<List<FaceDeviceStoreEntity.FaceStoreBean>> callback) {
		getInstance().requestFaceStoreList(new IStoreCallback<List<FaceDeviceStoreEntity.FaceStoreBean>>() {
			@Override
			public void onDeliveryStoreList(List<FaceDeviceStoreEntity.FaceStoreBean> mGroupData) {
				List<FaceDeviceStoreEntity.FaceStoreBean> temp = new ArrayList<>();
				if (mGroupData != null && !mGroupData.isEmpty()){
					FaceDeviceStoreEntity.FaceStoreBean faceStoreBeanTemp;
					for (FaceDeviceStoreEntity.FaceStoreBean faceStoreBean : mGroupData){
						// Copies the store id and name into a new bean, so the fetched beans and
						// their device lists are left unmodified.
						faceStoreBeanTemp = new FaceDeviceStoreEntity.FaceStoreBean();
						faceStoreBeanTemp.store_id = faceStoreBean.store_id;
						faceStoreBeanTemp.store_name = faceStoreBean.store_name;
						faceStoreBeanTemp.stores = new ArrayList<>();
						for (FaceDeviceStoreEntity.FaceDeviceBean faceDeviceBean : faceStoreBean.stores){
							// TextUtils.equals counts two nulls as equal, so a null group_id
							// matches devices whose group_id is also null.
							if (TextUtils.equals(faceDeviceBean.group_id, group_id)) {
								faceStoreBeanTemp.stores.add(faceDeviceBean);
							}
						}
						// Drops stores with no device in the group. For example, a store with
						// devices in groups g1, g2 and g1, filtered by g1, is kept with two
						// devices, while a store with only g2 devices is left out.
						if (!faceStoreBeanTemp.stores.isEmpty()){
							temp.add(faceStoreBeanTemp);
						}
					}
				}
				Log.i("devtag6666666666", "group_id:" + group_id + ",store size:" + temp.size());
				if(null != callback)
					callback.onDeliveryStoreList(temp);
			}
		});
	}

	@Override
	public void requestStoreList(final IStoreListCallback<List<IStoreList>> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestStoreList(new IStoreListCallback<List<IStoreList>>() {
			@Override
			public void onStoreListSuccess(List<IStoreList> datas) {
				mStoreDatabase.replaceStoreList(datas);
				if(null != callback){
					callback.onStoreListSuccess(datas);
				}
			}

			@Override
			public void onStoreListFailed(VolleyEntity entity) {
				// A failed fetch replaces the cached store list with null before the failure is
				// reported.
				mStoreDatabase.replaceStoreList(null);
				if(null != callback){
					callback.onStoreListFailed(entity);
				}
			}
		});
	}

	/**
	 * Relays the device function request, with device id and type, to the network layer.
	 */
	public void requestDeviceFunction(String deviceAutoID, String deviceType, BaseIF<DeviceFunctionEntity> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestDeviceFunction(deviceAutoID,deviceType, callback);
	}

	/**
	 * Relays the share-token request for one device channel under orgid to the network layer.
	 */
	public void requestVideoShareToken(String orgid,String deviceId, String channelId, BaseIF<VideoShareTokenEnity> callback) {
		resetStoreDataBase();
		mStoreNetwork.requestVideoShareToken(orgid,deviceId, channelId, callback);
	}

	@Override
	public void queryStoreNameByStoreId(String storeID,BaseIF<String> callback) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreNameByStoreId(storeID,callback);
	}

	@Override
	public void queryStoreNamesByStoreIds(List<String> storeIDs,BaseIF<Map<String, String>> callback) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreNamesByStoreIds(storeIDs,callback);
	}

	/**
	 * Reads the shop owner record for the store from the local database.
	 */
	public void queryStoreShopowner(String storeID, BaseIF<Shopowner> callback) {
		resetStoreDataBase();
		mStoreDatabase.queryStoreShopowner(storeID, callback);
	}

	@Override
	public IStoreChannel createStoreChannel(IStoreChannel storeChannel) {
		return storeChannel;
	}

	/**
	 * 门店列表（按门店 id）回调的另一种写法：收到列表时调 lookupStoreListCallBack
	 */
	public interface IStoreListCallBack extends IStoreCallback<Map<String, IStoreList>> {
		void lookupStoreListCallBack(Map<String, IStoreList> map);

		/**
		 * Routes the interface callback to lookupStoreListCallBack, leaving that as the single
		 * abstract method, so a lambda can implement this interface.
		 */
		@Override
		default void onDeliveryStoreList(Map<String, IStoreList> map) {
			lookupStoreListCallBack(map);
		}
	}
}
