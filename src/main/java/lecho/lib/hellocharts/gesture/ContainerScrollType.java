/*
 * Two directions for which the chart takes over scrolling from its container.
 */
package lecho.lib.hellocharts.gesture;

/** 图表放在可滚动容器里时, 图表自己接管的滚动方向 */
public enum ContainerScrollType {
    HORIZONTAL, VERTICAL
}
