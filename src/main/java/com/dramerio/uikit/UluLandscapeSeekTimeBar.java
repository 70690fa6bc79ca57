/*
 * Draws a horizontally scrolling 24-hour timeline and lets the user drag it to pick a time of day,
 * held in mUpMilliseconds as milliseconds within 0..MILLISECONDS_24. Times map linearly to a
 * scroll offset, so the chosen moment always sits under the center marker. Callers supply recorded
 * segments, motion points and an alarm time. onDraw recomputes the geometry, paints the colored
 * bands, then the ticks and labels, then the marker, and finally re-scrolls to the selected time.
 * Touches go through onTouchEvent, which reports down, move and up to OnTouchToMoveListener and
 * forwards them to a GestureDetector; its onScroll moves the time and a double tap toggles the
 * tick scale.
 */
package com.dramerio.uikit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.entity.SeekAudioEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.play.R;
import com.dramerio.play.support.BUtils;
import com.dramerio.play.support.L;

import java.util.ArrayList;
import java.util.Calendar;

public class UluLandscapeSeekTimeBar extends View {
    private static String TAG = "__UluSeekTimeBar";
    private Context mContext;
    private Paint mPaint;
    private TextView mTimeTag;
    private OnTouchToMoveListener mTouchToMoveListener;
    /**
     * Segments are stored flat as start/end pairs in milliseconds of the day, so index 2k is a
     * start and 2k+1 its end. The size must be even, because drawing reads get(i + 1) for every
     * even i.
     */
    private ArrayList<Long> mSeekTimeList = new ArrayList<>();
    /**
     * Each entry is a single moment in milliseconds of the day. It is drawn as a band from 10
     * seconds before it to 10 seconds after it.
     */
    private ArrayList<Long> mPosOverlayTimeList = new ArrayList<>();
    /**
     * Any value at or below zero, including this default, is not drawn.
     */
    private long mAlarmTime = -1;//报警（告警）时间戳，默认为-1
    /**
     * Zoom level, toggled between 1 and 2 by a double tap. Level 1 lays 144 ticks across the day
     * and level 2 lays 1440.
     */
    private int mDisMultiple = 1;
    private float mViewWidth;//视图宽度
    private float mViewHeight;//视图高度
    /**
     * In onDraw this is 20 × 144 = 2880 px at zoom 1 and 20 × 1440 = 28800 px at zoom 2. Every
     * time-to-pixel conversion divides by it.
     */
    private float mTotalWidth;//范围刻度总长度（针对V2）
    private float mSignleWidth;//刻度间隔（含刻度线和文字）
    private static final int FONT_SIZE = 20;//固定字体size
    private static final int DEFAULT_LONG_MINUTE = 60;//长刻度(分钟刻度，如0:00，10:00),每XX小时
    private static final int DEFAULT_SHORT_MINUTE = 10;//短刻度，每XX分钟
    private static final int DEFAULT_LONG_LINE_COUNT = 24;//长刻度个数
    private static final int DEFAULT_SHORT_LINE_COUNT = 144; //短刻度个数（总个数）
    private static final int DEFAULT_SHORT_LINE_COUNT_V2 = 1440;
    private static final int DEFAULT_LINE_SPACE = 20;//各个控件的间隔
    private static final int DEFAULT_LONG_LINE_HEIGHT = 20;//长刻度高度
    private static final int DEFAULT_SHORT_LINE_HEIGHT = 10;//短刻度高度
    private int mDownLongLineYStart;//长刻度与X轴距离差
    private int mDownShortLineYStart;//短刻度与X轴距离差
    private int mUpLineYStart;//刻度从顶部开始距离
    private int mainLineHeight = 300;//主线颜色的宽度，高度（刻度线的宽度）
    private int fontTotalHeight;//字体高度
    private long mSelectDate;//当前选择的日期时间戳
    /**
     * onDraw, onDoubleTap and moveTimeToPoint all compute the scroll position from this value.
     */
    private long mUpMilliseconds;//当前抬起后滑动到的毫秒时间戳
    /**
     * Holds a millisecond value. It is reset on every draw and then set to the end of the last
     * segment drawn; repairUpMillisecond uses it as an upper bound.
     */
    public long mLastSeekSeconds = 0;//当选择为今天时，设置最后一段视频片段的毫秒
    private int mainLineY;//主刻度线距离顶部高度
    private boolean mTouchable = true;//是否可触摸滑动
    /**
     * Set by onScroll and cleared on ACTION_UP, so only a touch that actually dragged reports a
     * result.
     */
    private boolean isScroll = false;
    private float mMoveMinUnit;//移动最小单位
    private static final int Alpha_100 = 255;
    private static final int Alpha_50 = (int) (255 * 0.5);
    private static final int Alpha_30 = (int) (255 * 0.3);
    private static final int Alpha_0 = (int) (255 * 0);
    private static final long SECONDS_24 = 24 * 60 * 60;//24小时总秒数
    public static final long MILLISECONDS_24 = SECONDS_24 * 1000;//24小时总毫秒数

