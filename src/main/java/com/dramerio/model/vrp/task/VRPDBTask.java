/*
 * Wraps a caller-supplied OnTaskListener as an ITask of the given task type: doTask runs the
 * listener and stores its return value in the inherited msg, which it then returns.
 */
package com.dramerio.model.vrp.task;

import com.frame.lib.task.ITask;
import com.frame.lib.task.MSG;

public class VRPDBTask<T> extends ITask<T> {

    private OnTaskListener<T> mListener;

    public VRPDBTask(int taskType, OnTaskListener<T> listener) {
        super(taskType);
        mListener = listener;
    }

    public VRPDBTask(int taskType, OnTaskListener<T> listener, ITaskCallBack<T> cb) {
        super(taskType);
        mListener = listener;
        setCb(cb);
    }

    @Override
    public MSG<T> doTask() {
        // Without a listener the message object is set to null rather than left as it was.
        msg.setObj(mListener == null ? null : mListener.doTask());
        return msg;
    }

    public interface OnTaskListener<T> {
        T doTask();
    }
}
