package com.example.mediacodecencode;

/**
 * Plain field holder passed to DevInitAll; the native side reads these fields, so names and types
 * should stay as they are.
 */
public class DEV_ATTRIBUTE {
    /**
     * 设备类型0 - IPC 1-盒子
     */
    public char mDevType;
    /**
     * 视频类型1 - H264 2 - H265
     */
    public char mVideoType;
    /**
     * 音频类型0-raw 1-g711a 2-aac
     */
    public char mAudioType;
    /**
     * 音频通道数
     */
    public char mAudioChannel;
    /**
     * 通道数
     */
    public char mChannelNum;
    /**
     * 最大码率
     */
    public short mMaxRate;
    /**
     * 最小码流
     */
    public short mMinRate;
    /**
     * 音频码率
     */
    public short mAudioBit;
    /**
     * 录像文件读取路径最大长度：512
     */
    public String mRWPath;			//可空
    /**
     * 预留项，后续需要的属性可由此扩大
     */
    public String mReserved;

    /**
     * Java char is an unsigned 16-bit value, so these flag and type fields hold small numbers, not
     * text characters.
     */
    public char mLanDisable;

    /**
     * 有无SD卡：char 0 - 无 1 - 有sd卡
     */
    public char mHasTFCard;

    /**
     * 录像存储空间（存储块的个数）
     */
    public int mBlockNum;//存储块的个数

    /**
     云台控制参数
     char - 0 - 不支持云台控制 1 - 支持（平台）
     */
    public char mPtzctrl;

    /**
     * 用户类型 1--admin
     * 		  2--user
     * 		  16--audio
     * 		  32--file
     * 		  64--log
     * 		  128--rec
     * 		  512--card
     * 		  768--runtime config
     * 		  1024--sccfg
     * 		  1280--addr
     */
    public char mUserType;
    /**
     * 硬盘容量，单位MB
     */
    public char mHardDisk;
    /**
     * 麦克风状况，0表示没有麦克风
     */
    public char mMicFlag;
    /**
     * 是否接收对讲的声音
     */
    public char mIsRecvVoice;
}
