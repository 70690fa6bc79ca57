/*
 * Partial v2 wheel adapter where a subclass supplies only the item count and getItemText. The
 * adapter turns each index into a centred, single-line, 16sp TextView with vertical padding. It
 * reuses the recycled view whenever that view is a TextView. Data-set observers are kept in a
 * plain list.
 */
package com.dramerio.model.thridpart.view.wheel_v2.widget.adapters;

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
 * 文字滚轮的适配器：每项一个居中的 TextView
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    /**
     * Register and unregister add to and remove from this list; a duplicate registration is stored
     * twice, and remove drops one copy.
     */
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0..count-1 gives null instead of a view, so the wheel gets no item for
        // positions past either end.
        if (index < 0 || index >= getItemsCount()) return null;
        // A recycled view that is not a TextView is ignored and a new TextView is built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        CharSequence text = getItemText(index);
        // A null label is shown as empty text so the view never keeps text from the item it was
        // recycled from.
        view.setText(text == null ? "" : text);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setTextColor(0xFF333333);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 8dp is converted to pixels for this screen; at density 2.0 that is 16px above and below
        // the text.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Empty slots reuse any recycled view as-is, or else get a blank TextView.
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
}
