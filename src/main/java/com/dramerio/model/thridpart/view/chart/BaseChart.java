/*
 * The base class for charts. onMeasure sets rectChart to the content area inside the padding.
 * onDraw fills the background, skips everything while loading, then draws the fixed background. On
 * the first draw after loading it starts the subclass animation, whose updates call evaluatorData
 * and redraw. A GestureDetector turns drags and flings along touchEventType into evaluatorFling
 * calls, and taps into onSelect.
 */
package com.dramerio.model.thridpart.view.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 图表基类：测量出绘图区 rectChart，先画背景坐标（drawDefult），首次绘制时播放 initAnim 的动画，
 * 之后画图表（drawChart）。touchEnable 时可按 touchEventType 方向拖动/惯性滑动（evaluatorFling），
 * 点击回调 onSelect，拖动回调 onTouchMoved。
 */
public abstract class BaseChart extends View {
    protected String TAG = getClass().getSimpleName();

    public enum TOUCH_EVENT_TYPE {EVENT_NULL, EVENT_X, EVENT_Y}

    protected boolean debug = false;
    /**
     * Content area inside the padding, recomputed on every measure pass.
     */
    protected RectF rectChart = new RectF();
    protected Paint paint, paintLabel;
    protected int backColor = Color.WHITE;
    protected int defColor = 0xFFE5E5E5;
    protected int lineWidth = 1;
    protected float total;
    /**
     * False until the first draw after setLoading. It controls whether the entry animation starts.
     */
    protected boolean startDraw = false;
    /**
     * chartAnim plays the entry animation. touchAnim plays fling momentum and is cancelled by a
     * new touch.
     */
    protected ValueAnimator chartAnim, touchAnim;
    /**
     * Axis that drags and flings follow. EVENT_NULL turns both off.
     */
    protected TOUCH_EVENT_TYPE touchEventType = TOUCH_EVENT_TYPE.EVENT_NULL;
    protected boolean touchEnable = false;
    protected int mMoveLen = 0;
    /** 加载中不画图表，setLoading(false) 后开始绘制 */
    protected boolean isLoading = true;
    /** 画坐标刻度文字 */
    protected boolean drawLine = false;
    /** 只画左侧坐标 */
    protected boolean onlyShowLeftLine = false;
    /** 画横向刻度线 */
    protected boolean drawAxisLine = true;
    /** 加粗底线 */
    protected boolean drawBottomLine = false;
    private final GestureDetector mGestureDetector;

    public BaseChart(Context context) {
        this(context, null);
    }

    public BaseChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLabel = new Paint(Paint.ANTI_ALIAS_FLAG);
        // For example, 0.7 of the density truncates 1.4 to 1 at density 2 and 2.1 to 2 at density
        // 3, with a minimum of 1px.
        lineWidth = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.7f));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true is what lets the detector go on to report scrolls and flings for
                // this gesture.
                if (touchAnim != null && touchAnim.isRunning()) touchAnim.cancel();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!touchEnable || touchEventType == TOUCH_EVENT_TYPE.EVENT_NULL) return false;
                // Scroll distance is previous minus current position, so negating it gives
                // movement in the finger's direction.
                evaluatorFling(touchEventType == TOUCH_EVENT_TYPE.EVENT_X ? -distanceX : -distanceY);
                onTouchMoved(new PointF(e2.getX(), e2.getY()));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!touchEnable || touchEventType == TOUCH_EVENT_TYPE.EVENT_NULL) return false;
                float v = touchEventType == TOUCH_EVENT_TYPE.EVENT_X ? velocityX : velocityY;
                // The total travel is a quarter of the velocity. For example, 2000px/s slides
                // 500px, easing out over 500ms.
                touchAnim = ValueAnimator.ofFloat(0, v / 4f);
                touchAnim.setDuration(500);
                touchAnim.setInterpolator(new DecelerateInterpolator());
                touchAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    float last;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        // Passes only the change since the last frame, so the sum of all calls
                        // equals the total travel.
                        evaluatorFling(value - last);
                        last = value;
                        invalidate();
                    }
                });
                touchAnim.start();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps reach onSelect even when touchEnable is false.
                onSelect(new PointF(e.getX(), e.getY()));
                return true;
            }
        });
        // Called last, after both paints and the detector exist. Subclass field initializers have
        // not run yet, so they overwrite anything init assigns to those fields.
        init(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        rectChart.set(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingRight(),
                getMeasuredHeight() - getPaddingBottom());
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        // Resets the flag so the entry animation plays again after the next load.
        startDraw = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backColor);
        if (isLoading) return;
        drawDefult(canvas);
        if (debug) drawDebug(canvas);
        if (!startDraw) {
            startDraw = true;
            if (chartAnim != null) chartAnim.cancel();
            // Any earlier animation is cancelled first. The 1000ms duration set below replaces any
            // duration set inside initAnim.
            chartAnim = initAnim();
            if (chartAnim != null) {
                chartAnim.setDuration(1000);
                chartAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        evaluatorData(animation);
                        invalidate();
                    }
                });
                chartAnim.start();
                // On the frame that starts the animation, the chart itself is not drawn. Update
                // callbacks redraw with evaluated data on later frames. If initAnim returns null,
                // the chart draws straight away.
                return;
            }
        }
        drawChart(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops scrolling parents from stealing the gesture when the chart handles touch itself.
        if (touchEnable && event.getAction() == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
        // Falls back to the normal view handling when the detector does not consume the event.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** 调试时画出绘图区边框 */
    public void drawDebug(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(Color.RED);
        canvas.drawRect(rectChart, paint);
    }

    public abstract void init(Context context, AttributeSet attrs, int defStyle);

    public abstract void drawDefult(Canvas canvas);

    public abstract void drawChart(Canvas canvas);

    protected abstract ValueAnimator initAnim();

    protected abstract void evaluatorData(ValueAnimator anim);

    /**
     * Moves the chart content by distance along the touch axis. The default does nothing.
     */
    protected void evaluatorFling(float distance) {
    }

    protected void onSelect(PointF point) {
    }

    protected void onTouchMoved(PointF point) {
    }
}