    /**
     * Used only by the logging check in onFling: a swipe must cover more than 100 px horizontally.
     */
    private int FLING_MIN_DISTANCE = 100;//移动最小距离
    private int FLING_MIN_VELOCITY = 0; //移动最小速度

    private GestureDetector mGestureDetector;
    /**
     * Receives the events forwarded at the end of onTouchEvent; only onScroll changes the selected
     * time.
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            L.d(TAG, "onScroll()->" + distanceX + ", " + millisecond2Scroll(mUpMilliseconds));
            isScroll = true;
            // distanceX is the previous finger x minus the current one, so a leftward drag is
            // positive and moves to a later time. At zoom 1 one pixel is 86,400,000 / 2880 =
            // 30,000 ms, so a 10 px drag moves 5 minutes; at zoom 2 one pixel is 3,000 ms.
            mUpMilliseconds = scroll2Millisecond(millisecond2Scroll(mUpMilliseconds) + distanceX);
            // Clamps before the label and the scroll use the value, so both show the bounded time.
            repairUpMillisecond();
            if (mTimeTag != null) {
                mTimeTag.setVisibility(View.VISIBLE);
                mTimeTag.setText(
                        DateUtils.getInstance()
                                .createTime_Timezone(mUpMilliseconds));
            }
            // Scrolling from the repaired time, rather than from the old scroll plus distanceX,
            // makes a clamped time also pin the view.
            scrollTo((int) millisecond2Scroll(mUpMilliseconds), getScrollY());
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Cycles 1 → 2 → 1.
            if (++mDisMultiple > 2) {
                mDisMultiple = 1;
            }
            // Widths must be recomputed for the new zoom before converting, or the old total width
            // would be used and the centered time would shift.
            initDefaultV2();
            scrollTo((int) millisecond2Scroll(mUpMilliseconds), getScrollY());
            return true;

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            if (mTimeTag != null) {
                mTimeTag.setVisibility(View.VISIBLE);
            }

            // Only logs the direction; a fling does not move the timeline, and returning false
            // leaves the event unhandled.
            if (Math.abs(e1.getX() - e2.getX()) > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                if (e1.getX() > e2.getX()) {
                    L.d(TAG, "onFling()->Left," + (e1.getX() - e2.getX()) + ", "
                            + Math.abs(velocityX));
                } else {
                    L.d(TAG, "onFling()->Right," + (e2.getX() - e1.getX()) + ", "
                            + Math.abs(velocityX));
                }
            }
            if (mTimeTag != null) {
                mTimeTag.setVisibility(View.GONE);
            }
            return false;
        }

    };

    public UluLandscapeSeekTimeBar(Context context) {
        this(context, null);
    }

    public UluLandscapeSeekTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        //1 初始化长度值和画笔
        initPaint();
        mGestureDetector = new GestureDetector(mContext, onGestureListener);
        // The view has no size yet, so mTotalWidth and mViewWidth are 0 and the scroll set here is
        // 0. onDraw applies the real scroll once the widths are known; moveTimeToPoint clamps the
        // value.
        mUpMilliseconds = com.dramerio.play.support.DateUtils.UTC2Hms(Calendar.getInstance().getTimeInMillis());
        this.moveTimeToPoint(mUpMilliseconds);
    }

    /**
     * 更新时间显示控件
     *
     * @param timeTag
     */
    public void setTimeTag(TextView timeTag) {
        // A null argument is ignored and keeps any earlier label.
        if (timeTag != null) {
            this.mTimeTag = timeTag;
        }
    }

