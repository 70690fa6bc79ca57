/*
 * Draws a scrollable ruler for one day, with hour labels, tick marks, green spans for playback
 * ranges and a marker fixed at the screen center, and turns drags into a time of day in
 * milliseconds. getCurrentScrollBySeconds and getCurrentSecondsByScroll link the scroll offset to
 * the time under that marker. calculate rebuilds both from the screen width and the tick count on
 * every draw. During a touch the listener gets prepare on down, execute while dragging and result
 * on up or cancel. Two downs less than a second apart switch between 240 and 1440 ticks per day.
 */
package com.dramerio.view.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.frame.lib.utils.FUtils;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.ArrayList;

/**
 * 回看  时间刻度尺
 */
public class StorePlayTimeSlideView extends View{

	/**
	 * One screen width always holds 48 ticks, so a tick is the screen width divided by 48.
	 */
	private final static int DEFAULT_COUNT_SCREEN = 48;
	private final static long SECONDS_24 = 60 * 60 * 24;
	public final static long DEFAULT_SECONDS_24 = SECONDS_24 * 1000;

	private Paint mPaint;
	//刻度尺，默认屏幕内有48格
	private float mWidthViews;//view宽度
	private float mWidthSingle;//每一刻度长度
	private float mWidthTotal;//刻度总长度 一天共 DEFAULT_COUNT_TOTAL 格
	private float moveMinUnit;//滑动最小距离单位
	/**
	 * Ticks per day: 240 gives 6 minutes per tick and 1440 gives 1 minute; onTouchEvent toggles
	 * between them.
	 */
	private int DEFAULT_COUNT_TOTAL = 240;
	private static final int sixMinute = 10*24;//每刻度6分钟
	private static final int oneMinute = 60*24;//每刻度1分钟

	private float mScrollX;//单次touch开始前getScrollX的值
	private float mTouchX;//touch开始的位置
	/**
	 * Despite its name this holds milliseconds from midnight, the time last moved to or reported.
	 */
	private long mUpSeconds;//up时间 毫秒
	private long mDateSeconds;//选择日期点的时间 日期0点
	private Context context;

	/**
	 * Read pairwise in onDraw as start and end milliseconds from midnight.
	 */
	private ArrayList<Long> playTime = new ArrayList<>();//回放时间段 成对的起止时间(毫秒)
	private final int linelong = 70;
	private final int lineshort = 30;
	private int lineYStart;
	private int lineYEndLong;
	private int lineYEndShort;
	private int mainLineY;//中间线Y值
	private int mainLineHeight = 300;//中间线时间段高度
	private int fontTotalHeight;//文字高度
	private int height;//整个view高度

	private OnTouchToMoveListener mTouchToMoveListener;
	/**
	 * clickTime and count track the double tap that toggles the tick count.
	 */
	private long clickTime;
	private int count;

	public interface OnTouchToMoveListener{
		void onTouchToPrepare();
		void onTouchToExecute(long time);
		void onTouchToResult(long time);
	}

	public StorePlayTimeSlideView(Context context) {
		this(context, null);
	}

	public StorePlayTimeSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	public void setOnTouchToMoveListener(OnTouchToMoveListener listener){
		mTouchToMoveListener = listener;
	}

	/**
	 * Stores the clamped time and scrolls so the given time sits under the center marker; before
	 * the first onDraw both widths are 0, so the scroll is 0.
	 */
	public void moveTimeToPoint(long time){
		if(time < 0) {
			mUpSeconds = 0;
		} else if(time > DEFAULT_SECONDS_24){
			mUpSeconds = DEFAULT_SECONDS_24;
		} else {
			mUpSeconds = time;
		}

		scrollTo((int)getCurrentScrollBySeconds(time), getScrollY());
		invalidate();
	}

	/**
	 * Takes milliseconds; with a 1080-pixel screen and 240 ticks the total is 5400, so 12:00
	 * (43,200,000) maps to 2700 − 540 = 2160.
	 */
	private float getCurrentScrollBySeconds(long second){
		return second * mWidthTotal/SECONDS_24 /1000f -mWidthViews/2;
	}

	/**
	 * Inverse of getCurrentScrollBySeconds: (2160 + 540) × 86400 / 5400 × 1000 gives back
	 * 43,200,000.
	 */
	private long getCurrentSecondsByScroll(float scroll){
		return (long) ((scroll + mWidthViews/2) * SECONDS_24 / mWidthTotal * 1000);
	}

	public void setSelectedDateSeconds(long time){
		mDateSeconds = time;
	}

	private void initPaint(){
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(getResources().getColor(R.color.hometab_store_list_textcolor));
		mPaint.setTextSize(getResources().getDimension(R.dimen.textsize_dp_12));
	}

