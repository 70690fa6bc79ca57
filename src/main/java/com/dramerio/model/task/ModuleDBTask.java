/*
 * Wraps a plain callback as a framework ITask. doTask stores the listener's return value in the
 * inherited msg. The second constructor also attaches a completion callback through setCb.
 */
package com.dramerio.model.task;

import com.frame.lib.task.ITask;
import com.frame.lib.task.MSG;

public class ModuleDBTask<T> extends ITask<T> {

    private OnTaskListener<T> mListener;

    public ModuleDBTask(int type, OnTaskListener<T> listener) {
        super(type);
        this.mListener = listener;
    }

    public ModuleDBTask(int type, OnTaskListener<T> listener, ITaskCallBack<T>
            iTaskCallBack) {
        super(type);
        this.mListener = listener;
        setCb(iTaskCallBack);
    }

    @Override
    public MSG<T> doTask() {
        // Without a listener, the message object is null.
        msg.setObj(mListener == null ? null : mListener.doTask());
        return msg;
    }

    public interface OnTaskListener<T> {
        T doTask();
    }

}
