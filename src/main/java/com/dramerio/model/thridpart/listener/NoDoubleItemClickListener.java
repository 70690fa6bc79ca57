/*
 * Applies the same gate to list items: onNoDoubleItemClick runs only when more than 1000 ms have
 * passed since the last forwarded item click.
 */
package com.dramerio.model.thridpart.listener;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public abstract void onNoDoubleItemClick(AdapterView<?> parent1, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent1, View view, int position, long id) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Clicks at t, t+600 and t+1200 forward the first and third; the dropped click leaves
        // lastClickTime at t.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleItemClick(parent1, view, position, id);
        }
    }
}
