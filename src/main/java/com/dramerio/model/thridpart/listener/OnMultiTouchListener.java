/*
 * Counts taps that arrive close together and reports them once the taps stop. Each ACTION_DOWN
 * stamps lastTouchTime, bumps touchCount and posts a check to run after multiTouchInterval (250 ms
 * by default). That check fires onMultiTouch only if no later down has replaced the stamp, then
 * zeroes the count. Separately, an ACTION_UP reports onClick unless a move since the down went
 * more than 20 px on either axis.
 */
package com.dramerio.model.thridpart.listener;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnMultiTouchListener implements View.OnTouchListener {
	private static final float GAP  = 20;
	private long  multiTouchInterval;
	private long  lastTouchTime;

	private int   touchCount;
	private float mDownX, mDownY;
	
	private boolean noScroll = false;
	
	private int lastAction = MotionEvent.ACTION_CANCEL;

	private boolean isClick = false;
	
	public OnMultiTouchListener(long multiTouchInterval) {
		this.multiTouchInterval = multiTouchInterval;
		lastTouchTime = 0;
		touchCount = 0;
	}
	
	public OnMultiTouchListener() {
		this(250);
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {

		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			final long now = lastTouchTime = System.currentTimeMillis();
			isClick = true;
			mDownX = event.getX();
			mDownY = event.getY();
			synchronized (this) {
				touchCount++;
			}
			final MotionEvent downEvent = MotionEvent.obtain(event);
			// new Handler() binds to the calling thread's Looper, so onTouch must run on a thread
			// that has one, such as the UI thread. Taps at 0 and 180 ms make the first check, at
			// 250 ms, skip and the second, at 430 ms, fire with count 2.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (now == lastTouchTime) {
						// 如果上次触摸事件的时间和当前时间一样，很大可能时用户不会触发双击事件了。
						// 但这个判断并不完美，如果用户双击操作时，第二次触摸的时间小于延迟量，则第一次触摸就会多触发一次回调。
						// 但一般延迟量比较小（大部分双击操作在200~300毫秒甚至更小），这个影响可以忽略
						synchronized (OnMultiTouchListener.this) {
							// Gets a copy of the event of the last down, taken when it arrived.
							OnMultiTouchListener.this.onMultiTouch(v, downEvent, touchCount);
							touchCount = 0;
						}
					}
				}
			}, multiTouchInterval);

		}else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
			// ACTION_UP leads to onClick when the finger did not move past GAP; ACTION_CANCEL does not.
			if (isClick && MotionEvent.ACTION_UP == event.getAction()) {
				onClick(v, event);
			}
		} else {
			if (!isClickEvent(event)) {
				isClick = false;
			}
		}

		return noScroll;
	}

	private boolean isClickEvent(MotionEvent event) {
		boolean xMoved = Math.abs(mDownX - event.getX()) > GAP;
		boolean yMoved = Math.abs(mDownY - event.getY()) > GAP;
		return !(xMoved || yMoved);
	}
	
	
	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	/**
	 * @return 返回你是否处理了此事件
	 */
	public abstract boolean onMultiTouch(View v, MotionEvent event, int touchCount);
	
	public abstract void onClick(View v, MotionEvent event);
}
