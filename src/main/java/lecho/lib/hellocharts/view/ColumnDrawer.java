/*
 * Computes the value range, draws and hit-tests columns for an AbstractChartView, converting
 * values to pixels through that view. Each column is centered on x = i. Its segments either sit
 * side by side or are stacked, with positive values growing up from zero and negative ones growing
 * down. valueRect builds all geometry into one shared RectF, so each caller reads rect right after
 * the call. checkTouch leaves touchedColumn, touchedValue and touchedXLabel set for the later
 * touched and touchedPoint calls.
 */
package lecho.lib.hellocharts.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.Viewport;

/** 柱状图的取范围, 绘制和点选; 第 i 根柱子在 x = i 处 */
class ColumnDrawer {
    private final AbstractChartView view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every valueRect call; it holds only the last segment computed.
     */
    private final RectF rect = new RectF();
    /** 触摸落在哪个柱子的哪个子柱 / 是否落在 X 轴文字区 */
    int touchedColumn = -1, touchedValue = -1;
    boolean touchedXLabel;

    ColumnDrawer(AbstractChartView view) {
        this.view = view;
    }

    void calculateMaxViewport(ColumnChartData data, Viewport out) {
        List<Column> columns = data.getColumns();
        // Both start at zero, so the range always includes the baseline.
        float top = 0, bottom = 0;
        for (Column column : columns) {
            float pos = 0, neg = 0;
            for (ColumnValue v : column.getValues()) {
                if (data.isStacked()) {
                    // Stacked values [3, -2, 4] give pos 7 and neg -2; unstacked, the same values
                    // give pos 4 and neg -2.
                    if (v.getValue() >= 0) pos += v.getValue(); else neg += v.getValue();
                } else {
                    pos = Math.max(pos, v.getValue());
                    neg = Math.min(neg, v.getValue());
                }
            }
            top = Math.max(top, pos);
            bottom = Math.min(bottom, neg);
        }
        // With 5 columns x runs from -0.5 to 4.5, leaving half a column of margin on each side;
        // with no columns the range is still one unit wide.
        out.set(-0.5f, top, Math.max(columns.size(), 1) - 0.5f, bottom);
    }

    /** 柱子 i 的第 j 段所占的矩形 (像素) */
    private boolean valueRect(ColumnChartData data, int i, int j, float[] stackBase) {
        Column column = data.getColumns().get(i);
        int count = column.getValues().size();
        float unit = view.unitWidth();
        // The drawn width of a column is the unit width scaled by the fill ratio, centered on
        // computeRawX(i).
        float full = unit * data.getFillRatio();
        float center = view.computeRawX(i);
        ColumnValue v = column.getValues().get(j);
        float base = view.computeRawY(0);
        float left, right, top, bottom;
        if (data.isStacked()) {
            left = center - full / 2;
            right = center + full / 2;
            // stackBase[0] holds the running positive total and stackBase[1] the negative one.
            // Segments must therefore be visited in order j = 0, 1, ... with a fresh zeroed array
            // per column; values 3 then 4 span 0..3 and then 3..7.
            float from = v.getValue() >= 0 ? stackBase[0] : stackBase[1];
            float to = from + v.getValue();
            if (v.getValue() >= 0) stackBase[0] = to; else stackBase[1] = to;
            top = view.computeRawY(Math.max(from, to));
            bottom = view.computeRawY(Math.min(from, to));
        } else {
            // Unstacked, the width is split into equal slots. With full = 60px, 3 values and
            // density 2, each slot is 20px and loses a 2px gap at its right edge; a single value
            // keeps the whole width.
            float sub = full / Math.max(1, count);
            left = center - full / 2 + sub * j;
            right = left + sub - (count > 1 ? Math.min(sub * 0.1f, 2 * view.density) : 0);
            float y = view.computeRawY(v.getValue());
            top = Math.min(y, base);
            bottom = Math.max(y, base);
        }
        rect.set(left, top, right, bottom);
        // True when the rect overlaps the content area horizontally; the vertical position is not
        // checked.
        return right >= view.contentRect.left && left <= view.contentRect.right;
    }

