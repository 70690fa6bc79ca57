/*
 * Public, mutable pair of strings describing where logs are reported.
 */
package com.dramerio.play.struct;

/**
 * 日志上报配置
 */
public class UluLogReportInfo {
    public String cloudUrl;   // 上报云地址
    public String uri;        // 请求地址

    public UluLogReportInfo(String cloudUrl, String uri) {
        this.cloudUrl = cloudUrl;
        this.uri = uri;
    }
}
