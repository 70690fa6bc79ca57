/*
 * Plain holder of a code and a message, not a BaseEntity subclass.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

public class KpDelBean {

    public String code;
    public String msg;

}
