// Stand-in for the phone-live SDK's Live (com.dramerio.mobile.live.api), not served anywhere: it
// turned the phone camera/microphone into a store camera and pushed the stream up through the
// native uplink. Here there is no camera and no uplink: it keeps the session settings and the
// started/stopped and front/back camera state the screens drive.
package com.dramerio.mobile.live.api;

import com.dramerio.mobile.library.gl.SurfaceView;

public class Live {
    public static int DefaultUploadRate = 0;
    private static Live sInstance;

    private String mServer, mSn, mType;
    private int mDeviceAutoId, mUploadRate, mWidth, mHeight, mFps, mBitrate;
    private SurfaceView mView;
    private boolean mAudio, mStarted, mFrontCamera, mLog, mLogFile;

    public static synchronized Live getInstance() {
        if (sInstance == null) sInstance = new Live();
        return sInstance;
    }

    public void initLive(String server, int deviceAutoId, String sn, String type, SurfaceView view, int uploadRate) {
        mServer = server; mDeviceAutoId = deviceAutoId; mSn = sn; mType = type; mView = view; mUploadRate = uploadRate;
    }

    public void initVideo(int width, int height, int fps, int bitrate) {
        mWidth = width; mHeight = height; mFps = fps; mBitrate = bitrate;
    }

    public void initAudio() {
        mAudio = true;
    }

    public void openLog(boolean open, boolean verbose) {
        mLog = open;
    }

    public void writeLogFile(boolean write, boolean append) {
        mLogFile = write;
    }

    public void start() {
        mStarted = mView != null && mSn != null;
    }

    public void stop() {
        mStarted = false;
        mView = null;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }
}
