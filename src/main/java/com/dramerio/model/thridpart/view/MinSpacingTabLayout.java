/*
 * Each constructor writes 10 into TabLayout's private scrollableTabMinWidth field by reflection,
 * setting the minimum tab width used in scrollable mode.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class MinSpacingTabLayout extends TabLayout {

    public MinSpacingTabLayout(Context context) {
        super(context);
        initMinWidth();
    }

    public MinSpacingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMinWidth();
    }

    public MinSpacingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMinWidth();
    }


    private void initMinWidth(){
        try {
            Field sMinWidth = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
            sMinWidth.setAccessible(true);
            // Runs after super(), so it overwrites whatever the TabLayout constructor stored; if
            // the field is absent in the library in use, the exception is printed and the value
            // stays.
            sMinWidth.set(this,10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
