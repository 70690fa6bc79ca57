/*
 * Declares the store module's network operations on stores, channels, devices, pictures, users and
 * groups. Every method returns void, and the result comes back through a callback whose type
 * parameter fixes the response entity rather than through a return value. Inputs are strings,
 * ints, a map or an IShotPicture. Most methods take an OnRequestListener; a few take
 * IStoreListCallback, IStoreDefaultCallback, IUploadPicCallback or BaseIF instead, and
 * requestOnlineRate takes no callback at all.
 */
package com.dramerio.model.store.http;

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
import com.dramerio.model.thridpart.module.bean.FaceStoreEntity;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.OnRequestListener;

import java.util.List;
import java.util.Map;

/**
 * Extends BaseRequestDao, so any implementation must also provide that interface's members
 * alongside these.
 */
public interface IStoreInfoDao extends BaseRequestDao {

    public void storeList(String group_id, OnRequestListener<StoreListEntity> requestListener);

    /**
     * The only method here whose callback yields a bare List, of FaceStoreEntity.FaceStoreBean,
     * rather than an entity that wraps its data.
     */
    public void requestFaceStoreList(IStoreListCallback<List<FaceStoreEntity.FaceStoreBean>> iStoreListCallback);

    /**
     * Overloaded by the channelPublish further down, which adds an upload_rate string; both answer
     * with a plain BaseEntity.
     */
    public void channelPublish(String channel_id, String propertyId, OnRequestListener<BaseEntity> requestListener);

    /**
     * propertyId matches the property_id field carried by NvrChannelList and StoreChannel entries.
     */
    public void channelEdit(String channel_id, String propertyId, String alias, OnRequestListener<BaseEntity> requestListener);

    public void requestVideoShareToken(String storeId, String channelId, String deviceId, OnRequestListener<VideoShareTokenEnity> requestListener);

    public void storeListHasPermission(OnRequestListener<StoreListEntity> requestListener);

    public void userGroups(OnRequestListener<UserGroupEntity> requestListener);

    /**
     * The two storeUser overloads answer with different types: with cname the listener gets a
     * StoreUserEntity, without it a StoreUserAllEntity, so the overload chosen decides the
     * response shape.
     */
    public void storeUser(String cname, OnRequestListener<StoreUserEntity> requestListener);

    public void storeUser(OnRequestListener<StoreUserAllEntity> requestListener);

    public void deviceUnused(String device_id, OnRequestListener<BaseEntity> requestListener);

    public void storeGroup(String uid, String search_name, String group_id, OnRequestListener<UserGroupEntity> requestListener);

    /**
     * The NvrChannelListEntity it yields lists each channel with its bind and publish state, which
     * deviceBind and deviceUnBind below change.
     */
    public void deviceDetailNVRList(String device_id, OnRequestListener<NvrChannelListEntity> requestListener);

    public void deviceEditIpc(String device_id, String alias, OnRequestListener<BaseEntity> requestListener);

    /**
     * bind_sn matches the bind_sn field of NvrChannelList, and deviceUnBind's bind_device_id
     * matches that entry's bind_device_id.
     */
    public void deviceBind(String device_id, String bind_sn, String bind_channel, OnRequestListener<BaseEntity> requestListener);

    public void deviceUnBind(String bind_device_id, OnRequestListener<BaseEntity> requestListener);

    public void deviceActivite(String sn, OnRequestListener<DeviceActivateEntity> requestListener);

    public void deviceVaild(String deviceId, String sn, OnRequestListener<BaseEntity> requestListener);

    public void storeArea(OnRequestListener<StoreAreaEntity> requestListener);

    public void storeDetail(String store_id, OnRequestListener<StoreDetailEntity> requestListener);

    /**
     * The single-argument storeCollect yields a StoreCollectEntity, while the overload with
     * isCollect answers only with a BaseEntity.
     */
    public void storeCollect(String store_id, OnRequestListener<StoreCollectEntity> requestListener);

    public void storeCollect(String store_id, boolean isCollect, OnRequestListener<BaseEntity> requestListener);

