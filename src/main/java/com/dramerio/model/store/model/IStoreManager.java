/*
 * Declares the store, camera, channel, device, picture and search operations. Most methods return
 * void and hand their result to a callback passed as the last argument. That callback's success
 * method receives the typed value. Where the callback has a failure method, that method receives a
 * VolleyEntity. Only the three createStoreChannel overloads return a value directly. The replace
 * and delete methods take no callback at all, so a caller gets no completion or error signal from
 * them.
 */
package com.dramerio.model.store.model;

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
import com.dramerio.model.store.http.bean.IntelligentStatusEntity;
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
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IUPYun;

import java.util.List;
import java.util.Map;

public interface IStoreManager {
    /**
     * The list goes to onStoreListSuccess and a VolleyEntity goes to onStoreListFailed.
     */
    public void requestStoreList(IStoreListCallback<List<IStoreList>> callback);

    /**
     * Inputs arrive as a string-to-string map rather than typed parameters, so the key names are a
     * contract with the implementation; the String result goes to onUploadPicSuccess.
     */
    public void requestUploadShotPic(Map<String,String> map, IUploadPicCallback<String> callback);
    /**
     * Uses the same callback type as requestStoreList, so one handler object can serve both calls.
     */
    public void requestStoreListHasPermission(IStoreListCallback<List<IStoreList>> callback);

    public void requestStoreChannel(String storeId, IStoreChannelCallback<List<IStoreChannel>> callback);

    public void requestStoreCamera(String deviceId, IStoreCameraCallback<List<IStoreCamera>> callback);

    public void requestStoreCollect(IStoreCollectCallback<List<IStoreCollect>> callback);

    /**
     * Yields the same IStoreCameraState as requestDeviceStatus, but through IStoreDefaultCallback,
     * so the caller must implement onStoreDefaultSuccess and onStoreDefaultFailed.
     */
    public void requestStoreCameraStatus(String sn, IStoreDefaultCallback<IStoreCameraState> callback);

    /**
     * Pages by pageindex and pagesize, and reports through IUploadPicCallback, the same callback
     * type as requestUploadShotPic.
     */
    public void requestPicList(int pageindex, int pagesize, IUploadPicCallback<List<IPictureList>> callback);

    /**
     * Success carries Void, so only whether onStoreDefaultSuccess is called matters, not its
     * argument.
     */
    public void requestPictureDelete(String id, IStoreDefaultCallback<Void> callback);

    /**
     * Adding and deleting share IStoreCollectStateCallback, which has separate ADD and DEL method
     * pairs, so one callback object can tell the two outcomes apart.
     */
    public void requestStoreCollectToADD(String storeid, IStoreCollectStateCallback<String> callback);

    public void requestStoreCollectToDEL(String storeid, IStoreCollectStateCallback<String> callback);

    public void requestUPYun(IStoreDefaultCallback<IUPYun> callback);

    /**
     * Marking interface parameters final has no effect on implementations; each implementation
     * decides finality for itself.
     */
    public void requestDeviceStatus(final String sn, final IStoreCameraCallback<IStoreCameraState> callback);

    public void requestDeviceVaild(final String token, final String term, final IStoreDeviceCallback<Void> callback);

    public void requestDeviceUnused(final String sn, final IStoreDeviceCallback<Void> callback);

    /**
     * The success value is the nested DeviceActivateEntity.DeviceActivate type, not the outer
     * entity.
     */
    public void requestDeviceActivite(final String sn, final IStoreDeviceCallback<DeviceActivateEntity.DeviceActivate> callback);

    /**
     * Adding takes a token and a device type, while requestDeviceBind takes a storeId and a
     * deviceId; both take an areaId.
     */
    public void requestDeviceAdd(final String token, final String storeId, final String areaId, final String deviceType, final IStoreDefaultCallback<Void> callback);

    public void requestDeviceBind(final String storeId, final String deviceId, final String areaId, final IStoreDefaultCallback<Void> callback);

