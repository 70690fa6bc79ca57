/*
 * Custom-drawn circular direction pad. onDraw paints an outlined disk, a tinted 90-degree wedge
 * for the pressed direction, four arrow bitmaps and a centre bitmap chosen by updateCenterButton.
 * onTouchEvent sorts each press by its distance from the centre and its dominant axis, stores the
 * wedge angles, calls the matching OnPTZControlListener method through sendCallback and redraws;
 * release or cancel clears the wedge and sends onStop. mInvalid mirrors setEnabled and switches
 * colours, arrow images and whether direction presses count. All geometry comes from the width, so
 * the pad is drawn as a square of side getWidth().
 */
package com.dramerio.uikit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.play.R;

public class PlayerPTZControlView extends View {
    /**
     * Resolved once in init; mColorClickBg fills the pressed wedge.
     */
    private int mColorWhite, mColorYellow, mColorGray, mColorClickBg;

    private Paint mPaint;

    /**
     * Angles follow Canvas.drawArc, where 0 degrees points right and angles grow clockwise, so -45
     * with sweep 90 covers the right quarter. A sweep of 0 draws nothing, which is the idle state.
     */
    private float mStartAngle = -45f;

    private float mSweepAngle = 0f;

    /**
     * Recomputed on every draw. The centre coordinate, used for both x and y, is half the width
     * and also the outer radius; the inner radius is 35 dp in pixels. Touch handling reads the
     * values from the last draw.
     */
    private int mCircleCenter, mCircleInRadius;
    /**
     * Holds the value last passed to setEnabled; true means active colours and images.
     */
    private boolean mInvalid = true;
    private CenterType mCurrentType = CenterType.Empty;
    private String mCenterNotice = "";
    private Context mContext = null;

    public PlayerPTZControlView(Context context) {
        this(context, null);
    }

