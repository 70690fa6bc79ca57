/*
 * Holds two percentage strings, left and right, set together through the constructor.
 */
package com.dramerio.model.event.bean;

public class CusSexBean {
    
    public String leftPercent;
    
    public String rigtPercent;
    
    public CusSexBean(String leftPercent, String rigtPercent) {
        this.leftPercent = leftPercent;
        this.rigtPercent = rigtPercent;
    }
}
