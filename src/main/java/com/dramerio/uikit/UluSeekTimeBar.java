/*
 * Renders a horizontally scrolling 24-hour timeline whose horizontal centre marks the current
 * position, mUpMilliseconds, a millisecond offset within the day. Callers supply recorded spans
 * through addPlayTime or setPlayTime, point marks through addPosOverlayTime and an alarm through
 * addAlarmTime. Every draw also reads one more span list and an audio entity list from
 * StorePlayerTime. Each onDraw recomputes the scale from the view size and zoom, paints the
 * coloured bands, then the ticks and labels, then the centre marker, and scrolls so the current
 * time sits in the middle. Dragging moves the position through the GestureDetector, a double tap
 * switches between 10-minute and 1-minute ticks, and an OnTouchToMoveListener hears each drag's
 * start, progress and end.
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

public class UluSeekTimeBar extends View {
    private static String TAG = "__" + UluSeekTimeBar.class.getSimpleName();
    /**
     * The product 86,400,000 still fits in int arithmetic before it widens to long; it is the
     * upper bound used whenever a position is clamped.
     */
    public static final long MILLISECONDS_24 = 24 * 3600 * 1000;
    /**
     * 86,400 seconds per day; the band drawers divide mTotalWidth by it to get pixels per second.
     */
    private static final long SECONDS_24 = MILLISECONDS_24 / 1000;
    private Context mContext;
    /**
     * Flat list of start/end pairs in milliseconds of the day, with starts at even indices and
     * matching ends at odd ones, so drawSeekTime needs an even size.
     */
    private ArrayList<Long> mSeekTimeList = new ArrayList<>();
    /**
     * Single millisecond instants, each drawn as a 20-second band.
     */
    private ArrayList<Long> mPosOverlayTimeList = new ArrayList<>();
    private long mSelectDate;
    private float mMoveMinUnit;
    /**
     * Milliseconds of the day for the alarm band; zero or less, including the initial -1, draws
     * nothing.
     */
    private long mAlarmTime = -1;

    private static final int Alpha_0 = 0;
    /**
     * Truncating casts give 127 here, 76 for Alpha_30 and 255 for Alpha_100; drawTime applies them
     * after setColor, so they replace the colour's own alpha.
     */
    private static final int Alpha_50 = (int) (255 * 0.5f);
    private static final int Alpha_30 = (int) (255 * 0.3f);
    private static final int Alpha_100 = (int) (255 * 1f);

    /**
     * Only 1 and 2 occur because onDoubleTap cycles it: 1 gives 144 ten-minute ticks and 2 gives
     * 1,440 one-minute ticks.
     */
    private int mDisMultiple = 1;//放大倍数

    /**
     * 控制
     */
    private TextView mTimeTag;//进度条时间标识
    /**
     * Pixel text size that getControlHeight puts on the shared paint, replacing the dimension from
     * initPaint for all later label drawing.
     */
    private static final int FONT_SIZE = 20;
    /**
     * Stays zero until the first draw; getControlHeight treats zero as not yet measured, and the
     * label baseline is derived from it.
     */
    private int fontTotalHeight;
    private static final int DEFAULT_SHORT_LINE_HEIGHT = 10;//小刻度的线高
    private static final int DEFAULT_LINE_SPACE = 20;//刻度线的间距

    /**
     * view
     */
    private float mViewWidth;
    private float mViewHeight;
    /**
     * initDefaultV2 fixes this at 20 pixels whatever the view width.
     */
    private float mSignleWidth;//单元刻度（cube）
    /**
     * Pixel width of the whole day at the current zoom: 2,880 at zoom 1 and 28,800 at zoom 2.
     */
    private float mTotalWidth;//总刻度宽度
    /**
     * getControlHeight replaces this with the full view height, so bands and the centre marker
     * span the view from top to bottom.
     */
    private int mainLineHeight = 300;//主线高度
    private int mainLineY;//主线Y坐标

    /**
     * 1,440 minutes, the tick count at zoom 2.
     */
    private static final int DEFAULT_SHORT_LINE_COUNT_V2 = 24 * 60;
    private static final int DEFAULT_SHORT_LINE_COUNT = 24 * 6;///小刻度数量 10分钟
    /**
     * 1,440 / 144 = 10 minutes per tick at zoom 1, and DEFAULT_LONG_LINE_COUNT below works out to
     * 144 / (60 / 10) = 24.
     */
    private static final int DEFAULT_SHORT_MINUTE = DEFAULT_SHORT_LINE_COUNT_V2 / DEFAULT_SHORT_LINE_COUNT;
    private static final int DEFAULT_LONG_MINUTE = 60;
    private static final int DEFAULT_LONG_LINE_COUNT = DEFAULT_SHORT_LINE_COUNT / (DEFAULT_LONG_MINUTE / DEFAULT_SHORT_MINUTE);//大刻度数量 60分钟
    private static final int DEFAULT_LONG_LINE_HEIGHT = DEFAULT_LINE_SPACE;//大刻度的线高

    private Paint mPaint;
    /**
     * Set by getControlHeight: ticks hang from 0 at the top and rise to the bottom edge from the
     * height minus 20 for long ticks or minus 10 for short ones.
     */
    private int mUpLineYStart;
    private int mDownLongLineYStart;
    private int mDownShortLineYStart;
    /**
     * Holds the latest span end in milliseconds found during the last draw; repairUpMillisecond
     * reads it, and zero means no span was found, so no limit applies.
     */
    public long mLastSeekSeconds = 0;

    /**
     * When false, onTouchEvent consumes every event without moving the position or calling the
     * listener.
     */
    private boolean mTouchable = true;

    /**
     * Each callback receives mUpMilliseconds: on finger down, on moves once scrolling has started,
     * and on lift after a scroll.
     */
    public interface OnTouchToMoveListener {
        public abstract void onTouchToPrepare(long millisecond);

        public abstract void onTouchToExecute(long millisecond);

        public abstract void onTouchToResult(long millisecond);
    }

    public UluSeekTimeBar(Context context) {
        this(context, null);
    }

    private OnTouchToMoveListener mTouchToMoveListener;

    public UluSeekTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.initPaint();
        mGestureDetector = new GestureDetector(mContext, onGestureListener);
        // The starting position is the current time as converted by the support DateUtils.UTC2Hms.
        mUpMilliseconds = com.dramerio.play.support.DateUtils.UTC2Hms(Calendar.getInstance().getTimeInMillis());
        // The view has no size yet, so mTotalWidth and mViewWidth are zero and this scrolls to 0;
        // the scrollTo at the end of onDraw places the position once the view is measured.
        moveTimeToPoint(mUpMilliseconds);
    }

    public void setTimeTag(TextView view) {
        // A null argument is ignored, so a tag once set stays attached; onScroll writes the
        // formatted position into it.
        if (null != view) {
            this.mTimeTag = view;
        }
    }

    public void setOnTouchToMoveListener(OnTouchToMoveListener listener) {
        mTouchToMoveListener = listener;
    }

    public void setSelectedDate(long selectedDate) {
        mSelectDate = selectedDate;
    }

    public void clearPlayTime() {
        mSeekTimeList.clear();
    }

    public ArrayList<Long> getPlayTime() {
        // Returns the live list, not a copy, so changes by the caller show up in the next draw.
        return mSeekTimeList;
    }

    public void setPlayTime(ArrayList<Long> list) {
        // Keeps the caller's list itself, so later addPlayTime and clearPlayTime calls change that
        // same list.
        this.mSeekTimeList = list;
    }

    public void addPlayTime(ArrayList<Long> list) {
        // Appends after what is already stored; values must arrive as start/end pairs to keep the
        // pairing by index.
        this.mSeekTimeList.addAll(list);
        //有多段时，把结束时间最大的一段移到列表末尾
        if (null != mSeekTimeList && mSeekTimeList.size() > 2) {
            // Example: [100,200, 300,900, 400,500] finds end 900 at index 3 with start 300;
            // removing index 2 twice drops 300 and then 900, which has shifted into index 2, and
            // appending gives [100,200, 400,500, 300,900].
            long max_end = -1;
            long max_start = 1;
            int add_position = -1;
            // Only odd indices hold ends; the strict comparison keeps the first of several equal
            // maximum ends.
            for (int i = 1; i <= mSeekTimeList.size() - 1; i += 2) {
                if (max_end < mSeekTimeList.get(i)) {
                    max_end = mSeekTimeList.get(i);
                    max_start = mSeekTimeList.get(i - 1);
                    add_position = i;
                }
            }
            if (add_position - 1 >= 0) {
                mSeekTimeList.remove(add_position - 1);
            }
            if (add_position - 1 >= 0) {
                mSeekTimeList.remove(add_position - 1);
            }
            mSeekTimeList.add(max_start);
            mSeekTimeList.add(max_end);
        }
    }

    public void addAlarmTime(long time) {
        this.mAlarmTime = time;
    }

    public void addPosOverlayTime(ArrayList<Long> list) {
        // Copies the given instants into the view's own list, replacing earlier ones.
        this.mPosOverlayTimeList.clear();
        this.mPosOverlayTimeList.addAll(list);
    }

    public void moveTimeToPoint(long millisecond) {
        // Clamps to 0..86,400,000 before storing, so the centre never points outside the day.
        if (millisecond < 0) {
            millisecond = 0;
        } else if (millisecond > MILLISECONDS_24) {
            millisecond = MILLISECONDS_24;
        }
        this.mUpMilliseconds = millisecond;
        {
            this.scrollTo((int) millisecond2Scroll(millisecond), getScrollY());
            this.invalidate();
        }
    }

    /**
     * Maps a day offset to the scroll X that puts it at the view centre: at zoom 1 with a 1,080 px
     * view, 43,200,000 ms gives 2,880 * 0.5 - 540 = 900.
     */
    private float millisecond2Scroll(long millisecond) {
        return (((mTotalWidth * millisecond) / (float) (SECONDS_24 * 1000)) - mViewWidth / 2);
    }

    /**
     * Inverse of millisecond2Scroll: 900 with the same view gives (900 + 540) * 86,400,000 / 2,880
     * = 43,200,000 ms.
     */
    private long scroll2Millisecond(float x) {
        return (long) (((x + (mViewWidth / 2)) * (SECONDS_24 * 1000)) / mTotalWidth);
    }

    /**
     * Runs after each drag step. It clamps the position to the day, then pulls it back to
     * mLastSeekSeconds when the last draw found a span end earlier than the new position and
     * DateUtils.equalSameDay matches mSelectDate with the calendar after UTC2Hms has processed it.
     * On such a day, dragging right cannot pass the latest recorded end.
     */
    private void repairUpMillisecond() {
        if (mUpMilliseconds < 0) {
            mUpMilliseconds = 0;
        } else if (mUpMilliseconds > MILLISECONDS_24) {
            mUpMilliseconds = MILLISECONDS_24;
        }
        if (mLastSeekSeconds != 0) {
            Calendar calendar = Calendar.getInstance();
            com.dramerio.play.support.DateUtils.UTC2Hms(calendar);
            if (mLastSeekSeconds < mUpMilliseconds && com.dramerio.play.support.DateUtils.equalSameDay(mSelectDate, calendar.getTimeInMillis())) {
                mUpMilliseconds = mLastSeekSeconds;
            }
        }
    }

    private void initPaint() {
        // Creates the one Paint shared by the draw helpers, which set colour, stroke or alpha as
        // they need before drawing.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.c4player_hometab_store_list_textcolor));
        mPaint.setTextSize(getResources().getDimension(R.dimen.c4player_textsize_dp_12));
    }

    private void initDefault() {
        // Width-based scale: one tick is a 24th of the view width times the zoom, and 144 ticks
        // span the day.
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        mSignleWidth = (mViewWidth / 24) * mDisMultiple;
        mTotalWidth = DEFAULT_SHORT_LINE_COUNT * mSignleWidth;
        mMoveMinUnit = mSignleWidth * 2;
    }

    /**
     * Called on every onDraw and double tap, so size and zoom changes take effect on the next
     * frame; with ticks 20 px apart the day spans 144 * 20 = 2,880 px at zoom 1 and 1,440 * 20 =
     * 28,800 px at zoom 2.
     */
    private void initDefaultV2() {
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        float minuteWidth = mViewWidth / 24;//每小时
        mSignleWidth = minuteWidth;
        mSignleWidth = 20;//刻度间距（像素）
        if (mDisMultiple == 1) {
            mTotalWidth = DEFAULT_SHORT_LINE_COUNT * mSignleWidth;
        } else {
            mTotalWidth = DEFAULT_SHORT_LINE_COUNT_V2 * mSignleWidth;
        }
        mMoveMinUnit = mSignleWidth * 2;
    }

    private void getControlHeight() {
        // Measures only once, guarded by fontTotalHeight being zero. At text size 20 the label
        // height is the ceiling of descent minus top, plus 2, which cannot be zero. The layout
        // then uses the full view height, with mainLineY at its middle. Because this runs only on
        // the first draw, the first height's values are kept afterwards.
        if (0 == fontTotalHeight) {
            //获取文字高度
            mPaint.setTextSize(FONT_SIZE);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            fontTotalHeight = (int) (fm.bottom - fm.top);
            fontTotalHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
            mUpLineYStart = fontTotalHeight + 15;
            mainLineHeight = (int) (mViewHeight - mUpLineYStart);
            mUpLineYStart = 0;
            mainLineHeight = (int) mViewHeight;
            mDownLongLineYStart = mUpLineYStart + mainLineHeight - DEFAULT_LONG_LINE_HEIGHT;
            mDownShortLineYStart = mUpLineYStart + mainLineHeight - DEFAULT_SHORT_LINE_HEIGHT;
            mainLineY = mUpLineYStart + mainLineHeight / 2;
        }
    }

    //绘制主线
    private void drawMainLine(Canvas canvas) {
        // Paints a white band the full view height from half a view before the day's start to half
        // a view past its end, then a grey band of mainLineHeight over the day itself.
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.c4player_white));
        mPaint.setStrokeWidth(mViewHeight);
        canvas.drawLine(0 - mViewWidth / 2, mViewHeight / 2, mTotalWidth + mViewWidth / 2, mViewHeight / 2, mPaint);

        mPaint.setColor(ContextCompat.getColor(mContext, R.color.c4player_gray_bababa));
        mPaint.setStrokeWidth(mainLineHeight);
        canvas.drawLine(0, mainLineY, mTotalWidth, mainLineY, mPaint);
    }

    //绘制视频线
    private void drawSeekTime(Canvas canvas) {
        // Reset so the value reflects only spans scanned in this frame; drawYDZC_SeekTime runs
        // after this and merges its own maximum into it.
        mLastSeekSeconds = 0;
        if (mSeekTimeList == null || mSeekTimeList.size() < 2) {
            return;
        }

        // Pixels per second: at zoom 1 that is 2,880 / 86,400 = 1/30 px, so a span from 3,600,000
        // to 7,200,000 ms draws from 120 to 240 px.
        float singleUnitToPx = mTotalWidth / SECONDS_24;//一个单位画多少像素

        for (int i = 0; i < mSeekTimeList.size(); i += 2) {
            // Integer division by 1000 drops the sub-second part before scaling.
            float start = mSeekTimeList.get(i) / 1000 * singleUnitToPx;
            float end = mSeekTimeList.get(i + 1) / 1000 * singleUnitToPx;
            mLastSeekSeconds = (mSeekTimeList.get(i + 1) > mLastSeekSeconds) ? mSeekTimeList.get(i + 1) : mLastSeekSeconds;

            // Stops at the first span that reaches the right end of the day, so later entries are
            // neither drawn nor counted in mLastSeekSeconds.
            boolean result = drawTime(canvas, start, end, ContextCompat.getColor(mContext, R.color.yellowFF860D), Alpha_30);
            if (result) {
                break;
            }
        }
    }

    //绘制视频线
    private void drawYDZC_SeekTime(Canvas canvas) {
        // Draws the StorePlayerTime span list the same way as drawSeekTime, but in green; it
        // tracks its maximum end locally and only ever raises mLastSeekSeconds.
        long lastSeekSeconds = 0;
        ArrayList<Long> yDZC_NVRList = StorePlayerTime.getInstance().getmYDZC_NVRList();
        if (yDZC_NVRList == null || yDZC_NVRList.size() < 2) {
            return;
        }

        float singleUnitToPx = mTotalWidth / SECONDS_24;//一个单位画多少像素

        for (int i = 0; i < yDZC_NVRList.size(); i += 2) {
            float start = yDZC_NVRList.get(i) / 1000 * singleUnitToPx;
            float end = yDZC_NVRList.get(i + 1) / 1000 * singleUnitToPx;
            lastSeekSeconds = (yDZC_NVRList.get(i + 1) > lastSeekSeconds) ? yDZC_NVRList.get(i + 1) : lastSeekSeconds;

            boolean result = drawTime(canvas, start, end, ContextCompat.getColor(mContext, R.color.textcolor_ff00CC00), Alpha_30);
            if (result) {
                break;
            }
        }
        mLastSeekSeconds = (lastSeekSeconds <= mLastSeekSeconds) ? mLastSeekSeconds : lastSeekSeconds;
    }

    private void drawAudioTime(Canvas canvas) {
        // Each SeekAudioEntity gives one span from audio_StartTime to audio_EndTime, scaled like
        // the play spans and drawn in blue at 30% alpha.
        ArrayList<SeekAudioEntity> list = StorePlayerTime.getInstance().getSeekTimeAudioList();
        if (list == null || list.size() <= 0) {
            return;
        }
        float singleUnitToPx = mTotalWidth / SECONDS_24;//一个单位画多少像素
        for (int i = 0; i < list.size(); i++) {
            float start = list.get(i).audio_StartTime / 1000 * singleUnitToPx;
            float end = list.get(i).audio_EndTime / 1000 * singleUnitToPx;
            if (drawTime(canvas, start, end, ContextCompat.getColor(mContext, R.color.textcolor_FF0077FF), Alpha_30)) {
                break;
            }
        }
    }

    private void drawPosOverlayTime(Canvas canvas) {
        // Each instant becomes a band from 10 s before to 10 s after at 50% alpha. For example,
        // 60,000 ms covers 50 to 70 s, about 1.7 to 2.3 px at zoom 1. Instants under 10 s start
        // left of zero.
        if (mPosOverlayTimeList == null || mPosOverlayTimeList.size() <= 0) {
            return;
        }
        float singleUnitToPx = mTotalWidth / SECONDS_24;//一个单位画多少像素
        for (int i = 0; i < mPosOverlayTimeList.size(); i++) {
            float start = (float) ((mPosOverlayTimeList.get(i) / 1000) - 10) * singleUnitToPx;
            float end = (float) ((mPosOverlayTimeList.get(i) / 1000) + 10) * singleUnitToPx;
            if (drawTime(canvas, start, end, ContextCompat.getColor(mContext, R.color.ulu20_secondary_f03a3a), Alpha_50)) {
                break;
            }
        }
    }

    //报警
    private void drawAlarmTime(Canvas canvas) {
        // The band runs from 5 s before the alarm to 10 s after, 15 s in all; at zoom 2 (1/3 px
        // per second) that is 5 px.
        if (mAlarmTime <= 0) {
            return;
        }
        float singleUnitToPx = mTotalWidth / SECONDS_24;//一个单位画多少像素
        float start = (float) ((mAlarmTime / 1000) - 5) * singleUnitToPx;
        float end = (float) ((mAlarmTime / 1000) + 10) * singleUnitToPx;
        drawTime(canvas, start, end, ContextCompat.getColor(mContext, R.color.ulu20_secondary_f03a3a), Alpha_50);
    }

    //返回 true 表示最后一个了
    private boolean drawTime(Canvas canvas, float start, float end, int color, int alpha) {
        // Colour is set before alpha because setColor also replaces the alpha. A span starting at
        // or past mTotalWidth is not drawn, and one ending past it is clipped there; both cases
        // return true. The stroke of mainLineHeight centred on mainLineY fills the bar's height.
        mPaint.setColor(color);
        mPaint.setAlpha(alpha);
        mPaint.setStrokeWidth(mainLineHeight);
        if (start >= mTotalWidth) {
            return true;
        }
        if (end > mTotalWidth) {
            canvas.drawLine(start, mainLineY, mTotalWidth, mainLineY, mPaint);
            return true;
        }
        canvas.drawLine(start, mainLineY, end, mainLineY, mPaint);
        return false;
    }

    private void drawTimeAndLine(Canvas canvas) {
        // Draws 145 ticks at the top and bottom edges: every tenth index gets a label built from i
        // / 10 at baseline fontTotalHeight and 3 px ticks, the others get 2 px short ticks.
        int maxlongCubeCount = 10;
        mPaint.setStrokeWidth(1);
        for (int i = 0; i <= DEFAULT_SHORT_LINE_COUNT; i++) {
            String text;
            int temp = i % maxlongCubeCount;
            if (temp == 0) {
                mPaint.setColor(ContextCompat.getColor(mContext, R.color.c4player_gray_bababa));
                int hour = i / maxlongCubeCount;
                text = (hour < 10 ? "0" + hour : "" + hour) + ":00";
                canvas.drawText(text, -mPaint.measureText(text) / 2 + i * mSignleWidth, fontTotalHeight, mPaint);
            }

            mPaint.setColor(ContextCompat.getColor(mContext, R.color.c4player_white));
            if (temp == 0) {
                mPaint.setStrokeWidth(3);
                canvas.drawLine(i * mSignleWidth, mUpLineYStart, i * mSignleWidth, mUpLineYStart + DEFAULT_LONG_LINE_HEIGHT, mPaint);
                canvas.drawLine(i * mSignleWidth, mDownLongLineYStart, i * mSignleWidth, mDownLongLineYStart + DEFAULT_LONG_LINE_HEIGHT, mPaint);
            } else {
                mPaint.setStrokeWidth(2);
                canvas.drawLine(i * mSignleWidth, mUpLineYStart, i * mSignleWidth, mUpLineYStart + DEFAULT_SHORT_LINE_HEIGHT, mPaint);
                canvas.drawLine(i * mSignleWidth, mDownShortLineYStart, i * mSignleWidth, mDownShortLineYStart + DEFAULT_SHORT_LINE_HEIGHT, mPaint);
            }
        }
    }

    private void drawTimeAndLineV2(Canvas canvas) {
        mPaint.setStrokeWidth(1);
        mPaint.setAlpha(Alpha_100);
        // Loops to maxCount inclusive, so there is one tick at each end of the day.
        int maxCount = (mDisMultiple == 1) ? DEFAULT_SHORT_LINE_COUNT : DEFAULT_SHORT_LINE_COUNT_V2;
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.c4player_white));
        for (int i = 0; i <= maxCount; i++) {

            switch (mDisMultiple) {
                case 1:
                    // Zoom 1 has six 10-minute ticks per hour, so every sixth index is labelled i
                    // / 6: i = 42 gives 07:00, and the last index, 144, gives 24:00.
                    if (i % 6 == 0) {
                        int hour = i / 6;
                        String text = (hour < 10 ? "0" + hour : "" + hour) + ":00";
                        drawAllLineName(canvas, i, text);
                    }
                    drawAllLine(canvas, i, 6);
                    break;
                case 2:
                    // Zoom 2 has one tick per minute and a label every ten ticks: i = 130 gives
                    // hour 2, minute 10, shown as 02:10, and minute 0 is padded to 00.
                    if (i % 10 == 0) {
                        int hour = i / 60;
                        int min = i % 60;
                        String text = (hour < 10 ? "0" + hour : "" + hour) + ":" + (min == 0 ? "00" : "" + min);
                        drawAllLineName(canvas, i, text);
                    }
                    drawAllLine(canvas, i, 10);
                    break;
            }

        }
    }

    private void drawAllLineName(Canvas canvas, int i, String text) {
        // Centres the text on tick i by shifting it left by half its measured width; the baseline
        // sits a quarter of the label height below the middle.
        canvas.drawText(text, -mPaint.measureText(text) / 2 + i * mSignleWidth, mainLineY + fontTotalHeight / 4, mPaint);
    }

    private void drawAllLine(Canvas canvas, int i, int needDrawInterval) {
        // Every needDrawInterval-th tick is 2 px wide and 20 px tall, the others 1 px and 10 px;
        // each is drawn twice, hanging from the top and rising from the bottom.
        if (i % needDrawInterval == 0) {
            mPaint.setStrokeWidth(2);
            canvas.drawLine(i * mSignleWidth, mUpLineYStart, i * mSignleWidth, mUpLineYStart + DEFAULT_LONG_LINE_HEIGHT, mPaint);
            canvas.drawLine(i * mSignleWidth, mDownLongLineYStart, i * mSignleWidth, mDownLongLineYStart + DEFAULT_LONG_LINE_HEIGHT, mPaint);
        } else {
            mPaint.setStrokeWidth(1);
            canvas.drawLine(i * mSignleWidth, mUpLineYStart, i * mSignleWidth, mUpLineYStart + DEFAULT_SHORT_LINE_HEIGHT, mPaint);
            canvas.drawLine(i * mSignleWidth, mDownShortLineYStart, i * mSignleWidth, mDownShortLineYStart + DEFAULT_SHORT_LINE_HEIGHT, mPaint);
        }
    }

    private void drawSelectLine(Canvas canvas) {
        // Decodes the marker on each call and stretches it to mainLineHeight, drawing nothing if
        // decoding fails or the height is not positive.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getApplicationContext().getResources(), R.drawable.player_v3_seekbar_line);
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || mainLineHeight <= 0) {
            return;
        }
        Bitmap zoomedBitmap = BUtils.zoomBitmap(bitmap, bitmap.getWidth(), mainLineHeight);
        if (zoomedBitmap == null || zoomedBitmap.isRecycled()) {
            return;
        }
        // The canvas is already shifted by the scroll, so getScrollX plus half the view width is
        // the visible centre, less half the unscaled bitmap width.
        float offsetX = this.getScrollX() + mViewWidth / 2 - bitmap.getWidth() / 2;
        canvas.drawBitmap(zoomedBitmap, offsetX, mUpLineYStart, mPaint);
    }

    /**
     * Order matters: scale and layout come first because every helper reads them, and drawSeekTime
     * must precede drawYDZC_SeekTime because of mLastSeekSeconds. Bands go under the ticks, and
     * the marker goes on top. The closing scrollTo realigns the centre with mUpMilliseconds after
     * a size or zoom change, and after the constructor scrolled with zero widths.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(this.getResources().getColor(R.color.textcolor_cccccc));
        //计算绘制数据
        initDefaultV2();
        getControlHeight();
        //绘制
        drawSeekTime(canvas);
        drawYDZC_SeekTime(canvas);
        drawAudioTime(canvas);
        drawPosOverlayTime(canvas);
        drawAlarmTime(canvas);
        drawTimeAndLineV2(canvas);
        drawSelectLine(canvas);
        this.scrollTo((int) millisecond2Scroll(mUpMilliseconds), getScrollY());
    }

    private GestureDetector mGestureDetector;
    /**
     * The current position in milliseconds of the day: the value at the view centre and the one
     * passed to every listener callback.
     */
    private long mUpMilliseconds = 0;
    /**
     * Set by onScroll and cleared on ACTION_UP; it decides whether move and up events reach the
     * listener.
     */
    private boolean isScroll = false;
    /**
     * Distance and velocity thresholds read only by onFling to log a fling's direction.
     */
    private int FLING_MIN_DISTANCE = 100;
    private int FLING_MIN_VELOCITY = 0;
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Cycles the zoom 1, 2, 1, recomputes the scale, and rescrolls so the same time stays
        // centred.
        public boolean onDoubleTap(MotionEvent e) {
            mDisMultiple++;
            if (mDisMultiple > 2) {
                mDisMultiple = 1;
            }
            initDefaultV2();
            scrollTo((int) (millisecond2Scroll(mUpMilliseconds)), getScrollY());
            return true;
        }

        // distanceX is the previous X minus the current X, so a finger moving left gives a
        // positive value and a later time.
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            L.d(TAG, "onScroll()->" + distanceX + ", " + millisecond2Scroll(mUpMilliseconds));
            isScroll = true;
            // Adds the drag to the current scroll and converts back: 20 px at zoom 1 moves 20 *
            // 86,400,000 / 2,880 = 600,000 ms, one 10-minute tick.
            mUpMilliseconds = scroll2Millisecond(millisecond2Scroll(mUpMilliseconds) + distanceX);
            repairUpMillisecond();
            if (null != mTimeTag) {
                mTimeTag.setVisibility(View.VISIBLE);
                mTimeTag.setText(DateUtils.getInstance().createTime_Timezone(mUpMilliseconds));
            }
            scrollTo((int) (millisecond2Scroll(mUpMilliseconds)), getScrollY());
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only shows the tag and logs the direction when horizontal travel exceeds 100 px;
            // returning false leaves the position where the last scroll put it.
            if (null != mTimeTag) {
                mTimeTag.setVisibility(View.VISIBLE);
            }
            if (Math.abs(e1.getX() - e2.getX()) > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                if (e1.getX() > e2.getX()) {
                    L.d(TAG, "onFling()->Left," + (e1.getX() - e2.getX()) + ", " + Math.abs(velocityX));
                } else {
                    L.d(TAG, "onFling()->Right," + (e2.getX() - e1.getX()) + ", " + Math.abs(velocityX));
                }
            }
            return false;
        }
    };

    /**
     * The listener is called before the detector sees the event. A move therefore reports the
     * position left by the previous move, and the move that starts a scroll is not reported.
     * Returning true keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchable) {
            return true;
        }
        // Masking with 0xff keeps the action code without the pointer index, like getActionMasked;
        // any action not listed passes the switch untouched.
        int action = event.getAction() & 0xff;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mTouchToMoveListener != null) {
                    mTouchToMoveListener.onTouchToPrepare(mUpMilliseconds);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchToMoveListener != null && isScroll) {
                    mTouchToMoveListener.onTouchToExecute(mUpMilliseconds);
                }
                break;
            case MotionEvent.ACTION_UP:
                // onTouchToResult fires only when the gesture scrolled, so a plain tap reports
                // nothing on lift.
                if (isScroll) {
                    isScroll = false;
                    if (mTouchToMoveListener != null) {
                        mTouchToMoveListener.onTouchToResult(mUpMilliseconds);
                    }
                }
                break;
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    public void setTouchable(boolean touchable) {
        this.mTouchable = touchable;
    }

}