    public PlayerPTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);

        mColorWhite = ContextCompat.getColor(mContext, R.color.white);
        mColorYellow = ContextCompat.getColor(mContext, R.color.yellowFF860D);
        mColorGray = ContextCompat.getColor(mContext, R.color.ulu20_cccccc);
        mColorClickBg = ContextCompat.getColor(mContext, R.color.yellowFF860D_transparent_10);
    }

    @Override
    public void setEnabled(boolean enabl) {
        super.setEnabled(enabl);
        mInvalid = enabl;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mCircleCenter = getWidth() / 2;
        mCircleInRadius = DPUtils.dp2px(mContext, 35f);
        L.d("fanlin", "圆心/半径：" + mCircleCenter + "， 小圆半径：" + mCircleInRadius);

        // The order matters: the wedge is painted over the disk and under the arrows and centre
        // button.
        drawCircleBackgroundOut(canvas);
        drawArcBackground(canvas);
        drawArrowButton(canvas);
        drawCenterButton(canvas);
    }

    private void changePaintMainColor() {
        if (mInvalid) {
            mPaint.setColor(mColorYellow);
        } else {
            mPaint.setColor(mColorGray);
        }
    }

    /**
     * A coloured disk of the full radius covered by a white one 1 px smaller leaves a 1 px ring in
     * the active or disabled colour.
     */
    private void drawCircleBackgroundOut(Canvas mCanvas) {
        changePaintMainColor();
        int tempRadius = getWidth() / 2;
        mCanvas.drawCircle(mCircleCenter, mCircleCenter,
                tempRadius, mPaint);

        mPaint.setColor(mColorWhite);
        mCanvas.drawCircle(mCircleCenter, mCircleCenter,
                tempRadius - 1,
                mPaint);
    }

    private void drawArcBackground(Canvas canvas) {
        mPaint.setColor(mColorClickBg);

        // The bounds are the full square and useCenter is true, so the wedge is a pie slice
        // reaching the outer ring.
        RectF rectF = new RectF(0, 0, getWidth(), getWidth());
        final float start = mStartAngle;
        final float sweep = mSweepAngle;
        canvas.drawArc(rectF, start, sweep, true, mPaint);
    }

    private void drawCircleBackgroundIn(Canvas canvas) {
        changePaintMainColor();
        canvas.drawCircle(mCircleCenter, mCircleCenter, mCircleInRadius, mPaint);
    }

    /**
     * Each enabled state has its own four images; types 0 to 3 are left, right, top and bottom,
     * matching drawBitmap's cases.
     */
    private void drawArrowButton(Canvas canvas) {
        changePaintMainColor();
        if (mInvalid) {
            Bitmap leftImage = BitmapFactory.decodeResource(getResources(), R.drawable.player_v3_ptz_left);
            drawBitmap(canvas, leftImage, 0);
            Bitmap rightImage = BitmapFactory.decodeResource(getResources(), R.drawable.player_v3_ptz_right);
            drawBitmap(canvas, rightImage, 1);
            Bitmap topImage = BitmapFactory.decodeResource(getResources(), R.drawable.player_v3_ptz_top);
            drawBitmap(canvas, topImage, 2);
            Bitmap bottomImage = BitmapFactory.decodeResource(getResources(), R.drawable.player_v3_ptz_bottom);
            drawBitmap(canvas, bottomImage, 3);
        } else {
            Bitmap leftImage = BitmapFactory.decodeResource(getResources(), R.drawable.player_v3_ptz_left_invalid);
            drawBitmap(canvas, leftImage, 0);
            Bitmap rightImage = BitmapFactory.decodeResource(getResources(), R.drawable.player_v3_ptz_right_invalid);
            drawBitmap(canvas, rightImage, 1);
            Bitmap topImage = BitmapFactory.decodeResource(getResources(), R.drawable.player_v3_ptz_top_invalid);
            drawBitmap(canvas, topImage, 2);
            Bitmap bottomImage = BitmapFactory.decodeResource(getResources(), R.drawable.player_v3_ptz_bottom_invalid);
            drawBitmap(canvas, bottomImage, 3);
        }
    }

    private void drawBitmap(Canvas canvas, Bitmap bitmap, int type) {
        //获取Bitmap小图片宽高
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        //分别绘制上下左右箭头
        Rect src = new Rect(0, 0, bw, bh);
        // Arrows sit a quarter of the width in from the edge. With width 400, centre 200 and
        // offset 100: left x = (200-100)/2 = 50, right x = (600+100)/2 = 350, and top and bottom y
        // mirror these.
        int offset = mCircleCenter / 2;
        int x = 0;
        int y = 0;
        switch (type) {
            case 0:
                x = (mCircleCenter - offset) / 2;
                y = mCircleCenter;
                break;

            case 1:
                x = (mCircleCenter * 3 + offset) / 2;
                y = mCircleCenter;
                break;

            case 2:
                x = mCircleCenter;
                y = (mCircleCenter - offset) / 2;
                break;

            case 3:
                x = mCircleCenter;
                y = (mCircleCenter * 3 + offset) / 2;
                break;
        }
        // Keeps the bitmap's own pixel size, centred on (x, y); integer halving can trim one pixel
        // from odd sizes.
        Rect dst = new Rect((x - bw / 2), (y - bh / 2), (x + bw / 2), (y + bh / 2));
        canvas.drawBitmap(bitmap, src, dst, mPaint);
    }

    private void drawCenterNotice(Canvas canvas) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(mColorWhite);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(28);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        Rect bounds = new Rect();
        textPaint.getTextBounds(mCenterNotice, 0, mCenterNotice.length(), bounds);

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float baseY = mCircleCenter - fontTotalHeight / 2 + fontMetrics.top + fontMetrics.bottom;
        StaticLayout sl = new StaticLayout(mCenterNotice, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

        canvas.save();
        //X,Y 是坐标值
        canvas.translate(mCircleCenter, baseY);
        sl.draw(canvas);
        canvas.restore();
    }

    @Deprecated
    public void updateCenterNotice(String notice) {
        mCenterNotice = notice;
        invalidate();
    }

    private void drawCenterButton(Canvas canvas) {
        changePaintMainColor();
        Bitmap btn = null;
        switch (mCurrentType) {
            case Empty:
            default:
                btn = BitmapFactory.decodeResource(getResources(), R.drawable.player_v3_ptz_center_empty);
                break;
            case PresetShow:
                btn = BitmapFactory.decodeResource(getResources(), R.drawable.player_v3_ptz_center_presetshow);
                break;
            case PresetSet:
                btn = BitmapFactory.decodeResource(getResources(), R.drawable.player_v3_ptz_center_presetset);
                break;
        }
        //获取Bitmap小图片宽高
        int bw = btn.getWidth();
        int bh = btn.getHeight();

        Rect src = new Rect(0, 0, bw, bh);
        // Centred on the pad at the bitmap's native size, like the arrows.
        Rect dst = new Rect((mCircleCenter - bw / 2), (mCircleCenter - bh / 2), (mCircleCenter + bw / 2), (mCircleCenter + bh / 2));
        canvas.drawBitmap(btn, src, dst, mPaint);
    }

    /**
     * Only stores the type and schedules a redraw; the bitmap is picked in the next onDraw.
     */
    public void updateCenterButton(CenterType type) {
        mCurrentType = type;
        invalidate();
    }

    public enum CenterType {
        Empty,
        PresetShow,
        PresetSet
    }

    private double distance(float x, float y) {
        return Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() carries pointer-index bits, so a second finger's down or up arrives as a
        // pointer action and matches none of the cases below.
        int act = event.getAction();

        switch (act) {
            case MotionEvent.ACTION_DOWN:
                float sx = event.getX();
                float sy = event.getY();
                // Example: width 400 and a touch at (350, 220) give x 150, y 20 and a distance of
                // about 151, inside the ring; x > |y| then selects the right wedge and onRight.
                float x = sx - mCircleCenter;
                float y = sy - mCircleCenter;

                // The centre tap is checked before the enabled flag, so onCenter fires even when
                // disabled, and the wedge is left unchanged.
                if (distance(x, y) < mCircleInRadius) {
                    L.d("fanlin", "内圈内（最小圆之内）");
                    if (mListener != null) {
                        mListener.onCenter();
                    }
                    break;
                } else if (distance(x, y) > mCircleCenter) {
                    L.d("fanlin", "圈外（最大圆之外）");
                    break;
                }
                L.d("fanlin", "点击区有效，判断是否可用：invalid = " + mInvalid);
                // A disabled pad ignores direction presses without redrawing.
                if (!mInvalid) break;

                // Each branch needs a strictly dominant axis; a press exactly on a diagonal (|x|
                // == |y|) matches none and only redraws.
                if (x > 0 && x > Math.abs(y)) {
                    mStartAngle = -45f;
                    mSweepAngle = 90f;
                    sendCallback(1);
                } else if (y > 0 && y > Math.abs(x)) {
                    mStartAngle = 45f;
                    mSweepAngle = 90f;
                    sendCallback(3);
                } else if (x < 0 && Math.abs(x) > Math.abs(y)) {
                    mStartAngle = 135f;
                    mSweepAngle = 90f;
                    sendCallback(0);
                } else if (y < 0 && Math.abs(y) > Math.abs(x)) {
                    mStartAngle = 225f;
                    mSweepAngle = 90f;
                    sendCallback(2);
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // While enabled, release and cancel send onStop after every press, including
                // centre and out-of-ring presses; while disabled nothing is sent.
                if (!mInvalid) return true;
                mSweepAngle = 0f;
                invalidate();
                sendCallback(6);
                break;
        }
        // Returning true for every action keeps the gesture with this view, so the up event
        // arrives here.
        return true;
    }

    /**
     * Codes 0 to 3 are left, right, top and bottom, and 6 is stop; any other code, or a null
     * listener, sends nothing.
     */
    public void sendCallback(int areaNo) {
        if (mListener == null) return;
        switch (areaNo) {
            case 0:
                mListener.onLeft();
                break;
            case 1:
                mListener.onRight();
                break;
            case 2:
                mListener.onTop();
                break;
            case 3:
                mListener.onBottom();
                break;
            case 6:
                mListener.onStop();
                break;
        }
    }

    /**
     * Optional; callbacks are skipped while it is null.
     */
    private OnPTZControlListener mListener;

    public void setListener(OnPTZControlListener listener) {
        this.mListener = listener;
    }

    public interface OnPTZControlListener {
        void onLeft();
        void onRight();
        void onTop();
        void onBottom();
        void onCenter();
        void onStop();
    }

}
