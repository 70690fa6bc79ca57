/*
 * Draws a horizontally scrollable 24-hour timeline with hour labels and blue bars over the
 * millisecond ranges given to setPlayTime. onDraw derives every pixel scale from the view width,
 * and the scroll/time conversions and drag limits reuse those values from the last draw. Dragging
 * scrolls the view and reports the offset under the centre to an OnTouchToMoveListener: prepare on
 * press, execute on each move, result on release.
 */
package com.dramerio.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.utils.DateUtils;

public class StorePlayTimeView extends View {

    private Paint mPaint;
    private float mTouchX;
    private float mScrollX;
    private long mUpSeconds;

    private float mWidthTotal;
    private float mWidthViews;
    private float mWidthSingle;
    private float MoveMinUnit;  //移动最小单位

    /**
     * Selected day start in milliseconds; when it equals DateUtils.formatDateToSeconds(0),
     * dragging is capped at the current time.
     */
    private long mDateSeconds;

    /**
     * 240 ticks over 86400 seconds makes each tick 360 seconds, so every 10 ticks is an hour and
     * every 5 a half hour.
     */
    private static final int DEFAULT_COUNT_TOTAL = 240; //24H * 10
    public static final long DEFAULT_SECONDS_24 = 86400000L;
    private static final long SECONDS_24 = DEFAULT_SECONDS_24 / 1000L;
    private static final int DEFAULT_COUNT_SCREEN = 48; //一屏显示的刻度数
    private final int linelong = 40;
    private final int lineshort = 15;

    public StorePlayTimeView(Context context) {
        this(context, null);
    }

    public StorePlayTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public void setOnTouchToMoveListener(OnTouchToMoveListener touchToMoveListener) {
        mTouchToMoveListener = touchToMoveListener;
    }

    public void moveTimeToPoint(long seconds){ //滑动到某个时间点,使该点位于屏幕中间
        mUpSeconds = seconds;
        scrollTo((int) getCurrentScrollBySeconds(seconds), getScrollY());
    }

    /**
     * Takes a millisecond offset and returns the scroll that centres it: at width 480 a tick is 10
     * px and the day 2400 px, so noon (43200000) gives 1200 - 240 = 960.
     */
    private float getCurrentScrollBySeconds(long seconds) {
        return seconds * mWidthTotal / DEFAULT_SECONDS_24 - mWidthViews / 2;
    }

    /**
     * Inverse mapping: scroll 960 at width 480 gives (960 + 240) * 86400000 / 2400 = 43200000,
     * noon.
     */
    private long getCurrentSecondsByScroll(float currentScroll) {
        return (long) ((currentScroll + mWidthViews / 2) * DEFAULT_SECONDS_24 / mWidthTotal );
    }

