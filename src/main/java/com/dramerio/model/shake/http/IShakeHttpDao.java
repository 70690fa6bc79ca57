/*
 * Declares the call that fetches the patrol picture list and passes it, parsed as ShakePicsEntity,
 * to a listener.
 */
package com.dramerio.model.shake.http;

import com.dramerio.model.shake.http.entity.ShakePicsEntity;
import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.OnRequestListener;

public interface IShakeHttpDao extends BaseRequestDao {
    void shakePicsList(OnRequestListener<ShakePicsEntity> listener);
}
