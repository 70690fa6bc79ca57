/*
 * Wraps a list of DiscoverBean entries in the data field.
 */
package com.dramerio.view.adapter.v3;

import java.util.List;

public class DiscoverListBean {
    public List<DiscoverBean> data;
}
