/*
 * Draws a pie or ring chart from the data's arc values and turns touches into rotation, selection
 * and clicks. onDraw works out the centre and radius from the padded size and keeps them in
 * fields, along with the vertical band of the centre "show more" line, and arcAt and onTap later
 * hit-test against these values from the last frame. Each arc's sweep is its absolute value's
 * share of the sum of absolute values, laid clockwise from `rotation` degrees. A drag past the
 * touch slop rotates the chart. A tap without movement fires the show-more listener, or selects
 * and reports an arc, or reports nothing touched.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.ArcValue;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SelectedValue;

/**
 * 饼图 / 环形图: 扇区从 12 点方向顺时针排, 中心圆里两行文字和一行可点的 "查看更多".
 */
public class PieChartView extends View {
    /**
     * density converts dp to pixels for gaps and margins; scaledDensity converts text sizes so
     * they follow the user's font scale.
     */
    private final float density, scaledDensity;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Pixels a finger may move from the down point, on either axis, before the gesture counts as a
     * drag rather than a tap.
     */
    private final int touchSlop;
    private PieChartData data = new PieChartData();
    private PieChartOnValueTouchListener onValueTouchListener;
    private onClickShowMoreListener showMoreListener;
    /**
     * isContainerScrollEnabled, together with rotation, makes ACTION_DOWN ask the parent not to
     * intercept, so a scrolling container does not take the drag.
     */
    private boolean isInteractive = true, isValueSelectionEnabled = false, isRotationEnabled = true, isContainerScrollEnabled;
    private float circleFillRatio = 1f;
    /**
     * Canvas angle 0 points to 3 o'clock and angles grow clockwise, so -90 puts the first arc's
     * start at 12 o'clock.
     */
    private float rotation = -90f;
    /**
     * Index into the data's values, -1 for none; it is drawn highlighted only while value
     * selection is enabled.
     */
    private int selected = -1;
    /**
     * Written by onDraw and drawCenterTexts, read by arcAt and onTap; showMoreTop and
     * showMoreBottom are -1 when no show-more line was drawn.
     */
    private float cx, cy, radius, showMoreTop, showMoreBottom;
    /**
     * lastAngle is the finger's angle around the centre at the previous event, so each move adds
     * only the change since then.
     */
    private float downX, downY, lastAngle;
    private boolean moved;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public PieChartData getPieChartData() {
        return data;
    }

    public void setPieChartData(PieChartData data) {
        // Null becomes empty data so onDraw and arcAt can always call getters; the selection is
        // cleared because the old index may not exist in the new values.
        this.data = data == null ? new PieChartData() : data;
        selected = -1;
        invalidate();
    }

    public void setOnValueTouchListener(PieChartOnValueTouchListener listener) {
        this.onValueTouchListener = listener;
    }

    public void setShowMoreListener(onClickShowMoreListener listener) {
        this.showMoreListener = listener;
    }

    public void setInteractive(boolean isInteractive) {
        this.isInteractive = isInteractive;
    }

    public void setValueSelectionEnabled(boolean enabled) {
        this.isValueSelectionEnabled = enabled;
    }

    public void setChartRotationEnabled(boolean enabled) {
        this.isRotationEnabled = enabled;
    }

    public void setChartRotation(int rotation) {
        this.rotation = rotation;
        invalidate();
    }

    /** 饼的直径占控件短边的比例 */
    public void setCircleFillRatio(float ratio) {
        // Clamped to [0, 1]: 1.5 becomes 1, and -0.2 becomes 0, which gives a zero radius.
        this.circleFillRatio = Math.max(0, Math.min(1, ratio));
        invalidate();
    }

    public void setContainerScrollEnabled(boolean enabled, ContainerScrollType type) {
        this.isContainerScrollEnabled = enabled;
    }

    public void selectValue(SelectedValue value) {
        // Only the first index of the selected value is used.
        selected = value == null || !value.isSet() ? -1 : value.getFirstIndex();
        invalidate();
    }

