package com.dramerio.model.thridpart.fragment;

import java.io.Serializable;

/**
 * 保存在本地的一组门店: 名称和门店 id (逗号分隔), 由 ListDataSaveUtils 以 JSON 存取.
 */
public class StoreNameAndIdsBean implements Serializable {
    public String name;
    public String ids;
}
