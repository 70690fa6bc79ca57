/*
 * Wraps the native ulu_net library in a lazily created singleton that forwards encoded frames.
 * start runs native init with the device attributes, connects to the platform and registers
 * callbacks, and only then sets mIsInit. send drops frames until that flag is set. Otherwise it
 * packs each frame's metadata into a StreamEvent and passes it, with the raw bytes, to native
 * code. destroy clears the flag before native teardown.
 */
package com.example.mediacodecencode;

public class JAYNet {
    private static JAYNet mJAYnet;

    static {
        // Loaded when the class initializes, so native methods resolve before any call.
        System.loadLibrary("ulu_net");  //libulu_net.so通用接口
    }

    private boolean mIsInit = false;

    public static JAYNet getInstance() {
        if (mJAYnet == null) {
            mJAYnet = new JAYNet();
        }

        return mJAYnet;
    }

    public void start(OEM_SN_INFO oeminfo, DEV_ATTRIBUTE attr, String hbwsserverIP){
        //init
        JAYNet.getInstance().DevInitAll(oeminfo, attr, null);

        JAYNet.getInstance().connectBLMgr();       //连接平台 只调用一次，网络ok情况下
        JAYNet.getInstance().registCallback();

        mIsInit = true;
    }

    public void destroy() {
        // Cleared first so send stops forwarding frames before native teardown begins.
        mIsInit = false;
        JAYNet.getInstance().DevUnInit();
    }

    public void send(int channelNUm, int rate, int frame_type, long frame_ts, int frame_size, byte[] frame_data){
        if (!mIsInit) return;
        StreamEvent streamEvent = new StreamEvent();
        streamEvent.channelnum = channelNUm;
        // Narrowed to short, so a rate of 40000 arrives as -25536.
        streamEvent.bit_rate = Integer.valueOf(rate).shortValue();		//本次事件的码率
        streamEvent.frm_type = Integer.valueOf(frame_type).shortValue();
        // Millisecond timestamp truncated to 32 bits.
        streamEvent.frm_ts = (int)frame_ts;		//单位ms
        streamEvent.frm_size = frame_size;
        getInstance().DevStreamEventRep(streamEvent, frame_data);
    }

    /**
     * 交互初始化 传入设备属性，第三个参数保留
     */
    private native boolean DevInitAll(OEM_SN_INFO oeminfo, DEV_ATTRIBUTE attr, String path);

    private native void connectBLMgr();

    private native void registCallback();
    /**
     * 设置回调监听
     */
    public native void setLiveListener(LiveListener listener);

    private native boolean DevUnInit();

    /**
     * Reporting device stream data
     * 上报设备流数据
     */
    private native boolean DevStreamEventRep(StreamEvent streamEvent, byte[] data);
}
