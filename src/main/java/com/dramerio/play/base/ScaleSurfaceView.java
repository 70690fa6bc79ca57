/*
 * Turns touches on a SurfaceView into pan, pinch-zoom, fling and tap events for an
 * OnGestureListener, and keeps the zoom and pan offsets itself. One-finger events go to a
 * GestureDetector and multi-finger events to a ScaleGestureDetector. Both are built in update,
 * which must run before touches arrive once a listener is set. Drags and pinches both end in the
 * private onScale, which clamps the offsets, commits them for type Unknown and always reports to
 * the listener. Offsets count with Y upward from the bottom edge.
 */
package com.dramerio.play.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

import com.dramerio.play.support.L;

public class ScaleSurfaceView extends SurfaceView {
    private static String TAG = "__fanlin";
    protected Context mContext;
    private int mSurfaceV;
    private int mSurfaceH;
    private float mScale = 1.0f;//缩放倍数
    private float mMiddleX = 0;//移动的横坐标
    private float mMiddleY = 0;//移动的纵坐标
    /**
     * Snapshots of mFscale at pinch start and end; their difference picks ZoomIn or ZoomOut in
     * onScaleEnd.
     */
    private float mStartScale = 0f;
    private float mEndScale = 0f;
    private ScaleGestureDetector mScaleGestureDetector = null;
    private GestureDetector mGestureDetector = null;

    //最小倍数
    private static float MinScale = Float.valueOf("1.0f");
    //最大倍数
    private static float MaxScale = Float.valueOf("6.0f");
    /**
     * Upper bound for mFscale only; mScale is bounded by getMaxScale instead.
     */
    private static float FMaxScale = Float.valueOf("6.0f");


    private float mLastMiddleX = 0;//按下时的X
    private float mLastMiddleY = 0;//按下时的Y
    private float mLastScale = 1.0f;//按下时的缩放系数
    private boolean mIsMultiPoint = false;//是否是多手指触碰
    /**
     * When false, pinches do not touch mFscale, mStartScale or mEndScale.
     */
    private boolean mIsFscale = true;
    /**
     * Sums the raw pinch factor changes, clamped to 1..6; it only feeds the ZoomIn/ZoomOut
     * decision, not the drawn scale.
     */
    private float mFscale = 1.0f;


    /**
     * zoom_type values for onScale: Unknown commits new offsets and scale, while ZoomIn and
     * ZoomOut only report the outcome of a finished pinch.
     */
    public static int Unknown = 0;
    public static int ZoomIn = 1;
    public static int ZoomOut = 2;
    /**
     * Pixel limit used by getMaxScale so that a scaled dimension does not pass it.
     */
    private float default_viewPortDimW = 8192;
    private float default_viewPortDimH = 8192;
    /**
     * Largest mScale keeping both scaled dimensions within the viewport limit, capped at 6.
     * Example: a 1920x1080 surface gives min(8192/1920 = 4.27, 8192/1080 = 7.59) = 4.27. Float
     * division, so a zero size gives infinity and the cap of 6 applies.
     */
    private float getMaxScale() {
        float scaleW = default_viewPortDimW / mSurfaceV;
        float scaleH = default_viewPortDimH / mSurfaceH;
        float scale = Math.min(scaleW, scaleH);
        return Math.min(scale, MaxScale);
    }
    /**
     * Read on the next pinch step; the current mScale is not reclamped here.
     */
    public void setViewPortDimValue(float viewPortDimW,float viewPortDimH)
    {
        default_viewPortDimW=viewPortDimW;
        default_viewPortDimH=viewPortDimH;
    }


    public ScaleSurfaceView(Context context) {
        super(context, null);
        mContext = context;
    }

