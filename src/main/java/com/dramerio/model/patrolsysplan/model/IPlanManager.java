/*
 * Declares the plan operations offered to callers: starting, closing and deleting plans, listing
 * plans, pictures, abnormal events, roles and properties, adding plans and events, and deleting a
 * picture. Each method returns void and reports through a callback whose type argument names the
 * success payload. Argument order differs by method: loadPicsList takes storeID before planID,
 * while refreshPicsList and refreshIntelligent take planID first, so callers must follow each
 * signature.
 */
package com.dramerio.model.patrolsysplan.model;

import com.dramerio.model.patrolsysplan.db.bean.IPicsEvent;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.db.bean.IPropertyList;
import com.dramerio.model.patrolsysplan.db.bean.IRoleList;
import com.dramerio.model.patrolsysplan.model.interf.BaseIF;
import com.dramerio.model.patrolsysplan.model.interf.IPicsEventCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPicsListCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanAddCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanCloseCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanDeleteCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanListCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanStartCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPropertyListCallback;
import com.dramerio.model.patrolsysplan.model.interf.IRoleListCallback;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;
import java.util.Map;

public interface IPlanManager {

    void startPlan(IPlanList planList, IPlanStartCallback<IPlanList> callback);

    /**
     * Takes no ID, whereas loadPlanList takes optID; both deliver a list of IPlanList.
     */
    void refrshPlanList( IPlanListCallback<List<IPlanList>> callback);

    void loadPlanList(String optID, IPlanListCallback<List<IPlanList>> planListCallback);

    /**
     * The Void type argument means a successful delete carries no payload.
     */
    void requestDelImg(String picID, String type, IPlanDeleteCallback<Void> callback);

    /**
     * 刷新近期图片
     *
     * @param planID
     * @param storeID
     * @param region
     * @param refreshCallback
     */
    void refreshPicsList(String planID, String storeID, String region, IPicsListCallback<List<IShotPicture>> refreshCallback);


    /**
     * Same arguments as refreshPicsList plus a type, reporting through the same picture-list
     * callback type.
     */
    void refreshIntelligent(String planID, String storeID, String region, String type, IPicsListCallback<List<IShotPicture>> refreshCallback);

    /**
     * Apart from the callback, the boolean refresh is the only argument, as in loadPropertyList.
     */
    void loadRoleList(boolean refresh, IRoleListCallback<List<IRoleList>> loadRoleListCallback);

    void loadPropertyList(boolean refresh, IPropertyListCallback<List<IPropertyList>> listCallback);

    void loadPicsEvent(String planID, IPicsEventCallback<List<IPicsEvent>> eventCallback);

    /**
     * Close and delete take the whole IPlanList rather than its ID, and their callbacks are typed
     * on IPlanList.
     */
    void closePlan(IPlanList planList, IPlanCloseCallback<IPlanList> closeCallback);

    void deletePlan(IPlanList planList, IPlanDeleteCallback<IPlanList> deleteCallback);

    /**
     * 加载照片
     *
     * @param storeID
     * @param planID
     * @param picsListCallback
     */
    void loadPicsList(String storeID, String planID, IPicsListCallback<List<IShotPicture>> picsListCallback);

    /**
     * 加载照片
     *
     * @param storeID
     * @param planID
     * @param region
     * @param picsListCallback
     */
    void loadPicsList(String storeID, String planID, String region, IPicsListCallback<List<IShotPicture>> picsListCallback);

    /**
     * 添加计划
     *
     * @param parameters
     * @param callBack
     */
    void addPlan(Map<String, String> parameters, IPlanAddCallback<IPlanList> callBack);

    /**
     * Unlike addPlan, reports through BaseIF with the raw BaseEntity rather than a parsed bean.
     */
    void addEvent(Map<String, String> parameters, BaseIF<BaseEntity> base);

}
