/*
 * Adapts a caller-supplied OnTaskListener into an ITask keyed by a protocol number, optionally
 * with a completion callback.
 */
package com.dramerio.model.patrolsysplan.task;

import com.frame.lib.task.ITask;
import com.frame.lib.task.MSG;

public class PlanDBTask<T> extends ITask<T> {
    private OnTaskListener<T> mListener;

    public interface OnTaskListener<T> {

        T doTask();
    }

    public PlanDBTask(int protocol, OnTaskListener<T> listener, ITask.ITaskCallBack<T> cb) {
        super(protocol);
        this.mListener = listener;
        setCb(cb);
    }

    public PlanDBTask(int protocol, OnTaskListener<T> listener) {
        super(protocol);
        this.mListener = listener;
    }

    @Override public MSG<T> doTask() {
        // Stores the listener's result in the inherited msg, or null when no listener was given.
        msg.setObj(mListener == null ? null : mListener.doTask());
        return msg;
    }
}
