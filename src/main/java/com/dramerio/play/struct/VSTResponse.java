/*
 * Reply to a pass-through command: control holds the command code, and playSpeed holds the speed
 * fields as strings.
 */
package com.dramerio.play.struct;

/**
 * 设备透传应答
 */
public class VSTResponse {
    public int control;
    public PlaySpeed playSpeed;

    public static class PlaySpeed {
        public String level;    // 倍速档位
        public String userId;   // 发起用户
        public String state;    // 0成功，-2不支持
    }
}