    /**
     * The StoreChangesEntity response carries lists of changed and deleted StoreList entries plus
     * its own last_uptime string.
     */
    public void storeChanges(String lastUpTime, OnRequestListener<StoreChangesEntity> requestListener);

    public void storePicture(String storeId, OnRequestListener<StorePictureEntity> requestListener);

    public void storeCameraState(String storeID, OnRequestListener<StoreCameraStateEntity> requestListener);

    public void storeCamera(String storeID, OnRequestListener<StoreCameraEntity> requestListener);

    public void storeBranch(String uid, OnRequestListener<StoreBranchEntity> requestListener);

    /**
     * All three inputs, including last_uptime, are passed as strings with no parsing at this
     * level.
     */
    public void storeDeviceList(String id, String uid, String last_uptime, OnRequestListener<StoreDeviceListEntity> requestListener);

    public void storeChannel(String storeID, OnRequestListener<StoreChannelEntity> requestListener);

    /**
     * Same response type as the one-argument storeChannel; this overload adds a last_uptime
     * string, a field each StoreChannel entry also carries.
     */
    public void storeChannel(String storeID, String last_uptime, OnRequestListener<StoreChannelEntity> requestListener);

    public void storeDevice(String storeID, OnRequestListener<StoreDeviceEntity> requestListener);

    /**
     * The StoreDeviceTokenEntity response holds a live token group and a playback token group side
     * by side, chosen among by the caller after the fact.
     */
    public void storeDeviceoken(String deviceID, String type, boolean needSupport, OnRequestListener<StoreDeviceTokenEntity> requestListener);

    public void storePlay(String storeId, OnRequestListener<StorePlayEntity> requestListener);

    public void storePlayBack(String storeId, OnRequestListener<StorePlayEntity> requestListener);

    public void storeProperty(String storeId, OnRequestListener<StorePropertyEntity> requestListener);

    /**
     * Takes no inputs at all, only an IStoreDefaultCallback typed to StoreUPYunEntity.
     */
    public void storeUPYun(IStoreDefaultCallback<StoreUPYunEntity> iStoreDefaultCallback);

    /**
     * Request values go in as a String-to-String map; IUploadPicCallback is shared with listPic,
     * typed here to BaseEntity.
     */
    public void uploadPic(Map<String, String> map, IUploadPicCallback<BaseEntity> iUploadPicCallback);

    public void devicePicture(String deviceId, OnRequestListener<StoreDevicePictureEntity> requestListener);

    /**
     * upload_rate is passed as a String, the same form it takes in the channel and token beans.
     */
    public void deviceAddToStore(String store_id, String sn, String alias, String upload_rate, OnRequestListener<BaseEntity> requestListener);

    public void channelPublish(String channel_id, String property_id, String upload_rate, OnRequestListener<BaseEntity> requestListener);

    /**
     * Paging uses int page and pagesize, the only integer paging inputs in this interface.
     */
    public void listPic(int page, int pagesize, IUploadPicCallback<StorePicListEntity> iUploadPicCallback);

    /**
     * b_auto_id matches the field of the same name in StoreDevicePictureEntity entries.
     */
    public void deletePicture(String b_auto_id, OnRequestListener<BaseEntity> requestListener);

    public void intelligentStatus(IShotPicture iShotPicture, OnRequestListener<IntelligentStatusEntity> requestListener);

    /**
     * type and enable are ints; both calls take the IShotPicture as their subject instead of id
     * strings.
     */
    public void intelligentSettings(IShotPicture iShotPicture, int type, int enable, OnRequestListener<BaseEntity> requestListener);

    /**
     * Uses BaseIF instead of OnRequestListener; the DeviceFunctionEntity it yields holds one
     * device_function string under data.modelinfo.
     */
    public void requestDeviceFunction(String in_type, String model_name, BaseIF<DeviceFunctionEntity> requestListener);

    /**
     * No parameters and no callback, so any result is not delivered through this interface.
     */
    public void requestOnlineRate();
}