	/**
	 * Uses the width FUtils.getWidth returns for the context cast to an Activity, not the view's
	 * own width, so the view must sit in an Activity.
	 */
	private void calculate(){
		mWidthViews = FUtils.getWidth((Activity)context);
		mWidthSingle = mWidthViews/(float)DEFAULT_COUNT_SCREEN;
		moveMinUnit = mWidthSingle/2;
		mWidthTotal = mWidthSingle * DEFAULT_COUNT_TOTAL;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		calculate();
		int fontShort = 1;
		// Vertical layout is computed only on the first draw, when fontTotalHeight is still 0; the
		// main band runs from below the labels to the bottom.
		if(fontTotalHeight==0){
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			fontTotalHeight = (int) (fm.bottom - fm.top);
			lineYStart = 15 + fontTotalHeight;
			mainLineHeight = getHeight() - lineYStart;
			lineYEndLong = lineYStart + mainLineHeight - linelong;
			lineYEndShort = lineYStart + mainLineHeight - lineshort;
			mainLineY = lineYStart + mainLineHeight/2;
			height = getHeight();
		}
		{//背景
			mPaint.setColor(getResources().getColor(R.color.white));
			mPaint.setStrokeWidth(height);
			// Stroke as thick as the view, extended half a screen past each end so scrolling
			// beyond 00:00 or 24:00 shows white.
			canvas.drawLine(0 - mWidthViews/2, height/2, mWidthTotal + mWidthViews/2, height/2, mPaint);
		}
		{//绘制主线
			mPaint.setColor(getResources().getColor(R.color.gray_bababa));
			mPaint.setStrokeWidth(mainLineHeight);
			canvas.drawLine(0, mainLineY, mWidthTotal, mainLineY, mPaint);
		}
		{//回放区域
			if(playTime!=null && playTime.size() >= 2){
				// Pixels per second; each entry is cut to whole seconds first, so with a total of
				// 5400, 3,600,000 ms lands at 3600 × 0.0625 = 225.
				float scaleX = mWidthTotal/SECONDS_24;
				for (int i = 0; i < playTime.size(); i++) {
					float start = playTime.get(i)/1000*scaleX;
					float end = playTime.get(i+1)/1000*scaleX;
					mPaint.setColor(getResources().getColor(R.color.green_40b2a9));
					mPaint.setStrokeWidth(mainLineHeight);
					if(start >= mWidthTotal){
						break;
					}
					if(end >= mWidthTotal){
						canvas.drawLine(start, mainLineY, mWidthTotal, mainLineY, mPaint);
						break;
					}
					canvas.drawLine(start, mainLineY, end, mainLineY, mPaint);
					// Together with the loop's own increment this steps two entries, one start and
					// end pair per pass; spans past the ruler's end are clipped or skipped.
					i++;
				}
			}
		}
		{//绘制白色刻度
			mPaint.setStrokeWidth(fontShort);
			int lineWhiteWight1 = 3;
			int lineWhiteWight2 = 2;
			// Runs to DEFAULT_COUNT_TOTAL inclusive so the 24:00 tick is drawn too.
			for (int i = 0; i <= DEFAULT_COUNT_TOTAL ; i++) {
				//文字
				if (i%10 == 0){
					mPaint.setColor(getResources().getColor(R.color.gray_bababa));

					// Every tenth tick is labelled: hourly with 240 ticks, every 10 minutes with
					// 1440, where tick 90 gives "01:30".
					String text;
					if(DEFAULT_COUNT_TOTAL == 240){
						int hour = i/10;
						text = (hour<10?"0"+hour:""+hour) + ":00";
					}else {
						int hour = i/60;
						int minute = i%60;
						text =(hour<10?"0"+hour:""+hour)+":"+(minute == 0 ? "00" : minute);
					}
					// Centers the label on its tick.
					canvas.drawText(text, i * mWidthSingle - mPaint.measureText(text)/2, fontTotalHeight, mPaint);
				}
				//线
				mPaint.setColor(getResources().getColor(R.color.white));
				// Every tenth tick is long and thicker; all ticks are drawn at both the top and
				// bottom of the band.
				if(i%10 == 0) {
					mPaint.setStrokeWidth(lineWhiteWight1);
					canvas.drawLine(i * mWidthSingle, lineYStart, i * mWidthSingle, lineYStart + linelong, mPaint);
					canvas.drawLine(i * mWidthSingle, lineYEndLong, i * mWidthSingle, lineYEndLong + linelong, mPaint);
				}else{
					mPaint.setStrokeWidth(lineWhiteWight2);
					canvas.drawLine(i * mWidthSingle, lineYStart, i * mWidthSingle, lineYStart + lineshort, mPaint);
					canvas.drawLine(i * mWidthSingle, lineYEndShort, i * mWidthSingle, lineYEndShort + lineshort, mPaint);
				}
			}
		}
		{//绘制精度条
			// The marker bitmap is scaled to the band's height and placed at getScrollX plus half
			// the screen, so it stays centered while the ruler scrolls.
			Bitmap bmp = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.storetime_line);
			bmp = BUtils.zoomBitmap(bmp, bmp.getWidth(), mainLineHeight + 5*fontShort);
			canvas.drawBitmap(bmp, getScrollX()+mWidthViews/2-bmp.getWidth()/2, lineYStart, mPaint);
		}
	}

	/**
	 * 按下两次间隔小于1秒时切换刻度精度；滑动时移动刻度尺并通知监听器
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		L.i("dramerio", "onTouchEvent: " + (event.getAction() & MotionEvent.ACTION_MASK));
		switch (event.getAction() & MotionEvent.ACTION_MASK){
			case MotionEvent.ACTION_DOWN:
				// Counts downs for the double tap; a drag past the threshold resets it.
				count++;
				L.i("dramerio", "ACTION_DOWN: "+"System.currentTimeMillis()," + System.currentTimeMillis() + "  clickTime," + clickTime + "  disMultiple,  count," + count);
				if (count == 1){
					clickTime = System.currentTimeMillis();
				}else if (count == 2){
					// A second down 600 ms after the first toggles the scale; after 1500 ms the
					// pair is dropped, and the next down starts a new one.
					if (System.currentTimeMillis() - clickTime < 1000l){
						if (DEFAULT_COUNT_TOTAL == 240){
							DEFAULT_COUNT_TOTAL = 1440;
						}else {
							DEFAULT_COUNT_TOTAL = 240;
						}
						// Widths must be rebuilt before rescrolling so mUpSeconds stays under the
						// marker at the new scale.
						calculate();
						scrollTo((int)getCurrentScrollBySeconds(mUpSeconds), getScrollY());
						invalidate();
					}
					count = 0;
					clickTime = 0;
				}
				mTouchX = x;
				// Drags are measured from this starting scroll and touch point.
				mScrollX = getScrollX();
				if(mTouchToMoveListener!=null){
					mTouchToMoveListener.onTouchToPrepare();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving the finger left raises the scroll, showing later times.
				float mMoveX = mScrollX + (mTouchX-x);
				float scrollX;
				if(mDateSeconds == DateUtils.getInstance().formatDateToSeconds(0)){
					// Passes the present time as milliseconds from the start of the day.
					float currentScroll = getCurrentScrollBySeconds(System.currentTimeMillis() - mDateSeconds);
					// For the date matching formatDateToSeconds(0), the ruler cannot pass the
					// present time; −mWidthViews/2 puts 00:00 under the marker.
					if(mMoveX >= currentScroll) {
						scrollX = currentScroll;
					}else if(mMoveX <= -mWidthViews/2){
						scrollX = -mWidthViews/2;
					}else{
						scrollX = mMoveX;
					}
				} else {
					// Other dates clamp between 00:00 and 24:00 under the marker, with the bound
					// chosen by the sign of mMoveX.
					if(mMoveX <= -mWidthViews/2 || mMoveX >= mWidthTotal - mWidthViews/2) {
						scrollX = mMoveX<0?-mWidthViews/2:mWidthTotal - mWidthViews/2;
					}else{
						scrollX = mMoveX;
					}
				}
				scrollTo((int) scrollX, getScrollY());
				// A report needs the finger to have moved more than half a tick from the down
				// point, and it cancels any pending double tap.
				if(mTouchToMoveListener!=null && Math.abs(mTouchX-x) > moveMinUnit) {
					count = 0;
					L.i("dramerio", "ACTION_MOVE: "+count);
					mUpSeconds = getCurrentSecondsByScroll(scrollX);
					mTouchToMoveListener.onTouchToExecute(mUpSeconds);
				}
				// Keeps parent containers from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(mTouchToMoveListener!=null){
					// Reports the last dragged time, or the value set by moveTimeToPoint if no
					// drag passed the threshold.
					mTouchToMoveListener.onTouchToResult(mUpSeconds);
				}
				break;
		}
		return true;
	}

	public void playTimeClear(){
		playTime.clear();
	}

	/**
	 * One negative value rejects the whole list and keeps the old ranges; an accepted list is kept
	 * by reference, so playTimeClear empties the caller's list too.
	 */
	public void setPlayTime(ArrayList<Long> list){
		for (Long value : list) {
			if(value < 0){
				L.i("setPlayTime param is negative" );
				return;
			}
		}
		playTime = list;
	}

	public void addPlayTime(ArrayList<Long> list){
		for (Long value : list) {
			if(value < 0){
				L.i("setPlayTime param is negative" );
				return;
			}
		}
		playTime.addAll(new ArrayList<>(list));
	}

}
