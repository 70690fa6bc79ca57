/*
 * Wraps a caller-supplied unit of work as an ITask. doTask runs the listener's doTask and stores
 * its return value as the object of the task's message, then returns that message. The second
 * constructor also attaches an ITaskCallBack through setCb.
 */
package com.dramerio.model.leavepost.task;

import com.frame.lib.task.ITask;
import com.frame.lib.task.MSG;

public class LeavePostDBTask<T> extends ITask<T> {

    private OnTaskListener<T> mListener;

    public LeavePostDBTask(int what, LeavePostDBTask.OnTaskListener<T> listen) {
        super(what);
        this.mListener = listen;
    }

    public LeavePostDBTask(int what, LeavePostDBTask.OnTaskListener<T> listen, ITaskCallBack<T> cb) {
        super(what);
        this.mListener = listen;
        setCb(cb);
    }

    @Override
    public MSG<T> doTask() {
        // With no listener the message object is set to null instead of throwing.
        msg.setObj(mListener == null ? null : mListener.doTask());
        return msg;
    }

    public interface OnTaskListener<T> {
        T doTask();
    }
}
