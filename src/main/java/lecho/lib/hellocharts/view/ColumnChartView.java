/*
 * Column chart view that keeps a ColumnChartData, which is never null because a null argument is
 * swapped for an empty one. It hands range calculation, drawing and hit testing to a ColumnDrawer
 * and reports taps to an optional listener. checkTouch copies the hit column and segment into
 * selectedValue. callTouchListener then reads the same indices back from the drawer, so it relies
 * on a successful checkTouch before it. setColumNum narrows the current viewport to a window of
 * whole columns starting at the left.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import lecho.lib.hellocharts.model.AbstractChartData;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.Viewport;

/** 柱状图 */
public class ColumnChartView extends AbstractChartView {
    private ColumnChartData data;
    private final ColumnDrawer drawer = new ColumnDrawer(this);
    private ColumnChartOnValueTouchListener onValueTouchListener;
    private boolean showXLabelPop = false;
    /**
     * Number of columns to show at once; zero or a negative value leaves the viewport untouched.
     */
    private int columNum = 0;

    public ColumnChartView(Context context) {
        this(context, null);
    }

    public ColumnChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setColumnChartData(new ColumnChartData());
    }

    public ColumnChartData getColumnChartData() {
        return data;
    }

    public void setColumnChartData(ColumnChartData data) {
        this.data = data == null ? new ColumnChartData() : data;
        onChartDataChange();
        // Runs again on every data change, so the column window is taken from the max viewport of
        // the new data.
        applyColumNum();
    }

    @Override
    public AbstractChartData getChartData() {
        return data;
    }

    /** 默认一屏显示几根柱子, 其余左右滑动查看 */
    public void setColumNum(int columNum) {
        this.columNum = columNum;
        applyColumNum();
    }

    private void applyColumNum() {
        // Column i sits at x = i and the max viewport runs from -0.5 to count - 0.5, so its width
        // equals the column count. With 10 columns and columNum 4 the window becomes -0.5..3.5,
        // showing columns 0 to 3. With 4 or fewer columns the full range is kept.
        if (columNum > 0 && maxViewport.width() > columNum) {
            setCurrentViewport(new Viewport(maxViewport.left, maxViewport.top, maxViewport.left + columNum, maxViewport.bottom));
        }
    }

    /** 点 X 轴文字时也回调 (ColumnValue.getSelectXlabel() 为 true) */
    public void setshowXLabelPop(boolean showXLabelPop) {
        this.showXLabelPop = showXLabelPop;
    }

    public void setOnValueTouchListener(ColumnChartOnValueTouchListener listener) {
        this.onValueTouchListener = listener;
    }

    @Override
    protected void calculateMaxViewport(Viewport out) {
        drawer.calculateMaxViewport(data, out);
    }

    @Override
    protected void drawData(Canvas canvas) {
        drawer.draw(canvas, data, selectedValue, isValueSelectionEnabled);
    }

    @Override
    protected boolean checkTouch(float x, float y) {
        // Taps on the X label area count only when showXLabelPop is set; on a miss selectedValue
        // keeps its old content.
        if (!drawer.checkTouch(data, x, y, showXLabelPop)) return false;
        selectedValue.set(drawer.touchedColumn, drawer.touchedValue);
        return true;
    }

    @Override
    protected void callTouchListener(float x, float y) {
        if (onValueTouchListener == null) return;
        ColumnValue value = drawer.touched(data);
        // Pixel point at the top center of the touched segment, or at the content bottom for an X
        // label tap.
        float[] p = drawer.touchedPoint(data);
        onValueTouchListener.onValueTouched(drawer.touchedColumn, drawer.touchedValue, value, p[0], p[1]);
    }

    @Override
    protected void callNothingTouched() {
        if (onValueTouchListener != null) onValueTouchListener.onNothingTouched();
    }

    public interface ColumnChartOnValueTouchListener {
        /** x, y: 被点柱子顶部中点的像素坐标 */
        void onValueTouched(int selectedColumn, int selectedValue, ColumnValue value, float x, float y);

        void onNothingTouched();
    }
}
