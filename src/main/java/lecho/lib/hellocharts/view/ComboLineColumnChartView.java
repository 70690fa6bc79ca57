/*
 * Overlays a line chart on a column chart in one view, with a ColumnDrawer and a LineDrawer
 * sharing the view's selectedValue and viewport. The max viewport is the column range, widened by
 * the bounding box of the line points when there are any. A tap is tested against line points
 * first and only then against columns. lineTouched records which kind won, so drawing and the
 * listener read the shared index pair as either line/point or column/segment. Taps in the X label
 * area are not reported as such.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import lecho.lib.hellocharts.model.AbstractChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

/** 柱状图上叠折线; 点选时先找折线上的点, 再找柱子 */
public class ComboLineColumnChartView extends AbstractChartView {
    private ComboLineColumnChartData data;
    private final ColumnDrawer columnDrawer = new ColumnDrawer(this);
    private final LineDrawer lineDrawer = new LineDrawer(this);
    private ComboLineColumnChartOnValueTouchListener onValueTouchListener;
    /** 最近一次选中的是折线点 */
    private boolean lineTouched;

    public ComboLineColumnChartView(Context context) {
        this(context, null);
    }

    public ComboLineColumnChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboLineColumnChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setComboLineColumnChartData(new ComboLineColumnChartData());
    }

    public ComboLineColumnChartData getComboLineColumnChartData() {
        return data;
    }

    public void setComboLineColumnChartData(ComboLineColumnChartData data) {
        this.data = data == null ? new ComboLineColumnChartData() : data;
        onChartDataChange();
    }

    @Override
    public AbstractChartData getChartData() {
        return data;
    }

    public void setOnValueTouchListener(ComboLineColumnChartOnValueTouchListener listener) {
        this.onValueTouchListener = listener;
    }

    @Override
    protected void calculateMaxViewport(Viewport out) {
        columnDrawer.calculateMaxViewport(data.getColumnChartData(), out);
        Viewport lines = new Viewport();
        // Lines with no points do not merge the placeholder 0..1 range that the line drawer
        // writes, so the column range stays as it is.
        if (lineDrawer.calculateMaxViewport(data.getLineChartData(), lines)) {
            out.union(lines.left, lines.top, lines.right, lines.bottom);
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only the drawer matching the last hit gets selection enabled; after picking point (0,
        // 2), segment 2 of column 0 is not darkened.
        boolean columnSelected = !lineTouched && isValueSelectionEnabled;
        boolean lineSelected = lineTouched && isValueSelectionEnabled;
        columnDrawer.draw(canvas, data.getColumnChartData(), selectedValue, columnSelected);
        lineDrawer.draw(canvas, data.getLineChartData(), selectedValue, lineSelected);
    }

    @Override
    protected boolean checkTouch(float x, float y) {
        // Points take priority, so a point drawn over a column is selected even when the column
        // rect also contains the tap.
        if (lineDrawer.checkTouch(data.getLineChartData(), x, y)) {
            lineTouched = true;
            selectedValue.set(lineDrawer.touchedLine, lineDrawer.touchedPoint);
            return true;
        }
        // Passing false turns off the X label region for the columns in this view.
        if (columnDrawer.checkTouch(data.getColumnChartData(), x, y, false)) {
            lineTouched = false;
            selectedValue.set(columnDrawer.touchedColumn, columnDrawer.touchedValue);
            return true;
        }
        return false;
    }

    @Override
    protected void callTouchListener(float x, float y) {
        if (onValueTouchListener == null) return;
        // Reads the indices left by the latest successful checkTouch. A line hit reports the
        // point's pixel position, and a column hit reports the top center of its segment.
        if (lineTouched) {
            PointValue p = lineDrawer.touched(data.getLineChartData());
            onValueTouchListener.onPointValueTouched(lineDrawer.touchedLine, lineDrawer.touchedPoint, p, computeRawX(p.getX()), computeRawY(p.getY()));
        } else {
            ColumnValue v = columnDrawer.touched(data.getColumnChartData());
            float[] p = columnDrawer.touchedPoint(data.getColumnChartData());
            onValueTouchListener.onColumnValueTouched(columnDrawer.touchedColumn, columnDrawer.touchedValue, v, p[0], p[1]);
        }
    }

    @Override
    protected void callNothingTouched() {
        if (onValueTouchListener != null) onValueTouchListener.onNothingTouched();
    }

    public interface ComboLineColumnChartOnValueTouchListener {
        void onColumnValueTouched(int selectedColumn, int selectedValue, ColumnValue value, float x, float y);

        void onPointValueTouched(int selectedLine, int selectedValue, PointValue value, float x, float y);

        void onNothingTouched();
    }
}
