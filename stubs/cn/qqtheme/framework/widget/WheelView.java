// Stand-in for AndroidPicker's WheelView (cn.qqtheme.framework.widget), not served.
// A vertical wheel: shows the items around the selected one, scrolls by drag and fling, snaps to
// an item and reports the selected index through OnItemSelectListener. Cyclic unless disabled.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private final List<String> items = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int textColorNormal = 0xFFAEAEAE, textColorFocus = 0xFF0288CE;
    private float textSizePx;
    private boolean cycle = true;
    private DividerConfig dividerConfig = new DividerConfig();
    private OnItemSelectListener listener;
    /** 滚动位置 (像素), 0 对应第 0 项居中 */
    private float offset;
    private float lastY;
    private int selectedIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        textSizePx = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<?> list, int index) {
        items.clear();
        if (list != null) {
            for (Object o : list) items.add(String.valueOf(o));
        }
        setSelectedIndex(index);
    }

    public void setTextColor(int normal, int focus) {
        this.textColorNormal = normal;
        this.textColorFocus = focus;
        invalidate();
    }

    /** 字号, 单位 sp */
    public void setTextSize(float sp) {
        this.textSizePx = sp * getResources().getDisplayMetrics().scaledDensity;
        requestLayout();
        invalidate();
    }

    public void setCycleDisable(boolean disable) {
        this.cycle = !disable;
    }

    public void setDividerConfig(DividerConfig config) {
        this.dividerConfig = config == null ? new DividerConfig() : config;
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        if (items.isEmpty()) {
            selectedIndex = 0;
            offset = 0;
        } else {
            selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
            offset = selectedIndex * itemHeight();
        }
        scroller.forceFinished(true);
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private float itemHeight() {
        return textSizePx * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private int indexAt(float pos) {
        int n = items.size();
        int i = Math.round(pos / itemHeight());
        if (cycle) return ((i % n) + n) % n;
        return Math.max(0, Math.min(i, n - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (scroller.isFinished()) snap();
            postInvalidateOnAnimation();
        }
        float ih = itemHeight();
        float centerY = getHeight() / 2f;
        int first = (int) Math.floor(offset / ih) - VISIBLE_ITEMS / 2 - 1;
        paint.setTextSize(textSizePx);
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            int n = items.size();
            if (!cycle && (i < 0 || i >= n)) continue;
            int index = ((i % n) + n) % n;
            float y = centerY + i * ih - offset;
            float distance = Math.abs(y - centerY) / (ih * VISIBLE_ITEMS / 2f);
            if (distance > 1) continue;
            boolean focus = Math.abs(y - centerY) < ih / 2;
            paint.setColor(focus ? textColorFocus : textColorNormal);
            paint.setAlpha((int) (255 * (1 - 0.7f * distance)));
            canvas.drawText(items.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (dividerConfig.visible) {
            dividerPaint.setColor(dividerConfig.color);
            dividerPaint.setAlpha(dividerConfig.alpha);
            dividerPaint.setStrokeWidth(dividerConfig.thick);
            float w = getWidth() * dividerConfig.ratio;
            float left = (getWidth() - w) / 2;
            canvas.drawLine(left, centerY - ih / 2, left + w, centerY - ih / 2, dividerPaint);
            canvas.drawLine(left, centerY + ih / 2, left + w, centerY + ih / 2, dividerPaint);
        }
    }

    private void snap() {
        int n = items.size();
        if (n == 0) return;
        float ih = itemHeight();
        float target = Math.round(offset / ih) * ih;
        if (!cycle) target = Math.max(0, Math.min(target, (n - 1) * ih));
        if (Math.abs(target - offset) > 0.5f) {
            scroller.startScroll(0, (int) offset, 0, (int) (target - offset), 200);
            postInvalidateOnAnimation();
            return;
        }
        offset = target;
        int index = indexAt(offset);
        selectedIndex = index;
        if (listener != null) listener.onSelected(index);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return true;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset -= event.getY() - lastY;
                lastY = event.getY();
                if (!cycle) offset = Math.max(-itemHeight(), Math.min(offset, items.size() * itemHeight()));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(vy) > 300) {
                    int min = cycle ? Integer.MIN_VALUE / 2 : 0;
                    int max = cycle ? Integer.MAX_VALUE / 2 : (int) ((items.size() - 1) * itemHeight());
                    scroller.fling(0, (int) offset, 0, (int) -vy, 0, 0, min, max);
                    invalidate();
                } else {
                    snap();
                }
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    /** 选中项上下两条分割线: 颜色, 透明度, 粗细 (px), 占宽度比例 */
    public static class DividerConfig {
        protected boolean visible = true;
        protected int color = 0xFF83CDE6;
        protected int alpha = 220;
        protected float ratio = 0.1f;
        protected float thick = 2;

        public DividerConfig() {
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public DividerConfig setThick(float thick) {
            this.thick = thick;
            return this;
        }
    }
}
