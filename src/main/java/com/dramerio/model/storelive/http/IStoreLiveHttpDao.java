/*
 * Declares the store live plan calls that CStoreLiveHttpImpl carries out. Each takes a listener
 * and returns nothing, so results come only through that listener. Cancelling by request code is
 * inherited through BaseRequestDao, because CStoreLiveHttpImpl overrides cancelRequestCode without
 * it being declared here.
 */
package com.dramerio.model.storelive.http;

import com.dramerio.model.storelive.http.entity.ShareStoreLiveEntity;
import com.dramerio.model.storelive.http.entity.StoreLiveListEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.OnRequestListener;

public interface IStoreLiveHttpDao extends BaseRequestDao {
    /**
     * List and share report through listeners for their own entity types; add, edit, delete and
     * status report through a BaseEntity listener.
     */
    void requestStoreLiveList(OnRequestListener<StoreLiveListEntity> listener);

    void requestStoreLiveAdd(String storeId, String device_id, String device_auto_id, String channel_id, String open_time, OnRequestListener<BaseEntity> listener);

    void requestStoreLiveEdit(String storeId, String device_id, String device_auto_id, String channel_id, String open_time, String plan_id, OnRequestListener<BaseEntity> listener);

    void requestStoreLiveDel(String plan_id, OnRequestListener<BaseEntity> listener);

    void requestStoreLiveShare(String plan_id, OnRequestListener<ShareStoreLiveEntity> listener);

    void requestStoreLiveStatus(String plan_id, String plan_status, OnRequestListener<BaseEntity> listener);
}
