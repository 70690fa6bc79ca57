/*
 * Holds a commit outcome as a success flag, code and message.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

public class PosCommitEntity {
    public boolean isSuccess;//	true：成功，false：失败
    public String code;
    public String msg;
}
