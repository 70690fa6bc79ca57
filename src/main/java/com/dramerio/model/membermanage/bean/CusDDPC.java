/*
 * Holds a store name and three count strings. The constructor takes the store name first, ahead of
 * the three counts.
 */
package com.dramerio.model.membermanage.bean;

public class CusDDPC {
    public String oneNum;
    public String twoNum;
    public String moreNum;
    public String storename;

    public CusDDPC(String storename, String oneNum, String twoNum, String moreNum) {
        this.oneNum = oneNum;
        this.twoNum = twoNum;
        this.moreNum = moreNum;
        this.storename = storename;
    }
}
