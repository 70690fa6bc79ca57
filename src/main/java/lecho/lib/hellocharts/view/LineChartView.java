/*
 * Line chart view that holds a LineChartData, which is never null because a null argument is
 * swapped for an empty one. It delegates range calculation, drawing and hit testing to a
 * LineDrawer. checkTouch copies the nearest line and point indices into selectedValue for
 * highlighting. callTouchListener reads the same indices from the drawer, so it depends on a
 * successful checkTouch having run first.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import lecho.lib.hellocharts.model.AbstractChartData;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

/** 折线图 */
public class LineChartView extends AbstractChartView {
    private LineChartData data;
    private final LineDrawer drawer = new LineDrawer(this);
    private LineChartOnValueTouchListener onValueTouchListener;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLineChartData(new LineChartData());
    }

    public LineChartData getLineChartData() {
        return data;
    }

    public void setLineChartData(LineChartData data) {
        this.data = data == null ? new LineChartData() : data;
        onChartDataChange();
    }

    @Override
    public AbstractChartData getChartData() {
        return data;
    }

    public void setOnValueTouchListener(LineChartOnValueTouchListener listener) {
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
        if (!drawer.checkTouch(data, x, y)) return false;
        // On a miss selectedValue is left as it was; only a hit overwrites it.
        selectedValue.set(drawer.touchedLine, drawer.touchedPoint);
        return true;
    }

    @Override
    protected void callTouchListener(float x, float y) {
        if (onValueTouchListener == null) return;
        PointValue p = drawer.touched(data);
        // Pixel coordinates are recomputed from the point's data values against the current
        // viewport.
        onValueTouchListener.onValueTouched(drawer.touchedLine, drawer.touchedPoint, p, computeRawX(p.getX()), computeRawY(p.getY()));
    }

    @Override
    protected void callNothingTouched() {
        if (onValueTouchListener != null) onValueTouchListener.onNothingTouched();
    }

    public interface LineChartOnValueTouchListener {
        /** x, y: 被点的点的像素坐标 */
        void onValueTouched(int selectedLine, int selectedValue, PointValue value, float x, float y);

        void onNothingTouched();
    }
}
