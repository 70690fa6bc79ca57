/*
 * Adapts the codec library's recorder to OnRecordRendererListener: startRecord runs a new codec
 * recorder on its own thread, stop and cancel forward to it, and its callbacks are relayed with
 * the failure codes remapped.
 */
package com.dramerio.play.record;

/**
 * 对讲录音，录音与AAC编码由 com.dramerio.library.codec.RecordRenderer 完成
 */
public class RecordRenderer implements com.dramerio.library.codec.RecordRenderer.OnAudioRecordListener {
    private final OnRecordRendererListener mListener;
    private com.dramerio.library.codec.RecordRenderer mRenderer;

    public RecordRenderer(OnRecordRendererListener listener) {
        mListener = listener;
    }

    public void startRecord() {
        // Each call replaces mRenderer, so stopRecord and cancelRecord reach only the newest
        // recorder.
        mRenderer = new com.dramerio.library.codec.RecordRenderer(this);
        new Thread(mRenderer).start();
    }

    public void stopRecord() {
        if (mRenderer != null) {
            mRenderer.stopRecord();
        }
    }

    public void cancelRecord() {
        if (mRenderer != null) {
            // Cancel marks the recording with cannelRecord first, then ends it with stopRecord on
            // the same recorder.
            mRenderer.cannelRecord();
            mRenderer.stopRecord();
        }
    }

    @Override
    public void onAudioRecord(byte[] buffer) {
        mListener.onRecordSuccess(buffer);
    }

    @Override
    public void onRecordFail(int code) {
        // codec: 1时间太短 2取消 -> 本接口: 2时间太短 1取消
        mListener.onRecordFail(code == 1 ? 2 : 1);
    }

    @Override
    public void onVolume(int volume) {
    }
}
