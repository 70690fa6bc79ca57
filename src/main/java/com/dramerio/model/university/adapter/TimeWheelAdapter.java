/*
 * Supplies the text labels of a wheel picker from a list of DateBean values, one entry per bean,
 * using each bean's showString.
 */
package com.dramerio.model.university.adapter;

import android.content.Context;

import com.dramerio.model.thridpart.view.wheel.AbstractWheelTextAdapter;
import com.dramerio.model.university.model.DateBean;

import java.util.ArrayList;

public class TimeWheelAdapter extends AbstractWheelTextAdapter {
    private ArrayList<DateBean> mDateBeans;

    public TimeWheelAdapter(Context context, ArrayList<DateBean> dateBeans) {
        super(context);
        mDateBeans = dateBeans;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index returns null instead of throwing; with three beans, index 3 or -1
        // gives null.
        if (index >= 0 && index < getItemsCount()) {
            return mDateBeans.get(index).showString;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return mDateBeans.size();
    }
}
