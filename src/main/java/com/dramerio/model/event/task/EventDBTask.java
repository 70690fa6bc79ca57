/*
 * Adapts a listener that just returns a value to the ITask framework. doTask runs the listener and
 * puts its return value into the inherited msg, then returns that same message. The second
 * constructor also registers a result callback through setCb.
 */
package com.dramerio.model.event.task;

import com.frame.lib.task.ITask;
import com.frame.lib.task.MSG;

public class EventDBTask<T> extends ITask<T> {
    private OnTaskListener<T> mListener;

    public EventDBTask(int what, OnTaskListener<T> listener) {
        super(what);
        this.mListener = listener;
    }

    public EventDBTask(int what, OnTaskListener<T> listener, ITaskCallBack<T> cb) {
        super(what);
        this.mListener = listener;
        setCb(cb);
    }

    @Override
    public MSG<T> doTask() {
        // Without a listener, the message object is set to null instead of throwing.
        msg.setObj(mListener == null ? null : mListener.doTask());
        return msg;
    }

    public interface OnTaskListener<T> {
        T doTask();
    }
}
