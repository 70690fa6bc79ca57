/*
 * Each TaskManager owns one worker thread, so its tasks never overlap. Results reach the main
 * thread through a Handler shared by all instances.
 */
package com.frame.lib.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务队列：同一个 TaskManager 的任务按加入顺序在一个工作线程上逐个执行
 */
public class TaskManager {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public <T> void addTask(final ITask<T> task) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MSG<T> result;
                // A throwing doTask still gets a callback, which carries the task's own MSG with
                // whatever obj it held at that point.
                try {
                    result = task.doTask();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = task.msg;
                }
                final MSG<T> msg = result;
                // The callback is read after doTask returns, so one set while the task waits or
                // runs is still used. With no callback set, the result is dropped.
                final ITask.ITaskCallBack<T> cb = task.getCb();
                if (cb != null) {
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.success(msg);
                        }
                    });
                }
            }
        });
    }
}
