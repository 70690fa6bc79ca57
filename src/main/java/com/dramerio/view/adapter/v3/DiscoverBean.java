/*
 * Public string fields for one discover entry, with no behavior.
 */
package com.dramerio.view.adapter.v3;

public class DiscoverBean {
    public String date;
    public String first;
    public String firstplus;
    public String store_id;
    public String group_name;
}