    void draw(Canvas canvas, ColumnChartData data, SelectedValue selected, boolean selectionEnabled) {
        List<Column> columns = data.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            float[] stackBase = new float[2];
            // For stacked columns the label is deferred: labelTop tracks the highest top among the
            // labeled segments and labelColor keeps the dark color of the last labeled one.
            float labelTop = Float.MAX_VALUE;
            int labelColor = 0;
            for (int j = 0; j < column.getValues().size(); j++) {
                ColumnValue v = column.getValues().get(j);
                // Off-screen segments are not drawn, but valueRect has already advanced the stack
                // base, so later segments stay in place.
                if (!valueRect(data, i, j, stackBase)) continue;
                boolean isSelected = selectionEnabled && selected.getFirstIndex() == i && selected.getSecondIndex() == j;
                paint.setColor(isSelected ? v.getDarkenColor() : v.getColor());
                canvas.drawRect(rect, paint);
                boolean withLabel = column.hasLabels() || (column.hasLabelsOnlyForSelected() && isSelected);
                if (withLabel) {
                    char[] text = view.format(column.getFormatter(), v.getValue(), v.getLabel(), 0, false);
                    if (data.isStacked()) {
                        labelTop = Math.min(labelTop, rect.top);
                        labelColor = v.getDarkenColor();
                    } else {
                        view.drawLabel(canvas, text, rect.centerX(), rect.top, v.getDarkenColor());
                    }
                }
            }
            if (data.isStacked() && labelTop != Float.MAX_VALUE) {
                float sum = 0;
                // The stacked label shows the sum of every value in the column, negative ones
                // included, at the column center above the highest labeled segment.
                for (ColumnValue v : column.getValues()) sum += v.getValue();
                view.drawLabel(canvas, view.format(column.getFormatter(), sum, null, 0, false), view.computeRawX(i), labelTop, labelColor);
            }
        }
    }

    /**
     * 找 (x,y) 处的柱子: 先看是否落在某段的矩形里 (矮柱子放宽到整列), 再看是否点在 X 轴文字区.
     */
    boolean checkTouch(ColumnChartData data, float x, float y, boolean xLabelArea) {
        touchedColumn = touchedValue = -1;
        touchedXLabel = false;
        List<Column> columns = data.getColumns();
        float unit = view.unitWidth();
        for (int i = 0; i < columns.size(); i++) {
            float center = view.computeRawX(i);
            // Only the first column whose center lies within half a unit of x is examined; every
            // branch below returns, so no further column is tried.
            if (Math.abs(x - center) > unit / 2) continue;
            Column column = columns.get(i);
            if (column.getValues().isEmpty()) return false;
            // A tap below the content area counts as the X label region and selects segment 0.
            if (xLabelArea && y > view.contentRect.bottom) {
                touchedColumn = i;
                touchedValue = 0;
                touchedXLabel = true;
                return true;
            }
            float[] stackBase = new float[2];
            int best = -1;
            for (int j = 0; j < column.getValues().size(); j++) {
                valueRect(data, i, j, stackBase);
                // The hit box reaches at least 24dp above the segment bottom and 4dp below it. At
                // density 2, a 10px bar accepts y from bottom - 48 to bottom + 8. Where boxes
                // overlap, the later segment wins.
                float minH = 24 * view.density;
                if (x >= rect.left && x <= rect.right && y >= Math.min(rect.top, rect.bottom - minH) && y <= rect.bottom + 4 * view.density) {
                    best = j;
                }
            }
            // An unstacked column with a single value also accepts any y inside the content area.
            if (best < 0 && !data.isStacked() && column.getValues().size() == 1 && y >= view.contentRect.top && y <= view.contentRect.bottom) {
                best = 0;
            }
            if (best >= 0) {
                touchedColumn = i;
                touchedValue = best;
                return true;
            }
            return false;
        }
        return false;
    }

    ColumnValue touched(ColumnChartData data) {
        ColumnValue v = data.getColumns().get(touchedColumn).getValues().get(touchedValue);
        // Writes the X label flag into the model value itself before returning it.
        v.setSelectXlabel(touchedXLabel);
        return v;
    }

    float[] touchedPoint(ColumnChartData data) {
        // Rebuilds rect with a fresh stack base, because drawing may have overwritten the shared
        // rect since the touch.
        valueRect(data, touchedColumn, touchedValue, new float[2]);
        return new float[]{rect.centerX(), touchedXLabel ? view.contentRect.bottom : rect.top};
    }
}
