/*
 * Holds a barcode lookup reply that does not extend BaseEntity and uses errCode and errMsg instead
 * of code and msg; result carries the pattern and size names.
 */
package com.dramerio.model.thridpart.http.manager.scanoverlay.entity;

/**
 * 条码查询结果：errCode 为 "0" 时 result 为商品信息
 */
public class ScanInfo {
    public String errCode;
    public String errMsg;
    public Result result;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        public String patternName;
        public String sizeName;

        public String getPatternName() {
            return patternName;
        }

        public String getSizeName() {
            return sizeName;
        }
    }
}
