/*
 * Base class for response objects that Gson fills: it holds the code and msg shared by every
 * reply. Subclasses such as AnalyzerHourEntity add their own typed data field. It is Serializable,
 * so whole parsed results can be passed on in that form.
 */
package com.dramerio.model.thridpart.volley;

import java.io.Serializable;

/**
 * 接口返回的公共外壳 {"code":"0","msg":"...","data":...}。code 为字符串，"0" 表示成功。
 * data 由各子类按自己的类型声明（Gson 不允许父子类出现同名字段），这里只放 code 和 msg。
 */
public class BaseEntity implements Serializable {

    private String code;
    private String msg;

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
