/*
 * Holds a success flag and a title, with no logic.
 */
package com.dramerio.model.message.bean;

public class RefreshMessageListActivityBean {
    public boolean isSuccess;//是否刷新成功
    public String title;
}
