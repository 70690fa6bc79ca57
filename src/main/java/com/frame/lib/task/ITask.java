/*
 * Subclasses fill and return a MSG from doTask. The MSG built in the constructor carries the task
 * type, and TaskManager delivers it when doTask throws.
 */
package com.frame.lib.task;

/**
 * 后台任务：doTask 在工作线程执行，结果经 ITaskCallBack.success 回到主线程
 */
public abstract class ITask<T> {
    protected MSG<T> msg;
    private ITaskCallBack<T> cb;

    public ITask(int type) {
        msg = new MSG<T>(type);
    }

    public abstract MSG<T> doTask();

    public void setCb(ITaskCallBack<T> cb) {
        this.cb = cb;
    }

    public ITaskCallBack<T> getCb() {
        return cb;
    }

    public interface ITaskCallBack<T> {
        void success(MSG<T> msg);
    }
}