    public void setOnTouchToMoveListener(OnTouchToMoveListener listener) {
        this.mTouchToMoveListener = listener;
    }

    /**
     * 设置日期时间戳
     *
     * @param selectDate
     */
    public void setSelectedDate(long selectDate) {
        mSelectDate = selectDate;
    }

    public void clearPlayTime() {
        mSeekTimeList.clear();
    }

    /**
     * Returns the live list that the draw reads, not a copy.
     */
    public ArrayList<Long> getPlayTime() {
        return mSeekTimeList;
    }

    /**
     * Keeps the passed list itself, so the caller's later changes appear on the next draw and
     * clearPlayTime empties the caller's list.
     */
    public void setPlayTime(ArrayList<Long> mSeekTime) {
        this.mSeekTimeList = mSeekTime;
    }

    public void addPlayTime(ArrayList<Long> mSeekTime) {
        // Appends the new pairs. When the list then holds more than one pair, the block below
        // moves the pair with the latest end to the back.
        mSeekTimeList.addAll(mSeekTime);

        //播放中数据特殊处理：把结束时间最大的片段移到末尾
        if (mSeekTimeList != null && mSeekTimeList.size() > 2) {
            // Example: [10,50,60,200,100,150] has its largest end, 200, at index 3 with start 60.
            // Removing leaves [10,50,100,150], and appending gives [10,50,100,150,60,200].
            int position = -1;
            long mLastStartTime = 1;
            long mMaxEndTime = -1;
            // Walks the end values at odd indices; the strict < keeps the first of several equal
            // maxima.
            for (int i = 1; i <= mSeekTimeList.size() - 1; i = i + 2) {
                if (mMaxEndTime < mSeekTimeList.get(i)) {
                    mLastStartTime = mSeekTimeList.get(i - 1);
                    mMaxEndTime = mSeekTimeList.get(i);
                    position = i;
                }
            }
            if (position > 0) {
                // Removing the same index twice deletes the start and then the end that has
                // shifted into its place.
                mSeekTimeList.remove(position - 1);
                mSeekTimeList.remove(position - 1);
            }
            // Appended last because drawSeekTime takes mLastSeekSeconds from the last pair it
            // draws, so this end becomes the today bound.
            mSeekTimeList.add(mLastStartTime);
            mSeekTimeList.add(mMaxEndTime);
        }
    }

    //报警时间戳
    public void addAlarmTime(long mTime) {
        mAlarmTime = mTime;
    }

    //移动侦测时间片
    public void addPosOverlayTime(ArrayList<Long> mTime) {
        // Replaces the previous points instead of adding to them.
        mPosOverlayTimeList.clear();
        mPosOverlayTimeList.addAll(mTime);
    }

    //供外部调用移动到指定时间（毫秒）
    public void moveTimeToPoint(long mSpeicificSeconds) {
        // Clamps to 0..MILLISECONDS_24, so -5 becomes 0 and 90,000,000 becomes 86,400,000. Unlike
        // a drag, no today bound applies here.
        if (mSpeicificSeconds < 0) {
            mSpeicificSeconds = 0;
        } else if (mSpeicificSeconds > MILLISECONDS_24) {
            mSpeicificSeconds = MILLISECONDS_24;
        }
        mUpMilliseconds = mSpeicificSeconds;
        scrollTo((int) millisecond2Scroll(mUpMilliseconds), getScrollY());
        // The redraw rescrolls using the widths current at that time.
        invalidate();
    }

