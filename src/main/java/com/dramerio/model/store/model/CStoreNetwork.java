/*
 * Turns the store-management server's replies into the app's store, device, channel, user, group
 * and picture model objects, and hands them to callbacks supplied by the caller. Each public
 * method passes its arguments to the one IStoreInfoDao built in the constructor and attaches an
 * anonymous listener. Most listeners treat a reply code of exactly "0" as success. Any other code
 * is wrapped in a VolleyEntity and sent into the same listener's failure method, so transport
 * errors and server rejections reach the caller through one failure path. On success, entity
 * fields are copied one by one into concrete model classes before the caller is notified. No state
 * is kept between calls apart from the DAO reference.
 */
package com.dramerio.model.store.model;

import android.util.Log;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.db.bean.CNvrChannelItem;
import com.dramerio.model.store.db.bean.CNvrChannelList;
import com.dramerio.model.store.db.bean.CPictureList;
import com.dramerio.model.store.db.bean.CStoreArea;
import com.dramerio.model.store.db.bean.CStoreCamera;
import com.dramerio.model.store.db.bean.CStoreCameraState;
import com.dramerio.model.store.db.bean.CStoreCollect;
import com.dramerio.model.store.db.bean.CStoreDevice;
import com.dramerio.model.store.db.bean.CStoreDeviceList;
import com.dramerio.model.store.db.bean.CStoreDevicePicture;
import com.dramerio.model.store.db.bean.CStoreGroup;
import com.dramerio.model.store.db.bean.CStoreList;
import com.dramerio.model.store.db.bean.CStoreProperty;
import com.dramerio.model.store.db.bean.CStoreToken;
import com.dramerio.model.store.db.bean.CStoreTokenBack;
import com.dramerio.model.store.db.bean.CStoreTokenCloud;
import com.dramerio.model.store.db.bean.CStoreTokenLive;
import com.dramerio.model.store.db.bean.INvrChannelItem;
import com.dramerio.model.store.db.bean.INvrChannelList;
import com.dramerio.model.store.db.bean.IPictureList;
import com.dramerio.model.store.db.bean.IStoreArea;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.db.bean.IStoreCameraState;
import com.dramerio.model.store.db.bean.IStoreCollect;
import com.dramerio.model.store.db.bean.IStoreDevice;
import com.dramerio.model.store.db.bean.IStoreDeviceList;
import com.dramerio.model.store.db.bean.IStoreDevicePicture;
import com.dramerio.model.store.db.bean.IStoreGroup;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.db.bean.IStoreTokenBack;
import com.dramerio.model.store.db.bean.IStoreTokenCloud;
import com.dramerio.model.store.db.bean.IStoreTokenLive;
import com.dramerio.model.store.http.IStoreInfoDao;
import com.dramerio.model.store.http.IStoreInfoImpl;
import com.dramerio.model.store.http.bean.DeviceActivateEntity;
import com.dramerio.model.store.http.bean.DeviceChannelEntity;
import com.dramerio.model.store.http.bean.DeviceFunctionEntity;
import com.dramerio.model.store.http.bean.IntelligentStatusEntity;
import com.dramerio.model.store.http.bean.NvrChannelListEntity;
import com.dramerio.model.store.http.bean.StoreAreaEntity;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.http.bean.StoreCameraStateEntity;
import com.dramerio.model.store.http.bean.StoreChangesEntity;
import com.dramerio.model.store.http.bean.StoreChannelEntity;
import com.dramerio.model.store.http.bean.StoreCollectEntity;
import com.dramerio.model.store.http.bean.StoreDeviceEntity;
import com.dramerio.model.store.http.bean.StoreDeviceListEntity;
import com.dramerio.model.store.http.bean.StoreDevicePictureEntity;
import com.dramerio.model.store.http.bean.StoreDeviceTokenEntity;
import com.dramerio.model.store.http.bean.StoreListEntity;
import com.dramerio.model.store.http.bean.StorePicListEntity;
import com.dramerio.model.store.http.bean.StorePropertyEntity;
import com.dramerio.model.store.http.bean.StoreUPYunEntity;
import com.dramerio.model.store.http.bean.StoreUserAllEntity;
import com.dramerio.model.store.http.bean.StoreUserEntity;
import com.dramerio.model.store.http.bean.UserGroupEntity;
import com.dramerio.model.store.http.bean.VideoShareTokenEnity;
import com.dramerio.model.store.model.interf.IStoreAreaCallback;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChangesCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreCollectCallback;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceCallback;
import com.dramerio.model.store.model.interf.IStoreDevicePictureCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenPositionCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.store.model.interf.IStorePropertyCallback;
import com.dramerio.model.store.model.interf.IUploadPicCallback;
import com.dramerio.model.store.model.interf.IUserGroupCallback;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.CStoreUser;
import com.dramerio.model.thridpart.module.bean.CUPYun;
import com.dramerio.model.thridpart.module.bean.CUserList;
import com.dramerio.model.thridpart.module.bean.FaceStoreEntity;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;
import com.dramerio.model.thridpart.module.bean.IStoreUser;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.thridpart.module.factory.IUserListCallback;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-request data. Each request captures its own callback in a new anonymous listener,
 * so one instance can issue several requests at once, each answering only its own caller.
 */
public class CStoreNetwork implements Serializable {
	/**
	 * The only collaborator. Every request method goes through this reference, which is assigned
	 * in the constructor and never replaced.
	 */
	private IStoreInfoDao mIStoreInfoDao;

	public CStoreNetwork() {
		// The concrete DAO is created here rather than passed in, so every instance of this class
		// sends its requests through an IStoreInfoImpl.
		mIStoreInfoDao = new IStoreInfoImpl();
	}

