/*
 * Reports the vertical scroll offset to an OnScrollListener while the user drags and keeps
 * reporting after the finger lifts until the view stops moving. onTouchEvent reports and records
 * the offset on every touch event. On ACTION_UP it starts the handler loop, which compares each
 * new offset against the stored one.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewSlideout extends ScrollView {
	private OnScollChangedListener onScollChangedListener = null;

	private OnScrollListener onScrollListener;

	private int lastScrollY;

	public ScrollViewSlideout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewSlideout(Context context) {
		super(context);
	}

	public void setOnScollChangedListener(OnScollChangedListener l) {
		onScollChangedListener = l;
	}

	public interface OnScollChangedListener {
		void onScrollChanged(ScrollViewSlideout scrollView, int x, int y,
				int oldx, int oldy);
	}

	// Keeps polling the scroll position after the finger is lifted until it stops changing
	private Handler handler = new Handler() {
		// Each poll reports the offset. It reschedules itself in 5ms only if the offset moved, so
		// the loop ends on the first unchanged read, which is then reported once more. For
		// example, lift at 300, polls read 340 and 520, then 520 again and stop.
		public void handleMessage(Message msg) {
			int scrollY = getScrollY();

			if(lastScrollY != scrollY){
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			if(onScrollListener != null){
				onScrollListener.onScroll(scrollY);
			}

		};
	};

	public boolean onTouchEvent(MotionEvent ev) {
		if(onScrollListener != null){
			// Recording the offset here gives the first poll after ACTION_UP the position at lift
			// time to compare against.
			lastScrollY = getScrollY();
			onScrollListener.onScroll(lastScrollY);
		}

		switch(ev.getAction()){
			case MotionEvent.ACTION_UP:
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
				break;

		}
		// Scrolling itself is still done by ScrollView; this method only adds the reporting.
		return super.onTouchEvent(ev);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener){
		this.onScrollListener = onScrollListener;
	}

	public interface OnScrollListener{
		public void onScroll(int scrollY);
	}
}
