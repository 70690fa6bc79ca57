/*
 * Callbacks from the native player for status messages, play state, history lists given as
 * parallel start and end arrays, and raw pass-through data.
 */
package com.dramerio.play.base;

/**
 * 播放库回调，由native层调用
 */
public interface AYClientSDKCallBack {
    void OnStatusMsg(int errCode, String errString);

    void OnPlaystateChange(String deviceid, int ch, int nChrid, int state, String errString);

    void OnNvrHistoryList(String deviceid, int ch, int stream, int leng, int[] arySDTm, int[] aryEDTm);

    void OnRecvOEMData(String deviceid, int ch, int stream, byte[] pData, int nLen);
}
