/*
 * Fetches the shake picture list over HTTP, checks the response, looks up store names for the
 * returned store IDs, and converts each record into an IShakePics before handing the list to the
 * caller's callback. Control runs through two nested asynchronous listeners: first the HTTP
 * result, then the store-name query on the store factory held by ShakeMgrUtils. That factory
 * therefore has to be set before a successful response arrives.
 */
package com.dramerio.model.shake.model;

import com.dramerio.model.shake.db.bean.IShakePics;
import com.dramerio.model.shake.http.IShakeHttpDao;
import com.dramerio.model.shake.http.IShakeHttpImpl;
import com.dramerio.model.shake.http.entity.ShakePicsEntity;
import com.dramerio.model.shake.model.interf.IShakePicsCallback;
import com.dramerio.model.shake.utils.ShakeDataUtils;
import com.dramerio.model.shake.utils.ShakeMgrUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CShakeNetwork {

    private IShakeHttpDao mShakeHttpDao = new IShakeHttpImpl();

    public void requestShakePics(IShakePicsCallback<List<IShakePics>> callback) {
        mShakeHttpDao.shakePicsList(new OnRequestListener<ShakePicsEntity>() {
            @Override
            public void onRequestSuccess(int requestCode, final ShakePicsEntity shakePicsEntity) {
                // A missing body goes to the failure path with a null entity, so the callback's
                // failure handler must accept null.
                if (shakePicsEntity == null) {
                    onRequestFailed(requestCode, null);
                    return;
                }
                // Only a response code of exactly "0" counts as success; any other code, together
                // with its message, is wrapped in a VolleyEntity and sent to the failure path.
                if (!"0".equals(shakePicsEntity.getCode())) {
                    onRequestFailed(requestCode, new VolleyEntity(shakePicsEntity.getCode(), shakePicsEntity.getMsg()));
                    return;
                }

                // Collects one store ID per record, duplicates included, so that all names come
                // back from a single query.
                List<String> ids = new ArrayList<>();
                for (ShakePicsEntity.ShakePics shakePics : shakePicsEntity.getData()) {
                    ids.add(shakePics.getStore_id());
                }
                ShakeMgrUtils.getInstance().getStoreFactory().queryStoreNamesByStoreIds(ids, new BaseIF<Map<String,String>>() {
                    @Override
                    public void onSuccess(Map<String, String> maps) {
                        // Without a callback, the names are still queried, but no records are
                        // converted.
                        if (callback != null) {
                            List<IShakePics> list = new ArrayList<>();
                            ShakeDataUtils shakeDataUtils = ShakeDataUtils.getInstance();
                            for (int i = 0; i < shakePicsEntity.getData().size(); i++) {
                                // Records that convert to null are dropped. Each kept record takes
                                // its name from the map under the store ID that convert copied
                                // from store_id, and an ID missing from the map leaves the name
                                // null.
                                IShakePics shakePics = shakeDataUtils.convert(shakePicsEntity.getData().get(i));
                                if (shakePics != null) {
                                    shakePics.setStoreName(maps.get(shakePics.getStoreID()));
                                    list.add(shakePics);
                                }
                            }
                            callback.onShakePicsSuccess(list);
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {

                    }
                });
            }

            @Override
            public void onRequestFailed(int requestCode, VolleyEntity entity) {
                if (callback != null) {
                    callback.onShakePicsFailed(entity);
                }
            }
        });
    }
}
