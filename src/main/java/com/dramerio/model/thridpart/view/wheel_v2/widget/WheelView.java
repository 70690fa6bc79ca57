/*
 * Adapts the wheel_v2 adapter and change-listener interfaces onto the base wheel.WheelView, which
 * still does all scrolling, snapping and drawing. Each v2 object is wrapped in an anonymous
 * base-type object that forwards calls to it, so v2 callers never touch the base interfaces.
 */
package com.dramerio.model.thridpart.view.wheel_v2.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dramerio.model.thridpart.view.wheel_v2.widget.adapters.WheelViewAdapter;

/**
 * 滚轮选择控件（wheel_v2 的适配器和监听器接口），滚动、停靠与绘制同 wheel.WheelView
 */
public class WheelView extends com.dramerio.model.thridpart.view.wheel.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(final WheelViewAdapter adapter) {
        // A null adapter is passed straight through as null rather than wrapped, so clearing the
        // adapter behaves as in the base view.
        super.setViewAdapter(adapter == null ? null : new com.dramerio.model.thridpart.view.wheel.WheelViewAdapter() {
            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            public View getItem(int index, View convertView, ViewGroup parent, int valueItem) {
                // The base interface's extra valueItem argument is dropped, because the v2 adapter
                // builds items from index, convertView and parent alone.
                return adapter.getItem(index, convertView, parent);
            }

            @Override
            public View getEmptyItem(View convertView, ViewGroup parent) {
                return adapter.getEmptyItem(convertView, parent);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }
        });
    }

    /**
     * Each call registers a new wrapper with the base view, so adding the same listener twice
     * makes it fire twice per change.
     */
    public void addChangingListener(final OnWheelChangedListener listener) {
        super.addChangingListener(new com.dramerio.model.thridpart.view.wheel.OnWheelChangedListener() {
            @Override
            public void onChanged(com.dramerio.model.thridpart.view.wheel.WheelView wheel, int oldValue, int newValue) {
                // WheelView.this replaces the base-typed wheel argument, so the listener receives
                // this v2 view and needs no cast.
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }
}
