/*
 * Plain holder for the upload account behind IUPYun: each setter stores its argument as given and
 * each getter returns the stored value, with no validation. Every field stays null until its
 * setter runs.
 */
package com.dramerio.model.thridpart.module.bean;

/**
 * 又拍云上传账号（服务器下发）
 */
public class CUPYun implements IUPYun {
    private String username;
    private String password;
    private String bucketname;
    /**
     * Keeps the interface's domian spelling; setDomian stores its domain argument here.
     */
    private String domian;

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setPassword(String psw) {
        this.password = psw;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void setBucketname(String bucketname) {
        this.bucketname = bucketname;
    }

    @Override
    public String getBucketname() {
        return bucketname;
    }

    @Override
    public void setDomian(String domain) {
        this.domian = domain;
    }

    @Override
    public String getDomian() {
        return domian;
    }
}
