/*
 * Turns item text from a subclass into single-line, centred TextViews for a wheel, and styles the
 * item equal to valueItem with the current colour and size. It also keeps its own list of
 * DataSetObservers, which subclasses notify through notifyDataChangedEvent when their data change.
 */
package com.dramerio.model.thridpart.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮的适配器：每项一个 TextView，当前项可用不同的颜色和字号
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private int textColor = 0xFF999999;
    private int curTextColor = 0xFF333333;
    private int textSize = 16;
    /**
     * Both sizes are 16 by default, so by default only the colour sets the current item apart.
     */
    private int curTextSize = 16;
    private int paddingVertical = 10;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setCurTextColor(int curTextColor) {
        this.curTextColor = curTextColor;
    }

    public void setCurTextSize(int curTextSize) {
        this.curTextSize = curTextSize;
    }

    /** 每项上下的内边距（dp） */
    public void setPaddingvertical(int padding) {
        this.paddingVertical = padding;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent, int valueItem) {
        // An out-of-range index gives null, and WheelView then draws an empty item instead.
        if (index < 0 || index >= getItemsCount()) return null;
        // Reuses a given TextView; any other or null convertView gets a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        boolean current = index == valueItem;
        CharSequence text = getItemText(index);
        view.setText(text == null ? "" : text);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
        view.setTextColor(current ? curTextColor : textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, current ? curTextSize : textSize);
        // Half of paddingVertical in dp goes on top and half on the bottom, so the default 10
        // gives 5 dp on each side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingVertical / 2f, context.getResources().getDisplayMetrics());
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new TextView(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        // Observers are told in the order they registered; WheelView's observer responds by laying
        // out again.
        for (DataSetObserver o : observers) o.onChanged();
    }
}
