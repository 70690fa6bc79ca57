/*
 * Mutable holder for one playback channel. Device id, channel number and stream rate identify it;
 * owner and token carry the play credentials; url and the NVR fields hold extra state. setCamera
 * and setPlayInfo each fill one group, and the five-argument constructor just calls both in turn.
 */
package com.dramerio.play.struct;

import android.text.TextUtils;

/**
 * 播放通道：设备序列号、通道号、码流及播放凭证
 */
public class UluCamera {
    private String deviceId;
    private int channel;
    private int rate;
    private String owner;
    private String token;
    private String url;
    private boolean nvrDevice = false;
    private int nvrHistoryReturn = 0;  // NVR已返回的历史录像结果数

    /**
     * Leaves every field at its default: null strings, zero channel, rate and NVR count, and
     * nvrDevice false. CameraUtils.getCamera builds a camera this way and then fills it with
     * setCamera.
     */
    public UluCamera() {
    }

    public UluCamera(String deviceId, int channel, int rate, String owner, String token) {
        setCamera(deviceId, channel, rate);
        setPlayInfo(owner, token);
    }

    public void setCamera(String deviceId, int channel, int rate) {
        this.deviceId = deviceId;
        this.channel = channel;
        this.rate = rate;
    }

    public void setPlayInfo(String owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    /**
     * Compares only the identity triple; owner, token, url and the NVR fields are ignored.
     * TextUtils.equals treats two null ids as equal, so a camera whose id was never set matches a
     * null deviceId with the same channel and rate.
     */
    public boolean equalsCameraInfo(String deviceId, int channel, int rate) {
        return TextUtils.equals(this.deviceId, deviceId) && this.channel == channel && this.rate == rate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getNvrDevice() {
        return nvrDevice;
    }

    public void setNvrDevice(boolean nvrDevice) {
        this.nvrDevice = nvrDevice;
    }

    public int getNvrHistoryReturn() {
        return nvrHistoryReturn;
    }

    public void setNvrHistoryReturn(int nvrHistoryReturn) {
        this.nvrHistoryReturn = nvrHistoryReturn;
    }
}
