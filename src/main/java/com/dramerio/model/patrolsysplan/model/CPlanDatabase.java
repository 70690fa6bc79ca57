/*
 * Queues reads and writes of plan, picture, role and property lists as PlanDBTask jobs. The jobs
 * go on a TaskManager owned by each instance and all run against the IPlanSqliteDao obtained in
 * the constructor. Write methods wrap one DAO call, hand the same input back as the task result
 * and give the caller no callback. Query methods return the DAO result from doTask and pass
 * msg.getObj() to the matching callback method in success, skipping the call when the callback is
 * null. TaskManager, not this class, decides when a task runs relative to the calling method.
 */
package com.dramerio.model.patrolsysplan.model;

import android.content.Context;

import com.frame.lib.task.ITask;
import com.frame.lib.task.MSG;
import com.frame.lib.task.TaskManager;
import com.dramerio.model.patrolsysplan.db.CPlanSqliteImpl;
import com.dramerio.model.patrolsysplan.db.IPlanSqliteDao;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.db.bean.IPropertyList;
import com.dramerio.model.patrolsysplan.db.bean.IRoleList;
import com.dramerio.model.patrolsysplan.model.interf.IPicsListCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanListCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPropertyListCallback;
import com.dramerio.model.patrolsysplan.model.interf.IRoleListCallback;
import com.dramerio.model.patrolsysplan.task.PlanDBTask;
import com.dramerio.model.thridpart.module.bean.IShotPicture;

import java.util.List;

public class CPlanDatabase {

    private TaskManager mTaskManager;
    private IPlanSqliteDao mIPlanSqliteDao;
    /**
     * Each instance gets a fresh TaskManager, while the DAO is whatever
     * CPlanSqliteImpl.getSingleton returns for this context and user.
     */
    public CPlanDatabase(Context context, String user) {
        mTaskManager = new TaskManager();
        mIPlanSqliteDao = CPlanSqliteImpl.getSingleton(context, user);
    }


    /**
     * The list is captured by reference, not copied. Any changes the caller makes before doTask
     * runs are what gets written. Returning the list gives the task a result even though no
     * callback listens for it.
     */
    public void replacePlanList(List<IPlanList> list) {
        mTaskManager.addTask(new PlanDBTask<List<IPlanList>>(0, new PlanDBTask.OnTaskListener<List<IPlanList>>() {
            @Override
            public List<IPlanList> doTask() {
                mIPlanSqliteDao.replacePlanList(list);
                return list;
            }
        }));
    }

    public void replacePicsList(List<IShotPicture> list) {
        mTaskManager.addTask(new PlanDBTask<List<IShotPicture>>(0, new PlanDBTask.OnTaskListener<List<IShotPicture>>() {
            @Override
            public List<IShotPicture> doTask() {
                mIPlanSqliteDao.replacePicsList(list);
                return list;
            }
        }));
    }

    public void updatePlanList(final IPlanList iPlanList) {
        mTaskManager.addTask(new PlanDBTask<IPlanList>(0, new PlanDBTask.OnTaskListener<IPlanList>() {
            @Override
            public IPlanList doTask() {
                mIPlanSqliteDao.updatePlanList(iPlanList);
                return iPlanList;
            }
        }));
    }

    public void deletePlanList(final IPlanList iPlanList) {
        mTaskManager.addTask(new PlanDBTask<IPlanList>(0, new PlanDBTask.OnTaskListener<IPlanList>() {
            @Override
            public IPlanList doTask() {
                mIPlanSqliteDao.deletePlanList(iPlanList);
                return iPlanList;
            }
        }));
    }

    /**
     * limit is passed to queryPlanList as an untouched String. The callback receives msg.getObj(),
     * which is the list doTask returned.
     */
    public void queryPlanList(final String limit, final IPlanListCallback<List<IPlanList>> callback) {
        mTaskManager.addTask(new PlanDBTask<List<IPlanList>>(0, new PlanDBTask.OnTaskListener<List<IPlanList>>() {
            @Override
            public List<IPlanList> doTask() {
                return mIPlanSqliteDao.queryPlanList(limit);
            }
        }, new ITask.ITaskCallBack<List<IPlanList>>() {
            @Override
            public void success(MSG<List<IPlanList>> msg) {
                // A null callback still lets the query run; only the delivery is skipped.
                if (callback != null) {
                    callback.onPlanListDBSuccess(msg.getObj());
                }
            }
        }));
    }

    /**
     * Follows the same flow as queryPlanList: planID and limit go to the DAO unchanged, and the
     * result is sent to onPicsListDBSuccess.
     */
    public void queryPicsList(final String planID, final String limit, final IPicsListCallback<List<IShotPicture>> callback) {
        mTaskManager.addTask(new PlanDBTask<List<IShotPicture>>(0, new PlanDBTask.OnTaskListener<List<IShotPicture>>() {
            @Override
            public List<IShotPicture> doTask() {
                return mIPlanSqliteDao.queryPicsList(planID, limit);
            }
        }, new ITask.ITaskCallBack<List<IShotPicture>>() {
            @Override
            public void success(MSG<List<IShotPicture>> msg) {
                if (callback != null) {
                    callback.onPicsListDBSuccess(msg.getObj());
                }
            }
        }));
    }


	/**
	 * Takes no filter. Every call reads the role list anew from the DAO instead of caching it
	 * here.
	 */
	public void queryRoleList(IRoleListCallback<List<IRoleList>> callback) {

        mTaskManager.addTask(new PlanDBTask<List<IRoleList>>(0, new PlanDBTask.OnTaskListener<List<IRoleList>>() {
            @Override
            public List<IRoleList> doTask() {
                return mIPlanSqliteDao.queryRoleList();
            }
        }, new ITask.ITaskCallBack<List<IRoleList>>() {
            @Override
            public void success(MSG<List<IRoleList>> msg) {
                if (callback != null) {
                    callback.onRoleListDBSuccess(msg.getObj());
                }
            }
        }));
    }

    public void replaceRoleList(List<IRoleList> list) {
        mTaskManager.addTask(new PlanDBTask<List<IRoleList>>(0, new PlanDBTask.OnTaskListener<List<IRoleList>>() {
            @Override
            public List<IRoleList> doTask() {
                mIPlanSqliteDao.replaceRoleList(list);
                return list;
            }
        }));
    }

    public void queryPropertyList(IPropertyListCallback<List<IPropertyList>> callback) {
        mTaskManager.addTask(new PlanDBTask<List<IPropertyList>>(0, new PlanDBTask.OnTaskListener<List<IPropertyList>>() {
            @Override
            public List<IPropertyList> doTask() {
                return mIPlanSqliteDao.queryPropertyList();
            }
        }, new ITask.ITaskCallBack<List<IPropertyList>>() {
            @Override
            public void success(MSG<List<IPropertyList>> msg) {
                if (callback != null) {
                    callback.onPropertyListDBSuccess(msg.getObj());
                }
            }
        }));
    }

    /**
     * Like the other replace methods, this gives no completion signal. A queryPropertyList queued
     * right after relies on TaskManager's ordering to see the new rows.
     */
    public void replacePropertyList(List<IPropertyList> list) {
        mTaskManager.addTask(new PlanDBTask<List<IPropertyList>>(0, new PlanDBTask.OnTaskListener<List<IPropertyList>>() {
            @Override
            public List<IPropertyList> doTask() {
                mIPlanSqliteDao.replacePropertyList(list);
                return list;
            }
        }));
    }
}
