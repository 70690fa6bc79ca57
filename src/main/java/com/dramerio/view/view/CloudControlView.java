/*
 * Draws a round direction pad and turns touches into direction, back and stop callbacks. onDraw
 * recomputes the radii from the view width on every pass, and onTouchEvent hit-tests against those
 * same radii. A press in the center disc calls onBack. A press in the ring picks a quadrant,
 * stores a 90-degree highlight wedge and calls the matching direction. Lifting or cancelling
 * clears the highlight and calls onStop. The clickable field grays the outer disc and blocks ring
 * presses, but center presses still reach onBack.
 */
package com.dramerio.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;

public class CloudControlView extends View {

    public interface CloudControlListener {
        void onBack();

        void onTop();

        void onLeft();

        void onRight();

        void onButtom();

        void onStop();
    }

    /**
     * Highlight wedge in canvas degrees, clockwise from the +x axis because screen y points down;
     * a sweep of 0 draws nothing.
     */
    private float mStartAngle = -45;
    private float mSweepAngle = 0;

    /**
     * Radii are zero until the first onDraw, so touches before then hit-test against zero sizes.
     * mCircle_0_click is the pressed-center overlay radius: either 0 or mCircle_0.
     */
    private float mCircle_0 = 0;
    private float mCircle_0_click = 0;
    private float mCircle_1 = 0;
    private float mCircle_2 = 0;
    private String mText;
    /**
     * Index use: 0 enabled outer disc, 1 wedge, 2 middle disc and text, 3 center disc, 4 pressed
     * center, 5 disabled outer disc.
     */
    private static final int[] COLOR_PAINT = {
            Color.parseColor("#40b2a9"), Color.parseColor("#7bcac4"),
            Color.parseColor("#ffffff"), Color.parseColor("#999999"),
            Color.parseColor("#cccccc"), Color.parseColor("#aaaaaa")};

    private Paint mPaint = new Paint();
    private Bitmap[] mBitmaps;
    private Paint.FontMetricsInt mFontMetricsInt;
    private CloudControlListener listener;
    private boolean clickable = true;

    public CloudControlView(Context context) {
        this(context, null);
    }

