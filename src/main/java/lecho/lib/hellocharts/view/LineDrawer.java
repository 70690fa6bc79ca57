/*
 * Computes the value range, draws and hit-tests line series for an AbstractChartView, mapping data
 * values to pixels through that view. Each line is stroked as straight segments or a cubic curve
 * and may be filled down to a base value. Its points and labels are then drawn on top. checkTouch
 * leaves touchedLine and touchedPoint set for the later touched call.
 */
package lecho.lib.hellocharts.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.Viewport;

/** 折线图的取范围, 绘制和点选 */
class LineDrawer {
    /**
     * Fraction of the spread between neighboring points used to place cubic control points.
     */
    private static final float CUBIC_INTENSITY = 0.16f;
    private final AbstractChartView view;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Indices of the nearest point found by the last checkTouch, or -1 when none was found.
     */
    int touchedLine = -1, touchedPoint = -1;

    LineDrawer(AbstractChartView view) {
        this.view = view;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** 返回 false 表示没有任何点 */
    boolean calculateMaxViewport(LineChartData data, Viewport out) {
        boolean any = false;
        float l = Float.MAX_VALUE, r = -Float.MAX_VALUE, t = -Float.MAX_VALUE, b = Float.MAX_VALUE;
        for (Line line : data.getLines()) {
            for (PointValue p : line.getValues()) {
                any = true;
                l = Math.min(l, p.getX());
                r = Math.max(r, p.getX());
                t = Math.max(t, p.getY());
                b = Math.min(b, p.getY());
            }
        }
        if (!any) {
            // With no points, a placeholder unit range is written so callers still get a non-empty
            // viewport.
            out.set(0, 1, 1, 0);
            return false;
        }
        // The box around all points is widened to include y = 0. y values 3..8 give top 8 and
        // bottom 0, while -5..-1 give top 0 and bottom -5.
        out.set(l, Math.max(t, 0), r, Math.min(b, 0));
        return true;
    }

    void draw(Canvas canvas, LineChartData data, SelectedValue selected, boolean selectionEnabled) {
        List<Line> lines = data.getLines();
        for (int li = 0; li < lines.size(); li++) {
            Line line = lines.get(li);
            List<PointValue> values = line.getValues();
            if (values.isEmpty()) continue;
            linePaint.setColor(line.getColor());
            linePaint.setStrokeWidth(line.getStrokeWidth() * view.density);
            if (line.hasLines() && values.size() > 1) {
                path.reset();
                for (int i = 0; i < values.size(); i++) {
                    float x = view.computeRawX(values.get(i).getX()), y = view.computeRawY(values.get(i).getY());
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else if (line.isCubic()) {
                        // Neighbors are clamped at both ends, so the first curved segment uses p0
                        // = p1 and the last uses p3 = the current point.
                        PointValue p0 = values.get(Math.max(i - 2, 0)), p1 = values.get(i - 1), p3 = values.get(Math.min(i + 1, values.size() - 1));
                        float px0 = view.computeRawX(p0.getX()), py0 = view.computeRawY(p0.getY());
                        float px1 = view.computeRawX(p1.getX()), py1 = view.computeRawY(p1.getY());
                        float px3 = view.computeRawX(p3.getX()), py3 = view.computeRawY(p3.getY());
                        // The first control point leaves the previous point along the direction
                        // from two points back to the current one. The second approaches the
                        // current point against the direction from the previous point to the next.
                        // Both offsets are scaled by 0.16.
                        path.cubicTo(px1 + CUBIC_INTENSITY * (x - px0), py1 + CUBIC_INTENSITY * (y - py0),
                                x - CUBIC_INTENSITY * (px3 - px1), y - CUBIC_INTENSITY * (py3 - py1), x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                canvas.drawPath(path, linePaint);
                if (line.isFilled()) {
                    // The base value is clamped into the current viewport's bottom..top range, so
                    // the fill never reaches past the visible range.
                    float base = view.computeRawY(Math.max(view.currentViewport.bottom, Math.min(data.getBaseValue(), view.currentViewport.top)));
                    // Extends the already stroked path down to the base at the last and first x,
                    // then closes it to form the area under the line.
                    path.lineTo(view.computeRawX(values.get(values.size() - 1).getX()), base);
                    path.lineTo(view.computeRawX(values.get(0).getX()), base);
                    path.close();
                    pointPaint.setStyle(Paint.Style.FILL);
                    // Keeps the line's RGB and replaces its alpha with a fixed low 0x40 for the
                    // area.
                    pointPaint.setColor((line.getColor() & 0x00FFFFFF) | 0x40000000);
                    canvas.drawPath(path, pointPaint);
                }
            }
            for (int i = 0; i < values.size(); i++) {
                PointValue p = values.get(i);
                float x = view.computeRawX(p.getX()), y = view.computeRawY(p.getY());
                boolean isSelected = selectionEnabled && selected.getFirstIndex() == li && selected.getSecondIndex() == i;
                // The radius is given in dp; a selected point is drawn 1.5 times larger, even when
                // the line hides its points.
                float radius = line.getPointRadius() * view.density;
                if (line.hasPoints() || isSelected) {
                    if (isSelected) radius *= 1.5f;
                    pointPaint.setStyle(Paint.Style.FILL);
                    pointPaint.setColor(line.getColor());
                    canvas.drawCircle(x, y, radius, pointPaint);
                    // In the hollow style, a white disk of half the radius is drawn over the
                    // colored one.
                    if (!line.isSolid()) {
                        pointPaint.setColor(0xFFFFFFFF);
                        canvas.drawCircle(x, y, radius * 0.5f, pointPaint);
                    }
                }
                if (line.hasLabels() || (line.hasLabelsOnlyForSelected() && isSelected)) {
                    // The label is anchored at the top of the point's circle.
                    view.drawLabel(canvas, view.format(line.getFormatter(), p.getY(), p.getLabel(), 0, false), x, y - radius, line.getColor());
                }
            }
        }
    }

    boolean checkTouch(LineChartData data, float x, float y) {
        touchedLine = touchedPoint = -1;
        float best = Float.MAX_VALUE;
        List<Line> lines = data.getLines();
        for (int li = 0; li < lines.size(); li++) {
            Line line = lines.get(li);
            // A tap counts within the point radius plus 24dp; at density 2 with radius 4 that is
            // 56px.
            float tolerance = line.getPointRadius() * view.density + 24 * view.density;
            for (int i = 0; i < line.getValues().size(); i++) {
                PointValue p = line.getValues().get(i);
                float dx = view.computeRawX(p.getX()) - x, dy = view.computeRawY(p.getY()) - y;
                float d = dx * dx + dy * dy;
                // Squared distances avoid a square root; the strict comparison keeps the earlier
                // line or point on ties.
                if (d <= tolerance * tolerance && d < best) {
                    best = d;
                    touchedLine = li;
                    touchedPoint = i;
                }
            }
        }
        return touchedLine >= 0;
    }

    PointValue touched(LineChartData data) {
        return data.getLines().get(touchedLine).getValues().get(touchedPoint);
    }
}
