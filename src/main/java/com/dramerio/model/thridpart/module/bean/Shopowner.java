/*
 * Holds a store owner's id and name as public strings.
 */
package com.dramerio.model.thridpart.module.bean;

/**
 * 店铺负责人
 */

public class Shopowner {

    public String ownerId;
    public String ownerName;

}
