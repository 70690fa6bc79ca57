/*
 * Holds values as strings: two totals and six fields named after time spans. They are filled by
 * field assignment after the no-argument constructor.
 */
package com.dramerio.model.membermanage.bean;

public class HyMemeberPercent {

    public String alluser;
    public String all;

    public String day7;
    public String day0;
    public String month1;
    public String month3;
    public String month6;
    public String year1;

    public HyMemeberPercent() {
    }
}
