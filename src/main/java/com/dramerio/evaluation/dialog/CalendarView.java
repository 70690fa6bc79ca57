/*
 * Subclass of CalendarChooseView that only forwards both constructors; layout inflation uses the
 * (Context, AttributeSet) one.
 */
package com.dramerio.evaluation.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.dramerio.model.thridpart.view.CalendarChooseView;

/**
 * 考评周期选择对话框里的月历控件，即公共的 CalendarChooseView（翻月、单选/区间选择、OnItemClickListener）。
 */
public class CalendarView extends CalendarChooseView {

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
