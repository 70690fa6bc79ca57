/*
 * Zoom axis choice: horizontal only, vertical only, or both.
 */
package lecho.lib.hellocharts.gesture;

/** 图表缩放方向 */
public enum ZoomType {
    HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL
}
