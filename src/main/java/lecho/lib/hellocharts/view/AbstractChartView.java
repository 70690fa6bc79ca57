/*
 * Base view for charts drawn on axes. It keeps a maximum viewport derived from the data and a
 * current viewport that pans and zooms inside it, and maps data coordinates to pixels inside
 * contentRect. Each frame it draws up to four axes first, then hands a horizontally clipped canvas
 * to drawData. A subclass supplies the data, the maximum-viewport calculation, the drawing and the
 * hit test, and onChartDataChange resets the viewports and the selection after new data arrives.
 * On touch, a drag past the touch slop scrolls, a pinch zooms, and a release without a drag runs
 * checkTouch and then either the touch listener or callNothingTouched.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.AbstractChartData;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.ValueFormatter;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.AxisAutoValues;
import lecho.lib.hellocharts.util.Utils;

/**
 * 坐标系图表的公共部分: 视口 (最大/当前), 坐标换算, 坐标轴和网格, 平移/缩放和点选.
 */
public abstract class AbstractChartView extends View {
    /**
     * Caps auto ticks: computeAxisAutoValues is asked for at most AXIS_AUTO_STEPS + 1 = 6 values.
     */
    protected static final int AXIS_AUTO_STEPS = 5;
    /**
     * Read once in the constructor; density scales pixel sizes such as margins and line width, and
     * scaledDensity scales text sizes.
     */
    protected final float density;
    protected final float scaledDensity;
    /**
     * Bounds the current viewport; filled either by calculateMaxViewport in onChartDataChange or
     * by setMaximumViewport.
     */
    protected final Viewport maxViewport = new Viewport();
    /**
     * The visible part of the data, kept inside maxViewport by constrainViewport on every explicit
     * set, zoom or scroll.
     */
    protected final Viewport currentViewport = new Viewport();
    /**
     * Pixel rectangle for the data, recomputed at the start of each onDraw; before the first draw
     * it is all zeros.
     */
    protected final Rect contentRect = new Rect();
    protected final SelectedValue selectedValue = new SelectedValue();
    protected final Paint axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint axisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint labelBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused as the output holder for computeAxisAutoValues, so no holder object is allocated per
     * axis per frame.
     */
    private final AxisAutoValues autoValues = new AxisAutoValues();
    /**
     * Scratch buffer that formatters fill from its end; format clamps any returned count above 64
     * to 64.
     */
    private final char[] labelBuffer = new char[64];
    protected boolean isInteractive = true;
    protected boolean isZoomEnabled = true;
    protected boolean isValueSelectionEnabled = false;
    protected boolean isContainerScrollEnabled = false;
    /**
     * When true, vertical axes drop fractional auto ticks and format the rest with 0 decimals.
     */
    protected boolean yShowInteger = false;
    /**
     * When false, onChartDataChange leaves maxViewport as it was last set, so the caller must
     * provide it through setMaximumViewport.
     */
    protected boolean isViewportCalculationEnabled = true;
    protected ZoomType zoomType = ZoomType.HORIZONTAL_AND_VERTICAL;
    /**
     * Read only when isContainerScrollEnabled is true; any value other than HORIZONTAL, null
     * included, makes vertical drags count as the chart's own.
     */
    protected ContainerScrollType containerScrollType;
    /**
     * Tells setMaximumViewport whether the current viewport was set explicitly; if it was not, a
     * new maximum also becomes the current viewport.
     */
    private boolean currentViewportSet = false;
    /**
     * downX and downY hold the press point for the slop test; lastX and lastY hold the previous
     * event, so each move scrolls by its own delta.
     */
    private float downX, downY, lastX, lastY;
    /**
     * Set once a drag leaves the slop and cleared only on the next ACTION_DOWN, so a release after
     * any drag is not treated as a tap.
     */
    private boolean moved;
    private final int touchSlop;
    private final ScaleGestureDetector scaleDetector;

    public AbstractChartView(Context context) {
        this(context, null);
    }

