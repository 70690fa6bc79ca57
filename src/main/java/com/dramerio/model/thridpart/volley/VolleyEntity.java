/*
 * Error value given to failure callbacks. It carries either the server's code and msg, or only a
 * message when the one-argument constructor is used. It can test a code against the token-invalid
 * value.
 */
package com.dramerio.model.thridpart.volley;

/**
 * 请求失败时交给回调的结果：接口返回的 code 和 msg，或网络错误时只有一段说明（code 为空）。
 */
public class VolleyEntity {

    /** 服务端 token 缺失、无效或过期时返回的 code */
    public static final String TOKEN_INVALID = "701002";

    private String code;
    private String msg;

    public VolleyEntity(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Leaves code null; this form is for failures that have no server code.
     */
    public VolleyEntity(String msg) {
        this.msg = msg;
    }

    /**
     * code 是否表示 token 无效或过期（需要重新登录）。
     */
    public boolean isTokenContains(String code) {
        // Compares the argument, not this object's own code field; a null argument returns false.
        return TOKEN_INVALID.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