    public CloudControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.textsize_dp_10));
        mFontMetricsInt = mPaint.getFontMetricsInt();

        mBitmaps = new Bitmap[]{BitmapFactory.decodeResource(getResources(), R.drawable.icon_control_arrow_left), BitmapFactory.decodeResource(getResources(), R.drawable.icon_control_arrow_right),
                BitmapFactory.decodeResource(getResources(), R.drawable.icon_control_arrow_up), BitmapFactory.decodeResource(getResources(), R.drawable.icon_control_arrow_down)};
        mText = context.getString(R.string.store_player_back);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is read, so the pad assumes a square view. Width 200 gives radii 100, 50
        // and 25, all centered at (100, 100).
        mCircle_2 = getWidth() / 2;
        mCircle_1 = mCircle_2 / 2;
        mCircle_0 = mCircle_2 / 4;
        if (clickable) {
            mPaint.setColor(COLOR_PAINT[0]);
        } else {
            mPaint.setColor(COLOR_PAINT[5]);
        }
        canvas.drawCircle(mCircle_2, mCircle_2, mCircle_2, mPaint);

        mPaint.setColor(COLOR_PAINT[1]);
        // The wedge spans the whole outer circle, but the middle disc drawn next covers its inner
        // part, so only the ring segment stays visible; this draw order matters.
        RectF oval = new RectF(0, 0, mCircle_2 * 2, mCircle_2 * 2);
        canvas.drawArc(oval, mStartAngle, mSweepAngle, true, mPaint);

        mPaint.setColor(COLOR_PAINT[2]);
        canvas.drawCircle(mCircle_2, mCircle_2, mCircle_1, mPaint);

        mPaint.setColor(COLOR_PAINT[3]);
        canvas.drawCircle(mCircle_2, mCircle_2, mCircle_0, mPaint);

        mPaint.setColor(COLOR_PAINT[4]);
        canvas.drawCircle(mCircle_2, mCircle_2, mCircle_0_click, mPaint);

        mPaint.setColor(COLOR_PAINT[2]);
        // Ascent is negative and descent positive, so subtracting half their sum puts the text's
        // visual middle on the center.
        canvas.drawText(mText, mCircle_2, mCircle_2
                - (mFontMetricsInt.ascent + mFontMetricsInt.descent) / 2, mPaint);

        drawBitmap(canvas, mBitmaps[0], 0);
        drawBitmap(canvas, mBitmaps[1], 1);
        drawBitmap(canvas, mBitmaps[2], 2);
        drawBitmap(canvas, mBitmaps[3], 3);
    }

    // Draws the arrow centered in the ring between the inner white circle and the outer edge
    private void drawBitmap(Canvas canvas, Bitmap bitmap, int pos) {
        // left and top are the arrow's center. For radii 100 and 50, case 0 gives left = (100 -
        // 50) / 2 = 25, halfway between the edge at 0 and the middle disc at 50; case 1 gives (300
        // + 50) / 2 = 175.
        int left = 0, top = 0;
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        switch (pos) {
            case 0:
                left = (int) ((mCircle_2 - (mCircle_1)) / 2);
                top = (int) mCircle_2;
                break;
            case 1:
                left = (int) ((mCircle_2 * 3 + mCircle_1) / 2);
                top = (int) (mCircle_2);
                break;
            case 2:
                left = (int) (mCircle_2);
                top = (int) ((mCircle_2 - (mCircle_1)) / 2);
                break;
            case 3:
                left = (int) (mCircle_2);
                top = (int) ((mCircle_2 * 3 + mCircle_1) / 2);
                break;
            default:
                break;
        }
        canvas.drawBitmap(bitmap, new Rect(0, 0, bw, bh), new Rect(left - bw / 2, top - bh / 2, left + bw / 2, top + bh / 2), mPaint);
    }

    /**
     * Length of an offset from the pad center.
     */
    private double distance(float x, float y) {
        return Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x_origin = event.getX();
                float y_origin = event.getY();

                // y is also offset by mCircle_2, which again relies on the view being square.
                float x = x_origin - mCircle_2;
                float y = y_origin - mCircle_2;

                double distance = distance(x, y);
                // Checked before clickable, so the center disc fires onBack even when the pad is
                // disabled.
                if (distance < mCircle_0) {
                    mCircle_0_click = mCircle_0;
                    if (null != listener) {
                        listener.onBack();
                    }
                    invalidate();

                    return true;
                } else if (distance(x, y) > mCircle_2) {
                    return true;
                }
                L.d("fanlin", "clickable = " + clickable);
                if (!clickable) {
                    return true;
                }
                // The dominant axis picks the quadrant. With x = 30 and y = -10, the press counts
                // as right and the wedge spans -45 to 45. An exact diagonal (|x| == |y|) matches
                // no branch, so no callback fires.
                if (x > 0 && x > Math.abs(y)) {
                    mStartAngle = -45;
                    mSweepAngle = 90;
                    sendCallback(1);
                } else if (y > 0 && y > Math.abs(x)) {
                    mStartAngle = 45;
                    mSweepAngle = 90;
                    sendCallback(3);
                } else if (x < 0 && Math.abs(x) > Math.abs(y)) {
                    mStartAngle = 135;
                    mSweepAngle = 90;
                    sendCallback(0);
                } else if (y < 0 && Math.abs(y) > Math.abs(x)) {
                    mStartAngle = 225;
                    mSweepAngle = 90;
                    sendCallback(2);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!clickable) {
                    return true;
                }
                // onStop is sent on every lift, including after a center press.
                mSweepAngle = 0;
                mCircle_0_click = 0;
                invalidate();
                sendCallback(6);
                break;
        }
        return true;
    }

    /**
     * Codes: 0 left, 1 right, 2 top, 3 bottom, 6 stop; other codes and a null listener do nothing.
     */
    public void sendCallback(int action) {
        if (null != listener) {
            switch (action) {
                case 0:
                    listener.onLeft();
                    break;
                case 1:
                    listener.onRight();
                    break;
                case 2:
                    listener.onTop();
                    break;
                case 3:
                    listener.onButtom();
                    break;
                case 6:
                    listener.onStop();
                    break;
                default:
                    break;
            }
        }
    }

    public void setListener(CloudControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
