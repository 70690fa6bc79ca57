/*
 * Metadata for one media frame passed to native code. JAYNet.send fills channel, rate, type,
 * timestamp and size, and leaves both ID fields at zero. FrameType gives frm_type values.
 */
package com.example.mediacodecencode;

public class StreamEvent{
    public int channelnum;    /*摄像机通道数*/
    public short bit_rate;    /*码流*/
    public short frm_type;    /*帧类型*/
    public int frm_size;     /*事件大小*/
    public int frm_av_id;    //关键帧ID
    public int frm_id;        //唯一帧ID
    public int frm_ts;        //实际事件ts
    public class FrameType {
        public static final short I = 0;
        public static final short P = 1;
        public static final short AUDIO = 2;
    }
}
