/*
 * Holds a delete call's result: a code, a success flag and a message.
 */
package com.dramerio.model.event.http.entity;

public class DelEventBean {
    public String code;
    public boolean isSuccess;
    public String msg;
}