    public ScaleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
    }

    public ScaleSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mFscale=1.0f;
        default_viewPortDimW = 8192;
        default_viewPortDimH = 8192;

    }

    /**
     * Stores the surface size used for clamping and builds fresh detectors. It resets mScale and
     * the flags, but keeps the pan offsets and mLast values, which resetScaleConfig clears.
     */
    protected void update(Context context, final int surfaceV, final int surfaceH) {
        mContext = context;
        mSurfaceV = surfaceV;
        mSurfaceH = surfaceH;
        mScale = 1.0f;
        mIsMultiPoint = false;
        mIsFscale = true;
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mGestureDetector.setOnDoubleTapListener(new DoubleTapListener());
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
    }

    public void setFscale(boolean isFscale)
    {
        mIsFscale = isFscale;
    }
    public interface OnGestureListener {
        void onFling(FlingDirection direction, int speed, boolean _isScale);

        void onScale(float x, float y, float scale, int zoomm_type);

        void onSingleTapConfirmed();
    }

    public enum FlingDirection {
        Left, Right, Up, Bottom;
    }

    private OnGestureListener mOnTouchDownListener;

    /**
     * Null hands touch handling back to the plain SurfaceView.
     */
    public void setOnTouchDownListener(OnGestureListener onTouchDownListener) {
        mOnTouchDownListener = onTouchDownListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        L.d("_fanlin", "onTouchEvent  :getPointerCount=" + event.getPointerCount() + ", action=" + event.getAction());
        if (null != mOnTouchDownListener) {
            final int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture starts single-touch. The flag stays set until the next
                    // first-finger down, so a pinch that drops to one finger cannot pan or fling.
                    mIsMultiPoint = false;

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    mIsMultiPoint = true;
                    break;
                default:
                    break;
            }
            // Events with two or more pointers go only to the scale detector, so the gesture
            // detector never sees pinch moves.
            if (event.getPointerCount() > 1) {
                mIsMultiPoint = true;
                return mScaleGestureDetector.onTouchEvent(event);
            }
            return mGestureDetector.onTouchEvent(event);

        } else
            return super.onTouchEvent(event);

    }


    /// 双击
    private class DoubleTapListener implements GestureDetector.OnDoubleTapListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            L.d("_fanlin", "触发单击确认回调");
            mOnTouchDownListener.onSingleTapConfirmed();
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            L.d("_fanlin", "触发双击回调");
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            L.d("_fanlin", "触发双击的按下跟抬起回调");
            return false;
        }

    }


    //// 触摸
    private class GestureListener implements GestureDetector.OnGestureListener {
        //按下屏幕
        @Override
        public boolean onDown(MotionEvent arg0) {
            L.d("_fanlin", "在按下动作时被调用");
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            L.d("_fanlin", "手势滑动时别调用  mIsMultiPoint=" + mIsMultiPoint);
            if (null != e1 && null != e2) {
                float x1 = e1.getX();
                float x2 = e2.getX();

                float y1 = e1.getY();
                float y2 = e2.getY();

                if (mIsMultiPoint) {
                    return false;
                }
                if ((x1 - x2) > 50 && Math.abs(velocityX) > 0 && Math.abs(x1 - x2) > Math.abs(y1 - y2)) {
                    mOnTouchDownListener.onFling(FlingDirection.Left, (int) (x1 - x2), mScale > MinScale ? true : false);
                } else if ((x2 - x1) > 50 && Math.abs(velocityX) > 0 && Math.abs(x1 - x2) > Math.abs(y1 - y2)) {
                    mOnTouchDownListener.onFling(FlingDirection.Right, (int) (x2 - x1), mScale > MinScale ? true : false);
                } else if ((y1 - y2) > 50 && Math.abs(velocityY) > 0 && Math.abs(y1 - y2) > Math.abs(x1 - x2)) {
                    mOnTouchDownListener.onFling(FlingDirection.Up, (int) (y1 - y2), mScale > MinScale ? true : false);
                } else if ((y2 - y1) > 50 && Math.abs(velocityY) > 0 && Math.abs(y1 - y2) > Math.abs(x1 - x2)) {
                    mOnTouchDownListener.onFling(FlingDirection.Bottom, (int) (y2 - y1), mScale > MinScale ? true : false);
                }
            }
            return false;
        }

        //长按屏幕
        @Override
        public void onLongPress(MotionEvent arg0) {
            L.d("_fanlin", "长按时被调用");

        }

        /// 按下滚动
        //拖动屏幕
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            if (null != e1 && null != e2) {
                L.d("_fanlin", "onScale 滚动时调用:e1(" + e1.getX() + "," + e1.getY() + "), e2(" + e2.getX() + "," + e2.getY() + ")" +
                        ", distance(" + distanceX + "," + distanceY + "),mScale =" + mScale
                        + ", mMiddleX=" + mMiddleX + ",mMiddleY=" + mMiddleY);
            }
            if (mIsMultiPoint) {
                return false;
            }


            if (mScale > MinScale) {

                onScale(mMiddleX - distanceX, mMiddleY + distanceY, mScale, Unknown);

                // Keeps the pinch anchor in step with the pan, so the next pinch starts from the
                // panned position.
                mLastMiddleX = mMiddleX;
                mLastMiddleY = mMiddleY;

                return true;
            }

            return false;
        }

        //点击屏幕
        @Override
        public void onShowPress(MotionEvent arg0) {
            L.d("_fanlin", "按住时被调用");

        }

        //轻击屏幕抬起
        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {
            L.d("_fanlin", "抬起时被调用");
            return false;
        }


    }

    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        // 缩放
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            float x = detector.getFocusX();//缩放中心的 X坐标
            // Flipped so Y counts up from the bottom edge, matching the offsets.
            float y = mSurfaceH - detector.getFocusY();//缩放中心的 Y坐标

            // Positive when fingers spread, negative when they close, zero for no change.
            float diff = detector.getScaleFactor() - 1;
            if (mIsFscale) {
                mFscale += diff;
                mFscale = mFscale < MinScale ? MinScale : mFscale;
                mFscale = mFscale > FMaxScale ? FMaxScale : mFscale;
            }
            // The drawn scale moves a fixed 0.08 per event whatever the factor, then is clamped to
            // 1..getMaxScale(); five spreading events from 1.0 reach 1.40.
            mScale += 0.08f * Math.signum(diff);
            mScale = mScale < MinScale ? MinScale : mScale;
            float maxScale = getMaxScale();
            mScale = mScale > maxScale ? maxScale : mScale;

            L.d("_fanlin", "onScale  mScale: getCurrentSpan = " + detector.getCurrentSpan() + ",x = " + x + ",y = " + y
                    + ", mSurfaceV =" + mSurfaceV + ", mSurfaceH =" + mSurfaceH + ", mScale =" + mScale);

            // Keeps the focus point fixed relative to the anchor saved at the last gesture end:
            // offset = (focus - last) * (1 - s / lastS) + last. Example: last 0 at scale 1, focus
            // x 500, s 1.08 gives -40, inside the -80 limit of a 1000 px wide surface.
            ScaleSurfaceView.this.onScale((x - mLastMiddleX) * (1 - mScale / mLastScale) + mLastMiddleX, (y - mLastMiddleY) * (1 - mScale / mLastScale)
                    + mLastMiddleY, mScale, Unknown);

            return true; //是否使用了此事件 使用true 不用false
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (mIsFscale) {
                mStartScale = mFscale;
            }
            L.d("_fanlin", "mStartScale=" + mStartScale);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (mIsFscale) {
                mEndScale = mFscale;
            }
            L.d("_fanlin", "onScale mStartScale=" + mStartScale + ", mEndScale=" + mEndScale);
            // Saves the committed offset and scale as the anchor that later pinch steps measure
            // from.
            mLastMiddleX = mMiddleX;
            mLastMiddleY = mMiddleY;
            mLastScale = mScale;
            // Unchanged mFscale means no report. Otherwise it reports zero offsets, which are not
            // committed because the type is not Unknown.
            if (mStartScale == mEndScale) {
                return;
            }
            ScaleSurfaceView.this.onScale(0f, 0f, mScale, (mEndScale - mStartScale) < 0 ? ZoomOut : ZoomIn);

        }
    }

    /**
     * Clamps each offset to [-(scale-1)*size, 0], so scale 1 forces both to 0 and scale 2 on a
     * 1000 px width allows -1000..0. State changes only for Unknown, but the listener always gets
     * the clamped offsets with the stored mScale.
     */
    private void onScale(float middleX, float middleY, float mscale, int zoom_type) {
        L.d("_fanlin", "传入:scale=" + mscale + ", (" + middleX + "," + middleY + ")");
        float scalemax = -(mscale - 1);
        float maxX = mSurfaceV * scalemax;
        float maxY = mSurfaceH * scalemax;
        if (middleX > 0) {
            ////// 左偏移
            middleX = 0;
        }
        if (middleX < maxX) {
            ////// 右偏移
            middleX = maxX;
        }
        if (middleY > 0) {
            ////// 下偏移
            middleY = 0;
        }
        if (middleY < maxY) {
            ////// 上偏移
            middleY = maxY;
        }
        if (Unknown == zoom_type) {
            mMiddleX = middleX;
            mMiddleY = middleY;
            mScale = mscale;

            L.d("_fanlin", "maxX, (" + maxX + "," + maxY + ")");
        }
        L.d("_fanlin", "校准:mScale=" + mScale + ", (" + mMiddleX + "," + mMiddleY + ")");

        mOnTouchDownListener.onScale(middleX, middleY, mScale, zoom_type);
    }


    /**
     * Returns pan and zoom to identity without notifying the listener; mFscale and the pinch
     * snapshots stay as they are.
     */
    public void resetScaleConfig() {
        mScale = 1.0f;//缩放倍数
        mMiddleX = 0;//移动的横坐标
        mMiddleY = 0;
        mLastMiddleX = 0;//按下时的X
        mLastMiddleY = 0;//按下时的Y
        mLastScale = 1.0f;//按下时的缩放系数
    }

}
