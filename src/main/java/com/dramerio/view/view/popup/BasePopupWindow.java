/*
 * Records the screen width and height of the hosting activity's default display when constructed,
 * along with the status bar height in pixels, so subclasses can size their popups. Subclasses
 * supply initPopupWidthAndHeight.
 */
package com.dramerio.view.view.popup;

import android.content.Context;
import android.util.DisplayMetrics;

import com.dramerio.model.thridpart.activity.BaseActivity;

import java.lang.reflect.Field;

public abstract class BasePopupWindow {

	protected Context mContext;
	protected int mScreenWidth;
	protected int mScreenHeight;
	protected int mStatusBarHeight;

	public BasePopupWindow(Context context) {
		this.mContext = context;
		
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseActivity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        
        try {  
            // Reads the internal status_bar_height resource id by reflection and converts it to
            // pixels. If any step fails, the stack trace is printed and mStatusBarHeight stays 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");  
            Field field = c.getField("status_bar_height");  
            Object obj = c.newInstance();  
            int x = Integer.parseInt(field.get(obj).toString());
            mStatusBarHeight = mContext.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {  
            e.printStackTrace();  
        } 
	}

	public abstract void initPopupWidthAndHeight();
}