    public AbstractChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // At least 1 px, so grid lines stay visible on screens whose density is below 1.
        axisLinePaint.setStrokeWidth(Math.max(1, density));
        // Value labels are centred on the x passed to drawLabel.
        labelPaint.setTextAlign(Paint.Align.CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous scale event, so each call zooms the
                // viewport as it is at that moment.
                return zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            }
        });
    }

    /** 当前数据 */
    public abstract AbstractChartData getChartData();

    /** 按数据算出最大视口 */
    protected abstract void calculateMaxViewport(Viewport out);

    /**
     * Called after the axes are drawn, with the canvas clipped horizontally around contentRect.
     */
    protected abstract void drawData(Canvas canvas);

    /** 看 (x,y) 处有没有值, 有则记进 selectedValue */
    protected abstract boolean checkTouch(float x, float y);

    /**
     * Called right after checkTouch returns true for the same release point.
     */
    protected abstract void callTouchListener(float x, float y);

    /**
     * Called after selectedValue has already been cleared.
     */
    protected abstract void callNothingTouched();

    /** 换了数据后重算视口并重画 */
    protected void onChartDataChange() {
        // The old indexes may not exist in the new data, so the selection is dropped first.
        selectedValue.clear();
        if (isViewportCalculationEnabled) {
            calculateMaxViewport(maxViewport);
            // A zero or negative extent would divide by zero in the coordinate maps; for example,
            // if the calculation yields left = right = 3, right becomes 4.
            if (maxViewport.width() <= 0) {
                maxViewport.right = maxViewport.left + 1;
            }
            if (maxViewport.height() <= 0) {
                maxViewport.top = maxViewport.bottom + 1;
            }
        }
        // Every data change resets the view to the full range and forgets any earlier pan or zoom.
        currentViewport.set(maxViewport);
        currentViewportSet = false;
        invalidate();
    }

    public Viewport getMaximumViewport() {
        return maxViewport;
    }

    public void setMaximumViewport(Viewport maxViewport) {
        // Copies the four edges rather than keeping the caller's object; a null argument throws
        // inside Viewport.set.
        this.maxViewport.set(maxViewport);
        // A current viewport that was never set explicitly follows the new maximum; otherwise it
        // is only shifted or shrunk to fit inside it.
        if (!currentViewportSet) {
            currentViewport.set(maxViewport);
        } else {
            constrainViewport(currentViewport);
        }
        invalidate();
    }

    public Viewport getCurrentViewport() {
        return currentViewport;
    }

    /**
     * isAnimated is not read; the viewport changes immediately.
     */
    public void setCurrentViewport(Viewport viewport, boolean isAnimated) {
        setCurrentViewport(viewport);
    }

    public void setCurrentViewport(Viewport viewport) {
        // A null viewport is ignored.
        if (viewport == null) return;
        currentViewport.set(viewport);
        // Clamped after copying, so the stored viewport can differ from the argument: with a
        // maximum of 0..10, a request for 8..12 becomes 6..10.
        constrainViewport(currentViewport);
        currentViewportSet = true;
        invalidate();
    }

    /** 把视口限制在最大视口之内, 宽高不超过最大视口 */
    protected void constrainViewport(Viewport v) {
        // Size is capped first, so a viewport wider or taller than the maximum is reduced to
        // exactly the maximum's size.
        float w = Math.min(v.width(), maxViewport.width());
        float h = Math.min(v.height(), maxViewport.height());
        // A zero or inverted size falls back to the full maximum size instead of staying empty.
        if (w <= 0) w = maxViewport.width();
        if (h <= 0) h = maxViewport.height();
        // Left is clamped to [max.left, max.right - w], so the right edge never passes max.right;
        // bottom is clamped the same way. With a maximum of 0..10, a left of -3 and a width of 4,
        // the result is 0..4.
        float left = Math.max(maxViewport.left, Math.min(v.left, maxViewport.right - w));
        float bottom = Math.max(maxViewport.bottom, Math.min(v.bottom, maxViewport.top - h));
        // set takes left, top, right, bottom, so top is rebuilt as bottom + h.
        v.set(left, bottom + h, left + w, bottom);
    }

    public void setViewportCalculationEnabled(boolean enabled) {
        this.isViewportCalculationEnabled = enabled;
    }

    public boolean isInteractive() {
        return isInteractive;
    }

    public void setInteractive(boolean isInteractive) {
        this.isInteractive = isInteractive;
    }

    public void setZoomEnabled(boolean isZoomEnabled) {
        this.isZoomEnabled = isZoomEnabled;
    }

    public void setZoomType(ZoomType zoomType) {
        this.zoomType = zoomType;
    }

    public ZoomType getZoomType() {
        return zoomType;
    }

    public void setValueSelectionEnabled(boolean isValueSelectionEnabled) {
        this.isValueSelectionEnabled = isValueSelectionEnabled;
    }

    public void setContainerScrollEnabled(boolean isContainerScrollEnabled, ContainerScrollType containerScrollType) {
        this.isContainerScrollEnabled = isContainerScrollEnabled;
        this.containerScrollType = containerScrollType;
    }

    /** Y 轴只显示整数刻度 */
    public void SetYShowInteger(boolean yShowInteger) {
        this.yShowInteger = yShowInteger;
        invalidate();
    }

    public void selectValue(SelectedValue value) {
        // An unset argument, including one with a negative index, clears the selection; otherwise
        // only the two indexes are copied, not the object.
        if (value == null || !value.isSet()) {
            selectedValue.clear();
        } else {
            selectedValue.set(value.getFirstIndex(), value.getSecondIndex());
        }
        invalidate();
    }

    public SelectedValue getSelectedValue() {
        return selectedValue;
    }

    // ---------- 坐标换算 ----------

    public float computeRawX(float valueX) {
        // Linear map from the viewport's x range onto contentRect. With viewport left 0 and width
        // 10, and a rect at left 20 with width 200, x = 5 gives 20 + 5*200/10 = 120.
        return contentRect.left + (valueX - currentViewport.left) * contentRect.width() / currentViewport.width();
    }

    public float computeRawY(float valueY) {
        // Pixel y grows downward while data y grows upward, so the offset is subtracted from
        // contentRect.bottom: viewport bottom maps to contentRect.bottom and viewport top to
        // contentRect.top.
        return contentRect.bottom - (valueY - currentViewport.bottom) * contentRect.height() / currentViewport.height();
    }

    /** 数据中一个单位的 x 对应的像素 */
    protected float unitWidth() {
        // Pixels per data unit on x; for example, 200 px over a viewport width of 10 gives 20.
        return contentRect.width() / currentViewport.width();
    }

    // ---------- 布局与绘制 ----------

    private float textHeight(Axis axis) {
        // Changes axisTextPaint's text size as a side effect.
        axisTextPaint.setTextSize(axis.getTextSize() * scaledDensity);
        Paint.FontMetrics fm = axisTextPaint.getFontMetrics();
        // Full line height, from the negative ascent down to the descent.
        return fm.descent - fm.ascent;
    }

    private float labelWidth(Axis axis) {
        axisTextPaint.setTextSize(axis.getTextSize() * scaledDensity);
        // Width estimate: the width of "0" times the axis's maximum label characters, with at
        // least one character.
        return axisTextPaint.measureText("0") * Math.max(1, axis.getMaxLabelChars());
    }

    protected void calculateContentRect() {
        AbstractChartData data = getChartData();
        // A 6 dp margin inside the padding on every side, plus 14 sp more at the top, where
        // vertical axis names are drawn above contentRect.
        int pad = (int) (6 * density);
        int left = getPaddingLeft() + pad, right = getWidth() - getPaddingRight() - pad;
        int top = getPaddingTop() + pad + (int) (14 * scaledDensity), bottom = getHeight() - getPaddingBottom() - pad;
        if (data != null) {
            Axis a = data.getAxisYLeft();
            // An outside side axis takes width from the content: its label width, a margin, and
            // one more text line when the axis has a name.
            if (a != null && !a.isInside()) left += (int) (labelWidth(a) + pad + (a.getName() != null ? textHeight(a) : 0));
            a = data.getAxisYRight();
            if (a != null && !a.isInside()) right -= (int) (labelWidth(a) + pad + (a.getName() != null ? textHeight(a) : 0));
            a = data.getAxisXBottom();
            if (a != null && !a.isInside()) bottom -= (int) (textHeight(a) + pad + (a.getName() != null ? textHeight(a) : 0));
            a = data.getAxisXTop();
            // The top axis reserves only its label height and a margin, with no extra line for a
            // name.
            if (a != null && !a.isInside()) top += (int) (textHeight(a) + pad);
        }
        // Keeps at least 1 px in each direction, so zoom and scroll never divide by a zero content
        // height.
        contentRect.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the axes, until data exists.
        if (getChartData() == null) return;
        // Recomputed every frame, so contentRect always matches the current size and axis
        // settings.
        calculateContentRect();
        drawAxes(canvas);
        int save = canvas.save();
        // Data drawing is clipped horizontally to the content area widened by 2 dp on each side
        // and is not clipped vertically, so marks drawn above or below contentRect stay visible.
        canvas.clipRect(contentRect.left - 2 * density, 0, contentRect.right + 2 * density, getHeight());
        drawData(canvas);
        // Restores the clip so later drawing in the frame does not inherit it.
        canvas.restoreToCount(save);
    }

    protected void drawAxes(Canvas canvas) {
        AbstractChartData data = getChartData();
        // Drawn in the order left, right, bottom, top, so later axes paint over earlier ones where
        // they overlap.
        drawAxis(canvas, data.getAxisYLeft(), true, false);
        drawAxis(canvas, data.getAxisYRight(), true, true);
        drawAxis(canvas, data.getAxisXBottom(), false, false);
        drawAxis(canvas, data.getAxisXTop(), false, true);
    }

    private void drawAxis(Canvas canvas, Axis axis, boolean vertical, boolean opposite) {
        if (axis == null) return;
        axisTextPaint.setTextSize(axis.getTextSize() * scaledDensity);
        axisTextPaint.setColor(axis.getTextColor());
        axisLinePaint.setColor(axis.getLineColor());
        float pad = 4 * density;
        float th = textHeight(axis);
        // The tick range is the visible data range on this axis, so auto ticks follow pan and
        // zoom.
        float start = vertical ? currentViewport.bottom : currentViewport.left;
        float stop = vertical ? currentViewport.top : currentViewport.right;
        float[] vals;
        char[][] labels;
        int n;
        List<AxisValue> given = axis.getValues();
        // Manual values are used as given; values out of range are dropped in the drawing loop
        // below.
        if (!axis.isAutoGenerated() && given != null && !given.isEmpty()) {
            n = given.size();
            vals = new float[n];
            labels = new char[n][];
            for (int i = 0; i < n; i++) {
                vals[i] = given.get(i).getValue();
                labels[i] = given.get(i).getLabel();
            }
        } else {
            // Target tick count from the available space: one per two text heights vertically, or
            // one per two label widths horizontally, and never fewer than 2. For example, 300 px
            // of height with 20 px text gives 7, which is then capped to 6.
            int steps = vertical ? Math.max(2, (int) (contentRect.height() / (th * 2))) : Math.max(2, (int) (contentRect.width() / (labelWidth(axis) * 2)));
            Utils.computeAxisAutoValues(start, stop, Math.min(steps, AXIS_AUTO_STEPS + 1), autoValues);
            n = autoValues.valuesNumber;
            vals = new float[n];
            labels = new char[n][];
            for (int i = 0; i < n; i++) {
                vals[i] = autoValues.values[i];
                // With integer-only Y, a fractional tick becomes NaN so the loop skips it; ticks
                // 0, 0.5 and 1 keep only 0 and 1.
                if (vertical && yShowInteger && vals[i] != Math.round(vals[i])) {
                    labels[i] = null;
                    vals[i] = Float.NaN;
                    continue;
                }
                // Auto values go through formatAutoValue with the tick decimals, or with 0
                // decimals for integer-only Y.
                labels[i] = format(axis.getFormatter(), vals[i], null, yShowInteger && vertical ? 0 : autoValues.decimals, true);
            }
        }
        for (int i = 0; i < n; i++) {
            float v = vals[i];
            // Skips NaN and values outside the visible range, with a 0.001 tolerance so a tick
            // sitting on an edge survives float rounding.
            if (Float.isNaN(v) || v < start - 0.001f || v > stop + 0.001f) continue;
            String text = labels[i] == null ? "" : new String(labels[i]);
            if (vertical) {
                float y = computeRawY(v);
                if (axis.hasLines()) canvas.drawLine(contentRect.left, y, contentRect.right, y, axisLinePaint);
                float x;
                if (!opposite) {
                    // When outside, the left axis text ends just left of the content edge; when
                    // inside, it starts just inside the edge. The right axis mirrors this.
                    axisTextPaint.setTextAlign(axis.isInside() ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    x = axis.isInside() ? contentRect.left + pad : contentRect.left - pad;
                } else {
                    axisTextPaint.setTextAlign(axis.isInside() ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    x = axis.isInside() ? contentRect.right - pad : contentRect.right + pad;
                }
                // Adding a third of the text height lowers the baseline so the text sits near the
                // tick line.
                canvas.drawText(text, x, y + th / 3, axisTextPaint);
            } else {
                float x = computeRawX(v);
                // Horizontal ticks whose pixel x lies more than 1 px outside the content are
                // skipped; vertical ticks rely only on the value check.
                if (x < contentRect.left - 1 || x > contentRect.right + 1) continue;
                if (axis.hasLines()) canvas.drawLine(x, contentRect.top, x, contentRect.bottom, axisLinePaint);
                axisTextPaint.setTextAlign(Paint.Align.CENTER);
                // Bottom labels go below the content, with the baseline 0.8 of a text height down,
                // and top labels end just above it; inside placement moves both into the content.
                float y = opposite ? contentRect.top - pad : contentRect.bottom + pad + th * 0.8f;
                if (axis.isInside()) y = opposite ? contentRect.top + pad + th * 0.8f : contentRect.bottom - pad;
                canvas.drawText(text, x, y, axisTextPaint);
            }
        }
        if (vertical) {
            float x = opposite ? contentRect.right : contentRect.left;
            // The axis line along the content edge is drawn for every non-null axis, whatever
            // hasLines says.
            canvas.drawLine(x, contentRect.top, x, contentRect.bottom, axisLinePaint);
        } else {
            float y = opposite ? contentRect.top : contentRect.bottom;
            canvas.drawLine(contentRect.left, y, contentRect.right, y, axisLinePaint);
        }
        if (axis.getName() != null && axis.getName().length() > 0) {
            if (vertical) {
                axisTextPaint.setTextAlign(opposite ? Paint.Align.RIGHT : Paint.Align.LEFT);
                // Vertical axis names go at the view edge inside the padding, one text height
                // above the content top.
                canvas.drawText(axis.getName(), opposite ? getWidth() - getPaddingRight() : getPaddingLeft(), contentRect.top - th, axisTextPaint);
            } else {
                axisTextPaint.setTextAlign(Paint.Align.CENTER);
                // Horizontal axis names, for both the bottom and the top axis, are centred at the
                // bottom of the view.
                canvas.drawText(axis.getName(), contentRect.centerX(), getHeight() - getPaddingBottom() - pad, axisTextPaint);
            }
        }
    }

    /** 用格式器把数值转成字符; label 不为空时直接用 label */
    protected char[] format(ValueFormatter formatter, float value, char[] label, int digits, boolean auto) {
        // Formatters write at the end of labelBuffer and return the count, so the result is copied
        // from the tail; a count of 3 copies labelBuffer[61..63]. label is only passed on when
        // auto is false.
        int count = auto ? formatter.formatAutoValue(labelBuffer, new float[]{value}, digits)
                : formatter.formatValue(labelBuffer, new float[]{value}, label);
        // Clamps a negative or oversized count so arraycopy stays in bounds.
        count = Math.max(0, Math.min(count, labelBuffer.length));
        char[] out = new char[count];
        System.arraycopy(labelBuffer, labelBuffer.length - count, out, 0, count);
        return out;
    }

    /** 在 (x,y) 上方画一个数值标签 */
    protected void drawLabel(Canvas canvas, char[] text, float x, float y, int autoBgColor) {
        // Null or empty text draws nothing.
        if (text == null || text.length == 0) return;
        AbstractChartData data = getChartData();
        labelPaint.setTextSize(data.getValueLabelTextSize() * scaledDensity);
        labelPaint.setColor(data.getValueLabelTextColor());
        float w = labelPaint.measureText(text, 0, text.length);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float h = fm.descent - fm.ascent, pad = 3 * density;
        // The label box sits above y; if it would start above the view's top, it is placed below y
        // instead.
        float top = y - h - 2 * pad;
        if (top < 0) top = y + pad;
        // With the background on, the box uses the data's fixed colour, or autoBgColor from the
        // caller when auto is set.
        if (data.isValueLabelBackgroundEnabled()) {
            labelBgPaint.setColor(data.isValueLabelBackgroundAuto() ? autoBgColor : data.getValueLabelBackgroundColor());
            canvas.drawRect(x - w / 2 - pad, top, x + w / 2 + pad, top + h + 2 * pad, labelBgPaint);
        } else if (data.getValueLabelTextColor() == 0xFFFFFFFF) {
            labelPaint.setColor(autoBgColor);
        }
        // The baseline is top + pad - ascent, which puts the top of the glyphs one pad below the
        // top of the box.
        canvas.drawText(text, 0, text.length, x, top + pad - fm.ascent, labelPaint);
    }

    // ---------- 触摸 ----------

    private boolean zoom(float scale, float focusX, float focusY) {
        // A disabled zoom or a non-positive scale leaves the view unchanged and reports the event
        // as unhandled.
        if (!isZoomEnabled || scale <= 0) return false;
        Viewport v = new Viewport(currentViewport);
        if (zoomType != ZoomType.VERTICAL) {
            // fx is the data x under the focus, and the new range keeps fx at the same relative
            // place. With left 0, width 10, fx 4 and scale 2, the width becomes 5 and left becomes
            // 4 - 4/2 = 2, giving 2..7.
            float fx = currentViewport.left + (focusX - contentRect.left) / unitWidth();
            float w = currentViewport.width() / scale;
            v.left = fx - (fx - currentViewport.left) / scale;
            v.right = v.left + w;
        }
        if (zoomType != ZoomType.HORIZONTAL) {
            float h = currentViewport.height() / scale;
            // Same approach on y, with pixel y flipped because screen y grows downward.
            float fy = currentViewport.bottom + (contentRect.bottom - focusY) * currentViewport.height() / contentRect.height();
            v.bottom = fy - (fy - currentViewport.bottom) / scale;
            v.top = v.bottom + h;
        }
        // setCurrentViewport clamps the result, so zooming out stops at the maximum viewport, and
        // it marks the viewport as explicitly set.
        setCurrentViewport(v);
        return true;
    }

    /** 平移; 返回是否真的移动了 */
    private boolean scroll(float dx, float dy) {
        Viewport v = new Viewport(currentViewport);
        // Dragging right (dx > 0) moves the window left in data, so the content follows the
        // finger; dy is not negated because pixel y already runs opposite to data y.
        if (zoomType != ZoomType.VERTICAL) v.offset(-dx / unitWidth(), 0);
        if (zoomType != ZoomType.HORIZONTAL) v.offset(0, dy * currentViewport.height() / contentRect.height());
        constrainViewport(v);
        // An offset keeps the size, so an unchanged left and bottom mean the clamped viewport did
        // not move at all.
        boolean changed = v.left != currentViewport.left || v.bottom != currentViewport.bottom;
        if (changed) {
            currentViewport.set(v);
            currentViewportSet = true;
            invalidate();
        }
        // Returns false when the viewport is already pinned at an edge; onTouchEvent uses this to
        // hand the drag back to the parent.
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-interactive or dataless chart falls back to normal View handling.
        if (!isInteractive || getChartData() == null) return super.onTouchEvent(event);
        // The scale detector sees every event before the switch, while the switch below scrolls
        // only while a single pointer is down.
        if (isZoomEnabled) scaleDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                // Claims the gesture from the parent at once; it is given back on a drag the chart
                // cannot follow, or on up or cancel.
                if (isContainerScrollEnabled && parent != null) parent.requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX, dy = event.getY() - lastY;
                // A drag starts only after leaving the touch slop from the down point, measured on
                // each axis separately.
                if (!moved && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    moved = true;
                }
                // Deltas are taken from the previous event, which is updated even inside the slop,
                // so the slop distance itself never scrolls the chart.
                if (moved && event.getPointerCount() == 1) {
                    boolean did = scroll(dx, dy);
                    if (isContainerScrollEnabled && parent != null && !did) {
                        // When the chart could not move, a drag across the containerScrollType
                        // direction releases the parent so it can scroll instead; equal |dx| and
                        // |dy| count as horizontal.
                        boolean horizontalGesture = Math.abs(dx) >= Math.abs(dy);
                        boolean ours = containerScrollType == ContainerScrollType.HORIZONTAL ? horizontalGesture : !horizontalGesture;
                        if (!ours) parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A release without a drag is a tap, and the hit test runs on the release point.
                if (!moved) {
                    if (checkTouch(event.getX(), event.getY())) {
                        callTouchListener(event.getX(), event.getY());
                        // With selection off, the hit is still reported but not kept highlighted.
                        if (!isValueSelectionEnabled) selectedValue.clear();
                    } else {
                        // A miss clears any selection before callNothingTouched runs.
                        selectedValue.clear();
                        callNothingTouched();
                    }
                    invalidate();
                    // Lets click listeners and accessibility services see the tap.
                    performClick();
                }
                // The parent gets interception back at the end of every gesture.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                return true;
        }
        // Other actions, such as extra pointers going down, are consumed as well.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
