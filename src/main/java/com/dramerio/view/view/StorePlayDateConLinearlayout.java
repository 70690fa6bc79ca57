/*
 * A LinearLayout that, while its intercept flag is set, claims every touch event in
 * onInterceptTouchEvent, so its children receive none.
 */
package com.dramerio.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class StorePlayDateConLinearlayout extends LinearLayout {

	public StorePlayDateConLinearlayout(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	// 设置拦截标志时拦截触摸事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev){
		if (intercep) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}



	/**
	 * Starts false, so children get touches until setIntercep(true) is called.
	 */
	private boolean intercep;

	public boolean isIntercep() {
		return intercep;
	}

	public void setIntercep(boolean intercep) {
		this.intercep = intercep;
	}

}
