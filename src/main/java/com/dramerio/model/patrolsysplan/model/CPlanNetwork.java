/*
 * Turns the plan service's HTTP calls into model beans and callback events for plans, snapshot
 * pictures, abnormal events, roles and properties. Each public method passes its arguments to the
 * IPlanHttpDao created in the constructor, together with an anonymous OnRequestListener; that DAO
 * field is the only state the methods share. On success most listeners check the response code and
 * treat anything other than the string "0" as an error by calling their own onRequestFailed.
 * Otherwise they copy the entity's fields into interface-typed beans and hand the result to the
 * caller's callback, so no method returns data directly.
 */
package com.dramerio.model.patrolsysplan.model;

import com.dramerio.model.patrolsysplan.db.bean.CPicsEvent;
import com.dramerio.model.patrolsysplan.db.bean.CPlanList;
import com.dramerio.model.patrolsysplan.db.bean.CPropertyList;
import com.dramerio.model.patrolsysplan.db.bean.CRoleList;
import com.dramerio.model.patrolsysplan.db.bean.IPicsEvent;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.db.bean.IPropertyList;
import com.dramerio.model.patrolsysplan.db.bean.IRoleList;
import com.dramerio.model.patrolsysplan.http.IPlanHttpDao;
import com.dramerio.model.patrolsysplan.http.IPlanHttpImpl;
import com.dramerio.model.patrolsysplan.http.entity.AttributeEntity;
import com.dramerio.model.patrolsysplan.http.entity.IntelligentEntity;
import com.dramerio.model.patrolsysplan.http.entity.PicsEventEntity;
import com.dramerio.model.patrolsysplan.http.entity.PicsListEntity;
import com.dramerio.model.patrolsysplan.http.entity.PlanAddEntity;
import com.dramerio.model.patrolsysplan.http.entity.PlanListEntity;
import com.dramerio.model.patrolsysplan.http.entity.RoleListEntity;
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
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CPlanNetwork {

    /**
     * Set once in the constructor and never replaced; every request method goes through this
     * single DAO object.
     */
    private IPlanHttpDao mIPlanHttpDao;

    /**
     * Creates its own IPlanHttpImpl, so separate CPlanNetwork instances do not share one DAO
     * object.
     */
    public CPlanNetwork() {
        mIPlanHttpDao = new IPlanHttpImpl();
    }


    /**
     * 添加计划
     *
     * @param parameters
     * @param callBack
     */
    public void addPlan(Map<String, String> parameters, final IPlanAddCallback<IPlanList> callBack) {

        // The listener is the only path from the request back to callBack; a null callBack still
        // lets the request run, but its outcome is dropped.
        mIPlanHttpDao.addPlan(parameters, new OnRequestListener<PlanAddEntity>() {
            @Override
            public void onRequestFailed(int requestType, VolleyEntity error) {
                // Transport failures and server rejections (rerouted from onRequestSuccess) both
                // arrive here, and the callback receives the whole VolleyEntity with code and
                // message.
                if (callBack != null) {
                    callBack.onPlanAddFailed(error);
                }
            }

            @Override
            public void onRequestSuccess(int requestType, PlanAddEntity response) {
                // Putting the literal first makes a null code count as failure instead of
                // throwing; a rejection becomes a VolleyEntity carrying the server's own code and
                // message.
                if (!"0".equals(response.getCode())) {
                    onRequestFailed(requestType, new VolleyEntity(response.getCode(), response.getMsg()));
                    // Without this return the code below would go on to read getData() from a
                    // rejected response.
                    return;
                }
                PlanAddEntity.PlanAddInfo planData = response.getData();
                // Builds a fresh CPlanList from the added plan; cover item is not copied here,
                // unlike in requestPlanList, so this bean's cover item keeps whatever CPlanList
                // starts with.
                IPlanList planList = new CPlanList();
                planList.setCover(planData.getCover());
                planList.setPlan(planData.getPlan());
                planList.setPlanID(planData.getPlan_id());
                planList.setCreateTime(planData.getCreate_time());
                planList.setStatus(planData.getStatus());
                planList.setExecTime(planData.getExec_time());
                planList.setStoreList(planData.getStore_list());
                if (callBack != null) {
                    callBack.onPlanAddSuccess(planList);
                }

            }
        });

    }

    /**
     * Unlike the other requests, every successful response goes to base whatever its code, and
     * failures are reduced to the message string; callers must inspect the BaseEntity's code
     * themselves, and base is used without a null check, so it must not be null.
     */
    public void addEvent(Map<String, String> parameters, final BaseIF<BaseEntity> base) {
        mIPlanHttpDao.addEvent(parameters, new OnRequestListener<BaseEntity>() {

            @Override
            public void onRequestFailed(int requestType, VolleyEntity error) {
                base.onFailed(error.getMsg());
            }

            @Override
            public void onRequestSuccess(int requestType, BaseEntity response) {
                // The raw BaseEntity is forwarded unchanged; nothing is copied into a bean.
                base.onSuccess(response);
            }
        });
    }

    /**
     * 请求计划列表
     *
     * @param planList
     */
    public void requestPlanList(final IPlanListCallback<List<IPlanList>> planList) {
        // The DAO is called with only the listener; no filter or ID is sent from here.
        mIPlanHttpDao.planList(new OnRequestListener<PlanListEntity>() {

            @Override
            public void onRequestFailed(int requestType, VolleyEntity error) {
                if (planList != null) {
                    planList.onPlanListHTTPFailed(error);
                }
            }

            @Override
            public void onRequestSuccess(int requestType, PlanListEntity response) {
                if (!"0".equals(response.getCode())) {
                    // Rejection path: the listener re-enters its own onRequestFailed so the caller
                    // sees one failure callback for both kinds of error.
                    onRequestFailed(requestType, new VolleyEntity(response.getCode(), response.getMsg()));
                    return;
                }
                // One CPlanList is built per server entry, in server order; an empty data array
                // gives an empty list, still reported as success.
                List<IPlanList> iPlanLists = new ArrayList<>();
                List<PlanListEntity.PlanListInfo> planData = response.getData();
                for (PlanListEntity.PlanListInfo planInfo : planData) {
                    IPlanList vPlanList = new CPlanList();
                    vPlanList.setPlanID(planInfo.getPlan_id());
                    vPlanList.setPlan(planInfo.getPlan());
                    vPlanList.setCover(planInfo.getCover());
                    vPlanList.setCreateTime(planInfo.getCreate_time());
                    vPlanList.setStatus(planInfo.getStatus());
                    vPlanList.setStoreList(planInfo.getStore_list());
                    vPlanList.setExecTime(planInfo.getExec_time());
                    // Cover item is copied only on this path, not when a plan is added.
                    vPlanList.setCoverItem(planInfo.getCover_item());
                    iPlanLists.add(vPlanList);
                }
                if (planList != null) {
                    planList.onPlanListHTTPSuccess(iPlanLists);
                }
            }
        });
    }

    /**
     * 请求图片列表
     *
     * @param planID
     */
    public void requestPicsList(String planID, String storeID, String propertyID, final IPicsListCallback<List<IShotPicture>> picsCallBack) {

        // The three IDs are handed to the DAO in the order received; no check for null or empty
        // values is made here.
        mIPlanHttpDao.picsList(planID, storeID, propertyID, new OnRequestListener<PicsListEntity>() {

            @Override
            public void onRequestFailed(int requestType, VolleyEntity error) {
                if (picsCallBack != null) {
                    picsCallBack.onPicsListHTTPFailed(error);
                }
            }

            @Override
            public void onRequestSuccess(int requestType, PicsListEntity response) {
                // On a non-zero code the else branch is skipped entirely, so no list is built and
                // only the failure callback fires.
                if (!"0".equals(response.getCode())) {
                    onRequestFailed(requestType, new VolleyEntity(response.getCode(), response.getMsg()));
                } else {
                    List<IShotPicture> iShotPictureList = new ArrayList<>();
                    List<PicsListEntity.PicsListInfo> shotpic = response.getData();
                    // One DateUtils instance is fetched before the loop and reused for every
                    // picture.
                    DateUtils dateUtlis = DateUtils.getInstance();
                    for (PicsListEntity.PicsListInfo pic : shotpic) {
                        IShotPicture picData = new CShotPicture();
                        picData.setPicID(pic.getPic_id());
                        picData.setID(pic.getId());
                        picData.setStoreID(pic.getStore_id());
                        picData.setPropertyID(pic.getProperty_id());
                        picData.setChannel(pic.getChannel_id());
                        picData.setDeviceAutoID(pic.getDevice_auto_id());
                        // The picture URL comes from pic_url on this path.
                        picData.setUrl(pic.getPic_url());
                        picData.setPlanID(pic.getPlan_id());
                        picData.setCreateTime(pic.getCreate_time());
                        // Appending "" stores the converted screenshot time as its string form, so
                        // visit time holds text rather than the converted value.
                        picData.setVisitTime(dateUtlis.convertoDate(pic.getScreenshot_time()) + "");
                        iShotPictureList.add(picData);
                    }
                    // Orders newest first by create time: comparing rbs to lhs reverses natural
                    // order, so if B's create time compares greater than A's, compare(A, B) is
                    // positive and B comes before A. Collections.sort is stable, so equal create
                    // times keep the server's order.
                    Collections.sort(iShotPictureList, new Comparator<IShotPicture>() {
                        @Override
                        public int compare(IShotPicture lhs, IShotPicture rbs) {
                            return rbs.getCreateTime().compareTo(lhs.getCreateTime());
                        }
                    });
                    // The callback gets the sorted list, never the server's original order.
                    if (picsCallBack != null) {
                        picsCallBack.onPicsListHTTPSuccess(iShotPictureList);
                    }
                }
            }
        });
    }

    /**
     * 开始执行
     *
     * @param planList
     */
    public void requestStratPlan(final IPlanList planList, final IPlanStartCallback<IPlanList> planStartCallback) {
        // planList must be non-null because its ID is read before any request is sent.
        mIPlanHttpDao.startPlan(planList.getPlanID(), new OnRequestListener<BaseEntity>() {

            @Override
            public void onRequestFailed(int requestType, VolleyEntity error) {
                // Start failures pass the full VolleyEntity, while close and delete pass only the
                // message string.
                if (planStartCallback != null) {
                    planStartCallback.onPlanStartFailed(error);
                }
            }

            @Override
            public void onRequestSuccess(int requestType, BaseEntity response) {
                // Apart from its code and message, the response body is not read on this path.
                if (!"0".equals(response.getCode())) {
                    onRequestFailed(requestType, new VolleyEntity(response.getCode(), response.getMsg()));
                } else {
                    if (planStartCallback != null) {
                        // The same planList object the caller passed in is echoed back unchanged;
                        // no status from the server is written into it.
                        planStartCallback.onPlanStartSuccess(planList);
                    }
                }
            }
        });

    }

    /**
     * 关闭计划
     *
     * @param planList
     */
    public void requestClosePlan(final IPlanList planList, final IPlanCloseCallback<IPlanList> planCloseCallback) {
        // Like the start request, only the plan's ID is sent and planList must be non-null.
        mIPlanHttpDao.closePlan(planList.getPlanID(), new OnRequestListener<BaseEntity>() {

            @Override
            public void onRequestFailed(int requestType, VolleyEntity error) {
                if (planCloseCallback != null) {
                    // Only the message reaches the callback here, so the code of a server
                    // rejection is lost.
                    planCloseCallback.onPlanCloseFailed(error.getMsg());
                }
            }

            @Override
            public void onRequestSuccess(int requestType, BaseEntity response) {
                if (!"0".equals(response.getCode())) {
                    onRequestFailed(requestType, new VolleyEntity(response.getCode(), response.getMsg()));
                } else {
                    if (planCloseCallback != null) {
                        // Success again returns the caller's own planList object rather than
                        // anything parsed from the response.
                        planCloseCallback.onPlanCloseSuccess(planList);
                    }
                }

            }
        });

    }

    /**
     * 删除计划
     *
     * @param planList
     */
    public void requestDeletePlan(final IPlanList planList, final IPlanDeleteCallback<IPlanList> planDeleteCallback) {

        // Same pattern as requestClosePlan: ID taken from planList, message-only failure, the
        // caller's object echoed on success.
        mIPlanHttpDao.deletePlan(planList.getPlanID(), new OnRequestListener<BaseEntity>() {

            @Override
            public void onRequestFailed(int requestType, VolleyEntity error) {
                if (planDeleteCallback != null) {
                    planDeleteCallback.onPlanDeleteFailed(error.getMsg());
                }
            }

            @Override
            public void onRequestSuccess(int requestType, BaseEntity response) {
                if (!"0".equals(response.getCode())) {
                    onRequestFailed(requestType, new VolleyEntity(response.getCode(), response.getMsg()));
                } else {
                    if (planDeleteCallback != null) {
                        planDeleteCallback.onPlanDeleteSuccess(planList);
                    }
                }
            }
        });

    }

    /**
     * 获取异常事件列表
     *
     * @param planID
     * @param picsEventCallback
     */
    public void requestPicsEvent(String planID, final IPicsEventCallback<List<IPicsEvent>> picsEventCallback) {

        // Only the plan ID is sent; the resulting events are not sorted and keep server order.
        mIPlanHttpDao.picsEvent(planID, new OnRequestListener<PicsEventEntity>() {

            @Override
            public void onRequestFailed(int requestType, VolleyEntity error) {
                if (picsEventCallback != null) {
                    // Failures surface as message text only, matching close and delete rather than
                    // start.
                    picsEventCallback.onPicsEventFailed(error.getMsg());
                }
            }

            @Override
            public void onRequestSuccess(int requestType, PicsEventEntity response) {
                if (!"0".equals(response.getCode())) {
                    onRequestFailed(requestType, new VolleyEntity(response.getCode(), response.getMsg()));
                } else {
                    // One CPicsEvent per server event, carrying store, user and picture fields
                    // plus any attached properties.
                    List<IPicsEvent> iPicsEventList = new ArrayList<>();
                    List<PicsEventEntity.PicsEvent> lists = response.getData();
                    for (PicsEventEntity.PicsEvent event : lists) {
                        IPicsEvent iPicsEvent = new CPicsEvent();
                        iPicsEvent.setEventID(event.getEvent_id());
                        iPicsEvent.setEventType(event.getEvent_type());
                        iPicsEvent.setEventStatus(event.getEvent_status());
                        iPicsEvent.setStoreID(event.getStore_id());
                        iPicsEvent.setStoreName(event.getStore_name());
                        iPicsEvent.setUserID(event.getUser_id());
                        iPicsEvent.setPicID(event.getPic_id());
                        iPicsEvent.setPicUrl(event.getPic_url());
                        iPicsEvent.setCreateTime(event.getCreate_time());
                        List<PicsEventEntity.PicsProperty> properties = event.getProperty_list();
                        // Events with a null or empty property list add nothing; otherwise each
                        // property's ID and name are added as a pair, in server order.
                        if (properties != null && properties.size() != 0) {
                            for (PicsEventEntity.PicsProperty property : event.getProperty_list()) {
                                iPicsEvent.addPropertyList(property.getProperty_id(), property.getProperty_name());
                            }
                        }
                        iPicsEventList.add(iPicsEvent);
                    }

                    if (picsEventCallback != null) {
                        // An empty event array still reaches onPicsEventSuccess, as an empty list.
                        picsEventCallback.onPicsEventSuccess(iPicsEventList);
                    }
                }
            }
        });
    }

    /**
     * 获取角色列表
     */
    public void requestRoleList(final IRoleListCallback<List<IRoleList>> iRoleListCallback) {

        // Takes no filter; the whole role set comes back in one response.
        mIPlanHttpDao.getRoleList(new OnRequestListener<RoleListEntity>() {

            @Override
            public void onRequestFailed(int requestType, VolleyEntity error) {
                if (iRoleListCallback != null) {
                    // Roles report failure by message only.
                    iRoleListCallback.onRoleListHTTPFailed(error.getMsg());
                }
            }

            @Override
            public void onRequestSuccess(int requestType, RoleListEntity response) {
                if (!"0".equals(response.getCode())) {
                    onRequestFailed(requestType, new VolleyEntity(response.getCode(), response.getMsg()));
                } else {
                    // Each server role becomes a CRoleList holding ID, name and user count, kept
                    // in server order.
                    List<IRoleList> iRoleLists = new ArrayList<>();
                    List<RoleListEntity.Data> data = response.getData();
                    for (RoleListEntity.Data role : data) {
                        IRoleList iRoleList = new CRoleList();
                        iRoleList.setRoleID(role.getRole_id());
                        // The name is read from the server field roles_name.
                        iRoleList.setRoleName(role.getRoles_name());
                        iRoleList.setUserCount(role.getUser_count());
                        iRoleLists.add(iRoleList);
                    }

                    if (iRoleListCallback != null) {
                        iRoleListCallback.onRoleListHTTPSuccess(iRoleLists);
                    }
                }
            }
        });

    }

    /**
     * 获取属性列表
     */
    public void requestPropertyList(final IPropertyListCallback<List<IPropertyList>> iPropertyListCallback) {

        // Properties are requested without arguments, just like roles.
        mIPlanHttpDao.getAttriList(new OnRequestListener<AttributeEntity>() {
            @Override
            public void onRequestFailed(int requestType, VolleyEntity error) {
                if (iPropertyListCallback != null) {
                    // Property failures also carry the message only.
                    iPropertyListCallback.onPropertyListHTTPFailed(error.getMsg());
                }
            }

            @Override
            public void onRequestSuccess(int requestType, AttributeEntity response) {
                if (!"0".equals(response.getCode())) {
                    onRequestFailed(requestType, new VolleyEntity(response.getCode(), response.getMsg()));
                } else {
                    // Each entry becomes a CPropertyList with only an ID and a name; the list is
                    // not sorted.
                    List<IPropertyList> iPropertyLists = new ArrayList<>();
                    List<AttributeEntity.Data> data = response.getData();
                    for (AttributeEntity.Data property : data) {
                        IPropertyList iPropertyList = new CPropertyList();
                        iPropertyList.setPropertyID(property.getProperty_id());
                        iPropertyList.setPropertyName(property.getProperty_name());
                        iPropertyLists.add(iPropertyList);
                    }

                    if (iPropertyListCallback != null) {
                        // The callback receives the list even when it is empty.
                        iPropertyListCallback.onPropertyListHTTPSuccess(iPropertyLists);
                    }
                }
            }
        });

    }

    /**
     * 获取智能抓拍图片列表
     */
    public void requestPicsIntelligent(String planID, String storeID, String propertyID, String type, final IPicsListCallback<List<IShotPicture>> picsCallBack) {

        // Sends a type on top of the picture-list IDs and reports through the same
        // IPicsListCallback type as requestPicsList, so both results have the same shape.
        mIPlanHttpDao.picsIntelligent(planID, storeID, propertyID, type, new OnRequestListener<IntelligentEntity>() {

            @Override
            public void onRequestFailed(int requestType, VolleyEntity error) {
                // As in requestPicsList, the full VolleyEntity reaches the callback.
                if (picsCallBack != null) {
                    picsCallBack.onPicsListHTTPFailed(error);
                }
            }

            @Override
            public void onRequestSuccess(int requestType, IntelligentEntity response) {
                if (!"0".equals(response.getCode())) {
                    onRequestFailed(requestType, new VolleyEntity(response.getCode(), response.getMsg()));
                } else {
                    List<IShotPicture> iShotPictureList = new ArrayList<>();
                    IntelligentEntity.IntelligentPics shotpic = response.getData();
                    DateUtils dateUtlis = DateUtils.getInstance();
                    // Unlike requestPicsList, a missing data object or a null or empty result list
                    // is tolerated: each case gives an empty list that is still delivered as
                    // success.
                    if (shotpic != null) {
                        List<IntelligentEntity.IntelligentResult> results = shotpic.getResult();
                        if (null != results && results.size() != 0) {
                            for (IntelligentEntity.IntelligentResult pic : results) {
                                IShotPicture picData = new CShotPicture();
                                picData.setPicID(pic.getPic_id());
                                picData.setID(pic.getId());
                                picData.setStoreID(pic.getStore_id());
                                picData.setPropertyID(pic.getProperty_id());
                                picData.setChannel(pic.getChannel_id());
                                picData.setDeviceAutoID(pic.getDevice_auto_id());
                                // Here the URL is read from pic_info rather than pic_url, and type
                                // is also set, which requestPicsList does not do.
                                picData.setUrl(pic.getPic_info());
                                picData.setPlanID(pic.getPlan_id());
                                picData.setType(pic.getType());
                                picData.setCreateTime(pic.getCreate_time());
                                // Visit time is stored as text, exactly as in requestPicsList.
                                picData.setVisitTime(dateUtlis.convertoDate(pic.getScreenshot_time()) + "");
                                iShotPictureList.add(picData);
                            }
                        }
                    }

                    // Same newest-first ordering by create time as in requestPicsList; sorting an
                    // empty list is a no-op.
                    Collections.sort(iShotPictureList, new Comparator<IShotPicture>() {
                        @Override
                        public int compare(IShotPicture lhs, IShotPicture rbs) {
                            return rbs.getCreateTime().compareTo(lhs.getCreateTime());
                        }
                    });
                    if (picsCallBack != null) {
                        picsCallBack.onPicsListHTTPSuccess(iShotPictureList);
                    }
                }
            }
        });
    }

    /**
     * Reuses the plan-delete callback type with Void; success calls onPlanDeleteSuccess(null), so
     * handlers must not dereference the argument, and failures give only the message.
     */
    public void requestDelImg(String picID, String type, final IPlanDeleteCallback<Void> planDeleteCallback) {
        // Picture ID and type are passed through to the DAO unchanged.
        mIPlanHttpDao.requestDelImg(picID, type, new OnRequestListener<BaseEntity>() {

            @Override
            public void onRequestFailed(int requestType, VolleyEntity error) {
                if (planDeleteCallback != null) {
                    planDeleteCallback.onPlanDeleteFailed(error.getMsg());
                }
            }

            @Override
            public void onRequestSuccess(int requestType, BaseEntity response) {
                if (!"0".equals(response.getCode())) {
                    onRequestFailed(requestType, new VolleyEntity(response.getCode(), response.getMsg()));
                } else {
                    if (planDeleteCallback != null) {
                        // A null payload is the only success signal here; nothing from the
                        // response is passed on.
                        planDeleteCallback.onPlanDeleteSuccess(null);
                    }
                }
            }
        });
    }


}
