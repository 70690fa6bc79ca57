/*
 * Receives the outcome of a recording: the encoded bytes, or a failure code.
 */
package com.dramerio.play.record;

/**
 * 对讲录音结果：成功返回编码后的数据；失败 1取消 2时间太短
 */
public interface OnRecordRendererListener {
    void onRecordSuccess(byte[] data);

    void onRecordFail(int state);
}
