/*
 * Unchecked exception carrying only a message for playback failures. It also declares long
 * constants: 0 for a supported play type and 1 to 4 for the refusal cases described beside each
 * one.
 */
package com.dramerio.model.util.player;

/**
 * 播放异常
 */

public class PlayException extends RuntimeException {

    private static final long serialVersionUID = -1866132102949435123L;

    /** 普通播放类型支持 **/
    public static final long SUPPORT = 0x0L;

    /** 类型不支持 **/
    public static final long UN_PLAY_TYPE = 0x1L;

    /** 回播时间范围超过一个月 **/
    public static final long UN_PLAYBACK_TIME = 0x2L;

    /** 设备的通道不存在 **/
    public static final long UN_PLAY_KEY = 0x3L;

    /** 聚焦测试的设备无法播放 **/
    public static final long UN_PLAY_HUMANOID_KEY = 0x4L;

    public PlayException(String message) {
        super(message);
    }

}
