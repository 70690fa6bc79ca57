/*
 * Declares the asynchronous plan and event requests that callers can issue. Each method takes its
 * inputs plus an OnRequestListener typed to the parsed response entity, returns nothing, and
 * reports the outcome later through that listener. IPlanHttpImpl implements it, and
 * cancelRequestCode is inherited from BaseRequestDao.
 */
package com.dramerio.model.patrolsysplan.http;

import com.dramerio.model.patrolsysplan.http.entity.AttributeEntity;
import com.dramerio.model.patrolsysplan.http.entity.IntelligentEntity;
import com.dramerio.model.patrolsysplan.http.entity.PicsEventEntity;
import com.dramerio.model.patrolsysplan.http.entity.PicsListEntity;
import com.dramerio.model.patrolsysplan.http.entity.PlanAddEntity;
import com.dramerio.model.patrolsysplan.http.entity.PlanListEntity;
import com.dramerio.model.patrolsysplan.http.entity.RoleListEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.OnRequestListener;

import java.util.Map;

public interface IPlanHttpDao extends BaseRequestDao {

    /**
     * urlParams carries the plan fields as the POST parameters, not as part of the query string.
     */
    void addPlan(Map<String,String> urlParams , OnRequestListener<PlanAddEntity> listener);

    void getRoleList(OnRequestListener<RoleListEntity> listener);

    void getAttriList(OnRequestListener<AttributeEntity> listener);

    /**
     * paramsMap entries become query parameters of a GET. A null map sends only the common token
     * pairs.
     */
    void addEvent(Map<String,String> paramsMap , OnRequestListener<BaseEntity> listener);

    void planList(OnRequestListener<PlanListEntity> listener);

    void picsList(String plan_id,String id,String limit ,OnRequestListener<PicsListEntity> listener);

    void startPlan(String plan_id , OnRequestListener<BaseEntity> listener);

    void closePlan(String plan_id , OnRequestListener<BaseEntity> listener);

    void deletePlan(String plan_id , OnRequestListener<BaseEntity> listener);

    void picsEvent(String pic_id ,OnRequestListener<PicsEventEntity> listener);

    void picsIntelligent(String plan_id,String id,String pageSize,String pageLimit ,OnRequestListener<IntelligentEntity> listener);

    /**
     * ids is sent as one string value under the "ids" key, alongside plan_id.
     */
    void requestDelImg(String plan_id,String ids,OnRequestListener<BaseEntity> listener);
}
