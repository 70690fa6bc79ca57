/*
 * Holds one store's ranking row; rank starts at 1 until reassigned.
 */
package com.dramerio.model.passengeranalyzer.db.bean;

public class AnalyzerStoreRankBean {
    public String store_id;
    public String store_name;
    public String passenger;
    public String closeRate;
    public int rank=1;
}
