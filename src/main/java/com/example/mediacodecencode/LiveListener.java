/*
 * Native code calls this to pass an event code, length and value upward.
 */
package com.example.mediacodecencode;

public interface LiveListener {
    /**
     * 原生层回调数据给业务层
     */
    void dealCBData(int fun,int data_len,int value);
}
