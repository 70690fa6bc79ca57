/*
 * Text for the time, store and type filter labels that WarnFilterRow shows.
 */
package com.dramerio.datawarn.model;

public class FilterEntity {
    public String filter_time;
    public String filter_store;
    public String filter_name;
}
