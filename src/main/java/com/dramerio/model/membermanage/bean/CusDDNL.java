/*
 * Plain data holder with public, mutable fields, filled once through its constructor.
 */
package com.dramerio.model.membermanage.bean;

/**
 * Per-store counts of the five age groups, kept as display strings.
 */
public class CusDDNL {
    public String oneNum;
    public String twoNum;
    public String threeNum;
    public String fourNum;
    public String fiveNum;
    public String storename;

    /**
     * The store name comes first here even though it is the last field; the counts follow in group
     * order.
     */
    public CusDDNL(String storename, String oneNum, String twoNum, String threeNum, String fourNum, String fiveNum) {
        this.oneNum = oneNum;
        this.twoNum = twoNum;
        this.threeNum = threeNum;
        this.fourNum = fourNum;
        this.fiveNum = fiveNum;
        this.storename = storename;
    }
}
