/*
 * Holds the control command code sent through to the device, with its speed levels; each constant
 * carries an int read by getValue, e.g. FastForward is 60031 and TwoDeceleration is -2.
 */
package com.dramerio.play.struct;

/**
 * 设备透传控制命令
 */
public enum PlayControl {
    FastForward(60031);   // 回放倍速

    private final int value;

    PlayControl(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 倍速档位：正数加速，负数减速
     */
    public enum Speed {
        Normal(0),
        Acceleration(1),
        TwoAcceleration(2),
        ThreeAcceleration(3),
        FourAcceleration(4),
        TwoDeceleration(-2);

        private final int value;

        Speed(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
