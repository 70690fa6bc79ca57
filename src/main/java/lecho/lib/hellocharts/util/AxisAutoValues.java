package lecho.lib.hellocharts.util;

/** Utils.computeAxisAutoValues 的输出: 自动刻度值, 个数和小数位数 */
public class AxisAutoValues {
    public float[] values = new float[0];
    public int valuesNumber;
    public int decimals;
}