    //日期时间戳转换把SCROLL
    private float millisecond2Scroll(long millisecond) {
        // Gives the scroll x that puts a time at the view center. With mTotalWidth 2880 and a 1000
        // px view, noon (43,200,000 ms) gives 1440 - 500 = 940.
        return mTotalWidth * millisecond / MILLISECONDS_24 - mViewWidth / 2;
    }

    //SCROLL转换为日期时间戳
    private long scroll2Millisecond(float scroll) {
        // Inverse of millisecond2Scroll: in the same setup, scroll 940 gives (940 + 500) ×
        // 86,400,000 / 2880 = 43,200,000.
        return (long) ((scroll + mViewWidth / 2) * MILLISECONDS_24 / (mTotalWidth));
    }

    //把当前时间限制在一天之内；当天录像不超过最后一段视频片段
    private void repairUpMillisecond() {
        if (mUpMilliseconds < 0) {
            mUpMilliseconds = 0;
        } else if (mUpMilliseconds > MILLISECONDS_24) {
            mUpMilliseconds = MILLISECONDS_24;
        }
        // Zero means no segment was drawn on the last pass, so there is no upper bound.
        if (mLastSeekSeconds != 0) {
            Calendar calendar = Calendar.getInstance();
            com.dramerio.play.support.DateUtils.UTC2Hms(calendar);
            if (mLastSeekSeconds < mUpMilliseconds) {
                //打开的是今天的录像
                if (com.dramerio.play.support.DateUtils.equalSameDay(mSelectDate, calendar.getTimeInMillis())) {
                    mUpMilliseconds = mLastSeekSeconds;
                }
            }
        }
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // This color and text size last only until getControlHeight sets size 20 and the draw
        // methods set their own colors.
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.c4player_hometab_store_list_textcolor));
        mPaint.setTextSize(getResources().getDimension(R.dimen.c4player_textsize_dp_12));
    }

    private void initDefault() {
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        mSignleWidth = (mViewWidth / DEFAULT_LONG_LINE_COUNT) * mDisMultiple;
        mTotalWidth = mSignleWidth * DEFAULT_SHORT_LINE_COUNT;
        mMoveMinUnit = mSignleWidth * 2;
    }

    private void initDefaultV2() {
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        mSignleWidth = (mViewWidth / DEFAULT_LONG_LINE_COUNT);
        // Each tick is fixed at FONT_SIZE, 20 px, whatever the view width, so the total width
        // depends only on the zoom.
        mSignleWidth = FONT_SIZE;
        if (mDisMultiple == 1) {
            mTotalWidth = mSignleWidth * DEFAULT_SHORT_LINE_COUNT;
        } else {
            mTotalWidth = mSignleWidth * DEFAULT_SHORT_LINE_COUNT_V2;
        }
        mMoveMinUnit = mSignleWidth * 2;
    }

    /***
     * 字体高度
     */
    private void getControlHeight() {
        // Runs once: afterwards fontTotalHeight is non-zero, so later height changes keep the
        // first values.
        if (fontTotalHeight == 0) {
            mPaint.setTextSize(FONT_SIZE);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            fontTotalHeight = (int) (fontMetrics.bottom - fontMetrics.top);
            // Text height rounded up plus 2 px; drawAllLineName uses it to offset the labels.
            fontTotalHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.top) + 2);
            mUpLineYStart = fontTotalHeight + DEFAULT_LINE_SPACE - 5;
            mainLineHeight = (int) (mViewHeight - mUpLineYStart);
            //主线一直放在中间，需要计算，方面其他指针叠加功能
            mUpLineYStart = 0;
            mainLineHeight = (int) mViewHeight;//把前刻度线去掉
            // With a 100 px tall view, long bottom ticks span 80..100, short ones span 90..100,
            // and mainLineY is 50.
            mDownLongLineYStart = mUpLineYStart + mainLineHeight - DEFAULT_LINE_SPACE;
            mDownShortLineYStart = mUpLineYStart + mainLineHeight - DEFAULT_LINE_SPACE / 2;
            mainLineY = mUpLineYStart + mainLineHeight / 2;//计算主线刻度的位置
        }
    }

    /**
     * 绘制主线
     *
     * @param canvas
     */
    private void drawMainLine(Canvas canvas) {
        /*************绘制主线*****************/
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.c4player_white));
        mPaint.setStrokeWidth(mViewHeight);
        //绘制主白线
        canvas.drawLine(0 - mViewWidth / 2, mViewHeight / 2, mTotalWidth
                + mViewWidth / 2, mViewHeight / 2, mPaint);

        mPaint.setColor(ContextCompat.getColor(mContext, R.color.c4player_gray_bababa));
        mPaint.setStrokeWidth(mainLineHeight);

        //绘制主刻度线
        canvas.drawLine(0, mainLineY, mTotalWidth, mainLineY, mPaint);
    }

    /*************绘制视频片段*****************/
    private void drawSeekTime(Canvas canvas) {
        // Reset first so that, with no segments, repairUpMillisecond drops the today bound.
        mLastSeekSeconds = 0;
        if (mSeekTimeList == null || mSeekTimeList.size() < 2) {
            return;
        }
        // Pixels per second: 2880 / 86400 = 1/30 at zoom 1. Integer /1000 cuts each time to whole
        // seconds before scaling, so a segment from 3,600,000 to 7,200,000 ms spans x 120..240.
        float perSecondWidth = mTotalWidth / SECONDS_24;
        for (int i = 0; i < mSeekTimeList.size(); i += 2) {
            float timeStart = (mSeekTimeList.get(i) / 1000) * perSecondWidth;
            float timeEnd = (mSeekTimeList.get(i + 1) / 1000) * perSecondWidth;
            // Ends up as the end of the last pair drawn, including a pair where drawing stops
            // early.
            mLastSeekSeconds = mSeekTimeList.get(i + 1);
            boolean isBreak = drawTime(canvas, timeStart, timeEnd, ContextCompat.getColor(mContext, R.color.yellowFF860D), 127);
            // Stops at the first segment that reaches the right end of the scale; later entries
            // are not drawn.
            if (isBreak) {
                break;
            }
        }
    }
    /*************绘制云店掌柜NVR片段*****************/
    private void drawYDZC_SeekTime(Canvas canvas) {
        // Read again on every draw, in the same start/end pair layout as mSeekTimeList, and drawn
        // in its own color.
        ArrayList<Long> mYDZC_NVR_List = StorePlayerTime.getInstance().getmYDZC_NVRList();
        if (mYDZC_NVR_List == null || mYDZC_NVR_List.size() < 2) {
            return;
        }
        float perSecondWidth = mTotalWidth / SECONDS_24;
        for (int i = 0; i < mYDZC_NVR_List.size(); i += 2) {
            float timeStart = (mYDZC_NVR_List.get(i) / 1000) * perSecondWidth;
            float timeEnd = (mYDZC_NVR_List.get(i + 1) / 1000) * perSecondWidth;
            boolean isBreak = drawTime(canvas, timeStart, timeEnd, ContextCompat.getColor(mContext, R.color.textcolor_ff00CC00), 127);
            if (isBreak) {
                break;
            }
        }
    }

    //绘制音频标识
    private void drawAudioTime(Canvas canvas) {
        // Each entry carries its own start and end in milliseconds and is drawn as a band like a
        // segment.
        ArrayList<SeekAudioEntity> mAudioTimeList = StorePlayerTime.getInstance().getSeekTimeAudioList();
        if (mAudioTimeList == null || mAudioTimeList.size() <= 0) return;
        float perSecondWidth = mTotalWidth / SECONDS_24;
        for (int i = 0; i < mAudioTimeList.size(); i++) {
            float timeStart = (mAudioTimeList.get(i).audio_StartTime / 1000) * perSecondWidth;
            float timeEnd = (mAudioTimeList.get(i).audio_EndTime / 1000) * perSecondWidth;
            boolean isBreak = drawTime(canvas, timeStart, timeEnd, ContextCompat.getColor(mContext, R.color.textcolor_FF0077FF), 127);
            if (isBreak) {
                break;
            }
        }
    }

    //绘制移动侦测点
    private void drawPosOverlayTime(Canvas canvas) {
        if (mPosOverlayTimeList == null || mPosOverlayTimeList.size() <= 0) return;

        float perSecondWidth = mTotalWidth / SECONDS_24;
        for (int i = 0; i < mPosOverlayTimeList.size(); i++) {
            // A point at 3,600,000 ms becomes a band from second 3590 to 3610. Near midnight the
            // start is negative and falls left of the scale.
            float timeStart = (mPosOverlayTimeList.get(i) / 1000 - 10) * perSecondWidth;
            float timeEnd = (mPosOverlayTimeList.get(i) / 1000 + 10) * perSecondWidth;
            boolean isBreak = drawTime(canvas, timeStart, timeEnd, ContextCompat.getColor(mContext, R.color.ulu20_secondary_f03a3a), 127);
            if (isBreak) {
                break;
            }
        }
    }

    private void drawAlarmTime(Canvas canvas) {
        // Both zero and the -1 default mean no alarm.
        if (mAlarmTime <= 0) return;
        float perSecondWidth = mTotalWidth / SECONDS_24;
        // The band runs from 5 seconds before the alarm to 10 seconds after it.
        float timeStart = (mAlarmTime / 1000 - 5) * perSecondWidth;
        float timeEnd = (mAlarmTime / 1000 + 10) * perSecondWidth;
        drawTime(canvas, timeStart, timeEnd, ContextCompat.getColor(mContext, R.color.ulu20_secondary_f03a3a), 127);
    }

    /**
     * Returns true when the band reaches or passes mTotalWidth so that the caller ends its loop. A
     * band starting past the end draws nothing, and one crossing the end is cut there.
     */
    private boolean drawTime(Canvas canvas, float timeStart, float timeEnd, int color, int alpha) {
        mPaint.setColor(color);
        // setColor also sets alpha from the color, so alpha must be set after it; 127 is about
        // half opaque.
        mPaint.setAlpha(alpha);
        // The stroke is as thick as mainLineHeight, the full view height, so the horizontal line
        // centered on mainLineY fills the bar top to bottom.
        mPaint.setStrokeWidth(mainLineHeight);
        if (timeStart >= mTotalWidth) {
            return true;
        }
        if (timeEnd > mTotalWidth) {
            canvas.drawLine(timeStart, mainLineY, mTotalWidth, mainLineY, mPaint);
            return true;
        }
        canvas.drawLine(timeStart, mainLineY, timeEnd, mainLineY, mPaint);
        return false;
    }

    /*************绘制刻度线*****************/
    private void drawTimeAndLine(Canvas canvas) {
        mPaint.setStrokeWidth(1);
        for (int i = 0; i <= DEFAULT_SHORT_LINE_COUNT; i++) {
            if (i % 10 == 0) {
                //绘制时间，字体颜色灰色
                mPaint.setColor(ContextCompat.getColor(mContext, R.color.c4player_gray_bababa));
                int hour = i / 10;
                String str = (hour < 10 ? "0" + hour : "" + hour) + ":00";
                canvas.drawText(
                        str,
                        -mPaint.measureText(str) / 2 + i * mSignleWidth,
                        fontTotalHeight,
                        mPaint
                );
            }
            mPaint.setColor(ContextCompat.getColor(mContext, R.color.c4player_white));
            if (i % 10 == 0) {
                //每小时绘制长刻度
                mPaint.setStrokeWidth(3);
                canvas.drawLine(i * mSignleWidth, mUpLineYStart, i * mSignleWidth,
                        mUpLineYStart + DEFAULT_LONG_LINE_HEIGHT, mPaint);//上长刻度
                canvas.drawLine(i * mSignleWidth, mDownLongLineYStart, i * mSignleWidth,
                        mDownLongLineYStart + DEFAULT_LONG_LINE_HEIGHT, mPaint);//下长刻度
            } else {
                //绘制短刻度
                mPaint.setStrokeWidth(2);
                canvas.drawLine(i * mSignleWidth, mUpLineYStart, i * mSignleWidth,
                        mUpLineYStart + DEFAULT_SHORT_LINE_HEIGHT, mPaint);//上短刻度
                canvas.drawLine(i * mSignleWidth, mDownShortLineYStart, i * mSignleWidth,
                        mDownShortLineYStart + DEFAULT_SHORT_LINE_HEIGHT, mPaint);//下短刻度
            }
        }
    }

    /**
     * 绘制并写刻度
     *
     * @param canvas
     */
    private void drawTimeAndLineV2(Canvas canvas) {
        mPaint.setStrokeWidth(1);
        // Zoom 1 uses 144 ticks of 10 minutes and zoom 2 uses 1440 ticks of 1 minute. The loop
        // includes the last index, so the 24:00 end also gets a tick.
        int DEFAULT_SHORT_LINE_COUNT_TYPE = DEFAULT_SHORT_LINE_COUNT;
        if (mDisMultiple == 1) {
            DEFAULT_SHORT_LINE_COUNT_TYPE = DEFAULT_SHORT_LINE_COUNT;
        } else {
            DEFAULT_SHORT_LINE_COUNT_TYPE = DEFAULT_SHORT_LINE_COUNT_V2;
        }
        // Set once here. The helpers below change only alpha and stroke width, so every label and
        // tick uses this color.
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.c4player_white));
        //移动速度是每次移动20（10分钟为一个整体间距）
        for (int i = 0; i <= DEFAULT_SHORT_LINE_COUNT_TYPE; i++) {
            if (mDisMultiple == 1) {//默认状态10分钟一刻度，画长刻度（画对应时间）,间隔6
                // Every 6th 10-minute tick is a whole hour: i = 18 gives "03:00" and i = 144 gives
                // "24:00".
                if (i % 6 == 0) {
                    int hour = i / 6;
                    String tmpItemTime = hour < 10 ? "0" + hour : "" + hour;
                    tmpItemTime += ":00";
                    drawAllLineName(canvas, i, tmpItemTime);
                }
                drawAllLine(canvas, i, 6);
            } else if (mDisMultiple == 2) {
                // At zoom 2 a label falls every 10 minutes: i = 70 gives hour 1, min 10, "01:10".
                // Minutes are multiples of 10, so only 0 needs padding.
                if (i % 10 == 0) {
                    int hour = i / 60;
                    int min = i % 60;
                    String tmpItemTime = hour < 10 ? "0" + hour : "" + hour;
                    tmpItemTime += ":";
                    tmpItemTime += (min == 0) ? "00" : min;
                    drawAllLineName(canvas, i, tmpItemTime);
                }
                // Long ticks come every 10 minutes at zoom 2 and every hour at zoom 1.
                drawAllLine(canvas, i, 10);
            }
        }
    }

    private void drawAllLineName(Canvas canvas, int offLineType, String showtime) {
        // Full alpha is restored because drawAllLine leaves the paint at half alpha.
        mPaint.setAlpha(Alpha_100);
        // The label is centered on the tick x, with its baseline a quarter of the text height
        // below the middle of the bar.
        canvas.drawText(
                showtime,
                -mPaint.measureText(showtime) / 2 + offLineType * mSignleWidth,
                mainLineY + fontTotalHeight / 4,
                mPaint
        );
    }

    /**
     * Draws tick i at x = i × 20 on both the top and bottom edges. The tick is long when i is a
     * multiple of the given interval and short otherwise.
     */
    private void drawAllLine(Canvas canvas, int i, int DEFAULT_TIME_LINE_COUNT) {
        mPaint.setAlpha(Alpha_50);
        if (i % DEFAULT_TIME_LINE_COUNT == 0) {
            mPaint.setStrokeWidth(2);
            canvas.drawLine(i * mSignleWidth, mUpLineYStart, i * mSignleWidth,
                    mUpLineYStart + DEFAULT_LONG_LINE_HEIGHT, mPaint);//上长刻度
            canvas.drawLine(i * mSignleWidth, mDownLongLineYStart, i * mSignleWidth,
                    mDownLongLineYStart + DEFAULT_LONG_LINE_HEIGHT, mPaint);//下长刻度
        } else {
            mPaint.setStrokeWidth(1);
            canvas.drawLine(i * mSignleWidth, mUpLineYStart, i * mSignleWidth,
                    mUpLineYStart + DEFAULT_SHORT_LINE_HEIGHT, mPaint);//上短刻度
            canvas.drawLine(i * mSignleWidth, mDownShortLineYStart, i * mSignleWidth,
                    mDownShortLineYStart + DEFAULT_SHORT_LINE_HEIGHT, mPaint);//下短刻度
        }
    }

    /**
     * 绘制中心线
     *
     * @param canvas
     */
    private void drawSelectLine(Canvas canvas) {
        // Decoded and scaled on every draw, then stretched to mainLineHeight, the full view
        // height.
        Bitmap bm = BitmapFactory.decodeResource(mContext.getApplicationContext().getResources(), R.drawable.player_v3_seekbar_line);
        float posTotalWidth = mViewWidth / 2;
        Bitmap targetBm = BUtils.zoomBitmap(bm, bm.getWidth(), mainLineHeight);
        // The canvas is already shifted by the scroll, so adding getScrollX keeps the marker at
        // the visible center, where mUpMilliseconds lies.
        canvas.drawBitmap(targetBm, getScrollX() + posTotalWidth - bm.getWidth() / 2, mUpLineYStart, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(getResources().getColor(R.color.transparent_70));

        //2 初始化控件高度

        initDefaultV2();//初始化长度
        // Needs mViewHeight from initDefaultV2. The bands are drawn before the ticks and labels so
        // these lie over them, and the marker comes last on top; drawSeekTime also refreshes
        // mLastSeekSeconds for the next drag.
        getControlHeight();//计算控件高度
        //绘制播放数据
        drawSeekTime(canvas);
        //绘制云店掌柜NVR数据
        drawYDZC_SeekTime(canvas);
        //绘制音频标识
        drawAudioTime(canvas);
        //绘制移动侦测点
        drawPosOverlayTime(canvas);
        //绘制报警、告警时间戳
        drawAlarmTime(canvas);
        //绘制刻度+文字
        drawTimeAndLineV2(canvas);
        //绘制时间轴
        drawSelectLine(canvas);
        // 表示将当前屏幕对齐放置到相应位置
        scrollTo((int) millisecond2Scroll(mUpMilliseconds), getScrollY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, every event is consumed and the timeline stays still.
        if (!mTouchable) return true;
        // This switch runs before the gesture detector, so onTouchToExecute gets the time set by
        // the previous move. The first move of a drag reports nothing, because isScroll is still
        // false.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (mTouchToMoveListener != null) {
                    // Reports the time as it was before any drag.
                    mTouchToMoveListener.onTouchToPrepare(mUpMilliseconds);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchToMoveListener != null && isScroll == true) {
                    mTouchToMoveListener.onTouchToExecute(mUpMilliseconds);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap without scrolling reports no result.
                if (isScroll) {
                    isScroll = false;
                    if (mTimeTag != null) {
                        mTimeTag.setVisibility(View.GONE);
                    }
                    if (mTouchToMoveListener != null) {
                        mTouchToMoveListener.onTouchToResult(mUpMilliseconds);
                    }
                }
                break;
        }
        // Forwarded for every action, whether or not a listener is set.
        mGestureDetector.onTouchEvent(event);
        // Returns true so that the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setTouchable(boolean pTouchable) {
        this.mTouchable = pTouchable;
    }

    //事件接口回调
    public interface OnTouchToMoveListener {
        /**
         * All three calls pass mUpMilliseconds, the centered time in milliseconds within
         * 0..MILLISECONDS_24.
         */
        void onTouchToPrepare(long selectTime);

        void onTouchToResult(long selectTime);

        void onTouchToExecute(long selectTime);
    }
}