    private float total() {
        float sum = 0;
        // Absolute values give negative entries a positive share: values 3 and -1 sum to 4, giving
        // arcs of 270° and 90°.
        for (ArcValue v : data.getValues()) sum += Math.abs(v.getValue());
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float labelRoom = data.hasLabelsOutside() ? 24 * density : 4 * density;
        // Example at density 2 with a 400×300 px content area, fill ratio 1 and labels inside:
        // 300/2 - 8 = 142 px. The result is never below 0.
        radius = Math.max(0, (Math.min(w, h) * circleFillRatio) / 2 - labelRoom);
        cx = getPaddingLeft() + w / 2;
        cy = getPaddingTop() + h / 2;
        List<ArcValue> values = data.getValues();
        float sum = total();
        float angle = rotation;
        // The sum > 0 condition draws nothing for empty or all-zero data, which avoids dividing by
        // zero below.
        for (int i = 0; i < values.size() && sum > 0; i++) {
            ArcValue v = values.get(i);
            float sweep = Math.abs(v.getValue()) / sum * 360f;
            boolean isSel = isValueSelectionEnabled && i == selected;
            // The selected arc is drawn larger by its arc spacing plus 4 dp so it stands out.
            float r = radius + (isSel ? v.getArcSpacing() * density + 4 * density : 0);
            oval.set(cx - r, cy - r, cx + r, cy + r);
            // The gap is capped at half the sweep so a thin arc never vanishes. A lone arc gets no
            // gap, so a single value closes the full circle.
            float gap = values.size() > 1 ? Math.min(v.getArcInterval(), sweep / 2) : 0;
            arcPaint.setColor(isSel ? v.getDarkenColor() : v.getColor());
            // Half the gap is trimmed from each end of the arc. useCenter true draws wedges, and
            // the centre circle drawn afterwards hollows them into a ring.
            canvas.drawArc(oval, angle + gap / 2, Math.max(0, sweep - gap), true, arcPaint);
            if (data.hasLabels() || (data.hasLabelsOnlyForSelected() && isSel)) {
                char[] label = v.getLabel();
                if (label != null && label.length > 0) {
                    double mid = Math.toRadians(angle + sweep / 2);
                    // Labels outside sit 12 dp beyond the edge. With a centre circle they sit
                    // midway across the ring, e.g. scale 0.6 gives 0.8 × radius. Otherwise they
                    // sit at 0.6 × radius.
                    float lr = data.hasLabelsOutside() ? radius + 12 * density : radius * (data.hasCenterCircle() ? (1 + data.getCenterCircleScale()) / 2 : 0.6f);
                    textPaint.setTextSize(data.getValueLabelTextSize() * scaledDensity);
                    textPaint.setColor(data.hasLabelsOutside() ? v.getColor() : data.getValueLabelTextColor());
                    // Adding a third of the text size lowers the baseline so the text sits roughly
                    // centred on the arc's mid-angle point.
                    canvas.drawText(label, 0, label.length, cx + (float) Math.cos(mid) * lr, cy + (float) Math.sin(mid) * lr + textPaint.getTextSize() / 3, textPaint);
                }
            }
            // The angle advances by the full sweep, gap included, so the next arc starts where
            // this share ends.
            angle += sweep;
        }
        // Drawn after the arcs so it covers their centres; drawCenterTexts then draws on top of
        // it.
        if (data.hasCenterCircle()) {
            arcPaint.setColor(data.getCenterCircleColor());
            canvas.drawCircle(cx, cy, radius * data.getCenterCircleScale(), arcPaint);
        }
        drawCenterTexts(canvas);
    }

    private void drawCenterTexts(Canvas canvas) {
        float y = cy;
        String t1 = data.getCenterText1(), t2 = data.getCenterText2(), more = data.getCenterShowMore();
        float s1 = data.getCenterText1FontSize() * scaledDensity, s2 = data.getCenterText2FontSize() * scaledDensity;
        boolean hasMore = more != null && more.length() > 0;
        // Height of the text block, centred on cy. Example with s1 = 40 and s2 = 20 and all three
        // lines present: 40 + 24 + 24 = 88, so drawing starts at cy - 44.
        float block = (t1 != null ? s1 : 0) + (t2 != null ? s2 * 1.2f : 0) + (hasMore ? s2 * 1.2f : 0);
        y = cy - block / 2;
        if (t1 != null) {
            textPaint.setTextSize(s1);
            textPaint.setColor(data.getCenterText1Color());
            y += s1;
            // y is the bottom of the line, and subtracting the descent keeps descenders inside it.
            canvas.drawText(t1, cx, y - textPaint.descent(), textPaint);
        }
        if (t2 != null) {
            textPaint.setTextSize(s2);
            textPaint.setColor(data.getCenterText2Color());
            y += s2 * 1.2f;
            canvas.drawText(t2, cx, y - textPaint.descent(), textPaint);
        }
        // Reset on every draw, so a tap cannot hit a show-more line that is no longer shown.
        showMoreTop = showMoreBottom = -1;
        if (hasMore) {
            textPaint.setTextSize(s2);
            textPaint.setColor(data.getCenterShowMoreColor());
            showMoreTop = y;
            y += s2 * 1.2f;
            // The tap band runs from this line's top to 4 dp below its bottom; onTap widens it by
            // another 4 dp above.
            showMoreBottom = y + 4 * density;
            canvas.drawText(more, cx, y - textPaint.descent(), textPaint);
        }
    }

