/*
 * Callback for a module-list HTTP request: success delivers the module list, failure delivers the
 * Volley error entity.
 */
package com.dramerio.model.permission.model.interf;

import com.dramerio.model.permission.db.bean.IModuleList;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.List;

public interface IModuleListCallback {


    public void onModuleListHTTPSuccess(List<IModuleList> list);


    public void onModuleListHTTPFailed(VolleyEntity error);

}
