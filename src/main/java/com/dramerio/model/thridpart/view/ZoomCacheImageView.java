/*
 * Lets the user drag and pinch-zoom an image inside a ViewPagerDisPatch. The view is its own touch
 * listener. A down event records the start point and the current matrix, and a second finger
 * switches to zoom. Each move rebuilds a working matrix from the recorded one plus a translation
 * or a scale, and that matrix is applied after every event. During moves the mapped image bounds
 * decide whether paging is on, handing the swipe to the pager once the image's right edge is
 * inside the view.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.frame.lib.log.L;

/**
 * 本地图片的手势变形
 */
public class ZoomCacheImageView extends CacheImageView implements
        View.OnTouchListener {

    /**
     * 记录是拖拉照片模式还是放大缩小照片模式
     */
    private int mode = 0;// 初始状态
    /**
     * 拖拉照片模式
     */
    private static final int DRAG = 1;
    /**
     * 放大缩小照片模式
     */
    private static final int ZOOM = 2;

    /**
     * 用于记录开始时候的坐标位置
     */
    private PointF startPoint = new PointF();
    /**
     * 用于记录拖拉图片移动的坐标位置
     */
    private Matrix matrix = new Matrix();
    /**
     * 用于记录图片要进行拖拉时候的坐标位置
     */
    private Matrix currentMaritx = new Matrix();
    /**
     * 初始图片的matrix
     */
    private Matrix originalMaritx = new Matrix();

    /**
     * 两个手指的开始距离
     */
    private float startDis = 0;
    /**
     * 两个手指的中间点
     */
    private PointF midPoint;

    /**
     * 取得最初的缩放数据
     */
    private float[] originalFloat = new float[9];
    /**
     * 修改matrix，点击时候取得缩放比时候使用
     */
    private float[] matrixFloat = new float[9];

    public ZoomCacheImageView(Context context) {
        this(context, null, 0);
    }

    public ZoomCacheImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomCacheImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Takes the image matrix at construction and again on touch down until the MATRIX scale
        // type is set; the ACTION_UP reset restores these values.
        originalMaritx.set(this.getImageMatrix());
        originalMaritx.getValues(originalFloat);

        logMaritx("originalFloat", originalFloat);
        // Registering itself means onTouch sees every event before the view's own touch handling.
        setOnTouchListener(this);
    }

    /**
     * Joins the nine values with a trailing comma, for logging only.
     */
    private void logMaritx(String text, float[] f) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0, len = f.length; i < len; i++) {
            sb.append(f[i] + ",");
        }
        L.i(text + sb.toString());
    }

    /**
     * 计算是否需要将viewpager的触摸事件传递给viewpager
     */
    private boolean scroll() {
        Matrix matrix = getImageMatrix();
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rectF);
        int width = getWidth();
        L.i("tracer", "scroll: " + rectF.right);
        if (rectF.right - rectF.left >= width && rectF.right < width - 20) {
            try {
                viewpager.setCanScroll(true);
            } catch (ArrayIndexOutOfBoundsException ex) {
                return true;
            }
            return false;
        }else{
            viewpager.setCanScroll(false);
            return true;
        }
    }

    /**
     * 两个手指的距离
     */
    private static float distance(MotionEvent me) {
        // Reads pointer indices 0 and 1, so the event must carry at least two pointers. Example:
        // (0,0) and (30,40) give 50.
        float x = me.getX(1) - me.getX(0);
        float y = me.getY(1) - me.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 两个手指的中间点
     */
    private static PointF mid(MotionEvent me) {
        // Uses the same two pointers; (0,0) and (30,40) give (15,20).
        float x = me.getX(1) + me.getX(0);
        float y = me.getY(1) + me.getY(0);
        return new PointF(x / 2, y / 2);
    }

    /**
     * Must be set before any pinch or move event arrives, because onTouch uses it on those events.
     */
    private ViewPagerDisPatch viewpager;

    public ViewPagerDisPatch getViewpager() {
        return viewpager;
    }

    /**
     * 设置ZoomImageView的父类ViewPager
     */
    public void setViewpager(ViewPagerDisPatch viewpager) {
        this.viewpager = viewpager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer-index bits, so second-finger events match their base actions.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //设置触控模式
                mode = DRAG;
                // Once a move has switched to the MATRIX scale type, the original values stop
                // being refreshed, and the ones captured first stay the reset target.
                if (getScaleType() != ImageView.ScaleType.MATRIX) {
                    originalMaritx.set(getImageMatrix());
                    originalMaritx.getValues(originalFloat);
                }
                //记录原图的matrix，预备给拖动的时候使用
                currentMaritx.set(getImageMatrix());
                //记录起始坐标
                startPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //两个手指的开始距离
                startDis = distance(event);
                //两个手指的坐标中间点
                if (startDis > 10f) {
                    // A start distance of 10 pixels or less leaves the mode as DRAG, so the later
                    // endDis / startDis never divides by so small a distance.
                    mode = ZOOM;
                    midPoint = mid(event);
                    //记录当前matrix
                    currentMaritx.set(getImageMatrix());
                }
                break;
            case MotionEvent.ACTION_UP:
                mode = 0;
                // Index 0 of Matrix.getValues is the x scale. Releasing at 0.8, for example,
                // restores the original values, while 1.5 keeps the zoom.
                matrix.getValues(matrixFloat);
                logMaritx("matrix", matrixFloat);
                logMaritx("originalFloat", originalFloat);
                L.i("x,y " + this.getWidth() + " , " + this.getHeight());
                if (matrixFloat[0] < 1.0f) {
                    matrix.setValues(originalFloat);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either of two fingers ends the gesture, and later moves change nothing
                // until a new down event.
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The MATRIX scale type is needed for setImageMatrix to control how the image is
                // drawn.
                setScaleType(ImageView.ScaleType.MATRIX);
                if (mode == DRAG) {//拖拉图片
                    //算差距
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    //在没有移动之前的位置上进行移动
                    matrix.set(currentMaritx);
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {//放大缩小图片

                    // Zooming always turns paging off, so the pager does not take the pinch.
                    viewpager.setCanScroll(false);
                    float endDis = distance(event);// 结束距离
                    if (endDis > 10f) { // 两个手指并拢在一起的时候像素大于10
                        // Example: fingers 100 px apart at the start and 150 px now give 1.5,
                        // scaled about the midpoint recorded when the second finger went down.
                        float scale = endDis / startDis;// 得到缩放倍数
                        matrix.set(currentMaritx);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
            default:
                break;
        }

        // Applied on every event, including down, so a new gesture first reapplies the last
        // working matrix.
        setImageMatrix(matrix);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //图片右边缘移入视图内时，把触摸事件交给viewpager滑动
            Matrix imageMatrix = getImageMatrix();
            // Requires a BitmapDrawable; any other drawable type fails the cast.
            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            imageMatrix.mapRect(rectF);
            int width = getWidth();
            L.i("tracer", "scroll: " + rectF.right);
            // Example: in a view 1080 wide, an image mapped from -500 to 1000 is 1500 wide and its
            // right edge lies left of 1079. Paging therefore turns on, and the event goes to
            // super.onTouchEvent.
            if (rectF.right - rectF.left >= width && rectF.right < width - 1) {
                try {
                    viewpager.setCanScroll(true);
                    return super.onTouchEvent(event);
                } catch (ArrayIndexOutOfBoundsException ex) {
                    return true;
                }
            }
            // In every other case paging is off, so the pager leaves the drag to this view.
            viewpager.setCanScroll(false);
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }
}