    public void setSelectedDateSeconds(long seconds){
        mDateSeconds = seconds;
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.hometab_store_list_textcolor));
        mPaint.setTextSize(getResources().getDimension(R.dimen.textsize_dp_12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(getResources().getColor(R.color.hometab_store_list_textcolor));
        mWidthViews = getWidth();
        mWidthSingle = mWidthViews / DEFAULT_COUNT_SCREEN * 1;
        // Pixels per second, one tick's width over its 360 seconds; used as the drag threshold on
        // release.
        MoveMinUnit = mWidthSingle / (SECONDS_24 / DEFAULT_COUNT_TOTAL);
        mWidthTotal = mWidthSingle * DEFAULT_COUNT_TOTAL;
        int height = getHeight();
        int middleY = height / 2;
        float hourRealY = middleY - lineshort;
        float minuteRealY = middleY + lineshort - 3;
        mPaint.setColor(getResources().getColor(R.color.gray_EAEAEA));
        mPaint.setStrokeWidth(20);
        canvas.drawLine(0, middleY + 30, mWidthTotal, middleY + 30, mPaint); //灰色大底线
        float inc = mWidthTotal / SECONDS_24;
        if(playTime != null && playTime.length >= 2) {
            for (int i = 0; i < playTime.length; i++) {
                // Entries are start/end pairs, so only even indexes begin a segment.
                if(i % 2 == 0) {
                    // Integer division truncates to whole seconds before scaling to pixels.
                    float startD = playTime[i] / 1000 * inc;
                    float endD = playTime[i + 1] / 1000 * inc;
                    mPaint.setColor(getResources().getColor(R.color.blue_c7e5fe));
                    mPaint.setStrokeWidth(20);
                    // Drawing stops at the first segment starting past the day's end, so later
                    // pairs are not drawn.
                    if(startD >= mWidthTotal) {
                        break;
                    }
                    // A segment running past the end is clipped to the total width and ends the
                    // loop.
                    if(endD >= mWidthTotal) {
                        canvas.drawLine(startD, middleY + 30, mWidthTotal, middleY + 30, mPaint); //显示的点超出了绘画边界,则实际上只能画到头
                        mPaint.setStrokeWidth(4);
                        mPaint.setColor(getResources().getColor(R.color.blue_9BD2FF));
                        canvas.drawLine(startD, middleY + 20, mWidthTotal, middleY + 20, mPaint); //蓝色小底线
                        break;
                    }
                    canvas.drawLine(startD, middleY + 30, endD, middleY + 30, mPaint);
                    mPaint.setStrokeWidth(4);
                    mPaint.setColor(getResources().getColor(R.color.blue_9BD2FF));
                    canvas.drawLine(startD, middleY + 20, endD, middleY + 20, mPaint); //蓝色小底线
                }
            }
        }
        mPaint.setColor(getResources().getColor(R.color.hometab_store_list_textcolor));
        mPaint.setStrokeWidth(1);
        // The inclusive bound draws 241 ticks so the 24:00 mark closes the day.
        for (int i = 0; i <= DEFAULT_COUNT_TOTAL; i++) {
            if (i % 10 == 0) {
                // Tick 90 gives "09:00"; the label is centred on its tick by subtracting half the
                // text width.
                String hourText = ((i / 10) < 10 ? "0" : "") + i / 10 + ":00";
                Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
                canvas.drawText(hourText, -mPaint.measureText(hourText) / 2 + i * mWidthSingle, hourRealY, mPaint);
            }
            // Half-hour ticks are 40 px lines from the middle down; the rest are 15 px lines
            // starting 12 px below it.
            if (i % 5 == 0) {
                mPaint.setStrokeWidth(3);
                canvas.drawLine(i * mWidthSingle, middleY, i * mWidthSingle, middleY + linelong, mPaint);
            } else {
                mPaint.setStrokeWidth(2);
                canvas.drawLine(i * mWidthSingle, minuteRealY, i * mWidthSingle, minuteRealY + 15, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = x;
                mScrollX = getScrollX();
                if(mTouchToMoveListener != null) {
                    mTouchToMoveListener.onTouchToPrepare();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging left increases the scroll, bringing later times to the centre; the
                // limits below let the centre reach exactly 0:00 and 24:00.
                float scrollTo = mScrollX + mTouchX - x;
                float minScroll = -mWidthViews / 2;
                float maxScroll = mWidthTotal - mWidthViews / 2;
                if(mDateSeconds == DateUtils.getInstance().formatDateToSeconds(0)) {
                    // Caps the centre at System.currentTimeMillis() - mDateSeconds, so later times
                    // on that day cannot be reached.
                    maxScroll = getCurrentScrollBySeconds(System.currentTimeMillis() - mDateSeconds);
                    if(scrollTo >= maxScroll) {
                        scrollTo = maxScroll;
                    }else if(scrollTo <= minScroll) {
                        scrollTo = minScroll;
                    }
                }else {
                    if (scrollTo <= minScroll) {  //向右滑限制
                        scrollTo = minScroll;
                    } else if (scrollTo >= maxScroll) { //向左滑限制
                        scrollTo = maxScroll;
                    }
                }
                scrollTo((int) scrollTo, getScrollY());
                if(mTouchToMoveListener != null) {
                    // mUpSeconds keeps the centred offset for the release callback.
                    mUpSeconds = getCurrentSecondsByScroll(scrollTo);
                    mTouchToMoveListener.onTouchToExecute(mUpSeconds);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release is reported only if the finger moved more than one second's width from
                // the press point, so taps do not fire onTouchToResult.
                if(mTouchToMoveListener != null && Math.abs(mTouchX - x) > MoveMinUnit) {
                    mTouchToMoveListener.onTouchToResult(mUpSeconds);
                }
                break;
        }
        // Consuming every event, the press included, keeps the following move and up events coming
        // to this view.
        return true;
    }

    private OnTouchToMoveListener mTouchToMoveListener;

    public interface OnTouchToMoveListener {
        void onTouchToPrepare();
        void onTouchToExecute(long position);
        void onTouchToResult(long position);
    }

    public long[] getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long[] playTime) {
        this.playTime = playTime;
    }

    /**
     * Empty by default so onDraw draws no bars; ranges set later appear when the view next draws.
     */
    private long playTime[] = new long[0];
}
