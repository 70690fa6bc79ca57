/*
 * One store entry: group, store id, string count and event ids, which start empty.
 */
package com.dramerio.model.thridpart.http.manager.event.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取分组下门店事件统计
 */
public class StoreEventCountBeanth {
    public String group_name;
    public String store_id;
    public String event_count;
    public List<String> event_ids = new ArrayList<String>();
}