    public void requestDeviceUnBind(final String channelId, final IStoreDefaultCallback<Void> callback);

    /**
     * The caller supplies the url, as it does for queryStoreChannel, requestChannelEdit and
     * requestStoreDeviceList.
     */
    public void requestDeviceNVRList(final String url, final IStoreDeviceCallback<INvrChannelList> callback);

    public void requestDeviceEditIpc(final String terminalNo, final String channelNo, final IStoreDefaultCallback<DeviceChannelEntity.DeviceChannel> callback);

    /**
     * The three createStoreChannel overloads return an IStoreChannel directly: from terminal and
     * channel numbers, from a string map, or from an existing IStoreChannel.
     */
    public  IStoreChannel createStoreChannel(final String terminalNo, final String channelNo);

    public IStoreChannel createStoreChannel(final Map<String,String> map);

    public IStoreChannel createStoreChannel(final IStoreChannel data);

    /**
     * No callback is taken, and type is a free-form string that the interface does not restrict.
     */
    public void replaceStoreHistory(final IStoreChannel channel, final  String type);

    public void replaceStoreLast(IStoreList store);

    /**
     * The result is a Map of String to String, the same shape that createStoreChannel(Map)
     * accepts, so it can be passed straight to that overload.
     */
    public void queryStoreChannel(final String url, final String areaId, final String channelNo, final IStoreChannelCallback<Map<String,String>> callback);

    public void requestChannelEdit(final String url, final String areaId, final String channelId, final IStoreDeviceCallback<Void> callback);

    public void requestChannelPublish(final String token, final String areaId, final IStoreDeviceCallback<Void> callback);

    /**
     * Differs from the previous overload only by the added channelId.
     */
    public void requestChannelPublish(final String token, final String areaId, final String channelId, final IStoreDeviceCallback<Void> callback);

    public void requestStoreArea(final IStoreAreaCallback<List<IStoreArea>> callback);

    public void requestStoreDeviceList(final String url, final String terminalNo, final String version,final IStoreListCallback<List<IStoreDeviceList>> callback);

    /**
     * This overload returns plain strings, while the one taking a value returns IStoreList items.
     */
    public void queryStoreSearch(final IStoreDefaultCallback<List<String>> callback);

    public void queryStoreSearch(final String value, final IStoreDefaultCallback<List<IStoreList>> callback);

    public void queryStoreCollectByStoreID(final String storeid, final IStoreDefaultCallback<IStoreList> callback);

    public void queryPhoneNumByStoreId(final String sid, final IStoreListCallback<String> callback);

    public void replaceStoreSearch(final String key);

    public void deleteStoreSearch();

    public void queryStoreList(final String string, final IStoreListCallback<List<IStoreList>> callback);

    public void queryStoreListByCollect(IStoreDefaultCallback<List<IStoreList>> callback);

    /**
     * Unlike the String overload, this one delivers an int array rather than a list.
     */
    public void queryStoreList(final boolean isLocalStore, final IStoreListCallback<int[]> callback);

    /**
     * IStoreHistoryCallback has only a success method, so no failure can be reported through it.
     */
    public void queryStoreHistry(final IStoreHistoryCallback<List<IStoreHistory>> callback);

    public void queryStoreListWithChannel(String complexKey, String keyWord, boolean isStoreName, String provider, final IStoreListCallback<List<IStoreList2>> callback);

    /**
     * The V2 form takes isStoreName as a String instead of a boolean and adds isIgnoreHistory.
     */
    public void queryStoreListWithChannelV2(String complexKey, String keyWord,  String isStoreName, boolean isIgnoreHistory, String provider,final IStoreListCallback<List<IStoreList2>> callback);

    public  void requestIntelligentStatus(IShotPicture data, IStoreDefaultCallback<IntelligentStatusEntity> callback);
    /**
     * Status and scene are raw ints whose values this interface does not define; success carries
     * Void.
     */
    public void requestIntelligentSettings(IShotPicture data, int status, int scene, IStoreDefaultCallback<Void> callback);

}
