package lecho.lib.hellocharts.model;

/**
 * Plain holder for one legend entry; callers read and write the fields directly and nothing is
 * validated.
 */
public class ChartBean {
    /**
     * 数量
     */
    public String value;
    /**
     * 颜色
     */
    public int color;
    /**
     * 颜色描述
     */
    public String content;

    /**
     * 图表的 ICon
     */
    public int drawable_res = 0;

    /**
     * {1} 折线，{0} 面积
     */
    public boolean line;
}