	/**
	 * Fetches the store list and maps each StoreList entity to a CStoreList. The callback gets the
	 * list in server order, and an empty server list produces an empty success list, not a
	 * failure.
	 */
	public void requestStoreList(final IStoreListCallback<List<IStoreList>> callback) {
		mIStoreInfoDao.storeList("", new OnRequestListener<StoreListEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreListEntity data) {
				Log.e("benz", "请求门店列表成功后遍历");
				// Start time for the duration log below. It covers only the conversion loop and
				// rename, not the network round trip, because the reply has already arrived by
				// this point.
				long startTime = System.currentTimeMillis();

				// A code other than "0", including a null code because "0".equals(null) is false,
				// becomes a VolleyEntity holding the server code and message. It is passed to this
				// listener's own onRequestFailed, so the caller's onStoreListFailed runs and no
				// mapping is done.
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}
				List<IStoreList> list = new ArrayList<>();
				List<StoreListEntity.StoreList> lists = data.getData();
				for (StoreListEntity.StoreList storeList : lists) {
					IStoreList istorelist = new CStoreList();
					istorelist.setStoreId(storeList.getStore_id());
					istorelist.setStoreName(storeList.getStore());
					istorelist.setStoreCode(storeList.getStore_code());
					istorelist.setProv(storeList.getProv());
					istorelist.setCity(storeList.getCity());
					istorelist.setArea(storeList.getArea());
					istorelist.setShopowner(storeList.getShopowner());
					istorelist.setShopownerPhone(storeList.getShopowner_phone());
					istorelist.setMeasure(storeList.getMeasure());
					istorelist.setAddress(storeList.getAddr());
					istorelist.setStorePhone(storeList.getStore_phone());
					istorelist.setMorePhone(storeList.getMore_phone());
					istorelist.setStoreRemarks(storeList.getStore_remarks());
					istorelist.setCreateTime(storeList.getCreate_time());
					istorelist.setLastupTime(storeList.getLast_uptime());
					// The collect flag is forced to false whatever the reply holds; collect
					// records come from a separate request.
					istorelist.setIsCollect(false);
					istorelist.setStorePicture(storeList.getStore_picture());
					istorelist.setBranchCode(storeList.getBranch_code());
					istorelist.setUserID(storeList.getUser_id());
					istorelist.setUserName(storeList.getUser_name());
					// store_status is read as a field rather than through a getter. Of the three
					// store-list methods here, only this one copies it.
					istorelist.setStoreStatus(storeList.store_status);
					list.add(istorelist);
				}

				// When the isAnyan check is true and the server returned exactly one store, that
				// single entry's name is replaced with Constant.AnyanMyStoreDefaultName(). With
				// zero stores, or two or more, the server names are kept. Because list has one
				// entry per server element, list.get(0) exists whenever size is 1.
				if (OtherConfigUtils.getInstance().isAnyan(NewBaseApplication.getAppContext()) && data.getData().size() == 1) {
					list.get(0).setStoreName(Constant.AnyanMyStoreDefaultName());
				}

				// Logs the elapsed milliseconds. For example, a start time of 1000 and a current
				// time of 1012 logs 12.
				Log.e("benz", "请求门店列表成功后遍历耗时：" + (System.currentTimeMillis() - startTime));

				if (null != callback) {
					callback.onStoreListSuccess(list);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreListFailed(error);
				}
			}
		});
	}

	/**
	 * Uses the same mapping as requestStoreList but a different DAO endpoint. It does not copy
	 * store_status, does not apply the single-store rename and logs no timing, so entries from the
	 * two methods differ in those fields.
	 */
	public void requestStoreListHasPermission(final IStoreListCallback<List<IStoreList>> callback) {
		mIStoreInfoDao.storeListHasPermission(new OnRequestListener<StoreListEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreListEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}
				List<IStoreList> list = new ArrayList<>();
				List<StoreListEntity.StoreList> lists = data.getData();
				for (StoreListEntity.StoreList storeList : lists) {
					IStoreList istorelist = new CStoreList();
					istorelist.setStoreId(storeList.getStore_id());
					istorelist.setStoreName(storeList.getStore());
					istorelist.setStoreCode(storeList.getStore_code());
					istorelist.setProv(storeList.getProv());
					istorelist.setCity(storeList.getCity());
					istorelist.setArea(storeList.getArea());
					istorelist.setShopowner(storeList.getShopowner());
					istorelist.setShopownerPhone(storeList.getShopowner_phone());
					istorelist.setMeasure(storeList.getMeasure());
					istorelist.setAddress(storeList.getAddr());
					istorelist.setStorePhone(storeList.getStore_phone());
					istorelist.setMorePhone(storeList.getMore_phone());
					istorelist.setStoreRemarks(storeList.getStore_remarks());
					istorelist.setCreateTime(storeList.getCreate_time());
					istorelist.setLastupTime(storeList.getLast_uptime());
					istorelist.setIsCollect(false);
					istorelist.setStorePicture(storeList.getStore_picture());
					istorelist.setBranchCode(storeList.getBranch_code());
					istorelist.setUserID(storeList.getUser_id());
					istorelist.setUserName(storeList.getUser_name());
					list.add(istorelist);
				}

				if (null != callback) {
					callback.onStoreListSuccess(list);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreListFailed(error);
				}
			}
		});
	}

	/**
	 * A plain pass-through: the caller's callback goes straight to the DAO. Code checking, mapping
	 * and null handling for this request happen there, not in this class.
	 */
	public void requestFaceStoreList(final IStoreListCallback<List<FaceStoreEntity.FaceStoreBean>> callback) {
		mIStoreInfoDao.requestFaceStoreList(callback);
	}

	/**
	 * Incremental sync from lastUpTime. The reply's changed stores and deleted stores are merged
	 * into one list, tagged by flag and ordered by last update time. The reply's own last_uptime
	 * is passed back as the third callback argument, which a caller can send as lastUpTime on its
	 * next call.
	 */
	public void requestStoreChanges(String lastUpTime, final IStoreChangesCallback<List<IStoreList>, String[], String> callback) {
		mIStoreInfoDao.storeChanges(lastUpTime, new OnRequestListener<StoreChangesEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreChangesEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}
				StoreChangesEntity.StoreChanges list = data.getData();
				List<IStoreList> iStoreList = new ArrayList<>();
				List<StoreListEntity.StoreList> listChanges = list.getChanges();
				// Changed entries are appended before deleted ones, and the stable sort below
				// depends on this insertion order when timestamps are equal.
				for (StoreListEntity.StoreList storeList : listChanges) {
					IStoreList store = new CStoreList();
					store.setStoreId(storeList.getStore_id());
					store.setStoreName(storeList.getStore());
					store.setStoreCode(storeList.getStore_code());
					store.setProv(storeList.getProv());
					store.setCity(storeList.getCity());
					store.setArea(storeList.getArea());
					store.setShopowner(storeList.getShopowner());
					store.setShopownerPhone(storeList.getShopowner_phone());
					store.setMeasure(storeList.getMeasure());
					store.setAddress(storeList.getAddr());
					store.setStorePhone(storeList.getStore_phone());
					// Change records copy fewer fields than the full list: no morePhone, user id,
					// user name or store status.
					store.setStoreRemarks(storeList.getStore_remarks());
					store.setCreateTime(storeList.getCreate_time());
					store.setLastupTime(storeList.getLast_uptime());
					store.setIsCollect(false);
					store.setStorePicture(storeList.getStore_picture());
					store.setFlag("0");/** 0-代表编辑 1-代表删除 **/
					store.setBranchCode(storeList.getBranch_code());
					iStoreList.add(store);
				}
				List<StoreListEntity.StoreList> listDelete = list.getDelete();
				// Deleted entries carry only the store id, last update time and the delete flag.
				// All other fields keep CStoreList's defaults, so readers should check the flag
				// before using names or addresses.
				for (StoreListEntity.StoreList storeList : listDelete) {
					IStoreList store = new CStoreList();
					store.setStoreId(storeList.getStore_id());
					store.setLastupTime(storeList.getLast_uptime());
					store.setFlag("1");// 1-代表删除
					iStoreList.add(store);
				}

				// Orders the merged list with String.compareTo on getLastUpTime(), which is
				// lexicographic. For example, "100" sorts before "99", while equal-length values
				// such as "098" and "099" sort as numbers would. Collections.sort is stable, so a
				// change and a delete with the same timestamp keep their order, change first.
				Collections.sort(iStoreList, new Comparator<IStoreList>() {
					@Override
					public int compare(IStoreList lhs, IStoreList rhs) {
						return lhs.getLastUpTime().compareTo(rhs.getLastUpTime());
					}
				});

				if (null != callback) {
					// The String[] argument is passed as null by this method. Callers receive only
					// the merged list and the new last update time.
					callback.onStoreChangesSuccess(iStoreList, null, list.getLast_uptime());
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreChangesFailed(error);
				}
			}
		});
	}

	/**
	 * Fetches the collect records and keeps only each store id and creation time. The DAO's first
	 * argument is fixed to an empty string here.
	 */
	public void requestStoreCollect(final IStoreCollectCallback<List<IStoreCollect>> callback) {
		mIStoreInfoDao.storeCollect("", new OnRequestListener<StoreCollectEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreCollectEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}
				List<IStoreCollect> list = new ArrayList<>();
				List<StoreCollectEntity.StoreCollect> entityList = data.getData();
				for (StoreCollectEntity.StoreCollect collect : entityList) {
					IStoreCollect store = new CStoreCollect();
					store.setStoreId(collect.getStore_id());
					store.setCreateTime(collect.getCreate_time());
					list.add(store);
				}

				if (null != callback) {
					callback.onStoreCollectSuccess(list);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreCollectFailed(error);
				}
			}
		});
	}

	/**
	 * Lists one store's channels. IStoreChannel is created with new here, so despite its prefix it
	 * is a concrete class. Note the renames: device_id becomes the device SN and sharedevice_flag
	 * becomes the device flag.
	 */
	public void requestStoreChannel(String storeId, final IStoreChannelCallback<List<IStoreChannel>> callback) {
		mIStoreInfoDao.storeChannel(storeId, new OnRequestListener<StoreChannelEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreChannelEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				List<IStoreChannel> list = new ArrayList<>();
				List<StoreChannelEntity.StoreChannel> entityList = data.getData();
				for (StoreChannelEntity.StoreChannel channel : entityList) {
					IStoreChannel cStoreChannel = new IStoreChannel();
					cStoreChannel.setChannelID(channel.getChannel_id());
					cStoreChannel.setDeviceAutoId(channel.getDevice_auto_id());
					cStoreChannel.setLastUpTime(channel.getLast_uptime());
					cStoreChannel.setPropertyId(channel.getProperty_id());
					cStoreChannel.setUpLoadRate(channel.getUpload_rate());
					cStoreChannel.setAlias(channel.getAlias());
					cStoreChannel.setDeviceFlag(channel.getSharedevice_flag());
					cStoreChannel.setIndex(channel.getIndex());
					cStoreChannel.setStoreId(channel.getStore_id());
					cStoreChannel.setDeviceSN(channel.getDevice_id());
					list.add(cStoreChannel);
				}

				if (null != callback) {
					callback.onStoreChannelSuccess(list);
				}

			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreChannelFailed(error);
				}
			}
		});
	}

	/**
	 * Same as the one-argument overload, but it also passes deviceTypeId to the DAO and copies
	 * device_type_id into each channel. Channels from the shorter overload have no device type
	 * set.
	 */
	public void requestStoreChannel(String storeId, String deviceTypeId, final IStoreChannelCallback<List<IStoreChannel>> callback) {
		mIStoreInfoDao.storeChannel(storeId, deviceTypeId, new OnRequestListener<StoreChannelEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreChannelEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(),
							data.getMsg()));
					return;
				}

				List<IStoreChannel> list = new ArrayList<>();
				List<StoreChannelEntity.StoreChannel> entityList = data.getData();
				for (StoreChannelEntity.StoreChannel channel : entityList) {
					IStoreChannel cStoreChannel = new IStoreChannel();
					cStoreChannel.setChannelID(channel.getChannel_id());
					cStoreChannel.setDeviceAutoId(channel.getDevice_auto_id());
					cStoreChannel.setLastUpTime(channel.getLast_uptime());
					cStoreChannel.setPropertyId(channel.getProperty_id());
					cStoreChannel.setUpLoadRate(channel.getUpload_rate());
					cStoreChannel.setAlias(channel.getAlias());
					cStoreChannel.setDeviceFlag(channel.getSharedevice_flag());
					cStoreChannel.setIndex(channel.getIndex());
					cStoreChannel.setStoreId(channel.getStore_id());
					cStoreChannel.setDeviceType(channel.getDevice_type_id());
					cStoreChannel.setDeviceSN(channel.getDevice_id());
					list.add(cStoreChannel);
				}

				if (null != callback) {
					callback.onStoreChannelSuccess(list);
				}

			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreChannelFailed(error);
				}
			}
		});
	}

	/**
	 * Maps each property to a CStoreProperty holding only its id, name and last update time, in
	 * server order.
	 */
	public void requestStoreProperty(String storeId, final IStorePropertyCallback<List<IStoreProperty>> callback) {
		mIStoreInfoDao.storeProperty(storeId, new OnRequestListener<StorePropertyEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StorePropertyEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}
				List<IStoreProperty> list = new ArrayList<>();
				List<StorePropertyEntity.StoreProperty> listProperty = data.getData();
				for (StorePropertyEntity.StoreProperty property : listProperty) {
					IStoreProperty cStoreProperty = new CStoreProperty();
					cStoreProperty.setPropertyId(property.getProperty_id());
					cStoreProperty.setPropertyName(property.getProperty_name());
					cStoreProperty.setLastUpTime(property.getLast_uptime());
					list.add(cStoreProperty);
				}

				if (null != callback) {
					callback.onStorePropertySuccess(list);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStorePropertyFailed(error);
				}
			}
		});
	}

	/**
	 * Lists the cameras of one store. Each camera becomes a CStoreCamera, and its raw channel
	 * entities are attached to it.
	 */
	public void requestStoreCamera(String storeId, final IStoreCameraCallback<List<IStoreCamera>> callback) {
		mIStoreInfoDao.storeCamera(storeId, new OnRequestListener<StoreCameraEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreCameraEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				List<IStoreCamera> list = new ArrayList<>();
				List<StoreCameraEntity.StoreCamera> datas = data.getData();
				// A null camera list is replaced with an empty one, so the caller gets
				// onStoreCameraSuccess with an empty list rather than an exception from the loop.
				if (datas == null) datas = new ArrayList();
				for (StoreCameraEntity.StoreCamera camera : datas) {
					IStoreCamera cStoreCamera = new CStoreCamera();
					// The reply's device_id is stored as the device auto id, while sn becomes the
					// device SN. Mapping code elsewhere should not assume these names line up.
					cStoreCamera.setDeviceAutoId(camera.getDevice_id());
					cStoreCamera.setStoreId(camera.getStore_id());
					cStoreCamera.setDeviceSN(camera.getSn());
					cStoreCamera.setStatus(camera.getStatus());
					cStoreCamera.setTypeId(camera.getType_id());
					cStoreCamera.setOffLineTime(camera.getOff_time());
					cStoreCamera.setCreateTime(camera.getCreate_time());
					List<StoreCameraEntity.StoreCameraChannel> channel_datas = camera.getChannel();
					// Channels are added raw through addChannel, without conversion, and only when
					// the list is non-null and non-empty. A camera with no channels is still added
					// to the result.
					if (channel_datas != null && channel_datas.size() != 0) {
						for (StoreCameraEntity.StoreCameraChannel channel : channel_datas) {
							cStoreCamera.addChannel(channel);
						}
					}
					list.add(cStoreCamera);
				}

				if (null != callback) {
					callback.onStoreCameraSuccess(list);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreCameraFailed(error);
				}
			}
		});
	}

	/**
	 * Requests the status of one device. A null reply skips the code check and calls
	 * onStoreCameraFailed with a null error, so the callback must accept a null VolleyEntity. A
	 * non-null reply with code "0" is wrapped in a CStoreCameraState built from data.status.
	 */
	public void requestStoreCameraState(String deviceId, final IStoreCameraCallback<IStoreCameraState> callback) {
		mIStoreInfoDao.storeCameraState(deviceId, new OnRequestListener<StoreCameraStateEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreCameraStateEntity data) {
				if (data != null) {
					if (!"0".equals(data.getCode())) {// 失败
						onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
						return;
					}
				}

				if (null != callback) {
					if (data == null) {
						callback.onStoreCameraFailed(null);
					} else {
						callback.onStoreCameraSuccess(new CStoreCameraState(data.data.status));
					}
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreCameraFailed(error);
				}
			}
		});
	}

	/**
	 * Maps each device of the store to a CStoreDevice with auto id, store id, last update time and
	 * type.
	 */
	public void requestStoreDevice(String storeId, final IStoreDeviceCallback<List<IStoreDevice>> callback) {
		mIStoreInfoDao.storeDevice(storeId, new OnRequestListener<StoreDeviceEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreDeviceEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}
				List<IStoreDevice> list = new ArrayList<>();
				List<StoreDeviceEntity.StoreDevice> listDevice = data.getData();
				for (StoreDeviceEntity.StoreDevice device : listDevice) {
					IStoreDevice cStoreDevice = new CStoreDevice();
					cStoreDevice.setDeviceAutoId(device.getDevice_auto_id());
					cStoreDevice.setStoreId(device.getStore_id());
					cStoreDevice.setLastUpTime(device.getLast_uptime());
					cStoreDevice.setDeviceType(device.getType());
					list.add(cStoreDevice);
				}

				if (null != callback) {
					callback.onStoreDeviceSuccess(list);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDeviceFailed(error);
				}
			}
		});
	}

	/**
	 * The areaId argument is never passed on, so all areas are requested. Transport failures and
	 * server codes other than "0" both reach the callback's failure method.
	 */
	public void requestStoreArea(String areaId, final IStoreAreaCallback<List<IStoreArea>> callback) {
		// The DAO call takes only the listener. Each area keeps its parent area id and level, so
		// callers can rebuild the hierarchy from the flat list that is returned.
		mIStoreInfoDao.storeArea(new OnRequestListener<StoreAreaEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreAreaEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}
				List<IStoreArea> list = new ArrayList<>();
				List<StoreAreaEntity.StoreArea> listArea = data.getData();
				for (StoreAreaEntity.StoreArea area : listArea) {
					IStoreArea cStoreArea = new CStoreArea();
					cStoreArea.setAreaId(area.getArea_id());
					cStoreArea.setAreaName(area.getArea_name());
					cStoreArea.setParentAreaId(area.getParent_area_id());
					cStoreArea.setLevel(area.getLevel());
					cStoreArea.setLastUpTime(area.getLast_uptime());
					list.add(cStoreArea);
				}

				if (null != callback) {
					callback.onStoreAreaSuccess(list);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreAreaFailed(error);
				}
			}
		});
	}

	/**
	 * Sends storeID together with the isCollect flag. On success the callback receives storeID
	 * itself, not server data, so a caller with several of these requests in flight can tell which
	 * store each answer is for.
	 */
	public void requestStoreCollectState(final String storeID, final boolean isCollect, final IStoreDefaultCallback<String> callback) {
		mIStoreInfoDao.storeCollect(storeID, isCollect, new OnRequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, BaseEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(),
							data.getMsg()));
					return;
				}

				if (null != callback) {
					// storeID is declared final in the signature so this listener can return it.
					callback.onStoreDefaultSuccess(storeID);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDefaultFailed(error);
				}
			}
		});
	}

	/**
	 * Adapter over the four-argument overload. Both outcomes carry the caller's int tag, so one
	 * callback shared by several token requests can match each answer to its request. For example,
	 * a call with tag 3 ends in onStoreDeviceTokenSuccess(3, token) or onStoreDeviceTokenFailed(3,
	 * error).
	 */
	public void requestDeviceToken(final int tag, String deviceID, String tokenType, boolean isActive, final IStoreDeviceTokenPositionCallback callback) {
		// tokenType is passed in the second position, which the inner overload names channelId.
		requestDeviceToken(deviceID, tokenType, isActive, new IStoreDeviceTokenCallback() {
			@Override
			public void onStoreDeviceTokenSuccess(IStoreToken iStoreToken) {
				if (null != callback) {
					callback.onStoreDeviceTokenSuccess(tag, iStoreToken);
				}
			}

			@Override
			public void onStoreDeviceTokenFailed(VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDeviceTokenFailed(tag, error);
				}
			}
		});
	}

	/**
	 * Requests a device's tokens and builds a CStoreToken holding a live part, a playback part and
	 * the customer value.
	 */
	public void requestDeviceToken(String deviceId, String channelId, boolean isActive, IStoreDeviceTokenCallback l) {
		// The parameters are copied into final locals so the anonymous listener below can capture
		// the callback.
		final IStoreDeviceTokenCallback callback = l;
		final String deviceId_local = deviceId;
		final String channelId_local = channelId;
		final boolean isActive_local = isActive;
		mIStoreInfoDao.storeDeviceoken(deviceId_local, channelId_local, isActive_local, new OnRequestListener<StoreDeviceTokenEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreDeviceTokenEntity data) {
				// Success needs both code "0" and a non-null data block. A "0" reply without data
				// is reported as a failure that carries the reply's own code and message.
				if (!"0".equals(data.getCode()) || data.getData() == null) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(),
							data.getMsg()));
					return;
				}

				IStoreToken stoken = new CStoreToken();
				StoreDeviceTokenEntity.StoreDeviceToken token = data.getData();
				StoreDeviceTokenEntity.LiveToken storeLive = token.getLive();
				StoreDeviceTokenEntity.PlayBackToken storePlay = token.getPlayback();

				// The live and back objects are created before any checks and always attached to
				// the token. A reply missing either section still gives non-null parts whose
				// fields are unset.
				IStoreTokenLive live = new CStoreTokenLive();
				IStoreTokenBack back = new CStoreTokenBack();

				// The live part is filled only when the live section exists and names a device id.
				// Otherwise it stays empty.
				if (storeLive != null && storeLive.getDevice_id() != null) {
					live.setDeviceID(storeLive.getDevice_id());
					live.setDeviceToken(storeLive.getDevice_token());
					String[] rates = storeLive.getRate();
					String upload_rate = storeLive.getUpload_rate();
					// With two or more rates, the first rate is the default, and the first rate
					// whose text contains upload_rate replaces it. For example, rates {"SD","HD"}
					// with upload_rate "HD" gives "HD". If no entry contains it, "SD" stays. The
					// test is a substring match, so the earliest entry containing the text wins.
					if (rates != null && rates.length > 1) {
						live.setUpload_rate(rates[0]);
						for (int i = 0; i < rates.length; i++) {
							if (rates[i].contains(upload_rate)) {
								live.setUpload_rate(rates[i]);
								break;
							}
						}
					} else {
						// With a null rates array or one with fewer than two entries, upload_rate
						// is used exactly as the server sent it.
						live.setUpload_rate(storeLive.getUpload_rate());
					}
					// The whole rates array is stored as well as the chosen rate, whichever branch
					// ran above.
					live.setRates(rates);
					live.setChannel_id(storeLive.getChannel_id());
					StoreDeviceTokenEntity.LiveToken.Cloud storeCloud = storeLive.getCloud();
					// Cloud data (cycle, end time, server time) is attached only when present.
					// Otherwise the live part has no cloud set.
					if (storeCloud != null) {
						IStoreTokenCloud cLoud = new CStoreTokenCloud();
						cLoud.setCycle(storeCloud.getCycle());
						cLoud.setEndTime(storeCloud.getEnd_time());
						cLoud.setServerTime(storeCloud.getServer_time());
						live.setCloud(cLoud);
					}
				}


				// Playback fields are copied whenever the section exists. Unlike the live part,
				// there is no device-id check.
				if (storePlay != null) {
					back.setChannelID(storePlay.getChannel_id());
					back.setDeviceID(storePlay.getDevice_id());
					back.setDeviceToken(storePlay.getDevice_token());
					back.setPlayType(storePlay.getPlay_type());
					back.setDevice_auto_id(storePlay.getDevice_auto_id());
				}
				stoken.setLive(live);
				stoken.setBack(back);

				// The customer value is copied from the data block whether or not the live or
				// playback sections were present.
				stoken.setCustomer(token.getCustomer());

				if (null != callback) {
					callback.onStoreDeviceTokenSuccess(stoken);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDeviceTokenFailed(error);
				}
			}
		});
	}

	/**
	 * Maps each picture of the camera to a CStoreDevicePicture with device id, path, creation time
	 * and B auto id, in server order.
	 */
	public void requestDevicePicture(String cameraId, final IStoreDevicePictureCallback<List<IStoreDevicePicture>> callback) {
		mIStoreInfoDao.devicePicture(cameraId, new OnRequestListener<StoreDevicePictureEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreDevicePictureEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}
				List<IStoreDevicePicture> list = new ArrayList<>();
				List<StoreDevicePictureEntity.StoreDevicePicture> listPicture = data.getData();
				for (StoreDevicePictureEntity.StoreDevicePicture picture : listPicture) {
					IStoreDevicePicture cStoreDevicePicture = new CStoreDevicePicture();
					cStoreDevicePicture.setDeviceID(picture.getDevice_id());
					cStoreDevicePicture.setPicPath(picture.getPic_path());
					cStoreDevicePicture.setCreateTime(picture.getCreate_time());
					cStoreDevicePicture.setBAutoID(picture.getB_auto_id());
					list.add(cStoreDevicePicture);
				}

				if (null != callback) {
					callback.onStoreDevicePictureSuccess(list);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDevicePictureFailed(error);
				}
			}
		});
	}

	/**
	 * Uploads a screenshot described by map. Both the DAO and the caller use IUploadPicCallback,
	 * so failures here carry no request code. On success the caller receives the server's message
	 * string, not a parsed object.
	 */
	public void requestUploadShotPic(Map<String, String> map, final IUploadPicCallback<String> callback) {
		mIStoreInfoDao.uploadPic(map, new IUploadPicCallback<BaseEntity>() {
			@Override
			public void onUploadPicSuccess(BaseEntity s) {
				if (!"0".equals(s.getCode())) {// 失败
					// Goes through this wrapper's own onUploadPicFailed, so a server-side
					// rejection and a transport failure reach the caller the same way.
					onUploadPicFailed(new VolleyEntity(s.getCode(), s.getMsg()));
					return;
				}

				if (null != callback) {
					callback.onUploadPicSuccess(s.getMsg());
				}
			}

			@Override
			public void onUploadPicFailed(VolleyEntity error) {
				if (null != callback) {
					callback.onUploadPicFailed(error);
				}
			}
		});
	}

	/**
	 * Paged picture history; page and size go to the DAO unchanged. Each server group becomes one
	 * CPictureList stamped with the group's time, holding that group's pictures in server order.
	 * The result is therefore two levels deep: groups, then pictures.
	 */
	public void requestPicList(int page, int size, final IUploadPicCallback<List<IPictureList>> callback) {
		mIStoreInfoDao.listPic(page, size, new IUploadPicCallback<StorePicListEntity>() {
			@Override
			public void onUploadPicSuccess(StorePicListEntity s) {
				if (!"0".equals(s.getCode())) {// 失败
					// Routed through this wrapper's own failure method, just as in the upload
					// request above.
					onUploadPicFailed(new VolleyEntity(s.getCode(), s.getMsg()));
					return;
				}

				List<IPictureList> list = new ArrayList<>();
				List<StorePicListEntity.StorePicList> datas = s.getData();
				for (StorePicListEntity.StorePicList data : datas) {
					IPictureList mIPictureList = new CPictureList();
					mIPictureList.setPictureTime(data.getTime());
					List<StorePicListEntity.StorePicListItem> storeList = data.getContent();
					for (StorePicListEntity.StorePicListItem item : storeList) {
						// Each item keeps path, capacity, creation time, store, device, channel,
						// property, picture id, user and visit time, so later delete or analysis
						// calls can refer to it by pic id.
						IShotPicture pictures = new CShotPicture();
						pictures.setUrl(item.getPic_path());
						pictures.setCapacity(item.getCapacity());
						pictures.setCreateTime(item.getCreate_time());
						pictures.setStoreID(item.getStore_id());
						pictures.setDeviceAutoID(item.getDevice_auto_id());
						pictures.setChannel(item.getChannel_id());
						pictures.setPropertyID(item.getProperty_id());
						pictures.setPicID(item.getPic_id());
						pictures.setUserID(item.getUser_id());
						pictures.setVisitTime(item.getVisit_time());
						mIPictureList.addPictureList(pictures);
					}
					list.add(mIPictureList);
				}

				if (null != callback) {
					callback.onUploadPicSuccess(list);
				}
			}

			@Override
			public void onUploadPicFailed(VolleyEntity error) {
				if (null != callback) {
					callback.onUploadPicFailed(error);
				}
			}
		});
	}

	/**
	 * Lists all users and keeps only each user's id, username and real name.
	 */
	public void requestStoreUser(final IUserListCallback<List<CUserList>> callback) {
		mIStoreInfoDao.storeUser(new OnRequestListener<StoreUserAllEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreUserAllEntity data) {
				if (!"0".equals(data.getCode())) {
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}
				// Conversion runs only when a callback exists. A null data block, a null item list
				// or an empty item list all lead to onUserListHTTPSuccess with an empty list, not
				// a failure.
				if (callback != null) {
					List<CUserList> temp = new ArrayList<CUserList>();
					if (data.data != null && data.data.item != null && data.data.item.size() > 0) {
						for (StoreUserAllEntity.ItemBean bean : data.data.item) {
							CUserList cUserList = new CUserList();
							cUserList.setUserID(bean.user_id);
							cUserList.setUserName(bean.username);
							cUserList.setRealName(bean.realname);
							temp.add(cUserList);
						}
					}
					callback.onUserListHTTPSuccess(temp);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onUserListHTTPFailed(error);
				}
			}
		});
	}

	/**
	 * Lists one store's users grouped by role. Each role becomes a CStoreUser that holds the users
	 * listed under it.
	 */
	public void requestStoreUser(String storeId, final IUserListCallback<List<IStoreUser>> callback) {
		mIStoreInfoDao.storeUser(storeId, new OnRequestListener<StoreUserEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreUserEntity data) {
				if (!"0".equals(data.getCode())) {
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}
				List<IStoreUser> list = new ArrayList<>();
				List<StoreUserEntity.StoreUser> datas = data.getData();
				for (StoreUserEntity.StoreUser user : datas) {
					StoreUserEntity.RoleList role = user.getRole();
					// An entry without a role is dropped, together with any users listed under it,
					// so the result can have fewer entries than the reply.
					if (role == null) {
						continue;
					}
					IStoreUser cStoreUser = new CStoreUser();
					cStoreUser.setRoleID(role.getRole_auto_id());
					cStoreUser.setRoleName(role.getRoles_name());
					List<StoreUserEntity.UserList> list_items = user.getUset_list();
					// A role with a null or empty user list is still added, with no users
					// attached.
					if (list_items != null && list_items.size() != 0) {
						for (StoreUserEntity.UserList userlist : list_items) {
							IUserList mIUserList = new CUserList();
							mIUserList.setUserID(userlist.getUser_id());
							mIUserList.setUserName(userlist.getUser_name());
							mIUserList.setBAutoID(userlist.getB_auto_id());
							mIUserList.setEmail(userlist.getEmail());
							mIUserList.setCreateTime(userlist.getCreate_time());
							mIUserList.setHead(userlist.getHead());
							mIUserList.setPhone(userlist.getPhone());
							mIUserList.setMobile(userlist.getMobile());
							mIUserList.setRealName(userlist.getReal_name());
							mIUserList.setStatus(userlist.getUser_status());
							cStoreUser.addUserList(mIUserList);
						}
					}
					list.add(cStoreUser);
				}

				if (null != callback) {
					callback.onUserListHTTPSuccess(list);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onUserListHTTPFailed(error);
				}
			}
		});
	}

	/**
	 * Fetches the UPYun settings (domain, bucket name, username, password) as an IUPYun. Here the
	 * DAO answers through IStoreDefaultCallback instead of OnRequestListener.
	 */
	public void requestUPYun(final IStoreDefaultCallback<IUPYun> callback) {
		mIStoreInfoDao.storeUPYun(new IStoreDefaultCallback<StoreUPYunEntity>() {
			@Override
			public void onStoreDefaultSuccess(StoreUPYunEntity s) {
				// A null reply or a code other than "0" calls onStoreDefaultFailed with a null
				// error, not a VolleyEntity, so the caller gets no code or message in this case.
				if (s == null || !"0".equals(s.getCode())) {
					if (callback != null) {
						callback.onStoreDefaultFailed(null);
					}
					return;
				}

				IUPYun p = new CUPYun();
				p.setDomian(s.getData().getDomian());
				p.setBucketname(s.getData().getBucketname());
				p.setUsername(s.getData().getUsername());
				p.setPassword(s.getData().getPassword());
				if (null != callback) {
					callback.onStoreDefaultSuccess(p);
				}
			}

			@Override
			public void onStoreDefaultFailed(VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDefaultFailed(error);
				}
			}
		});
	}

	/**
	 * On success the whole status entity is passed to the caller unchanged, with no mapping.
	 */
	public void requestIntelligentStatus(IShotPicture picture, final IStoreDefaultCallback<IntelligentStatusEntity> callback) {
		mIStoreInfoDao.intelligentStatus(picture, new OnRequestListener<IntelligentStatusEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, IntelligentStatusEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}
				if (null != callback) {
					callback.onStoreDefaultSuccess(data);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDefaultFailed(error);
				}
			}
		});
	}

	/**
	 * Sends status and interval for the picture given. The callback is typed Void, so success is
	 * reported with null.
	 */
	public void requestIntelligentSettings(IShotPicture picture, int status, int interval, final IStoreDefaultCallback<Void> callback) {
		mIStoreInfoDao.intelligentSettings(picture, status, interval, new OnRequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, BaseEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				if (null != callback) {
					callback.onStoreDefaultSuccess(null);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDefaultFailed(error);
				}
			}
		});
	}

	/**
	 * Fetches the current user's groups.
	 */
	public void requestUserGroup(final IUserGroupCallback<List<IStoreGroup>> callback) {
		mIStoreInfoDao.userGroups(new OnRequestListener<UserGroupEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, UserGroupEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				List<IStoreGroup> list = new ArrayList<>();
				List<UserGroupEntity.UserGroups> lists = data.getData();
				for (UserGroupEntity.UserGroups userGroup : lists) {
					IStoreGroup mIUserGroup = new CStoreGroup();
					mIUserGroup.setGroupId(userGroup.getGroup_id());
					mIUserGroup.setGroupName(userGroup.getGroup_name());
					mIUserGroup.setParentID(userGroup.getParent_id());
					mIUserGroup.setBranchCode(userGroup.getBranch_code());
					mIUserGroup.setDepth(userGroup.getDepth());
					mIUserGroup.setLastUpTime(userGroup.getLast_uptime());
					mIUserGroup.setCreateTime(userGroup.getCreate_time());
					// A group counts as a store only when is_store is exactly "1". Any other
					// value, including null or "0", gives false.
					mIUserGroup.setStore("1".equals(userGroup.getIs_store()));
					list.add(mIUserGroup);
				}

				if (null != callback) {
					callback.onUserGroupSuccess(list);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onUserGroupFailed(error);
				}
			}
		});
	}

	/**
	 * Same mapping as requestUserGroup, but through storeGroup with smId and parentId and a fixed
	 * empty third argument.
	 */
	public void requestAllGroup(String smId, String parentId, final IUserGroupCallback<List<IStoreGroup>> callback) {
		mIStoreInfoDao.storeGroup(smId, parentId, "", new OnRequestListener<UserGroupEntity>() {

			@Override
			public void onRequestSuccess(int requestCode, UserGroupEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}
				List<IStoreGroup> list = new ArrayList<>();
				List<UserGroupEntity.UserGroups> lists = data.getData();
				for (UserGroupEntity.UserGroups userGroup : lists) {
					IStoreGroup store = new CStoreGroup();
					store.setGroupId(userGroup.getGroup_id());
					store.setGroupName(userGroup.getGroup_name());
					store.setParentID(userGroup.getParent_id());
					store.setBranchCode(userGroup.getBranch_code());
					store.setDepth(userGroup.getDepth());
					store.setLastUpTime(userGroup.getLast_uptime());
					store.setCreateTime(userGroup.getCreate_time());
					// The same "1"-only rule decides the store flag here.
					store.setStore("1".equals(userGroup.getIs_store()));
					list.add(store);
				}

				if (null != callback) {
					callback.onUserGroupSuccess(list);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onUserGroupFailed(error);
				}
			}
		});
	}

	/**
	 * Adds a device with the given name, password and status. Success carries no data.
	 */
	public void requestDeviceAdd(String smId, String cameraName, String password, String status, final IStoreDefaultCallback<Void> callback) {
		mIStoreInfoDao.deviceAddToStore(smId, cameraName, password, status, new OnRequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, BaseEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				if (null != callback) {
					callback.onStoreDefaultSuccess(null);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDefaultFailed(error);
				}
			}
		});
	}

	/**
	 * Returns the activation block from the reply to onStoreDeviceSuccess, without conversion.
	 */
	public void requestDeviceActivite(String smid, final IStoreDeviceCallback<DeviceActivateEntity.DeviceActivate> callback) {
		mIStoreInfoDao.deviceActivite(smid, new OnRequestListener<DeviceActivateEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, DeviceActivateEntity data) {
				if (data != null) {
					if (!"0".equals(data.getCode())) {// 失败
						onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
						return;
					}
				}
				if (null != callback && data != null) {
					callback.onStoreDeviceSuccess(data.getData());
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDeviceFailed(error);
				}
			}
		});
	}

	/**
	 * 参数修改
	 *
	 * @param smid
	 * @param showName
	 * @param callback
	 */
	public void requestDeviceEditIpc(String smid, String showName, final IStoreDefaultCallback<DeviceChannelEntity.DeviceChannel> callback) {
		// The callback is typed with DeviceChannel, yet success passes null, so callers must not
		// read a value from it.
		mIStoreInfoDao.deviceEditIpc(smid, showName, new OnRequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, BaseEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				if (null != callback) {
					callback.onStoreDefaultSuccess(null);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDefaultFailed(error);
				}
			}
		});
	}

	/**
	 * 设备添加认证
	 *
	 * @param smid
	 * @param status
	 * @param callback
	 */
	public void requestDeviceVaild(String smid, String status, final IStoreDeviceCallback<Void> callback) {
		// Reports success with null after the status is accepted, through the device callback
		// rather than the default one.
		mIStoreInfoDao.deviceVaild(smid, status, new OnRequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, BaseEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				if (null != callback) {
					callback.onStoreDeviceSuccess(null);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDeviceFailed(error);
				}
			}
		});
	}

	/**
	 * 取消激活.
	 *
	 * @param smid
	 * @param callback
	 */
	public void requestDeviceUnused(String smid, final IStoreDeviceCallback<Void> callback) {
		// Failure and success both go through IStoreDeviceCallback; success carries null.
		mIStoreInfoDao.deviceUnused(smid, new OnRequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, BaseEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}


				if (null != callback) {
					callback.onStoreDeviceSuccess(null);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDeviceFailed(error);
				}
			}
		});
	}

	/**
	 * Sends the new alias and property id for one channel. Success carries null.
	 */
	public void requestChannelEdit(String channelID, String alias, String proID, final IStoreDeviceCallback<Void> callback) {
		mIStoreInfoDao.channelEdit(channelID, alias, proID, new OnRequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, BaseEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				if (null != callback) {
					callback.onStoreDeviceSuccess(null);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDeviceFailed(error);
				}
			}
		});
	}

	/**
	 * This overload sends the store and device SN. The other overload sends a channel id and
	 * property id instead. Both report success with null.
	 */
	public void requestChannelPublish(String storeID, String deviceSN, final IStoreDeviceCallback<Void> callback) {
		mIStoreInfoDao.channelPublish(storeID, deviceSN, new OnRequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, BaseEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				if (null != callback) {
					callback.onStoreDeviceSuccess(null);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDeviceFailed(error);
				}
			}
		});
	}

	/**
	 * Channel-level form of the publish request, with the same success and failure routing as the
	 * SN form.
	 */
	public void requestChannelPublish(String storeID, String channelID, String proID, final IStoreDeviceCallback<Void> callback) {
		mIStoreInfoDao.channelPublish(storeID, channelID, proID, new OnRequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, BaseEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				if (null != callback) {
					callback.onStoreDeviceSuccess(null);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDeviceFailed(error);
				}
			}
		});
	}

	public void requestDeviceNVRList(String smid, final IStoreDeviceCallback<INvrChannelList> callback) {
		// Builds one CNvrChannelList from the device header fields and adds one CNvrChannelItem
		// per channel, in server order.
		mIStoreInfoDao.deviceDetailNVRList(smid, new OnRequestListener<NvrChannelListEntity>() {

			@Override
			public void onRequestSuccess(int requestCode, NvrChannelListEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				INvrChannelList list = new CNvrChannelList();
				NvrChannelListEntity.Data datas = data.getData();
				list.setStoreID(datas.getStore_id());
				list.setDeviceID(datas.getDevice_id());
				list.setModel(datas.getModel());
				list.setSn(datas.getSn());
				list.setType(datas.getType());
				List<NvrChannelListEntity.Data.NvrChannelList> channelLists = datas.getChannel_list();
				for (NvrChannelListEntity.Data.NvrChannelList nvr : channelLists) {
					INvrChannelItem item = new CNvrChannelItem();
					item.setBindDeviceID(nvr.getBind_device_id());
					item.setIsBind(nvr.getIs_bind());
					item.setAlias(nvr.getAlias());
					// The server's is_publish value is stored as the open flag.
					item.setIsOpen(nvr.getIs_publish());
					item.setChannelID(nvr.getChannel_id());
					// bind_sn, the SN of the device bound to the channel, is stored as the item's
					// SN, while bind_device_id holds that device's id.
					item.setSn(nvr.getBind_sn());
					item.setPropertyID(nvr.getProperty_id());
					item.setUploadRate(nvr.getUpload_rate());
					list.addNvrChannel(item);
				}

				if (null != callback) {
					callback.onStoreDeviceSuccess(list);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDeviceFailed(error);
				}
			}
		});
	}

	/**
	 * picIDs is passed to the DAO as one string. Success carries null.
	 */
	public void requestPictureDelete(String picIDs, final IStoreDefaultCallback<Void> callback) {
		mIStoreInfoDao.deletePicture(picIDs, new OnRequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, BaseEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				if (null != callback) {
					callback.onStoreDefaultSuccess(null);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDefaultFailed(error);
				}
			}
		});
	}

	/**
	 * Passes smId, status and typeID to the DAO. Each entry becomes a CStoreDeviceList, and the
	 * result comes back through IStoreListCallback.
	 */
	public void requestStoreDeviceList(String smId, String status, String typeID, final IStoreListCallback<List<IStoreDeviceList>> callback) {
		mIStoreInfoDao.storeDeviceList(smId, status, typeID, new OnRequestListener<StoreDeviceListEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, StoreDeviceListEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}
				List<IStoreDeviceList> list = new ArrayList<>();
				List<StoreDeviceListEntity.StoreDeviceList> entityList = data.getData();
				for (StoreDeviceListEntity.StoreDeviceList storeDeviceList : entityList) {
					IStoreDeviceList list_device = new CStoreDeviceList();
					list_device.setAlias(storeDeviceList.getAlias());
					list_device.setSn(storeDeviceList.getSn());
					list_device.setCreateTime(storeDeviceList.getCreate_time());
					list_device.setDeviceID(storeDeviceList.getDevice_id());
					list_device.setIsBind(storeDeviceList.getIs_bind());
					list_device.setSharedeviceFlag(storeDeviceList.getSharedevice_flag());
					list_device.setTypeID(storeDeviceList.getType_id());
					list_device.setUploadRate(storeDeviceList.getUpload_rate());
					list.add(list_device);
				}

				if (null != callback) {
					callback.onStoreListSuccess(list);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreListFailed(error);
				}
			}
		});
	}

	/**
	 * Unbinds the device with the given SN. Success carries null.
	 */
	public void requestDeviceUnBind(String deviceSn, final IStoreDefaultCallback<Void> callback) {
		mIStoreInfoDao.deviceUnBind(deviceSn, new OnRequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, BaseEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				if (null != callback) {
					callback.onStoreDefaultSuccess(null);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDefaultFailed(error);
				}
			}
		});
	}

	/**
	 * Binds the SN to the store under the given alias. Success carries null.
	 */
	public void requestDeviceBind(String storeId, String sn, String alias, final IStoreDefaultCallback<Void> callback) {
		mIStoreInfoDao.deviceBind(storeId, sn, alias, new OnRequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, BaseEntity data) {
				if (!"0".equals(data.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(data.getCode(), data.getMsg()));
					return;
				}

				if (null != callback) {
					callback.onStoreDefaultSuccess(null);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onStoreDefaultFailed(error);
				}
			}
		});
	}

	/**
	 * 智能分析功能是否开通
	 *
	 * @param storeId
	 * @param smID
	 * @param iif
	 */
	public void requestDeviceFunction(String storeId, String smID, BaseIF<DeviceFunctionEntity> iif) {
		// A plain pass-through: the BaseIF goes straight to the DAO, which handles code checking
		// for this request.
		mIStoreInfoDao.requestDeviceFunction(storeId, smID, iif);
	}

	/**
	 * 获取视频分享token
	 *
	 * @param smId
	 * @param storeId
	 * @param deviceId
	 * @param callback
	 */
	public void requestVideoShareToken(String smId, String storeId, String deviceId, final BaseIF<VideoShareTokenEnity> callback) {
		// After the "0" check, the whole entity goes to BaseIF.onSuccess. Failures of either kind
		// go to onFailed.
		mIStoreInfoDao.requestVideoShareToken(smId, storeId, deviceId, new OnRequestListener<VideoShareTokenEnity>() {
			@Override
			public void onRequestSuccess(int requestCode, VideoShareTokenEnity responseVolley) {
				if (!"0".equals(responseVolley.getCode())) {// 失败
					onRequestFailed(requestCode, new VolleyEntity(responseVolley.getCode(), responseVolley.getMsg()));
					return;
				}
				if (null != callback) {
					callback.onSuccess(responseVolley);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity error) {
				if (null != callback) {
					callback.onFailed(error);
				}
			}
		});
	}
}
