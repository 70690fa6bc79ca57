/*
 * Groups two display enums: Ratio chooses how the picture fills the view and Rotation gives an
 * angle in degrees. Each constant carries the int returned by getValue, e.g. FullScreen is 1 and
 * Rotation_180 is 180.
 */
package com.dramerio.play.struct;

/**
 * 播放画面配置：画面比例与旋转角度
 */
public class UluPlayerConfiguration {

    public enum Ratio {
        Adaption(0),             // 自适应
        FullScreen(1),           // 铺满
        OriginalRatioManager(2); // 原始比例

        private final int value;

        Ratio(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Rotation {
        Rotation_0(0),
        Rotation_180(180);

        private final int value;

        Rotation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
