/*
 * Result holder: what is fixed at construction, and obj stays null until setObj.
 */
package com.frame.lib.task;

/**
 * 任务结果：what 为任务类型，obj 为 doTask 的结果
 */
public class MSG<T> {
    private int what;
    private T obj;

    public MSG(int what) {
        this.what = what;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
