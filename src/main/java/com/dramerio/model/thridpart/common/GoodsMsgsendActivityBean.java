/*
 * Holds a flag that the constructor sets to zero and a playback time string.
 */
package com.dramerio.model.thridpart.common;

public class GoodsMsgsendActivityBean {

    public int flag;
    public String backPlayTime;// 回放所需要的时间

    public GoodsMsgsendActivityBean() {
        flag = 0;
    }
}
