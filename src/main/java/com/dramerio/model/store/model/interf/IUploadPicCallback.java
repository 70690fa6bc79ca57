/*
 * Reports an upload result of type T, or the VolleyEntity from a failed request.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IUploadPicCallback<T> {
    public void onUploadPicSuccess(T data);

    public void onUploadPicFailed(VolleyEntity data);
}
