/*
 * Wraps each leave-post DAO call in a LeavePostDBTask queued on this object's own TaskManager, so
 * callers enqueue storage work instead of calling the DAO directly. The DAO comes from
 * CLeavePostSqliteImpl.getSingleton for the given context and user id. Only the query registers an
 * ITaskCallBack, so replace, update and delete report nothing back to the caller.
 */
package com.dramerio.model.leavepost.model;

import android.content.Context;

import com.frame.lib.task.ITask;
import com.frame.lib.task.MSG;
import com.frame.lib.task.TaskManager;
import com.dramerio.model.leavepost.db.CLeavePostSqliteImpl;
import com.dramerio.model.leavepost.db.ILeavePostSqliteDao;
import com.dramerio.model.leavepost.db.bean.IGuardList;
import com.dramerio.model.leavepost.model.interf.ILeavePostListCallback;
import com.dramerio.model.leavepost.task.LeavePostDBTask;

import java.util.List;

public class CLeavePostDatabase {

	private ILeavePostSqliteDao mGuardSqliteDao;
	/**
	 * Each CLeavePostDatabase owns a separate TaskManager, so tasks from two instances go to two
	 * different queues.
	 */
	private TaskManager mTaskManager = new TaskManager();

	public CLeavePostDatabase(Context context, String user_id) {
		mGuardSqliteDao = CLeavePostSqliteImpl.getSingleton(context, user_id);
	}

	/** 离岗列表 */
	public void replaceLeavePostList(final List<IGuardList> list) {
		// CLeavePostManager passes null here after a failed list request; the value reaches
		// replaceGuardList unchanged.
		mTaskManager.addTask(new LeavePostDBTask<List<IGuardList>>(0, new LeavePostDBTask.OnTaskListener<List<IGuardList>>() {
			@Override
			public List<IGuardList> doTask() {
				mGuardSqliteDao.replaceGuardList(list);
				return list;
			}
		}));
	}

	/**
	 * The rows reach callback.onGuardListDBSuccess only through the task callback; with a null
	 * callback the query still runs but the rows are discarded.
	 */
	public void queryLeavePostList(final ILeavePostListCallback<List<IGuardList>> callback) {
		mTaskManager.addTask(new LeavePostDBTask<List<IGuardList>>(0, new LeavePostDBTask.OnTaskListener<List<IGuardList>>() {
			@Override
			public List<IGuardList> doTask() {
				return mGuardSqliteDao.queryGuardList();
			}
        },new ITask.ITaskCallBack<List<IGuardList>>() {
        	
        	@Override
        	public void success(MSG<List<IGuardList>> msg) {
        		if(callback!=null){
        			// Runs on whatever thread ITaskCallBack.success is delivered on; the message
        			// object is doTask's return value.
        			callback.onGuardListDBSuccess(msg.getObj());
        		}
        	}
		}));
	}
	
	/**
	 * status is written exactly as given; CLeavePostManager passes "0" after a plan is opened and
	 * "1" after it is closed.
	 */
	public void updateLeavePostList(final String planID,final String status){
		mTaskManager.addTask(new LeavePostDBTask<String>(0, new LeavePostDBTask.OnTaskListener<String>() {
			@Override
			public String doTask() {
				mGuardSqliteDao.updateGuardListStatus(planID, status);
				return planID;
			}
		}));
	}
	
	public void deleteLeavePostList(final String planID){
		mTaskManager.addTask(new LeavePostDBTask<Boolean>(0, new LeavePostDBTask.OnTaskListener<Boolean>() {
			@Override
			public Boolean doTask() {
				return mGuardSqliteDao.deleteGuardList(planID);
			}
		}));
	}
}
