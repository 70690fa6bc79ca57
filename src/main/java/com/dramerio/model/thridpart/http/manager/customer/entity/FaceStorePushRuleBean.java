package com.dramerio.model.thridpart.http.manager.customer.entity;

/**
 * Row state for a store in the push rule list; no fields are read from a response here.
 */
public class FaceStorePushRuleBean {
    public String storename;
    public boolean isShowCheck;
    public boolean isSelect;
}
