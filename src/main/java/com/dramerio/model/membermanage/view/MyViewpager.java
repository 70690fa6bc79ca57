/*
 * A ViewPager that claims a gesture for paging once the finger has moved far enough sideways and
 * more horizontally than vertically. Otherwise the decision is left to ViewPager.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class MyViewpager extends ViewPager {

    private int distance;
    private float xPosition;
    private float yPosition;

    public MyViewpager(Context context) {
        this(context,null);
    }

    /**
     * distance is the scaled paging touch slop multiplied by the display density and rounded. For
     * example, a slop of 16 at density 2.0 gives 32.
     */
    public MyViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        //getScaledPagingTouchSlop是一个距离，表示滑动的时候，手的移动要大于这个距离才开始移动控件
        distance = dip2px(context,ViewConfiguration.get(context).getScaledPagingTouchSlop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is the reference point for every later move in the gesture.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            xPosition = ev.getX();
            yPosition = ev.getY();
        }
        if(ev.getAction() == MotionEvent.ACTION_MOVE){
            // Both tests must pass. With distance 32, a move of dx 40 and dy 10 is intercepted,
            // while dx 40 and dy 50 is left to ViewPager.
            if(Math.abs(ev.getX()-xPosition)>distance && Math.abs(ev.getX()-xPosition)>Math.abs(ev.getY()-yPosition)) {
                return true;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public static int dip2px(Context context,float value){
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 32.5 becomes
        // 33, 32.4 becomes 32.
        return (int)(value * density +0.5f);
    }
}
