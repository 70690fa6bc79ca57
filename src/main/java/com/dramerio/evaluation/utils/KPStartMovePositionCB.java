/*
 * Callback that receives a new int position through onMovePositon.
 */
package com.dramerio.evaluation.utils;

public interface KPStartMovePositionCB {
    public void onMovePositon(int position);
}
