/*
 * A ViewPager whose touch-interception step catches any exception the base implementation throws.
 * Two kinds are logged and the rest are ignored, so a failing gesture check reports no
 * interception instead of crashing.
 */
package com.dramerio.model.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager
{
	public MyViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public MyViewPager(Context context)
	{
		super(context);
	}
 
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Stays false when the base call throws, so the pager then leaves the event to its child
		// views.
		boolean isIntercept = false;
		try {
			 isIntercept = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
		     Log.e("lbin6666","MyViewPager IllegalArgumentException error1");
		} catch (ArrayIndexOutOfBoundsException e) {
			Log.e("lbin6666","MyViewPager ArrayIndexOutOfBoundsException error2");
		} catch(Exception ee){
			 
		}
    	return isIntercept;
	}

}
