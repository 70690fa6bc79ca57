/*
 * Adds to BaseEntity a success flag that callers can set.
 */
package com.dramerio.evaluation.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;

/**
 * 门店考评数据列表（/data/examine/page）的返回，请求结果经 EventBus 发出，isSuccess 标记成功与否。
 */
public class StoreScoreEntityV2 extends BaseEntity implements Serializable {
    private boolean isSuccess;

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
