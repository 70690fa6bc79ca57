/*
 * Storage front for the current user, user info, user lists and role lists, all going through one
 * DAO. The current-user methods call the DAO directly on the caller's thread. The info and list
 * methods wrap each DAO call in a UserDBTask and hand it to this instance's TaskManager, and
 * results reach a caller only where a callback is attached.
 */
package com.dramerio.model.user.model;

import android.content.Context;

import com.frame.lib.task.ITask;
import com.frame.lib.task.MSG;
import com.frame.lib.task.TaskManager;
import com.dramerio.model.task.UserDBTask;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.user.db.IUserSqliteDBDao;
import com.dramerio.model.user.db.IUserSqliteDBImpl;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.user.model.interf.IUserInfoCallback;

import java.util.List;

public class CUserDatabase {

    /**
     * Comes from IUserSqliteDBImpl.getSingleton rather than being built here; every method below
     * reads and writes through it.
     */
    private IUserSqliteDBDao mIUserSqliteDBDao;
    /**
     * Created per instance, so tasks queued by different CUserDatabase objects go to different
     * managers.
     */
    private TaskManager mTaskManager;

    public CUserDatabase(Context context) {
        this.mIUserSqliteDBDao = IUserSqliteDBImpl.getSingleton(context);
        this.mTaskManager = new TaskManager();
    }

    /*********************
     * current user
     ********************/
    public List<IUser> queryUserLast(String userName) {
        // Synchronous, unlike the info and list methods below: the DAO is queried on whatever
        // thread calls this.
        return mIUserSqliteDBDao.queryUserLast(userName);
    }

    public void addUser(IUser iUser) {
        // Goes through replaceUser, so adding a user that is already stored takes the DAO's
        // replace path, not a separate insert.
        mIUserSqliteDBDao.replaceUser(iUser);
    }

    public void deleteUser(IUser iUser) {
        mIUserSqliteDBDao.deleteUser(iUser);
    }

    /*********************
     * current user info
     ********************/
    public void queryUserInfo(final String userName, final IUserInfoCallback<IUserInfo> callback) {
        mTaskManager.addTask(new UserDBTask<IUserInfo>(0, new UserDBTask.OnTaskListener<IUserInfo>() {
            @Override
            public IUserInfo doTask() {
                return mIUserSqliteDBDao.queryUserInfo(userName);
            }
        }, new ITask.ITaskCallBack<IUserInfo>() {
            @Override
            public void success(MSG<IUserInfo> msg) {
                // Only the success path is wired, and a null callback means the loaded info is
                // simply dropped.
                if (null != callback) {
                    callback.onUserInfoSuccess(msg.getObj());
                }
            }
        }));
    }

    public void replaceUserInfo(final String userName, final IUserInfo iUserInfo) {
        // No callback is attached, so callers get no signal when the write finishes; the task
        // returns the same object it stored.
        mTaskManager.addTask(new UserDBTask<IUserInfo>(0, new UserDBTask.OnTaskListener<IUserInfo>() {
            @Override
            public IUserInfo doTask() {
                mIUserSqliteDBDao.replaceUserInfo(iUserInfo, userName);
                return iUserInfo;
            }
        }));
    }

    /*********************
     * other user list
     ********************/
    public void replaceUserList(final List<IUserList> list) {
        // Write with no callback, like replaceUserInfo; the list is handed to the DAO as passed
        // and returned as the task result.
        mTaskManager.addTask(new UserDBTask<List<IUserList>>(0, new UserDBTask.OnTaskListener<List<IUserList>>() {
            @Override
            public List<IUserList> doTask() {
                mIUserSqliteDBDao.replaceUserList(list);
                return list;
            }
        }));
    }

    public void queryUserList(final String userID, ITask.ITaskCallBack<List<IUserList>> back) {
        // Unlike queryUserInfo, the caller's ITaskCallBack goes straight to the task without
        // wrapping or a null check, so it receives the raw MSG.
        mTaskManager.addTask(new UserDBTask<List<IUserList>>(0, new UserDBTask.OnTaskListener<List<IUserList>>() {
            @Override
            public List<IUserList> doTask() {
                return mIUserSqliteDBDao.queryUserList(userID);
            }
        }, back));
    }

    /*********************
     * other role list
     ********************/
    public void replaceRoleList(final List<IUserList> list) {
        mTaskManager.addTask(new UserDBTask<List<IUserList>>(0, new UserDBTask.OnTaskListener<List<IUserList>>() {
            @Override
            public List<IUserList> doTask() {
                mIUserSqliteDBDao.replaceRoleList(list);
                return list;
            }
        }));
    }

    public void queryRoleList(final String roleID, ITask.ITaskCallBack<List<IUserList>> back) {
        mTaskManager.addTask(new UserDBTask<List<IUserList>>(0, new UserDBTask.OnTaskListener<List<IUserList>>() {
            @Override
            public List<IUserList> doTask() {
                return mIUserSqliteDBDao.queryRoleList(roleID);
            }
        }, back));
    }
}