    /** (x,y) 落在哪个扇区; -2 表示中心圆, -1 表示饼外 */
    private int arcAt(float x, float y) {
        float dx = x - cx, dy = y - cy;
        double dist = Math.sqrt(dx * dx + dy * dy);
        // Taps up to 8 dp beyond the edge still count as on the pie.
        if (dist > radius + 8 * density) return -1;
        // A tap in the hole returns -2 before any angle lookup, so the arcs under the hole are
        // never hit there.
        if (data.hasCenterCircle() && dist < radius * data.getCenterCircleScale()) return -2;
        float sum = total();
        if (sum <= 0) return -1;
        // With screen y pointing down, atan2 gives canvas degrees from -180 to 180, matching
        // drawArc's clockwise angles.
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // Java's % keeps the sign, so 720 is added before the final %. Example: angle -80 with
        // rotation -90 gives 10; angle 170 with rotation 200 gives (-30 + 720) % 360 = 330.
        float rel = ((angle - rotation) % 360 + 720) % 360;
        float acc = 0;
        List<ArcValue> values = data.getValues();
        for (int i = 0; i < values.size(); i++) {
            acc += Math.abs(values.get(i).getValue()) / sum * 360f;
            // Compared against each arc's cumulative end, ignoring gaps, so a tap inside a gap
            // belongs to the arc before it.
            if (rel <= acc) return i;
        }
        // Used when float rounding leaves rel just above the last cumulative end.
        return values.size() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not interactive, touches get the default View handling.
        if (!isInteractive) return super.onTouchEvent(event);
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                lastAngle = (float) Math.toDegrees(Math.atan2(downY - cy, downX - cx));
                if (isContainerScrollEnabled && isRotationEnabled && parent != null) parent.requestDisallowInterceptTouchEvent(true);
                // Returning true on down is needed to receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once set, moved stays true until the next down, so the release after a drag is
                // not taken as a tap.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) moved = true;
                if (moved && isRotationEnabled) {
                    float a = (float) Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - cx));
                    // When the finger crosses atan2's ±180 seam, rotation jumps by about 360,
                    // which leaves the drawn positions unchanged.
                    rotation += a - lastAngle;
                    lastAngle = a;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) onTap(event.getX(), event.getY());
                // Lifts the no-intercept request made on down, so the parent can scroll again.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return true;
    }

    private void onTap(float x, float y) {
        int index = arcAt(x, y);
        // Show-more fires only when the tap is in the hole, a listener is set, the line was drawn,
        // and y lies within the widened band.
        if (index == -2 && showMoreListener != null && showMoreTop >= 0 && y >= showMoreTop - 4 * density && y <= showMoreBottom) {
            showMoreListener.onClickShowMore();
            performClick();
            return;
        }
        if (index >= 0) {
            selected = index;
            if (onValueTouchListener != null) onValueTouchListener.onValueTouched(index, data.getValues().get(index));
            // A tap still reports its value, but the highlight is cleared at once when selection
            // is disabled.
            if (!isValueSelectionEnabled) selected = -1;
        } else {
            // A tap outside the pie, or in the hole away from show-more, clears the selection.
            selected = -1;
            if (onValueTouchListener != null) onValueTouchListener.onNothingTouched();
        }
        invalidate();
        // performClick lets click listeners and accessibility see the tap.
        performClick();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface PieChartOnValueTouchListener {
        void onValueTouched(int selectedArc, ArcValue value);

        void onNothingTouched();
    }

    /** 点了中心的 "查看更多" */
    public interface onClickShowMoreListener {
        void onClickShowMore();
    }
}
