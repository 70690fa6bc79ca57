/*
 * Holds the store channels that a shake draws from, picks up to fifteen of them into a map keyed
 * by getKey, and serializes their device and channel IDs to a JSON string. It also converts server
 * picture records into IShakePics objects. Call putAll before choose, because choose reads the
 * current channel list and clears the map it fills on every call. The singleton is created without
 * locking, and its collections are unsynchronized.
 */
package com.dramerio.model.shake.utils;

import com.frame.lib.log.L;
import com.google.gson.Gson;
import com.dramerio.model.shake.db.bean.CShakePics;
import com.dramerio.model.shake.db.bean.IShakePics;
import com.dramerio.model.shake.http.entity.ShakePicsData;
import com.dramerio.model.shake.http.entity.ShakePicsEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ShakeDataUtils {

    public static ShakeDataUtils getInstance() {
        if (instance == null) {
            instance = new ShakeDataUtils();
        }
        return instance;
    }

    private static ShakeDataUtils instance;

    private ShakeDataUtils() {
    }

    private Gson mGson = new Gson();
    private Random mRandom = new Random();
    private List<IStoreChannel> mList = new ArrayList<>();
    private Map<String, IShakePics> mMaps = new HashMap<>();

    /**
     * Replaces the channel list. A null argument leaves the list empty, because the list is
     * cleared first and then refilled from itself.
     */
    public void putAll(List<IStoreChannel> list) {
        mList.clear();
        mList.addAll(list == null ? mList : list);
        L.i("shakemod", "channel size: " + mList.size());
    }

    public void clear() {
        mList.clear();
        mMaps.clear();
    }

    /**
     * Returns a JSON array with one ShakePicsData per chosen channel. With no channels the map
     * stays empty, and Gson yields "[]".
     */
    public String choose() {
        mMaps.clear();

        int size = mList.size();
        if (size == 0) {
        } else if (size > COUNT) {
            // pick COUNT distinct channels at random
            List<IStoreChannel> pool = new ArrayList<>(mList);
            // Draws without replacement until fifteen distinct keys are held or the pool runs out.
            // With 20 channels it stops after fifteen distinct picks and leaves five unused.
            // Channels that share a key are skipped, so fewer than fifteen can remain.
            while (mMaps.size() != COUNT && !pool.isEmpty()) {
                IStoreChannel entity = pool.remove(mRandom.nextInt(pool.size()));
                // The lookup key is the device ID joined with the channel ID, which must match
                // what getKey returns for duplicates to be skipped.
                IShakePics shakePics = mMaps.get(entity.getDeviceAutoId() + entity.getChannelID());
                if (shakePics == null) {
                    shakePics = new CShakePics();
                    shakePics.setStoreID(entity.getStoreId());
                    shakePics.setDeviceAutoID(entity.getDeviceAutoId());
                    shakePics.setChannel(entity.getChannelID());
                    shakePics.setStoreName(entity.getStoreName());
                    shakePics.setChannelName(entity.getAlias());
                    mMaps.put(shakePics.getKey(), shakePics);
                }
            }
        } else {
            // Fifteen or fewer channels are all taken. Channels with the same key collapse into
            // one entry, and the later channel overwrites the earlier.
            for (IStoreChannel entity : mList) {
                IShakePics shakePics = new CShakePics();
                shakePics.setStoreID(entity.getStoreId());
                shakePics.setDeviceAutoID(entity.getDeviceAutoId());
                shakePics.setChannel(entity.getChannelID());
                shakePics.setStoreName(entity.getStoreName());
                shakePics.setChannelName(entity.getAlias());
                mMaps.put(shakePics.getKey(), shakePics);
            }
        }

        List<ShakePicsData> list = new ArrayList<>();
        // The array order follows HashMap iteration, so it need not match the order of the channel
        // list.
        for (Map.Entry<String, IShakePics> entry : mMaps.entrySet()) {
            IShakePics shakePics = entry.getValue();
            list.add(new ShakePicsData(shakePics.getDeviceAutoID(), shakePics.getChannel()));
        }
        String json = mGson.toJson(list);
        L.i("shakemod", "shake json: " + json);
        return json;
    }

    /**
     * Copies one server record onto a new CShakePics and parses both time strings through
     * DateUtils. A null record yields null, which CShakeNetwork skips.
     */
    public IShakePics convert(ShakePicsEntity.ShakePics data) {
        if (data == null) {
            return null;
        }

        IShakePics entity = new CShakePics();
        DateUtils dateUtils = DateUtils.getInstance();

        entity.setImageName(data.getImage_name());
        entity.setImageSize(data.getImage_size());
        entity.setCloudPath(data.getCloud_storage_path());
        entity.setCloudType(data.getCloud_storage_type());

        entity.setCreateTime(dateUtils.createDate(data.getExcute_time()));
        entity.setUpLastTime(dateUtils.createDate(data.getUpload_end_time()));

        entity.setStoreID(data.getStore_id());
        entity.setDeviceAutoID(data.getDevice_auto_id());
        entity.setChannel(data.getChannel_id());
        entity.setAlias(data.getAlias());
        return entity;
    }

    /**
     * Caps the number of channels per shake; longer lists are sampled at random down to this size.
     */
    private static final int COUNT = 15;
}
