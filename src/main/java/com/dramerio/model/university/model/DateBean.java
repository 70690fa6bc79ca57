/*
 * Plain holder that pairs a date string with the text shown for it.
 */
package com.dramerio.model.university.model;

public class DateBean {
    public String date;
    public String showString;

    public DateBean(String date, String showString) {
        this.date = date;
        this.showString = showString;
    }
}
