/*
 * Holds one record's type, score and total score, all kept as strings and exposed through getters
 * only.
 */
package com.dramerio.evaluation.bean;

import java.io.Serializable;

/**
 * 一条门店考评得分：type 为 "1" 时按 score / total_score 显示百分比，否则直接显示 score。
 */
public class StoreEvaluationInfoV2 implements Serializable {
    private String type;
    private String score;
    private String total_score;

    public String getType() {
        return type;
    }

    public String getScore() {
        return score;
    }

    public String getTotal_score() {
        return total_score;
    }
}
