/*
 * Acts as a single shared entry point that sends patrol plan, picture, role and property
 * operations to a network helper and a local database helper. The load methods query the database
 * first and hand a non-empty cached list to the caller's DB callback. Most of them then go to the
 * network, and each successful network list replaces the stored rows before it reaches the
 * caller's HTTP callback. Start, close and delete contact the server first and change the local
 * record only after the server reports success. The database helper exists only after init, so
 * init must run before any load, start, close or delete call.
 */
package com.dramerio.model.patrolsysplan.model;

import android.content.Context;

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
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.List;
import java.util.Map;

public class CPlanManager implements IPlanManager {

    /**
     * Written into a plan's status after the server confirms a close.
     */
    private static final String PLAN_STATUS_COLSE = "1";
    /**
     * Written into a plan's status after the server confirms a start.
     */
    private static final String PLAN_STATUS_OPEN = "0";
    private static CPlanManager instance;
    private String mMessageID;
    private String mUserToken;
    private CPlanNetwork mPlanNetwork;
    /**
     * Stays null until init supplies the Context it needs.
     */
    private CPlanDatabase mPlanDatabase;

    /**
     * The network helper is built here, but the database waits for init because it needs a Context
     * and a database name.
     */
    private CPlanManager() {
        this.mPlanNetwork = new CPlanNetwork();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CPlanManager getInstance() {
        if (instance == null) {
            instance = new CPlanManager();
        }
        return instance;
    }

    /**
     * Calling this again replaces the database helper, so later queries use the new database.
     */
    public void init(Context context, String database) {
        mPlanDatabase = new CPlanDatabase(context, database);
    }

    public void setMessageID(Class<?> activity) {
        // Joins the package name and the simple class name, so class MainActivity in package
        // com.example.ui gives "com.example.ui.MainActivity".
        this.mMessageID = activity.getPackage().getName() + "." + activity.getSimpleName();
        PringLog.print("dramerio", "messageID: " + this.mMessageID);
    }

    public String getMessageID() {
        return this.mMessageID;
    }

    public void setUserToken(String mUserToken) {
        this.mUserToken = mUserToken;
    }

    public String getUserToken() {
        return this.mUserToken;
    }


    @Override
    public void addPlan(Map<String, String> map, IPlanAddCallback<IPlanList> callback) {
        // Passes the request straight through; nothing is stored locally here.
        this.mPlanNetwork.addPlan(map, callback);
    }

    @Override
    public void addEvent(Map<String, String> map, BaseIF<BaseEntity> base) {
        mPlanNetwork.addEvent(map, base);
    }

    @Override
    public void loadPlanList(String limit, final IPlanListCallback<List<IPlanList>> callback) {
        // Cache-then-network: the stored list, if any, reaches the caller first, then a fresh
        // server request follows.
        this.mPlanDatabase.queryPlanList(limit, new IPlanListCallback<List<IPlanList>>() {
            @Override
            public void onPlanListDBSuccess(List<IPlanList> dataList) {
                // A null or empty cache is skipped without telling the caller; only the network
                // result will arrive.
                if (null != dataList && dataList.size() != 0) {
                    if (null != callback) {
                        callback.onPlanListDBSuccess(dataList);
                    }
                }
                // Runs whether or not the cache had rows, so the caller may get
                // onPlanListDBSuccess and later onPlanListHTTPSuccess.
                requestPlanList(callback);
            }

            // Left empty because network results for this flow come through requestPlanList's own
            // callback.
            @Override
            public void onPlanListHTTPSuccess(List<IPlanList> dataList) {

            }

            @Override
            public void onPlanListHTTPFailed(VolleyEntity error) {

            }
        });
    }

    @Override
    public void refrshPlanList(IPlanListCallback<List<IPlanList>> callback) {
        // Skips the cache, and this class does not store the returned list in the database.
        this.mPlanNetwork.requestPlanList(callback);
    }


    @Override
    public void loadPicsList(final String patrolType, final String limit, final IPicsListCallback<List<IShotPicture>> callback) {
        // Reads only from the database and forwards the result even when it is null or empty; no
        // network request follows.
        this.mPlanDatabase.queryPicsList(patrolType, limit, new IPicsListCallback<List<IShotPicture>>() {
            @Override
            public void onPicsListDBSuccess(List<IShotPicture> dataList) {
                if (null != callback) {
                    callback.onPicsListDBSuccess(dataList);
                }
            }

            @Override
            public void onPicsListHTTPSuccess(List<IShotPicture> dataList) {

            }

            @Override
            public void onPicsListHTTPFailed(VolleyEntity error) {

            }
        });
    }

    @Override
    public void loadPicsList(final String patrol_type, final String result, final String limit, final IPicsListCallback<List<IShotPicture>> callback) {
        // The database query uses only patrol_type and limit; result matters only for the network
        // request that follows.
        this.mPlanDatabase.queryPicsList(patrol_type, limit, new IPicsListCallback<List<IShotPicture>>() {
            @Override
            public void onPicsListDBSuccess(List<IShotPicture> dataList) {
                if (null != dataList && dataList.size() != 0) {
                    if (null != callback) {
                        callback.onPicsListDBSuccess(dataList);
                    }
                }
                // Always asks the server after the cache lookup, which also stores the fresh list.
                requestPicsList(patrol_type, result, limit, callback);
            }

            @Override
            public void onPicsListHTTPSuccess(List<IShotPicture> dataList) {

            }

            @Override
            public void onPicsListHTTPFailed(VolleyEntity error) {

            }
        });
    }

    @Override
    public void refreshPicsList(String patrol_type, String result, String limit, IPicsListCallback<List<IShotPicture>> callback) {
        // Sends the request directly without reading or writing the database.
        this.mPlanNetwork.requestPicsList(patrol_type, result, limit, callback);
    }


    @Override
    public void startPlan(IPlanList dataInfo, final IPlanStartCallback<IPlanList> callback) {
        // The local record changes only inside the success branch, so a failed start leaves the
        // stored plan untouched.
        this.mPlanNetwork.requestStratPlan(dataInfo, new IPlanStartCallback<IPlanList>() {
            @Override
            public void onPlanStartSuccess(IPlanList dataInfo) {
                // Sets the status on the object the server returned before saving it, so the
                // caller receives it already marked open.
                dataInfo.setStatus(PLAN_STATUS_OPEN);
                mPlanDatabase.updatePlanList(dataInfo);

                if (null != callback) {
                    callback.onPlanStartSuccess(dataInfo);
                }
            }

            @Override
            public void onPlanStartFailed(VolleyEntity error) {
                if (null != callback) {
                    callback.onPlanStartFailed(error);
                }
            }
        });
    }

    @Override
    public void closePlan(IPlanList dataInfo, final IPlanCloseCallback<IPlanList> callback) {
        // Same order as startPlan, but the failure callback carries a String rather than a
        // VolleyEntity.
        this.mPlanNetwork.requestClosePlan(dataInfo, new IPlanCloseCallback<IPlanList>() {
            @Override
            public void onPlanCloseSuccess(IPlanList dataInfo) {
                // Marks the plan closed before saving, so the stored row and the object passed on
                // agree.
                dataInfo.setStatus(PLAN_STATUS_COLSE);
                mPlanDatabase.updatePlanList(dataInfo);

                if (null != callback) {
                    callback.onPlanCloseSuccess(dataInfo);
                }
            }

            @Override
            public void onPlanCloseFailed(String error) {
                if (null != callback) {
                    callback.onPlanCloseFailed(error);
                }
            }
        });
    }

    @Override
    public void deletePlan(IPlanList dataInfo, final IPlanDeleteCallback<IPlanList> callback) {
        this.mPlanNetwork.requestDeletePlan(dataInfo, new IPlanDeleteCallback<IPlanList>() {
            @Override
            public void onPlanDeleteSuccess(IPlanList dataInfo) {

                // The local row is removed only after the server confirms the deletion.
                mPlanDatabase.deletePlanList(dataInfo);

                if (null != callback) {
                    callback.onPlanDeleteSuccess(dataInfo);
                }
            }

            @Override
            public void onPlanDeleteFailed(String error) {
                if (null != callback) {
                    callback.onPlanDeleteFailed(error);
                }
            }
        });
    }

    @Override
    public void loadPicsEvent(String patrolTypeId, IPicsEventCallback<List<IPicsEvent>> callback) {
        // Network only; the events are not cached.
        this.mPlanNetwork.requestPicsEvent(patrolTypeId, callback);
    }

    @Override
    public void loadRoleList(final boolean isRequest, final IRoleListCallback<List<IRoleList>> callback) {
        // With a non-empty cache and a callback, the server is asked only when isRequest is true.
        // For example, three cached roles and isRequest false give just onRoleListDBSuccess. An
        // empty cache, or a null callback, always leads to a server request, whatever isRequest
        // is.
        this.mPlanDatabase.queryRoleList(new IRoleListCallback<List<IRoleList>>() {
            @Override
            public void onRoleListDBSuccess(List<IRoleList> dataList) {
                if (null != dataList && dataList.size() != 0) {
                    if (null != callback) {
                        callback.onRoleListDBSuccess(dataList);
                        if (isRequest) {
                            requestRoleList(callback);
                        }
                        // Returning here stops the unconditional request below, so at most one
                        // network call is made.
                        return;
                    }
                }
                // Reached when the cache is empty or null, or when there is no callback.
                requestRoleList(callback);
            }

            @Override
            public void onRoleListHTTPSuccess(List<IRoleList> dataList) {

            }

            @Override
            public void onRoleListHTTPFailed(String error) {

            }
        });
    }

    @Override
    public void loadPropertyList(final boolean isRequest, final IPropertyListCallback<List<IPropertyList>> callback) {
        // Follows the same rules as loadRoleList: cached properties are sent first, and a refresh
        // happens only when isRequest is true or the cache is empty or null.
        this.mPlanDatabase.queryPropertyList(new IPropertyListCallback<List<IPropertyList>>() {
            @Override
            public void onPropertyListDBSuccess(List<IPropertyList> dataList) {
                if (null != dataList && dataList.size() != 0) {
                    if (null != callback) {
                        callback.onPropertyListDBSuccess(dataList);
                        if (isRequest) {
                            requestPropertyList(callback);
                        }
                        return;
                    }
                }
                requestPropertyList(callback);
            }

            @Override
            public void onPropertyListHTTPSuccess(List<IPropertyList> dataList) {

            }

            @Override
            public void onPropertyListHTTPFailed(String error) {

            }
        });
    }

    @Override
    public void refreshIntelligent(final String planId, final String is_report, final String page_size, final String start_item_id, IPicsListCallback<List<IShotPicture>> callback) {
        // Passes the caller's callback straight to the network helper, so these pictures never
        // enter the database in this class.
        this.mPlanNetwork.requestPicsIntelligent(planId, is_report, page_size, start_item_id, callback);
    }


    /**
     * Shared by the cache-first loader; it keeps the database in step with the latest server list.
     */
    private void requestPlanList(final IPlanListCallback<List<IPlanList>> callback) {
        this.mPlanNetwork.requestPlanList(new IPlanListCallback<List<IPlanList>>() {
            @Override
            public void onPlanListDBSuccess(List<IPlanList> dataList) {

            }

            @Override
            public void onPlanListHTTPSuccess(List<IPlanList> dataList) {
                // Replaces the stored plans before notifying the caller, so a later loadPlanList
                // reads this same list.
                mPlanDatabase.replacePlanList(dataList);

                if (null != callback) {
                    callback.onPlanListHTTPSuccess(dataList);
                }
            }

            @Override
            public void onPlanListHTTPFailed(VolleyEntity error) {
                // On failure the cached plans are kept as they were.
                if (null != callback) {
                    callback.onPlanListHTTPFailed(error);
                }
            }
        });
    }

    /**
     * Used by the four-argument loadPicsList once the cached pictures have been handed over.
     */
    private void requestPicsList(String patrol_type, String result, String limit, final IPicsListCallback<List<IShotPicture>> callback) {
        this.mPlanNetwork.requestPicsList(patrol_type, result, limit, new IPicsListCallback<List<IShotPicture>>() {
            @Override
            public void onPicsListDBSuccess(List<IShotPicture> dataList) {

            }

            @Override
            public void onPicsListHTTPSuccess(List<IShotPicture> dataList) {
                // Overwrites the cached pictures with the server's list before the caller sees it.
                mPlanDatabase.replacePicsList(dataList);

                if (null != callback) {
                    callback.onPicsListHTTPSuccess(dataList);
                }
            }

            @Override
            public void onPicsListHTTPFailed(VolleyEntity error) {
                if (null != callback) {
                    callback.onPicsListHTTPFailed(error);
                }
            }
        });
    }

    /**
     * Called by loadRoleList for a refresh or when the cache is empty.
     */
    private void requestRoleList(final IRoleListCallback<List<IRoleList>> callback) {
        this.mPlanNetwork.requestRoleList(new IRoleListCallback<List<IRoleList>>() {
            @Override
            public void onRoleListDBSuccess(List<IRoleList> dataList) {

            }

            @Override
            public void onRoleListHTTPSuccess(List<IRoleList> dataList) {
                // Stores the fresh roles first, so the next loadRoleList can serve them from the
                // cache.
                mPlanDatabase.replaceRoleList(dataList);

                if (null != callback) {
                    callback.onRoleListHTTPSuccess(dataList);
                }
            }

            @Override
            public void onRoleListHTTPFailed(String error) {
                if (null != callback) {
                    callback.onRoleListHTTPFailed(error);
                }
            }
        });
    }

    /**
     * Called by loadPropertyList for a refresh or when the cache is empty.
     */
    private void requestPropertyList(final IPropertyListCallback<List<IPropertyList>> callback) {
        this.mPlanNetwork.requestPropertyList(new IPropertyListCallback<List<IPropertyList>>() {
            @Override
            public void onPropertyListDBSuccess(List<IPropertyList> dataList) {

            }

            @Override
            public void onPropertyListHTTPSuccess(List<IPropertyList> dataList) {
                // Replaces the cached properties before forwarding them; a failure leaves the
                // cache as it was.
                mPlanDatabase.replacePropertyList(dataList);
                if (null != callback) {
                    callback.onPropertyListHTTPSuccess(dataList);
                }
            }

            @Override
            public void onPropertyListHTTPFailed(String error) {
                if (null != callback) {
                    callback.onPropertyListHTTPFailed(error);
                }
            }
        });
    }

    @Override
    public void requestDelImg(final String planId, final String imgId, final IPlanDeleteCallback<Void> callback) {
        // Deletes a picture on the server only; no database rows change here.
        this.mPlanNetwork.requestDelImg(planId, imgId, new IPlanDeleteCallback<Void>() {
            @Override
            public void onPlanDeleteSuccess(Void dataInfo) {
                if (null != callback) {
                    // The success payload is Void, so null is always passed on.
                    callback.onPlanDeleteSuccess(null);
                }
            }

            @Override
            public void onPlanDeleteFailed(String error) {
                if (null != callback) {
                    callback.onPlanDeleteFailed(error);
                }
            }
        });
    }
}
