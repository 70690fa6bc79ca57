/*
 * Empty bean with no fields, whose constructor only calls Object's constructor.
 */
package com.dramerio.model.thridpart.bean;

public class LineBean {

    public LineBean() {
        super();
    }
}
